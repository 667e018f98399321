// Stand-in for the Tencent TRTC SDK's TXBeautyManager, at test and example time (implemented in TRTCCloud).
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public interface TXBeautyManager {
  void setBeautyStyle(int style);

  void setBeautyLevel(float level);

  void setWhitenessLevel(float level);

  void setRuddyLevel(float level);

  void enableSharpnessEnhancement(boolean enable);

  void setFilter(Bitmap image);

  void setFilterStrength(float strength);
}
