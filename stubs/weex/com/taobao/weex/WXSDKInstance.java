// Stand-in for the Weex / uni-app runtime's WXSDKInstance: holds the Context the page runs in.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
  private final Context mContext;

  public WXSDKInstance(Context context) {
    mContext = context;
  }

  public Context getContext() {
    return mContext;
  }
}
