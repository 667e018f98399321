// Stand-in for the Tencent TRTC SDK's TXDeviceManager, at test and example time (implemented in TRTCCloud).
package com.tencent.liteav.device;

public interface TXDeviceManager {
  enum TXAudioRoute { TXAudioRouteSpeakerphone, TXAudioRouteEarpiece }

  enum TXSystemVolumeType { TXSystemVolumeTypeAuto, TXSystemVolumeTypeMedia, TXSystemVolumeTypeVOIP }

  boolean isFrontCamera();

  int switchCamera(boolean frontCamera);

  float getCameraZoomMaxRatio();

  int setCameraZoomRatio(float ratio);

  int enableCameraAutoFocus(boolean enable);

  boolean isAutoFocusEnabled();

  int setCameraFocusPosition(int x, int y);

  boolean enableCameraTorch(boolean enable);

  int setSystemVolumeType(TXSystemVolumeType type);

  int setAudioRoute(TXAudioRoute route);
}
