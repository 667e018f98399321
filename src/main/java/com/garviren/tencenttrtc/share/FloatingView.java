/*
 * Builds a square view 48 dp on a side with a solid blue background, its size already set as
 * layout params.
 */
package com.garviren.tencenttrtc.share;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕分享时显示的悬浮窗: a small solid box, handed to the SDK as TRTCScreenShareParams.floatingView.
 */
public class FloatingView extends View {
  public FloatingView(Context context) {
    super(context);
    // density converts dp to pixels: at density 2.0 this is 96 px, and the cast drops fractional
    // pixels.
    int size = (int) (48 * context.getResources().getDisplayMetrics().density);
    setLayoutParams(new ViewGroup.LayoutParams(size, size));
    setBackgroundColor(Color.rgb(0x00, 0x6E, 0xFF));
  }
}
