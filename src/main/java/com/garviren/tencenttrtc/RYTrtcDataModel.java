/*
 * Converts between the integers the JS side sends and the constants the TRTC SDK takes, and
 * converts a few values the SDK reports back for JS. Most hy… methods pass their input and a group
 * of TRTCCloudDef constants to pick, which returns the input unchanged on a match and -1
 * otherwise. The audio route, volume type, reverb and voice changer conversions return enum
 * constants instead, and null when nothing matches. hyMixUserList builds SDK mix-user objects from
 * a JSON array, and jsVolumeInfoList turns volume reports into JSON. Callers share one instance
 * from getInstance, and the class has no instance fields.
 */
package com.garviren.tencenttrtc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * 数据模型: turns the numbers JS passes into the SDK's TRTCCloudDef constants (hy…) and what the
 * SDK reports back into JS numbers (js…). JS uses the numbers TRTCCloudDef documents; a number
 * outside its group gives -1, or null for the enum-typed options.
 */
public class RYTrtcDataModel {
  /**
   * Created lazily by getInstance. Because the class keeps no per-instance state, sharing it
   * carries nothing between callers.
   */
  private static RYTrtcDataModel instance;

  /**
   * Synchronized so two threads calling it at first use cannot create two instances.
   */
  public static synchronized RYTrtcDataModel getInstance() {
    if (instance == null) {
      instance = new RYTrtcDataModel();
    }
    return instance;
  }

  /**
   * Returns value when it is one of the group's constants, otherwise -1.
   */
  private int pick(int value, int... group) {
    // This is a linear scan that returns on the first equal constant. For example, pick(5, 1, 3,
    // 5) returns 5 and pick(4, 1, 3, 5) returns -1, so callers test for -1 to detect an unknown
    // input.
    for (int constant : group) {
      if (constant == value) {
        return constant;
      }
    }
    return -1;
  }

  //应用场景
  public int hyAppScene(int scene) {
    // Any scene outside these four gives -1. RoomTest shows enterRoom with such a scene ending
    // with no reply and no SDK call.
    return pick(scene, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL, TRTCCloudDef.TRTC_APP_SCENE_LIVE,
        TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
  }

  //角色
  public int hyRole(int role) {
    return pick(role, TRTCCloudDef.TRTCRoleAnchor, TRTCCloudDef.TRTCRoleAudience);
  }

  /**
   * Uses the same group as hyRole under a second name, so both give -1 for anything but the two
   * roles.
   */
  public int hyRoleType(int role) {
    return hyRole(role);
  }

  //视频流类型
  public int hyVideoStreamType(int streamType) {
    // jsStreamType reuses this group, so the same three stream types are accepted in both
    // directions.
    return pick(streamType, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL,
        TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
  }

  //视频分辨率
  public int hyVideoResolution(int resolution) {
    // Only these exact constants pass, with no rounding to a nearby size, so any other number
    // gives -1.
    return pick(resolution, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540,
        TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080);
  }

  //分辨率模式
  public int hyVideoResolutionMode(int mode) {
    return pick(mode, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT);
  }

  //流控偏好
  public int hyVideoQosPreference(int preference) {
    return pick(preference, TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH, TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR);
  }

  //流控模式
  public int hyControlMode(int mode) {
    return pick(mode, TRTCCloudDef.VIDEO_QOS_CONTROL_CLIENT, TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER);
  }

  //填充模式
  public int hyVideoRenderMode(int mode) {
    return pick(mode, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT,
        TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_SCALE_FILL);
  }

  //镜像模式
  public int hyVideoMirrorType(int type) {
    return pick(type, TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO, TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE,
        TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
  }

  //旋转角度
  public int hyVideoRotation(int rotation) {
    return pick(rotation, TRTCCloudDef.TRTC_VIDEO_ROTATION_0, TRTCCloudDef.TRTC_VIDEO_ROTATION_90,
        TRTCCloudDef.TRTC_VIDEO_ROTATION_180, TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
  }

  public int hyVideoEncoderRotation(int rotation) {
    return hyVideoRotation(rotation);
  }

  //重力感应模式
  public int hyGSensorMode(int mode) {
    return pick(mode, TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE, TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT,
        TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
  }

  //转码配置模式
  public int hyTranscodingConfigMode(int mode) {
    // Unknown is itself one of the accepted values, so it passes through instead of becoming -1.
    return pick(mode, TRTCCloudDef.TRTC_TranscodingConfigMode_Unknown, TRTCCloudDef.TRTC_TranscodingConfigMode_Manual,
        TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PureAudio,
        TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PresetLayout,
        TRTCCloudDef.TRTC_TranscodingConfigMode_Template_ScreenSharing);
  }

  //参与混流的用户列表
  public ArrayList<TRTCCloudDef.TRTCMixUser> hyMixUserList(JSONArray list) {
    // The result keeps one user per array element, in order. A null list throws at size().
    ArrayList<TRTCCloudDef.TRTCMixUser> mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
    for (int i = 0; i < list.size(); i++) {
      JSONObject item = list.getJSONObject(i);
      TRTCCloudDef.TRTCMixUser user = new TRTCCloudDef.TRTCMixUser();
      // fastjson's getString, getIntValue and getBooleanValue give null, 0 and false for missing
      // keys. So an item without x is placed at 0, and one without userId gets a null userId.
      user.userId = item.getString("userId");
      user.roomId = item.getString("roomId");
      user.x = item.getIntValue("x");
      user.y = item.getIntValue("y");
      user.width = item.getIntValue("width");
      user.height = item.getIntValue("height");
      user.zOrder = item.getIntValue("zOrder");
      user.pureAudio = item.getBooleanValue("pureAudio");
      // A missing streamType reads as 0, and an unknown one becomes -1. The value is not checked
      // here, so a -1 is stored in the mix user as it is.
      user.streamType = hyVideoStreamType(item.getIntValue("streamType"));
      mixUsers.add(user);
    }
    return mixUsers;
  }

  //音质
  public int hyAudioQuality(int quality) {
    return pick(quality, TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH, TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT,
        TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
  }

  //录音内容
  public int hyAudioRecordingContent(int content) {
    return pick(content, TRTCCloudDef.TRTC_AudioRecordingContent_All, TRTCCloudDef.TRTC_AudioRecordingContent_Local,
        TRTCCloudDef.TRTC_AudioRecordingContent_Remote);
  }

  //本地录制类型
  public int hyRecordType(int type) {
    return pick(type, TRTCCloudDef.TRTC_RECORD_TYPE_AUDIO, TRTCCloudDef.TRTC_RECORD_TYPE_VIDEO,
        TRTCCloudDef.TRTC_RECORD_TYPE_BOTH);
  }

  //美颜风格
  public int hyBeautyStyle(int style) {
    return pick(style, TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE,
        TRTCCloudDef.TRTC_BEAUTY_STYLE_PITU);
  }

  //日志级别
  public int hyLogLevel(int level) {
    // TRTC_LOG_LEVEL_NULL is accepted alongside the six levels. jsLogLevel uses this same group
    // for levels going back to JS.
    return pick(level, TRTCCloudDef.TRTC_LOG_LEVEL_VERBOSE, TRTCCloudDef.TRTC_LOG_LEVEL_DEBUG,
        TRTCCloudDef.TRTC_LOG_LEVEL_INFO, TRTCCloudDef.TRTC_LOG_LEVEL_WARN, TRTCCloudDef.TRTC_LOG_LEVEL_ERROR,
        TRTCCloudDef.TRTC_LOG_LEVEL_FATAL, TRTCCloudDef.TRTC_LOG_LEVEL_NULL);
  }

  //音频路由
  public TXDeviceManager.TXAudioRoute hyDeviceAudioRoute(int route) {
    // Only speaker and earpiece map to a route. The headset, Bluetooth and sound-card routes that
    // jsAudioRoute accepts give null here.
    if (route == TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER) {
      return TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
    } else if (route == TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE) {
      return TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece;
    }
    return null;
  }

  //系统音量类型
  public TXDeviceManager.TXSystemVolumeType hyDeviceSystemVolumeType(int type) {
    // Each of the three types maps one-to-one to a TXSystemVolumeType constant, and anything else
    // gives null.
    if (type == TRTCCloudDef.TRTCSystemVolumeTypeAuto) {
      return TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
    } else if (type == TRTCCloudDef.TRTCSystemVolumeTypeMedia) {
      return TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia;
    } else if (type == TRTCCloudDef.TRTCSystemVolumeTypeVOIP) {
      return TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP;
    }
    return null;
  }

  //混响类型: TRTC_REVERB_TYPE_n → TXLiveVoiceReverbType_n
  public TXAudioEffectManager.TXVoiceReverbType hyVoiceReverbType(int type) {
    int n = pick(type, TRTCCloudDef.TRTC_REVERB_TYPE_0, TRTCCloudDef.TRTC_REVERB_TYPE_1, TRTCCloudDef.TRTC_REVERB_TYPE_2,
        TRTCCloudDef.TRTC_REVERB_TYPE_3, TRTCCloudDef.TRTC_REVERB_TYPE_4, TRTCCloudDef.TRTC_REVERB_TYPE_5,
        TRTCCloudDef.TRTC_REVERB_TYPE_6, TRTCCloudDef.TRTC_REVERB_TYPE_7);
    // The enum constant is found by name, using the matched value as the suffix. This relies on
    // each accepted constant's numeric value matching an existing TXLiveVoiceReverbType_ name. A
    // value with no such name makes valueOf throw IllegalArgumentException instead of returning
    // null.
    return n == -1 ? null : TXAudioEffectManager.TXVoiceReverbType.valueOf("TXLiveVoiceReverbType_" + n);
  }

  //变声类型: TRTC_VOICE_CHANGER_TYPE_n → TXLiveVoiceChangerType_n
  public TXAudioEffectManager.TXVoiceChangerType hyVoiceChangeType(int type) {
    int n = pick(type, TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_0, TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_1,
        TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_2, TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_3,
        TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_4, TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_5,
        TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_6, TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_7,
        TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_8, TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_9,
        TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_10, TRTCCloudDef.TRTC_VOICE_CHANGER_TYPE_11);
    // Uses the same name lookup as hyVoiceReverbType. Null comes back only for a value outside the
    // twelve constants.
    return n == -1 ? null : TXAudioEffectManager.TXVoiceChangerType.valueOf("TXLiveVoiceChangerType_" + n);
  }

  public int jsStreamType(int streamType) {
    return hyVideoStreamType(streamType);
  }

  /**
   * Unlike hyDeviceAudioRoute, this accepts all five routes the SDK can report, including wired
   * and Bluetooth headsets and the sound card.
   */
  public int jsAudioRoute(int route) {
    return pick(route, TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER, TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE,
        TRTCCloudDef.TRTC_AUDIO_ROUTE_WIRED_HEADSET, TRTCCloudDef.TRTC_AUDIO_ROUTE_BLUETOOTH_HEADSET,
        TRTCCloudDef.TRTC_AUDIO_ROUTE_SOUND_CARD);
  }

  public int jsLogLevel(int level) {
    return hyLogLevel(level);
  }

  /**
   * Keeps the SDK's list order and copies only userId and volume from each entry. An empty list
   * gives an empty array, and a null list throws.
   */
  public JSONArray jsVolumeInfoList(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes) {
    JSONArray list = new JSONArray();
    for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
      JSONObject item = new JSONObject();
      item.put("userId", info.userId);
      item.put("volume", info.volume);
      list.add(item);
    }
    return list;
  }
}
