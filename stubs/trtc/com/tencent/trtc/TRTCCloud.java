// Stand-in for the Tencent TRTC SDK's TRTCCloud, at test and example time: the SDK's native code and cloud
// can't run here. No camera, microphone, network or drawing: it keeps what it is told, answers from that,
// writes a log line for each call, and sends the events that the real SDK would, through each cloud's
// listener on the main looper. Clouds of this process that enter the same room see each other.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class TRTCCloud {
  public static class TRTCViewMargin {
    public float leftMargin;
    public float topMargin;
    public float rightMargin;
    public float bottomMargin;

    public TRTCViewMargin(float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
      this.leftMargin = leftMargin;
      this.topMargin = topMargin;
      this.rightMargin = rightMargin;
      this.bottomMargin = bottomMargin;
    }
  }

  private static final int LOG_LEVEL_INFO = 2;
  private static final Map<String, List<TRTCCloud>> ROOMS = new HashMap<>();
  private static TRTCCloud sInstance;
  private static int sSubClouds;
  private static int sLogLevel = LOG_LEVEL_INFO;
  private static boolean sConsoleEnabled;
  private static TRTCCloudListener.TRTCLogListener sLogListener;

  private final String name;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final TXDeviceManager deviceManager = new Device();
  private final TXBeautyManager beautyManager = new Beauty();
  private final TXAudioEffectManager audioEffectManager = new AudioEffect();
  private TRTCCloudListener listener;
  private String userId;
  private String room;
  private String otherRoomUser;
  private TXCloudVideoView localView;
  private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
  private boolean camera;
  private boolean frontCamera = true;
  private boolean autoFocus = true;
  private boolean mic;
  private int route;
  private int captureVolume = 100;
  private int playoutVolume = 100;
  private int cmdSeq;
  private boolean audioRecording;
  private String localRecordPath;
  private Runnable volumeTask;
  private Runnable recordTask;

  private TRTCCloud(String name) {
    this.name = name;
  }

  public static synchronized TRTCCloud sharedInstance(Context context) {
    if (sInstance == null) {
      sInstance = new TRTCCloud("main") { };
    }
    return sInstance;
  }

  public static synchronized void destroySharedInstance() {
    log("destroySharedInstance");
    if (sInstance != null) {
      sInstance.leaveRoom();
      sInstance = null;
    }
  }

  public TRTCCloud createSubCloud() {
    call("createSubCloud");
    return new TRTCCloud("sub" + (++sSubClouds)) { };
  }

  public void destroySubCloud(TRTCCloud subCloud) {
    call("destroySubCloud", subCloud == null ? null : subCloud.name);
    if (subCloud != null) {
      subCloud.leaveRoom();
      subCloud.listener = null;
    }
  }

  /**
   * The stub returns a fixed version string; the TRTC SDK reports the version of the library
   * actually linked.
   */
  public static String getSDKVersion() {
    log("getSDKVersion");
    return "13.2.0.20058";
  }

  public static void setLogLevel(int level) {
    log("setLogLevel", level);
    sLogLevel = level;
  }

  public static void setConsoleEnabled(boolean enabled) {
    log("setConsoleEnabled", enabled);
    sConsoleEnabled = enabled;
  }

  /**
   * Only logged here: no log file is compressed, written or moved, unlike the TRTC SDK.
   */
  public static void setLogCompressEnabled(boolean enabled) {
    log("setLogCompressEnabled", enabled);
  }

  public static void setLogDirPath(String path) {
    log("setLogDirPath", path);
  }

  public static void setLogListener(TRTCCloudListener.TRTCLogListener logListener) {
    log("setLogListener", logListener == null ? null : "listener");
    sLogListener = logListener;
  }

  public void setListener(TRTCCloudListener listener) {
    call("setListener", listener == null ? null : "listener");
    this.listener = listener;
  }

  public TXDeviceManager getDeviceManager() {
    return deviceManager;
  }

  public TXBeautyManager getBeautyManager() {
    return beautyManager;
  }

  public TXAudioEffectManager getAudioEffectManager() {
    return audioEffectManager;
  }

  /***************************** rooms ******************************/

  public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
    call("enterRoom", params, scene);
    long start = System.currentTimeMillis();
    boolean strRoom = params.strRoomId != null && !params.strRoomId.isEmpty();
    int err = params.sdkAppId == 0 ? -3317 : (params.roomId == 0 && !strRoom) ? -3318
        : empty(params.userId) ? -3319 : empty(params.userSig) ? -3320 : 0;
    if (err != 0) {
      emit(l -> l.onError(err, "invalid enterRoom parameter", null));
      emit(l -> l.onEnterRoom(err));
      return;
    }
    leaveRoom();
    userId = params.userId;
    emit(l -> l.onEnterRoom(Math.max(1, System.currentTimeMillis() - start)));
    joinRoom(strRoom ? params.strRoomId : String.valueOf(params.roomId));
  }

  public void exitRoom() {
    call("exitRoom");
    leaveRoom();
    emit(l -> l.onExitRoom(0));
  }

  public void switchRole(int role) {
    call("switchRole", role);
    emit(l -> l.onSwitchRole(room == null ? -1 : 0, room == null ? "not in a room" : ""));
  }

  public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
    call("switchRoom", config);
    if (room == null) {
      emit(l -> l.onSwitchRoom(-1, "not in a room"));
      return;
    }
    String me = userId;
    leaveRoom();
    userId = me;
    emit(l -> l.onSwitchRoom(0, ""));
    joinRoom(empty(config.strRoomId) ? String.valueOf(config.roomId) : config.strRoomId);
  }

  public void ConnectOtherRoom(String param) {
    call("ConnectOtherRoom", param);
    String other;
    String otherUser;
    try {
      JSONObject json = new JSONObject(param);
      other = json.has("strRoomId") ? json.getString("strRoomId") : String.valueOf(json.getInt("roomId"));
      otherUser = json.getString("userId");
    } catch (Exception e) {
      emit(l -> l.onConnectOtherRoom("", -3328, "invalid parameter"));
      return;
    }
    if (member(other, otherUser) == null) {
      emit(l -> l.onConnectOtherRoom(otherUser, -3326, "user " + otherUser + " is not in room " + other));
      return;
    }
    otherRoomUser = otherUser;
    emit(l -> l.onConnectOtherRoom(otherUser, 0, ""));
  }

  public void DisconnectOtherRoom() {
    call("DisconnectOtherRoom");
    int err = otherRoomUser == null ? -1 : 0;
    otherRoomUser = null;
    emit(l -> l.onDisConnectOtherRoom(err, err == 0 ? "" : "not connected"));
  }

  /**
   * Only logged: remote streams act the same whatever these flags are, while the TRTC SDK stops
   * pulling streams automatically when they are false.
   */
  public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    call("setDefaultStreamRecvMode", autoRecvAudio, autoRecvVideo);
  }

  /***************************** publishing ******************************/

  public void startPublishing(String streamId, int streamType) {
    call("startPublishing", streamId, streamType);
    emit(l -> l.onStartPublishing(0, ""));
  }

  public void stopPublishing() {
    call("stopPublishing");
    emit(l -> l.onStopPublishing(0, ""));
  }

  public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
    call("startPublishCDNStream", param);
    emit(l -> l.onStartPublishCDNStream(0, ""));
  }

  public void stopPublishCDNStream() {
    call("stopPublishCDNStream");
    emit(l -> l.onStopPublishCDNStream(0, ""));
  }

  public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    call("setMixTranscodingConfig", config);
    emit(l -> l.onSetMixTranscodingConfig(0, ""));
  }

  /***************************** video ******************************/

  public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    call("startLocalPreview", frontCamera, view);
    this.frontCamera = frontCamera;
    localView = view;
    camera = true;
    emit(TRTCCloudListener::onCameraDidReady);
    emit(l -> l.onSendFirstLocalVideoFrame(0));
    others(c -> c.emit(l -> l.onUserVideoAvailable(userId, true)));
  }

  public void updateLocalView(TXCloudVideoView view) {
    call("updateLocalView", view);
    localView = view;
  }

  public void stopLocalPreview() {
    call("stopLocalPreview");
    camera = false;
    others(c -> c.emit(l -> l.onUserVideoAvailable(userId, false)));
  }

  /**
   * Only logged: peers get no onUserVideoAvailable(false), unlike the TRTC SDK, where muting local
   * video tells remote users the video is gone.
   */
  public void muteLocalVideo(int streamType, boolean mute) {
    call("muteLocalVideo", streamType, mute);
  }

  /**
   * The image and fps are ignored, and no frame is sent in place of the muted video.
   */
  public void setVideoMuteImage(Bitmap image, int fps) {
    call("setVideoMuteImage", image, fps);
  }

  public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    call("startRemoteView", userId, streamType, view);
    remoteViews.put(userId, view);
    TRTCCloud remote = member(room, userId);
    if (remote != null && remote.camera) {
      ViewGroup.LayoutParams size = remote.localView.getLayoutParams();
      emit(l -> l.onFirstVideoFrame(userId, streamType, size.width, size.height));
    }
  }

  public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
    call("updateRemoteView", userId, streamType, view);
    remoteViews.put(userId, view);
  }

  public void stopRemoteView(String userId, int streamType) {
    call("stopRemoteView", userId, streamType);
    remoteViews.remove(userId);
  }

  public void stopAllRemoteView() {
    call("stopAllRemoteView");
    remoteViews.clear();
  }

  /**
   * Remote muting is only logged here; in the TRTC SDK it stops pulling that user's video.
   */
  public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {
    call("muteRemoteVideoStream", userId, streamType, mute);
  }

  public void muteAllRemoteVideoStreams(boolean mute) {
    call("muteAllRemoteVideoStreams", mute);
  }

  /**
   * Encoder, QoS and render settings are only logged; no frame or view changes, unlike the TRTC
   * SDK.
   */
  public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    call("setVideoEncoderParam", param);
  }

  public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    call("setNetworkQosParam", param);
  }

  public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    call("setLocalRenderParams", params);
  }

  public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    call("setRemoteRenderParams", userId, streamType, params);
  }

  public void setVideoEncoderRotation(int rotation) {
    call("setVideoEncoderRotation", rotation);
  }

  public void setVideoEncoderMirror(boolean mirror) {
    call("setVideoEncoderMirror", mirror);
  }

  public void setGSensorMode(int mode) {
    call("setGSensorMode", mode);
  }

  public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
    call("enableEncSmallVideoStream", enable, smallVideoEncParam);
    return 0;
  }

  public int setRemoteVideoStreamType(String userId, int streamType) {
    call("setRemoteVideoStreamType", userId, streamType);
    return 0;
  }

  /**
   * Returns a blank ARGB_8888 bitmap sized from the view's layout params, at least 1x1, rather
   * than a captured frame as the TRTC SDK does.
   */
  public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
    call("snapshotVideo", userId, streamType);
    View view = empty(userId) ? localView : remoteViews.get(userId);
    if (view != null) {
      ViewGroup.LayoutParams size = view.getLayoutParams();
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, size.width), Math.max(1, size.height), Bitmap.Config.ARGB_8888);
      handler.post(() -> snapshotListener.onSnapshotComplete(bitmap));
    }
  }

  /**
   * Only logged: no watermark is drawn on the published video, unlike the TRTC SDK.
   */
  public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
    call("setWatermark", image, streamType, x, y, width);
  }

  /***************************** audio ******************************/

  public void startLocalAudio(int quality) {
    call("startLocalAudio", quality);
    mic = true;
    emit(TRTCCloudListener::onMicDidReady);
    emit(TRTCCloudListener::onSendFirstLocalAudioFrame);
    others(c -> c.emit(l -> l.onUserAudioAvailable(userId, true)));
  }

  public void stopLocalAudio() {
    call("stopLocalAudio");
    mic = false;
    others(c -> c.emit(l -> l.onUserAudioAvailable(userId, false)));
  }

  /**
   * Only logged: peers get no onUserAudioAvailable(false), unlike the TRTC SDK.
   */
  public void muteLocalAudio(boolean mute) {
    call("muteLocalAudio", mute);
  }

  public void muteRemoteAudio(String userId, boolean mute) {
    call("muteRemoteAudio", userId, mute);
  }

  public void muteAllRemoteAudio(boolean mute) {
    call("muteAllRemoteAudio", mute);
  }

  public void setRemoteAudioVolume(String userId, int volume) {
    call("setRemoteAudioVolume", userId, volume);
  }

  public void setAudioCaptureVolume(int volume) {
    call("setAudioCaptureVolume", volume);
    captureVolume = volume;
  }

  public int getAudioCaptureVolume() {
    call("getAudioCaptureVolume");
    return captureVolume;
  }

  public void setAudioPlayoutVolume(int volume) {
    call("setAudioPlayoutVolume", volume);
    playoutVolume = volume;
  }

  public int getAudioPlayoutVolume() {
    call("getAudioPlayoutVolume");
    return playoutVolume;
  }

  /**
   * onUserVoiceVolume right away, then every interval ms; 0 stops it. Each member with its microphone
   * on is heard at its capture volume.
   */
  public void enableAudioVolumeEvaluation(int interval) {
    call("enableAudioVolumeEvaluation", interval);
    volumeTask = repeat(volumeTask, interval, () -> {
      ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
      int total = 0;
      for (TRTCCloud c : room == null ? List.of(this) : ROOMS.get(room)) {
        if (c.mic) {
          TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
          info.userId = c == this ? "" : c.userId;
          info.volume = c.captureVolume;
          volumes.add(info);
          total = Math.max(total, info.volume);
        }
      }
      if (listener != null) {
        listener.onUserVoiceVolume(volumes, total);
      }
    });
  }

  /**
   * 0, or -1 while a recording runs, -2 when the file can't be made, -3 for a format it doesn't record.
   */
  public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
    // Only an empty file is made here; no audio is ever written to it, unlike the TRTC SDK.
    call("startAudioRecording", params);
    if (audioRecording) {
      return -1;
    }
    String path = params.filePath.toLowerCase();
    if (!path.endsWith(".wav") && !path.endsWith(".aac") && !path.endsWith(".m4a")) {
      return -3;
    }
    try {
      File file = new File(params.filePath);
      if (!file.exists() && !file.createNewFile()) {
        return -2;
      }
    } catch (IOException e) {
      return -2;
    }
    audioRecording = true;
    return 0;
  }

  public void stopAudioRecording() {
    call("stopAudioRecording");
    audioRecording = false;
  }

  /**
   * Creates an empty .mp4 and reports elapsed time, while the TRTC SDK records audio and video
   * into the file.
   */
  public void startLocalRecording(TRTCCloudDef.TRTCLocalRecordingParams params) {
    call("startLocalRecording", params);
    String path = params.filePath;
    if (!path.toLowerCase().endsWith(".mp4")) {
      emit(l -> l.onLocalRecordBegin(-2, path));
      return;
    }
    try {
      new File(path).createNewFile();
    } catch (IOException e) {
      emit(l -> l.onLocalRecordBegin(-1, path));
      return;
    }
    localRecordPath = path;
    long start = System.currentTimeMillis();
    emit(l -> l.onLocalRecordBegin(0, path));
    recordTask = repeat(recordTask, params.interval, () -> {
      if (listener != null) {
        listener.onLocalRecording(System.currentTimeMillis() - start, path);
      }
    });
  }

  public void stopLocalRecording() {
    call("stopLocalRecording");
    recordTask = repeat(recordTask, 0, null);
    String path = localRecordPath;
    localRecordPath = null;
    if (path != null) {
      emit(l -> l.onLocalRecordComplete(0, path));
    }
  }

  /***************************** screen share ******************************/

  public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParams,
      TRTCCloudDef.TRTCScreenShareParams shareParams) {
    // Nothing is captured: onScreenCaptureStarted is sent at once, with no user consent for screen
    // capture as Android requires for the TRTC SDK.
    call("startScreenCapture", streamType, encParams, shareParams);
    emit(TRTCCloudListener::onScreenCaptureStarted);
  }

  public void stopScreenCapture() {
    call("stopScreenCapture");
    emit(l -> l.onScreenCaptureStopped(0));
  }

  public void pauseScreenCapture() {
    call("pauseScreenCapture");
    emit(TRTCCloudListener::onScreenCapturePaused);
  }

  public void resumeScreenCapture() {
    call("resumeScreenCapture");
    emit(TRTCCloudListener::onScreenCaptureResumed);
  }

  /***************************** messages ******************************/

  public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
    // reliable and ordered are ignored, and delivery goes straight to the other clouds of this
    // process in the room instead of over the network.
    call("sendCustomCmdMsg", cmdID, data, reliable, ordered);
    if (room == null || cmdID < 1 || cmdID > 10) {
      return false;
    }
    int seq = ++cmdSeq;
    String sender = userId;
    others(c -> c.emit(l -> l.onRecvCustomCmdMsg(sender, cmdID, seq, data)));
    return true;
  }

  /**
   * repeatCount is ignored: each peer gets the message once, while the TRTC SDK embeds it in that
   * many video frames.
   */
  public boolean sendSEIMsg(byte[] data, int repeatCount) {
    call("sendSEIMsg", data, repeatCount);
    if (room == null || !camera) {
      return false;
    }
    String sender = userId;
    others(c -> c.emit(l -> l.onRecvSEIMsg(sender, data)));
    return true;
  }

  /***************************** debug ******************************/

  public void showDebugView(int showType) {
    // Only logged: no dashboard is drawn over the views, unlike the TRTC SDK.
    call("showDebugView", showType);
  }

  public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    call("setDebugViewMargin", userId, margin);
  }

  public String callExperimentalAPI(String jsonStr) {
    call("callExperimentalAPI", jsonStr);
    return "";
  }

  /***************************** the room, the events and the log ******************************/

  private void joinRoom(String key) {
    room = key;
    List<TRTCCloud> members = ROOMS.computeIfAbsent(key, k -> new ArrayList<>());
    for (TRTCCloud other : members) {
      String me = userId;
      String them = other.userId;
      other.emit(l -> l.onRemoteUserEnterRoom(me));
      emit(l -> l.onRemoteUserEnterRoom(them));
      if (other.camera) {
        emit(l -> l.onUserVideoAvailable(them, true));
      }
      if (other.mic) {
        emit(l -> l.onUserAudioAvailable(them, true));
      }
      if (camera) {
        other.emit(l -> l.onUserVideoAvailable(me, true));
      }
      if (mic) {
        other.emit(l -> l.onUserAudioAvailable(me, true));
      }
    }
    members.add(this);
  }

  private void leaveRoom() {
    if (room != null) {
      ROOMS.get(room).remove(this);
      String me = userId;
      others(c -> c.emit(l -> l.onRemoteUserLeaveRoom(me, 0)));
    }
    room = null;
    userId = null;
    otherRoomUser = null;
  }

  private void others(Consumer<TRTCCloud> action) {
    if (room != null) {
      for (TRTCCloud c : ROOMS.get(room)) {
        if (c != this) {
          action.accept(c);
        }
      }
    }
  }

  private TRTCCloud member(String key, String user) {
    for (TRTCCloud c : key == null ? List.<TRTCCloud>of() : ROOMS.getOrDefault(key, List.of())) {
      if (c.userId.equals(user)) {
        return c;
      }
    }
    return null;
  }

  /**
   * Events reach the listener that is set when they are delivered, on the main looper.
   */
  private void emit(Consumer<TRTCCloudListener> event) {
    handler.post(() -> {
      if (listener != null) {
        event.accept(listener);
      }
    });
  }

  /**
   * Stops the task that runs now; with an interval above 0, runs the new one now and then every interval ms.
   */
  private Runnable repeat(Runnable running, int interval, Runnable work) {
    if (running != null) {
      handler.removeCallbacks(running);
    }
    if (interval <= 0) {
      return null;
    }
    Runnable task = new Runnable() {
      @Override
      public void run() {
        work.run();
        handler.postDelayed(this, interval);
      }
    };
    handler.post(task);
    return task;
  }

  private static boolean empty(String s) {
    return s == null || s.isEmpty();
  }

  private void call(String method, Object... args) {
    log(name + "." + method, args);
  }

  private static void log(String method, Object... args) {
    StringBuilder line = new StringBuilder(method).append('(');
    for (int i = 0; i < args.length; i++) {
      line.append(i == 0 ? "" : ", ").append(describe(args[i]));
    }
    line.append(')');
    if (sConsoleEnabled) {
      System.out.println("TRTC " + line);
    }
    if (sLogListener != null && LOG_LEVEL_INFO >= sLogLevel) {
      sLogListener.onLog(line.toString(), LOG_LEVEL_INFO, "TRTCCloud");
    }
  }

  private static String describe(Object value) {
    if (value instanceof byte[]) {
      return new String((byte[]) value, StandardCharsets.UTF_8);
    } else if (value instanceof Bitmap) {
      return "Bitmap " + ((Bitmap) value).getWidth() + "x" + ((Bitmap) value).getHeight();
    } else if (value instanceof View) {
      return value.getClass().getSimpleName();
    } else if (value instanceof List) {
      StringBuilder list = new StringBuilder("[");
      for (Object item : (List<?>) value) {
        list.append(list.length() == 1 ? "" : ", ").append(describe(item));
      }
      return list.append(']').toString();
    } else if (value != null && !(value instanceof Enum) && value.getClass().getName().startsWith("com.tencent.")) {
      StringBuilder fields = new StringBuilder("{");
      for (Field f : value.getClass().getFields()) {
        if (!Modifier.isStatic(f.getModifiers())) {
          try {
            fields.append(fields.length() == 1 ? "" : ", ").append(f.getName()).append('=').append(describe(f.get(value)));
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
        }
      }
      return fields.append('}').toString();
    }
    return String.valueOf(value);
  }

  /***************************** the managers ******************************/

  private class Device implements TXDeviceManager {
    @Override
    public boolean isFrontCamera() {
      call("device.isFrontCamera");
      return frontCamera;
    }

    @Override
    public int switchCamera(boolean front) {
      call("device.switchCamera", front);
      frontCamera = front;
      return camera ? 0 : -1;
    }

    @Override
    public float getCameraZoomMaxRatio() {
      // A fixed 5 whenever the camera is on; the TRTC SDK reports the device camera's own limit.
      call("device.getCameraZoomMaxRatio");
      return camera ? 5 : 0;
    }

    @Override
    public int setCameraZoomRatio(float ratio) {
      call("device.setCameraZoomRatio", ratio);
      return camera && ratio >= 1 && ratio <= 5 ? 0 : -1;
    }

    @Override
    public int enableCameraAutoFocus(boolean enable) {
      call("device.enableCameraAutoFocus", enable);
      if (!camera) {
        return -1;
      }
      autoFocus = enable;
      return 0;
    }

    @Override
    public boolean isAutoFocusEnabled() {
      call("device.isAutoFocusEnabled");
      return camera && autoFocus;
    }

    @Override
    public int setCameraFocusPosition(int x, int y) {
      call("device.setCameraFocusPosition", x, y);
      return camera ? 0 : -1;
    }

    @Override
    public boolean enableCameraTorch(boolean enable) {
      call("device.enableCameraTorch", enable);
      return camera && !frontCamera;
    }

    @Override
    public int setSystemVolumeType(TXSystemVolumeType type) {
      call("device.setSystemVolumeType", type);
      return type == null ? -1 : 0;
    }

    @Override
    public int setAudioRoute(TXAudioRoute audioRoute) {
      call("device.setAudioRoute", audioRoute);
      if (audioRoute == null) {
        return -1;
      }
      int oldRoute = route;
      int newRoute = audioRoute.ordinal();
      route = newRoute;
      if (newRoute != oldRoute) {
        emit(l -> l.onAudioRouteChanged(newRoute, oldRoute));
      }
      return 0;
    }
  }

  /**
   * Every beauty setting is only logged, and no video effect is applied, unlike the TRTC SDK.
   */
  private class Beauty implements TXBeautyManager {
    @Override
    public void setBeautyStyle(int style) {
      call("beauty.setBeautyStyle", style);
    }

    @Override
    public void setBeautyLevel(float level) {
      call("beauty.setBeautyLevel", level);
    }

    @Override
    public void setWhitenessLevel(float level) {
      call("beauty.setWhitenessLevel", level);
    }

    @Override
    public void setRuddyLevel(float level) {
      call("beauty.setRuddyLevel", level);
    }

    @Override
    public void enableSharpnessEnhancement(boolean enable) {
      call("beauty.enableSharpnessEnhancement", enable);
    }

    @Override
    public void setFilter(Bitmap image) {
      call("beauty.setFilter", image);
    }

    @Override
    public void setFilterStrength(float strength) {
      call("beauty.setFilterStrength", strength);
    }
  }

  private class AudioEffect implements TXAudioEffectManager {
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, Long> positions = new HashMap<>();

    @Override
    public void enableVoiceEarMonitor(boolean enable) {
      call("audio.enableVoiceEarMonitor", enable);
    }

    @Override
    public void setVoiceEarMonitorVolume(int volume) {
      call("audio.setVoiceEarMonitorVolume", volume);
    }

    @Override
    public void setVoiceReverbType(TXVoiceReverbType type) {
      call("audio.setVoiceReverbType", type);
    }

    @Override
    public void setVoiceChangerType(TXVoiceChangerType type) {
      call("audio.setVoiceChangerType", type);
    }

    @Override
    public void setVoiceCaptureVolume(int volume) {
      call("audio.setVoiceCaptureVolume", volume);
    }

    @Override
    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
      call("audio.setMusicObserver", id, observer == null ? null : "observer");
      observers.put(id, observer);
    }

    /**
     * Only checks that the file exists: nothing plays, and no onPlayProgress or end-of-track
     * onComplete follows, unlike the TRTC SDK.
     */
    @Override
    public boolean startPlayMusic(AudioMusicParam param) {
      call("audio.startPlayMusic", param);
      boolean found = new File(param.path).isFile();
      TXMusicPlayObserver observer = observers.get(param.id);
      if (observer != null) {
        handler.post(() -> observer.onStart(param.id, found ? 0 : -1));
      }
      if (found) {
        positions.put(param.id, param.startTimeMS);
      }
      return found;
    }

    @Override
    public void stopPlayMusic(int id) {
      call("audio.stopPlayMusic", id);
      TXMusicPlayObserver observer = observers.get(id);
      if (positions.remove(id) != null && observer != null) {
        handler.post(() -> observer.onComplete(id, 0));
      }
    }

    @Override
    public void pausePlayMusic(int id) {
      // Pause and resume are only logged; the stored position doesn't move in any case.
      call("audio.pausePlayMusic", id);
    }

    @Override
    public void resumePlayMusic(int id) {
      call("audio.resumePlayMusic", id);
    }

    @Override
    public void setMusicPublishVolume(int id, int volume) {
      call("audio.setMusicPublishVolume", id, volume);
    }

    @Override
    public void setMusicPlayoutVolume(int id, int volume) {
      call("audio.setMusicPlayoutVolume", id, volume);
    }

    @Override
    public void setAllMusicVolume(int volume) {
      call("audio.setAllMusicVolume", volume);
    }

    @Override
    public void setMusicPitch(int id, float pitch) {
      call("audio.setMusicPitch", id, pitch);
    }

    @Override
    public void setMusicSpeedRate(int id, float speedRate) {
      call("audio.setMusicSpeedRate", id, speedRate);
    }

    @Override
    public long getMusicCurrentPosInMS(int id) {
      call("audio.getMusicCurrentPosInMS", id);
      // The position stays at the start time or the last seek and never advances during play,
      // unlike the TRTC SDK.
      return positions.getOrDefault(id, -1L);
    }

    @Override
    public void seekMusicToPosInMS(int id, int pts) {
      call("audio.seekMusicToPosInMS", id, pts);
      positions.computeIfPresent(id, (k, v) -> (long) pts);
    }

    @Override
    public long getMusicDurationInMS(String path) {
      call("audio.getMusicDurationInMS", path);
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        retriever.setDataSource(path);
        return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      } catch (RuntimeException e) {
        return -1;
      }
    }
  }
}
