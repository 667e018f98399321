// Stand-in for the Weex / uni-app runtime's WXComponent: a native view that a page holds.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXComponent {
  private final WXSDKInstance mInstance;

  /**
   * Ignores parent and data; Weex keeps both.
   */
  public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    mInstance = instance;
  }

  public Context getContext() {
    return mInstance.getContext();
  }

  protected abstract View initComponentHostView(Context context);
}
