// Stand-in for the Weex / uni-app runtime's WXVContainer: a component that holds others.
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

/**
 * Holds no children, unlike Weex.
 */
public abstract class WXVContainer extends WXComponent {
  public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }
}
