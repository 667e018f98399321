// Stand-in for the Tencent TRTC SDK's TRTCCloudDef, at test and example time: the parameter classes the project fills.
package com.tencent.trtc;

import android.view.View;

import java.util.ArrayList;

public class TRTCCloudDef {
  public static class TRTCParams {
    public int sdkAppId;
    public String userId;
    public String userSig;
    public int roomId;
    public String strRoomId;
    public int role;
    public String streamId;
    public String userDefineRecordId;
    public String privateMapKey;
    public String businessInfo;
  }

  public static class TRTCSwitchRoomConfig {
    public int roomId;
    public String strRoomId;
    public String userSig;
    public String privateMapKey;
  }

  public static class TRTCPublishCDNParam {
    public int appId;
    public int bizId;
    public String url;
  }

  public static class TRTCMixUser {
    public String userId;
    public String roomId;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;
    public int streamType;
    public boolean pureAudio;
  }

  public static class TRTCTranscodingConfig {
    public int mode;
    public int appId;
    public int bizId;
    public int videoWidth;
    public int videoHeight;
    public int videoBitrate;
    public int videoFramerate;
    public int videoGOP;
    public int backgroundColor;
    public String backgroundImage;
    public int audioSampleRate;
    public int audioBitrate;
    public int audioChannels;
    public ArrayList<TRTCMixUser> mixUsers;
  }

  public static class TRTCVideoEncParam {
    public int videoResolution;
    public int videoResolutionMode;
    public int videoFps;
    public int videoBitrate;
    public int minVideoBitrate;
    public boolean enableAdjustRes;
  }

  public static class TRTCNetworkQosParam {
    public int preference;
    public int controlMode;
  }

  public static class TRTCRenderParams {
    public int rotation;
    public int fillMode;
    public int mirrorType;
  }

  public static class TRTCAudioRecordingParams {
    public String filePath;
    public int recordingContent;
  }

  public static class TRTCLocalRecordingParams {
    public String filePath;
    public int recordType;
    public int interval;
  }

  public static class TRTCScreenShareParams {
    public View floatingView;
  }

  public static class TRTCVolumeInfo {
    public String userId;
    public int volume;
  }

  /**
   * Carries no fields here, unlike TRTC's class, which reports a userId and a quality level.
   */
  public static class TRTCQuality {
  }

  /**
   * Carries no fields here, unlike TRTC's class, which reports per-server speed-test results.
   */
  public static class TRTCSpeedTestResult {
  }
}
