// Stand-in for the Weex / uni-app runtime's JSCallback: carries a reply or an event back to JS.
package com.taobao.weex.bridge;

public interface JSCallback {
  void invoke(Object data);

  void invokeAndKeepAlive(Object data);
}
