/*
 * Exposes the TRTC SDK to Weex JavaScript as a component. Each @JSMethod reads keys from its JSON
 * argument and maps JS integer codes to SDK constants through RYTrtcDataModel. It then calls the
 * main cloud, or the sub cloud from mSubCloudList when subCloudId is given, and answers through
 * the callback helpers at the bottom. init must run first, because it builds the maps, the shared
 * cloud and its managers, docPath and the isAuth flag that gates many features. Listener methods
 * turn SDK events into JSON tagged with eventType and push them through kept-alive callbacks.
 * Video views are TXCloudVideoView instances placed in mContainer at rects given in dip.
 */
package com.garviren.tencenttrtc;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garviren.tencenttrtc.share.FloatingView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RYTrtc  extends WXComponent {
  /**
   * Taken from TRTCCloud.sharedInstance in init and set to null by destroy. Every method called
   * without subCloudId acts on this instance, and createSubCloud derives sub clouds from it.
   */
  private TRTCCloud mTRTCCloud;//获取管理器
  /**
   * Built by setTrtcListener and set on mTRTCCloud only. Sub clouds get their own listeners
   * through addSubCloudListener instead.
   */
  private TRTCCloudListener mTrtcCloudListener;//监听对象
  /**
   * Obtained from mTRTCCloud in init. The camera and system-sound methods that use it have no
   * subCloudId path, so they act only on the main cloud.
   */
  private TXDeviceManager mDeviceManager;//设备功能
  /**
   * Obtained from mTRTCCloud in init. Every beauty method uses it after the isAuth check, and none
   * of them takes a subCloudId.
   */
  private TXBeautyManager mBeautyManager;//美颜功能
  /**
   * Obtained from mTRTCCloud in init. All ear-monitor, voice-effect and music methods go through
   * it, so they ignore subCloudId.
   */
  private TXAudioEffectManager mAudioEffectManager;//音频效果
  /**
   * Created by startLocalPreview when no subCloudId is given, and replaced by a new view on each
   * such call. updateLocalView and stopLocalPreview act on whichever view was stored last.
   */
  private TXCloudVideoView mLocalView;//本地渲染view
  /**
   * Maps userId to the view that startRemoteView put into mContainer for the main cloud.
   * stopRemoteView and stopAllRemoteView take entries out of it, and destroy sets it to null.
   */
  private Map<String, TXCloudVideoView> mRemoteViewList;//远程渲染view列表
  /**
   * JS callback kept alive for main-cloud events. Every event handler returns early while it is
   * null, which is how removeTrtcListener silences events still in flight.
   */
  private JSCallback rtcListenCallback;//监听事件的回调

  /**
   * Root of the inflated R.layout.main, returned to Weex as this component's host view.
   */
  private View mMainViewLayout;
  /**
   * The RelativeLayout inside the root that holds every local and remote video view. Views are
   * positioned in it by top and left margins.
   */
  private RelativeLayout mContainer;
  /**
   * Kept-alive callback for SDK log lines. It is set by setLogListener and cleared by
   * removeLogListener; onLog drops lines while it is null.
   */
  private JSCallback logListenCallback;

  /**
   * Maps subCloudId to the local preview view created for that sub cloud by startLocalPreview.
   */
  private Map<String,TXCloudVideoView> mSubCloudLocalViewList;//子房间本地渲染view列表
  /**
   * Two levels: the outer key is subCloudId and the inner key is userId. startRemoteView creates
   * an inner map lazily the first time a sub cloud shows a remote user.
   */
  private Map<String,HashMap<String,TXCloudVideoView>> mSubCloudRemoteViewList;//远程渲染view列表
  /**
   * Maps the UUID listenerId returned by addSubCloudListener to its listener object.
   * removeSubCloudListener deletes entries from it.
   */
  private Map<String,TRTCCloudListener> mSubCloudListenerList;//子云侦听器列表

  /**
   * Singleton that translates codes. The hy* methods map JS integers to SDK constants, and the js*
   * methods map SDK values back to the integers sent to JS.
   */
  private RYTrtcDataModel dataModel;//数据模型

  /**
   * One callback shared by every music id. A new setMusicListener call replaces it for all
   * observers already registered, and removeMusicListener clears it for all of them.
   */
  private JSCallback musicListenCallback;

  /**
   * Maps each UUID returned by createSubCloud to its sub cloud. Every subCloudId parameter is
   * looked up here.
   */
  private HashMap<String,TRTCCloud> mSubCloudList;

  /**
   * Set only in init, from the server check. Many methods refuse with a parameter error while it
   * is false: string room ids, view updates, beauty, voice effects, music and screen sharing.
   */
  private Boolean isAuth = false;//是否已授权

  /**
   * Base directory for files written by snapshotVideo, startAudioRecording and
   * startLocalRecording. Each of them joins it to the relative path from JS with "/".
   */
  private String docPath;//文档文件夹路径

  /**
   * Created by startScreenCapture only when shareParams is present, and passed to the SDK as the
   * floating window shown during sharing.
   */
  private FloatingView mFloatingView;

  /**
   * 系统需要注册的初始化方法
   * @param instance
   * @param parent
   * @param basicComponentData
   */
  public RYTrtc(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    // Weex constructs the component here. All TRTC state is built later by init, so no other
    // method may run before init.
    super(instance, parent, basicComponentData);
  }

  @Override
  protected View initComponentHostView(Context context) {
    // Inflates the layout once for this component and keeps the container that every video view is
    // added to. The root is what Weex places on the page.
    mMainViewLayout = View.inflate(getContext(), R.layout.main, null);
    mContainer = mMainViewLayout.findViewById(R.id.container);
    return mMainViewLayout;
  }

  /**
   * 初始化trtc
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void init(JSONObject data, JSCallback callback){
    // The boolean result is not used. When permissions are missing, the system dialog is only
    // requested and init carries on at once, so camera and microphone access may still be pending
    // when later calls arrive.
    checkPermission();

    /** 查询授权情况 **/
    Boolean isServerAuth = false;
    // Defaults to false, so without an explicit isServerAuth: true, isAuth ends up false and all
    // gated features refuse.
    if(data.containsKey("isServerAuth")){
      isServerAuth = data.getBooleanValue("isServerAuth");
    }
    // The server check needs both flags. For example, {isServerAuth: true} with no sdkAppId skips
    // the check and resets isAuth to false, as does any later init call without the flag.
    if(isServerAuth && data.containsKey("sdkAppId")){
       String packageName = getContext().getPackageName();
      int sdkAppId = data.getIntValue("sdkAppId");
      JSONObject params = new JSONObject();
      params.put("sdkAppId", sdkAppId);
      params.put("packageName", packageName);
      params.put("module", "trtc");
      String urlPath = "";
      if(data.containsKey("authPath")){
        urlPath = data.getString("authPath");
      }else {
        // Fallback path used when JS gives no authPath. RYTrtcUtils decides how it is combined
        // with a host.
        urlPath = "/app/trtc/auth";//默认授权路径
      }
      // The request body carries sdkAppId, the app's package name and module "trtc". Whatever
      // boolean checkAuth returns becomes isAuth for the whole session, until init runs again.
      isAuth = RYTrtcUtils.getInstance().checkAuth(urlPath, params);
    }else{
      isAuth = false;
    }

    // Every init replaces these maps with empty ones. Ids and views from an earlier session are no
    // longer known to this class, even if their views or sub clouds still exist.
    mSubCloudLocalViewList = new HashMap<String,TXCloudVideoView>();//子房间本地渲染view列表
    mRemoteViewList = new HashMap<String,TXCloudVideoView>();//远程渲染view列表
    mSubCloudRemoteViewList = new HashMap<String,HashMap<String,TXCloudVideoView>>();//远程渲染view列表
    mSubCloudListenerList = new HashMap<String,TRTCCloudListener>();//子云侦听器列表
    dataModel = RYTrtcDataModel.getInstance();//实例化数据模型
    mSubCloudList = new HashMap<String,TRTCCloud>();
    // The shared instance is reused across calls until destroy releases it. The three managers
    // below are taken from it and belong to the main cloud.
    mTRTCCloud = TRTCCloud.sharedInstance(getContext());
    mDeviceManager = mTRTCCloud.getDeviceManager();
    mBeautyManager = mTRTCCloud.getBeautyManager();
    mAudioEffectManager = mTRTCCloud.getAudioEffectManager();

    // docPath is checked last, so the cloud and managers are already set up even when the reply is
    // a failure. A later call without docPath-based paths can still work, but snapshot and
    // recording paths would begin with "null/".
    if(data.containsKey("docPath")){
      docPath = data.getString("docPath");
      File file = new File(docPath);
      if (!file.exists()) {//如果文件夹不存在
        // mkdirs creates every missing parent too. Its boolean result is not checked, and success
        // is reported regardless.
        file.mkdirs();//创建文件夹
      }
      callbackSucc(callback);
    }else{
      // The message tells JS to pass the system path of the app's _doc folder, as returned by
      // plus.io.convertLocalFileSystemURL('_doc').
      callbackFail(callback, "docPath参数为必填项, 必须为plus.io.convertLocalFileSystemURL('_doc')的系统路径");
    }
  }

  /**
   * 设置TrtcCloudListener 用来监听腾讯云信息返回
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setTrtcListener(JSONObject data,JSCallback callback){
    // Replaces any earlier JS callback. From now on only the newest callback passed to
    // setTrtcListener receives main-cloud events.
    rtcListenCallback = callback;
    // Every override first calls super and returns if the JS callback was cleared. The others
    // build a JSON object with eventType and the SDK arguments, then push it with
    // invokeAndKeepAlive so the same callback can fire again.
    mTrtcCloudListener = new TRTCCloudListener() {

      @Override
      public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onError");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        // Warnings are received but nothing is sent to JS; the handler ends after the null check.
        super.onWarning(warningCode, warningMsg, extraInfo);
        if(rtcListenCallback == null){
          return;
        }
      }

      @Override
      public void onEnterRoom(long result) {
        super.onEnterRoom(result);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onEnterRoom");
        // result is passed through as the SDK's long unchanged, so JS reads the SDK's own meaning
        // of positive and negative values.
        ret.put("result",result);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onExitRoom(int reason) {
        super.onExitRoom(reason);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onExitRoom");
        ret.put("reason",reason);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSwitchRole(int errCode, String errMsg) {
        super.onSwitchRole(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        // Both branches set the same eventType. On failure errCode and errMsg are added, so JS
        // detects failure by the presence of errCode.
        if (errCode == 0) {
          ret.put("eventType", "onSwitchRole");
        } else {
          ret.put("eventType", "onSwitchRole");
          ret.put("errCode", errCode);
          ret.put("errMsg", errMsg);
        }
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSwitchRoom(int errCode, String errMsg) {
        super.onSwitchRoom(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        // Same pattern as onSwitchRole: a bare eventType on success, plus errCode and errMsg when
        // errCode is non-zero.
        if (errCode == 0) {
          ret.put("eventType", "onSwitchRoom");
        } else {
          ret.put("eventType", "onSwitchRoom");
          ret.put("errCode", errCode);
          ret.put("errMsg", errMsg);
        }
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
        super.onConnectOtherRoom(userId, errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onConnectOtherRoom");
        // On success only userId is added and on failure only errCode and errMsg, so JS can branch
        // on which key is present.
        if(errCode == 0){
          ret.put("userId",userId);
        }else{
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onDisConnectOtherRoom(int errCode, String errMsg) {
        super.onDisConnectOtherRoom(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        if(errCode == 0){
          // The event name here uses a lower-case "c" ("onDisconnectOtherRoom"), which differs
          // from the SDK method name. JS handlers must match this exact spelling.
          ret.put("eventType","onDisconnectOtherRoom");
        }else{
          ret.put("eventType","onDisconnectOtherRoom");
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        // Only userId is sent. JS is expected to call startRemoteView itself once video becomes
        // available, as reported by onUserVideoAvailable.
        ret.put("eventType","onRemoteUserEnterRoom");
        ret.put("userId",userId);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRemoteUserLeaveRoom");
        ret.put("userId",userId);
        ret.put("reason",reason);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserVideoAvailable");
        // available is sent as the boolean the SDK gave. JS typically reacts by calling
        // startRemoteView or stopRemoteView for this userId.
        ret.put("userId",userId);
        ret.put("available",available);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserSubStreamAvailable(String userId, boolean available) {
        super.onUserSubStreamAvailable(userId, available);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserSubStreamAvailable");
        ret.put("userId",userId);
        ret.put("available",available);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserAudioAvailable");
        ret.put("userId",userId);
        ret.put("available",available);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        if(rtcListenCallback == null){
          return;
        }
        // The SDK stream type is translated back to the JS code through jsStreamType, so JS sees
        // the same numbers it passes to startRemoteView.
        int ret_streamType = dataModel.jsStreamType(streamType);
        JSONObject ret = new JSONObject();
        ret.put("eventType","onFirstVideoFrame");
        ret.put("userId",userId);
        ret.put("streamType",ret_streamType);
        ret.put("width",width);
        ret.put("height",height);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onFirstAudioFrame(String userId) {
        super.onFirstAudioFrame(userId);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onFirstAudioFrame");
        ret.put("userId",userId);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSendFirstLocalVideoFrame(int streamType) {
        super.onSendFirstLocalVideoFrame(streamType);
        if(rtcListenCallback == null){
          return;
        }
        // Converted with jsStreamType, like the stream type in onFirstVideoFrame.
        int ret_streamType = dataModel.jsStreamType(streamType);
        JSONObject ret = new JSONObject();
        ret.put("eventType","onSendFirstLocalVideoFrame");
        ret.put("streamType",ret_streamType);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSendFirstLocalAudioFrame() {
        super.onSendFirstLocalAudioFrame();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onSendFirstLocalAudioFrame");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extraInfo) {
        super.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo);
        if(rtcListenCallback == null){
          return;
        }
        // Each Bundle key is copied into a JSON object. A null extraInfo gives an empty "info"
        // object rather than a missing key.
        JSONObject extraInfojson = new JSONObject();
        if(extraInfo!=null){
          for(String key:extraInfo.keySet()){
            extraInfojson.put(key,extraInfo.get(key));
          }
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRemoteVideoStatusUpdated");
        ret.put("userId",userId);
        // Here streamType, status and reason are sent as the raw SDK values, without the
        // jsStreamType translation used in onFirstVideoFrame.
        ret.put("streamType",streamType);
        ret.put("status",status);
        ret.put("reason",reason);
        ret.put("info",extraInfojson);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // Network quality reports are received but not forwarded; only the null check runs.
        super.onNetworkQuality(localQuality, remoteQuality);
        if(rtcListenCallback == null){
          return;
        }
      }

      @Override
      public void onStatistics(TRTCStatistics trtcStatistics) {
        // Statistics are received but not forwarded to JS.
        super.onStatistics(trtcStatistics);
        if(rtcListenCallback == null){
          return;
        }
      }

      @Override
      public void onConnectionLost() {
        super.onConnectionLost();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onConnectionLost");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onTryToReconnect() {
        super.onTryToReconnect();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onTryToReconnect");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onConnectionRecovery() {
        super.onConnectionRecovery();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onConnectionRecovery");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
        // Speed test progress is received but not forwarded to JS.
        super.onSpeedTest(trtcSpeedTestResult, finishedCount, totalCount);
        if(rtcListenCallback == null){
          return;
        }
      }

      @Override
      public void onCameraDidReady() {
        super.onCameraDidReady();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onCameraDidReady");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onMicDidReady() {
        super.onMicDidReady();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onMicDidReady");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onAudioRouteChanged(int newRoute, int oldRoute) {
        super.onAudioRouteChanged(newRoute, oldRoute);
        if(rtcListenCallback == null){
          return;
        }
        // Both routes go through jsAudioRoute, so they use the same JS codes that setAudioRoute
        // accepts before its hyDeviceAudioRoute mapping.
        int ret_oldRoute = dataModel.jsAudioRoute(oldRoute);
        int ret_newRoute = dataModel.jsAudioRoute(newRoute);
        JSONObject ret = new JSONObject();
        ret.put("eventType","onAudioRouteChanged");
        ret.put("oldRoute",ret_oldRoute);
        ret.put("newRoute",ret_newRoute);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        super.onUserVoiceVolume(userVolumes, totalVolume);
        if(rtcListenCallback == null){
          return;
        }
        // dataModel turns the SDK volume entries into a JSON array. totalVolume is passed through
        // as is. These events only arrive after enableAudioVolumeEvaluation has been called with
        // an interval.
        JSONArray jsonArray = dataModel.jsVolumeInfoList(userVolumes);

        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserVoiceVolume");
        ret.put("userVolumes",jsonArray);
        ret.put("totalVolume",totalVolume);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
        if(rtcListenCallback == null){
          return;
        }
        // The payload bytes are decoded as UTF-8, matching sendCustomCmdMsg, which encodes with
        // UTF-8. UTF-8 is a charset every Java runtime supports, so the catch branch does not run
        // in practice.
        String msg = null;
        try {
          msg = new String(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRecvCustomCmdMsg");
        ret.put("userId",userId);
        ret.put("cmdId",cmdID);
        ret.put("seq",seq);
        ret.put("message",msg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onMissCustomCmdMsg");
        ret.put("userId",userId);
        // The command id goes out under the key "comId", not "cmdId" as in onRecvCustomCmdMsg. JS
        // must read this spelling.
        ret.put("comId",cmdID);
        ret.put("errCode",errCode);
        ret.put("missed",missed);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRecvSEIMsg(String userId, byte[] message) {
        super.onRecvSEIMsg(userId, message);
        if(rtcListenCallback == null){
          return;
        }
        // SEI bytes are decoded as UTF-8, mirroring sendSEIMsg, and sent under the key "data".
        String msg = null;
        try {
          msg = new String(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRecvSEIMsg");
        ret.put("userId",userId);
        ret.put("data",msg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStartPublishing(int errCode, String errMsg) {
        super.onStartPublishing(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStartPublishing");
        // errCode and errMsg are sent on both success and failure. JS checks errCode against zero
        // rather than looking for the key.
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStopPublishing(int errCode, String errMsg) {
        super.onStopPublishing(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStopPublishing");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStartPublishCDNStream(int errCode, String errMsg) {
        super.onStartPublishCDNStream(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStartPublishCDNStream");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStopPublishCDNStream(int errCode, String errMsg) {
        super.onStopPublishCDNStream(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStopPublishCDNStream");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        super.onSetMixTranscodingConfig(errCode, errMsg);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onSetMixTranscodingConfig");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCaptureStarted() {
        super.onScreenCaptureStarted();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCaptureStarted");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCapturePaused() {
        super.onScreenCapturePaused();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCapturePaused");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCaptureResumed() {
        super.onScreenCaptureResumed();
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCaptureResumed");
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCaptureStopped(int reason) {
        super.onScreenCaptureStopped(reason);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCaptureStopped");
        ret.put("reason",reason);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onLocalRecordBegin(int errCode, String storagePath) {
        super.onLocalRecordBegin(errCode, storagePath);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onLocalRecordBegin");
        // On success only the path is sent. On failure the message is chosen locally: -2 means a
        // wrong file suffix, -1 means recording failed to initialise, and any other code gets the
        // generic "operation failed".
        if(errCode == 0){
          ret.put("storagePath",storagePath);
        }else{
          String errMsg = "操作失败";
          if(errCode == -2){
            errMsg = "文件后缀名有误";
          }else if(errCode == -1){
            errMsg = "初始化录制失败";
          }
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onLocalRecording(long duration, String storagePath) {
        super.onLocalRecording(duration, storagePath);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onLocalRecording");
        // duration is the SDK's long, forwarded unchanged on each progress event together with the
        // file path.
        ret.put("duration",duration);
        ret.put("storagePath",storagePath);
        rtcListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onLocalRecordComplete(int errCode, String storagePath) {
        super.onLocalRecordComplete(errCode, storagePath);
        if(rtcListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onLocalRecordComplete");
        // The local messages here differ from onLocalRecordBegin: -2 means the resolution or
        // orientation changed and ended the recording, -1 means recording failed, and anything
        // else gets the generic text.
        if(errCode == 0){
          ret.put("storagePath",storagePath);
        }else{
          String errMsg = "操作失败";
          if(errCode == -2){
            errMsg = "切换分辨率或横竖屏导致录制结束";
          }else if(errCode == -1){
            errMsg = "录制失败";
          }
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        rtcListenCallback.invokeAndKeepAlive(ret);
      }
    };
    // Only the main cloud gets this listener. Sub clouds report nothing unless addSubCloudListener
    // is called for them.
    mTRTCCloud.setListener(mTrtcCloudListener);
    // The first message on this callback is {status: true}, with no eventType. JS has to tell this
    // acknowledgement apart from later events by that missing key.
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    rtcListenCallback.invokeAndKeepAlive(ret);
  }

  /**
   * 删除TrtcCloudListener
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void removeTrtcListener(JSONObject data ,JSCallback callback){
    // Clearing the callback first makes handlers already running return early before the listener
    // is detached from the cloud.
    if(rtcListenCallback!=null){
      rtcListenCallback = null;
    }
    mTRTCCloud.setListener(null);
    callbackSucc(callback);
  }

  /**
   * 添加子云侦听器
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void addSubCloudListener(JSONObject data,JSCallback callback){
    // Unlike the main-cloud listener, a subCloudId from createSubCloud is required, because the
    // listener is set on that sub cloud.
    if(!data.containsKey("subCloudId")){
      callbackParam(callback, "subCloudId参数为必填");
      return;
    }
    String subCloudId = data.getString("subCloudId");
    TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);

    // A fresh UUID identifies this listener in mSubCloudListenerList. JS must pass it back,
    // together with subCloudId, to removeSubCloudListener.
    String listenerId = UUID.randomUUID().toString();
    // Mirrors the main-cloud listener event by event. The difference is that events go to the
    // callback passed in this call, captured by the anonymous class, so each sub cloud can report
    // to its own JS callback.
    TRTCCloudListener trtcCloudListener = new TRTCCloudListener() {
      @Override
      public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onError");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        // As for the main cloud, warnings are received but not forwarded.
        super.onWarning(warningCode, warningMsg, extraInfo);
        if(callback == null){
          return;
        }
      }

      @Override
      public void onEnterRoom(long result) {
        super.onEnterRoom(result);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onEnterRoom");
        ret.put("result",result);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onExitRoom(int reason) {
        super.onExitRoom(reason);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onExitRoom");
        ret.put("reason",reason);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSwitchRole(int errCode, String errMsg) {
        super.onSwitchRole(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        // Same success and failure shapes as the main-cloud onSwitchRole: errCode and errMsg
        // appear only when errCode is non-zero.
        if (errCode == 0) {
          ret.put("eventType", "onSwitchRole");
        } else {
          ret.put("eventType", "onSwitchRole");
          ret.put("errCode", errCode);
          ret.put("errMsg", errMsg);
        }
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSwitchRoom(int errCode, String errMsg) {
        super.onSwitchRoom(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        if (errCode == 0) {
          ret.put("eventType", "onSwitchRoom");
        } else {
          ret.put("eventType", "onSwitchRoom");
          ret.put("errCode", errCode);
          ret.put("errMsg", errMsg);
        }
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
        super.onConnectOtherRoom(userId, errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onConnectOtherRoom");
        if(errCode == 0){
          ret.put("userId",userId);
        }else{
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onDisConnectOtherRoom(int errCode, String errMsg) {
        super.onDisConnectOtherRoom(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        if(errCode == 0){
          // The same "onDisconnectOtherRoom" spelling as the main-cloud listener, so one JS
          // handler can serve both.
          ret.put("eventType","onDisconnectOtherRoom");
        }else{
          ret.put("eventType","onDisconnectOtherRoom");
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRemoteUserEnterRoom");
        ret.put("userId",userId);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRemoteUserLeaveRoom");
        ret.put("userId",userId);
        ret.put("reason",reason);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserVideoAvailable");
        ret.put("userId",userId);
        ret.put("available",available);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserSubStreamAvailable(String userId, boolean available) {
        super.onUserSubStreamAvailable(userId, available);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserSubStreamAvailable");
        ret.put("userId",userId);
        ret.put("available",available);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserAudioAvailable");
        ret.put("userId",userId);
        ret.put("available",available);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        if(callback == null){
          return;
        }
        // Converted through the same dataModel as the main-cloud events, so stream type codes
        // match across clouds.
        int ret_streamType = dataModel.jsStreamType(streamType);
        JSONObject ret = new JSONObject();
        ret.put("eventType","onFirstVideoFrame");
        ret.put("userId",userId);
        ret.put("streamType",ret_streamType);
        ret.put("width",width);
        ret.put("height",height);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onFirstAudioFrame(String userId) {
        super.onFirstAudioFrame(userId);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onFirstAudioFrame");
        ret.put("userId",userId);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSendFirstLocalVideoFrame(int streamType) {
        super.onSendFirstLocalVideoFrame(streamType);
        if(callback == null){
          return;
        }
        int ret_streamType = dataModel.jsStreamType(streamType);
        JSONObject ret = new JSONObject();
        ret.put("eventType","onSendFirstLocalVideoFrame");
        ret.put("streamType",ret_streamType);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSendFirstLocalAudioFrame() {
        super.onSendFirstLocalAudioFrame();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onSendFirstLocalAudioFrame");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extraInfo) {
        super.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo);
        if(callback == null){
          return;
        }
        JSONObject extraInfojson = new JSONObject();
        if(extraInfo!=null){
          for(String key:extraInfo.keySet()){
            extraInfojson.put(key,extraInfo.get(key));
          }
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRemoteVideoStatusUpdated");
        ret.put("userId",userId);
        // As in the main-cloud version, the raw SDK streamType, status and reason are sent here,
        // with no jsStreamType conversion.
        ret.put("streamType",streamType);
        ret.put("status",status);
        ret.put("reason",reason);
        ret.put("info",extraInfojson);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        super.onNetworkQuality(localQuality, remoteQuality);
        if(callback == null){
          return;
        }
      }

      @Override
      public void onStatistics(TRTCStatistics trtcStatistics) {
        super.onStatistics(trtcStatistics);
        if(callback == null){
          return;
        }
      }

      @Override
      public void onConnectionLost() {
        super.onConnectionLost();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onConnectionLost");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onTryToReconnect() {
        super.onTryToReconnect();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onTryToReconnect");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onConnectionRecovery() {
        super.onConnectionRecovery();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onConnectionRecovery");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
        super.onSpeedTest(trtcSpeedTestResult, finishedCount, totalCount);
        if(callback == null){
          return;
        }
      }

      @Override
      public void onCameraDidReady() {
        super.onCameraDidReady();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onCameraDidReady");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onMicDidReady() {
        super.onMicDidReady();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onMicDidReady");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onAudioRouteChanged(int newRoute, int oldRoute) {
        super.onAudioRouteChanged(newRoute, oldRoute);
        if(callback == null){
          return;
        }
        int ret_oldRoute = dataModel.jsAudioRoute(oldRoute);
        int ret_newRoute = dataModel.jsAudioRoute(newRoute);
        JSONObject ret = new JSONObject();
        ret.put("eventType","onAudioRouteChanged");
        ret.put("oldRoute",ret_oldRoute);
        ret.put("newRoute",ret_newRoute);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        super.onUserVoiceVolume(userVolumes, totalVolume);
        if(callback == null){
          return;
        }
        // Volume entries are converted by dataModel exactly as for the main cloud.
        JSONArray jsonArray = dataModel.jsVolumeInfoList(userVolumes);

        JSONObject ret = new JSONObject();
        ret.put("eventType","onUserVoiceVolume");
        ret.put("userVolumes",jsonArray);
        ret.put("totalVolume",totalVolume);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
        if(callback == null){
          return;
        }
        String msg = null;
        try {
          msg = new String(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRecvCustomCmdMsg");
        ret.put("userId",userId);
        ret.put("cmdId",cmdID);
        ret.put("seq",seq);
        ret.put("message",msg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onMissCustomCmdMsg");
        ret.put("userId",userId);
        // Uses the same "comId" key as the main-cloud event.
        ret.put("comId",cmdID);
        ret.put("errCode",errCode);
        ret.put("missed",missed);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onRecvSEIMsg(String userId, byte[] message) {
        super.onRecvSEIMsg(userId, message);
        if(callback == null){
          return;
        }
        String msg = null;
        try {
          msg = new String(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onRecvSEIMsg");
        ret.put("userId",userId);
        ret.put("data",msg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStartPublishing(int errCode, String errMsg) {
        super.onStartPublishing(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStartPublishing");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStopPublishing(int errCode, String errMsg) {
        super.onStopPublishing(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStopPublishing");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStartPublishCDNStream(int errCode, String errMsg) {
        super.onStartPublishCDNStream(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStartPublishCDNStream");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onStopPublishCDNStream(int errCode, String errMsg) {
        super.onStopPublishCDNStream(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStopPublishCDNStream");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        super.onSetMixTranscodingConfig(errCode, errMsg);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onSetMixTranscodingConfig");
        ret.put("errCode",errCode);
        ret.put("errMsg",errMsg);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCaptureStarted() {
        super.onScreenCaptureStarted();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCaptureStarted");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCapturePaused() {
        super.onScreenCapturePaused();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCapturePaused");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCaptureResumed() {
        super.onScreenCaptureResumed();
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCaptureResumed");
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onScreenCaptureStopped(int reason) {
        super.onScreenCaptureStopped(reason);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onScreenCaptureStopped");
        ret.put("reason",reason);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onLocalRecordBegin(int errCode, String storagePath) {
        super.onLocalRecordBegin(errCode, storagePath);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onLocalRecordBegin");
        if(errCode == 0){
          ret.put("storagePath",storagePath);
        }else{
          String errMsg = "操作失败";
          // Same local error messages as the main-cloud onLocalRecordBegin: -2 is a wrong suffix,
          // -1 is an initialisation failure.
          if(errCode == -2){
            errMsg = "文件后缀名有误";
          }else if(errCode == -1){
            errMsg = "初始化录制失败";
          }
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onLocalRecording(long duration, String storagePath) {
        super.onLocalRecording(duration, storagePath);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onLocalRecording");
        ret.put("duration",duration);
        ret.put("storagePath",storagePath);
        callback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onLocalRecordComplete(int errCode, String storagePath) {
        super.onLocalRecordComplete(errCode, storagePath);
        if(callback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onLocalRecordComplete");
        if(errCode == 0){
          ret.put("storagePath",storagePath);
        }else{
          String errMsg = "操作失败";
          if(errCode == -2){
            errMsg = "切换分辨率或横竖屏导致录制结束";
          }else if(errCode == -1){
            errMsg = "录制失败";
          }
          ret.put("errCode",errCode);
          ret.put("errMsg",errMsg);
        }
        callback.invokeAndKeepAlive(ret);
      }
    };
    // The entry lets removeSubCloudListener find this listener by its UUID.
    mSubCloudListenerList.put(listenerId,trtcCloudListener);
    // setListener replaces whatever listener this sub cloud had. If it is called twice for one sub
    // cloud, only the second callback gets events, though both ids stay in the map.
    trtcCloud.setListener(trtcCloudListener);

    // The acknowledgement carries listenerId next to status. It is sent through the same
    // kept-alive callback that later carries events.
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("listenerId",listenerId);
    callback.invokeAndKeepAlive(ret);
  }

  /**
   * 删除监听
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void removeSubCloudListener(JSONObject data ,JSCallback callback){
    // Both ids are required. subCloudId picks the cloud and listenerId picks the map entry to
    // drop.
    if(!data.containsKey("subCloudId") || !data.containsKey("listenerId")){
      callbackParam(callback, "subCloudId和listenerId参数为必填");
      return;
    }
    String subCloudId = data.getString("subCloudId");
    TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
    String listenerId = data.getString("listenerId");

    // Removal happens only when the id is known. An unknown listenerId still goes on to clear the
    // sub cloud's listener below.
    if(mSubCloudListenerList.containsKey(listenerId)){
      mSubCloudListenerList.remove(listenerId);
    }
    // Clears the sub cloud's listener outright, whichever listenerId was passed, so every event
    // for this sub cloud stops.
    trtcCloud.setListener(null);
    callbackSucc(callback);
  }

  /**
   * 销毁
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void destroy(JSONObject data,JSCallback callback){
    // Afterwards mTRTCCloud is null, so init has to run again before any other method; dataModel stays
    // set, as the SDK's log listener outlives this. The shared instance is released last.
    mRemoteViewList = null;
    mTRTCCloud = null;
    mDeviceManager = null;
    mBeautyManager = null;
    mAudioEffectManager = null;
    TRTCCloud.destroySharedInstance();
    // The sub-cloud maps, local views and listener maps are left as they are. The next init
    // replaces them with new empty maps.
    callbackSucc(callback);
  }

  /**
   * 进入房间
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void enterRoom(JSONObject data,JSCallback callback){
    // scene and params are required. Inside params, sdkAppId and roomId default to 0 through
    // getIntValue when missing.
    if(!data.containsKey("scene") || !data.containsKey("params")){
      callbackParam(callback, "scene和params参数为必填");
      return;
    }
    JSONObject paramsData = data.getJSONObject("params");
    int id = paramsData.getIntValue("sdkAppId");
    String userId =paramsData.getString("userId");
    int roomId = paramsData.getIntValue("roomId");
    // userSig is taken from params when present. Without it, the signature is fetched with
    // RYTrtcUtils, which init allows only when isAuth is true.
    String userIdSig = "";
    if(paramsData.containsKey("userSig")){
      userIdSig = paramsData.getString("userSig");
    }else {
      // Without userSig and without server authorisation, the call stops with a parameter error,
      // since no signature can be obtained.
      if(!isAuth){
        callbackParam(callback, "params中的userSig参数为必填");
        return;
      }
      String urlPath = "";
      if(paramsData.containsKey("authPath")){
        urlPath = paramsData.getString("authPath");
      }else {
        // Fallback path for the signature request when params has no authPath; the request carries
        // userId.
        urlPath = "/app/trtc/getusersig";//默认获取userSig的路径
      }
      //请求sdktoken, 得到userSig
      userIdSig = RYTrtcUtils.getInstance().getUserSig(urlPath, userId);
    }
    TRTCCloudDef.TRTCParams mParams = new TRTCCloudDef.TRTCParams();
    mParams.sdkAppId = id;//应用Id
    mParams.userId = userId;//用户id
    mParams.roomId = roomId;//房间号码
    mParams.userSig = userIdSig;//用户签名

    // Optional CDN stream id. Left unset, the SDK default from the new TRTCParams stays.
    if(paramsData.containsKey("streamId")){
      mParams.streamId = paramsData.getString("streamId");//用于CDN转推
    }

    // A string room id is accepted only for authorised apps. Unauthorised apps must use the
    // numeric roomId.
    if(paramsData.containsKey("strRoomId")){
      if(!isAuth){
        callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
        return;
      }
      mParams.strRoomId = paramsData.getString("strRoomId");//字符串房间号码
    }

    if(paramsData.containsKey("role")){
      int role = paramsData.getIntValue("role");
      // The role goes through hyRoleType. The result is assigned without a -1 check, so an
      // unmapped role reaches the SDK as whatever hyRoleType returns.
      mParams.role = this.dataModel.hyRoleType(role);//直播场景下的角色
    }

    if(paramsData.containsKey("userDefineRecordId")){
      mParams.userDefineRecordId = paramsData.getString("userDefineRecordId");//用户自定义录制ID
    }

    if(paramsData.containsKey("privateMapKey")){
      mParams.privateMapKey = paramsData.getString("privateMapKey");//权限位
    }
    if(paramsData.containsKey("bussInfo")){
      mParams.businessInfo = paramsData.getString("bussInfo");// 业务数据
    }

    int appScene = data.getIntValue("scene");
    // The JS scene code is mapped to an SDK scene here. The existing note below covers the
    // unmapped case.
    int hyAppScene = dataModel.hyAppScene(appScene);
    // hyAppScene returns -1 for a scene it cannot map, and the method ends here without any reply
    // to JS.
    if(hyAppScene==-1){
      return;
    }

    // The dispatch used by almost every method: with subCloudId the call goes to that sub cloud
    // from mSubCloudList, otherwise to mTRTCCloud.
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.enterRoom(mParams,hyAppScene);//进入房间
    }else{
      mTRTCCloud.enterRoom(mParams,hyAppScene);//进入房间
    }
    // Success here only means the request was handed to the SDK. The real outcome arrives later as
    // an onEnterRoom event on the listener for that cloud.
    callbackSucc(callback);
  }

  /**
   * 退出房间
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void exitRoom(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.exitRoom();//退出房间
    }else{
      mTRTCCloud.exitRoom();//退出房间
    }
    // Reports success at once. The SDK signals the actual exit through onExitRoom on the matching
    // listener.
    callbackSucc(callback);
  }

  /**
   * 切换主播角色
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void switchRole(JSONObject data,JSCallback callback){
    if(!data.containsKey("role")){
      callbackParam(callback, "role参数为必填");
      return;
    }
    int role = data.getIntValue("role");
    // Uses hyRole, not the hyRoleType mapping enterRoom uses. A -1 result ends the method with no
    // reply to JS.
    int roleType = dataModel.hyRole(role);//角色类型
    if(roleType==-1){
      return;
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.switchRole(roleType);//切换角色
    }else{
      mTRTCCloud.switchRole(roleType);//切换角色
    }
    callbackSucc(callback);
  }

  /**
   * 切换房间
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void switchRoom(JSONObject data,JSCallback callback){
    if(!data.containsKey("roomId")){
      callbackParam(callback, "roomId不能同时为空");
      return;
    }
    // roomId is needed even when strRoomId is sent. Only the numeric id is checked for presence.
    int roomId = data.getIntValue("roomId");
    TRTCCloudDef.TRTCSwitchRoomConfig config = new TRTCCloudDef.TRTCSwitchRoomConfig();
    config.roomId = roomId;

    // As in enterRoom, string room ids require isAuth. The check happens after roomId was read, so
    // an unauthorised call with both keys fails here.
    if(data.containsKey("strRoomId")){
      if(!isAuth){
        callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
        return;
      }
      config.strRoomId = data.getString("strRoomId");//字符串房间号码
    }

    // Optional fields: when missing, the config keeps its defaults and the SDK decides what to
    // reuse.
    if(data.containsKey("userSig")){
      config.userSig = data.getString("userSig");
    }

    if(data.containsKey("privateMapKey")){
      config.privateMapKey = data.getString("privateMapKey");
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.switchRoom(config);//切换房间
    }else{
      mTRTCCloud.switchRoom(config);//切换房间
    }
    callbackSucc(callback);
  }

  /**
   * 跨房连麦
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void connectOtherRoom(JSONObject data,JSCallback callback){
    if(!data.containsKey("roomId") || !data.containsKey("userId")){
      callbackParam(callback, "roomId和userId参数为必填");
      return;
    }
    int roomId = data.getIntValue("roomId");//房间号
    String userId = data.getString("userId");//对方主播用户id
    // The SDK takes the target as a JSON string. For example, roomId 1234 and userId "u2" become a
    // string holding "roomId":1234 and "userId":"u2".
    JSONObject connectJson = new JSONObject();
    connectJson.put("roomId",roomId);
    connectJson.put("userId",userId);
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.ConnectOtherRoom(connectJson.toString());//跨房连麦
    }else{
      mTRTCCloud.ConnectOtherRoom(connectJson.toString());//跨房连麦
    }
    // The result of the connection arrives later as onConnectOtherRoom, with userId on success or
    // errCode and errMsg on failure.
    callbackSucc(callback);
  }

  /**
   * 断开跨房连麦
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void disconnectOtherRoom(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.DisconnectOtherRoom();//断开跨房连麦
    }else{
      mTRTCCloud.DisconnectOtherRoom();//断开跨房连麦
    }
    callbackSucc(callback);
  }


  /**
   * 默认播放控制
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setDefaultStreamRecvMode(JSONObject data,JSCallback callback){
    // Both flags must be present, so the defaults of true set below are always overwritten by the
    // values JS sent.
    if(!data.containsKey("isAudioAuto") || !data.containsKey("isVideoAuto")){
      callbackParam(callback, "isAudioAuto和isVideoAuto参数为必填");
      return;
    }
    Boolean isAudioAuto = true;
    Boolean isVideoAuto = true;
    if(data.containsKey("isAudioAuto")){
      isAudioAuto = data.getBooleanValue("isAudioAuto");
    }
    if(data.containsKey("isVideoAuto")){
      isVideoAuto = data.getBooleanValue("isVideoAuto");
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setDefaultStreamRecvMode(isAudioAuto,isVideoAuto);//默认播放控制
    }else{
      mTRTCCloud.setDefaultStreamRecvMode(isAudioAuto,isVideoAuto);//默认播放控制
    }
    callbackSucc(callback);
  }

  /**
   * 创建子云实例
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void createSubCloud(JSONObject data,JSCallback callback){
    // A fresh UUID names the new sub cloud. JS passes it as subCloudId to every later call meant
    // for that cloud.
    String subCloudId = UUID.randomUUID().toString();
    // Sub clouds are created from the main cloud, so mTRTCCloud must exist; init must have run and
    // destroy must not have run since.
    TRTCCloud trtcCloud = mTRTCCloud.createSubCloud();//创建子云实例
    mSubCloudList.put(subCloudId,trtcCloud);
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("subCloudId",subCloudId);
    // invoke, not invokeAndKeepAlive, because the reply is a single result. It includes the new
    // subCloudId.
    callback.invoke(ret);
  }

  /**
   * 销毁子云实例
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void destroySubCloud(JSONObject data,JSCallback callback){
    if(!data.containsKey("subCloudId")){
      callbackParam(callback, "subCloudI带参数为必填");
      return;
    }
    String subCloudId = data.getString("subCloudId");
    // The sub cloud is handed back to the main cloud for destruction. Its mSubCloudList entry and
    // any views or listeners recorded for this id stay in the maps.
    TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
    mTRTCCloud.destroySubCloud(trtcCloud);//销毁子云实例
    callbackSucc(callback);
  }

  /**
   * 开始推流  主播角色
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void startPublishing(JSONObject data,JSCallback callback){
    if(!data.containsKey("streamId") || !data.containsKey("streamType")){
      callbackParam(callback, "streamId和streamType参数为必填");
      return;
    }

    String streamId = data.getString("streamId");//自定义流id
    int streamType = data.getIntValue("streamType");
    // An unmapped JS stream type makes hyVideoStreamType return -1. The method then ends without
    // any reply to JS.
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//video类型
    if(hyVideoStreamType == -1){
      return;
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.startPublishing(streamId,hyVideoStreamType);//开始推流
    }else{
      // The publishing outcome arrives later as onStartPublishing, carrying errCode and errMsg.
      mTRTCCloud.startPublishing(streamId,hyVideoStreamType);//开始推流
    }
    callbackSucc(callback);
  }

  /**
   * 停止推流
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void stopPublishing(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopPublishing();//停止推流
    }else{
      mTRTCCloud.stopPublishing();//停止推流
    }
    callbackSucc(callback);
  }

  /**
   * 向非腾讯云第三方推流
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void startPublishCDNStream(JSONObject data,JSCallback callback){
    if(!data.containsKey("appId") || !data.containsKey("bizId") || !data.containsKey("url")){
      callbackParam(callback, "appId、bizId和url参数为必填");
      return;
    }
    // appId and bizId are ints from JSON, and url is passed to the SDK as given. Note the key here
    // is "bizId", while setMixTranscodingConfig reads "bizid".
    int appId = data.getIntValue("appId");
    int bizId = data.getIntValue("bizId");
    String url = data.getString("url");

    TRTCCloudDef.TRTCPublishCDNParam mTRTCPublishCDNParam = new TRTCCloudDef.TRTCPublishCDNParam();
    mTRTCPublishCDNParam.appId = appId;//腾讯云 AppID
    mTRTCPublishCDNParam.bizId = bizId;//腾讯云直播 bizid
    mTRTCPublishCDNParam.url = url;

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.startPublishCDNStream(mTRTCPublishCDNParam);//向非腾讯云第三方推流
    }else{
      mTRTCCloud.startPublishCDNStream(mTRTCPublishCDNParam);//向非腾讯云第三方推流
    }
    callbackSucc(callback);
  }

  /**
   * 停止向非腾讯云第三方推流
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void stopPublishCDNStream(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopPublishCDNStream();//停止向非腾讯云第三方推流
    }else{
      mTRTCCloud.stopPublishCDNStream();//停止向非腾讯云第三方推流
    }
    callbackSucc(callback);
  }

  /**
   * 设置云端的混流转码参数
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setMixTranscodingConfig(JSONObject data,JSCallback callback){
    // Mixing is gated by authorisation before the required keys are even looked at.
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    // The key is the lower-case "bizid", unlike startPublishCDNStream's "bizId".
    if(!data.containsKey("appId") || !data.containsKey("bizid")){
      callbackParam(callback, "appId和bizid参数为必填");
      return;
    }
    int appId = data.getIntValue("appId");//腾讯云账号的 appid
    int bizid = data.getIntValue("bizid");//应用的 bizid
    TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
    config.appId = appId;
    config.bizId = bizid;

    if(data.containsKey("mode")){
      int mode = data.getIntValue("mode");
      // Optional, like every key below. A missing key leaves the default of the new
      // TRTCTranscodingConfig, so only the fields JS sends are overridden.
      config.mode = dataModel.hyTranscodingConfigMode(mode);//转码配置模式
    }

    if(data.containsKey("videoWidth")){
      config.videoWidth = data.getIntValue("videoWidth");//输出视频宽度
    }

    if(data.containsKey("videoHeight")){
      config.videoHeight = data.getIntValue("videoHeight");//输出视频高度
    }

    if(data.containsKey("videoBitrate")){
      config.videoBitrate = data.getIntValue("videoBitrate");//输出视频码率
    }

    if(data.containsKey("videoFramerate")){
      config.videoFramerate = data.getIntValue("videoFramerate");//输出视频帧率
    }

    if(data.containsKey("videoGOP")){
      config.videoGOP = data.getIntValue("videoGOP");//单位：秒
    }

    if(data.containsKey("backgroundColor")){
      String color = data.getString("backgroundColor");
      // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or known colour names. For
      // example "#000000" gives opaque black. An unknown string makes it throw
      // IllegalArgumentException.
      config.backgroundColor = Color.parseColor(color);//【字段含义】背景颜色
    }

    if(data.containsKey("backgroundImage")){
      config.backgroundImage = data.getString("backgroundImage");//背景图片
    }

    if(data.containsKey("audioSampleRate")){
      config.audioSampleRate = data.getIntValue("audioSampleRate");//音频采样率
    }

    if(data.containsKey("audioBitrate")){
      config.audioBitrate = data.getIntValue("audioBitrate");//音频码率
    }

    if(data.containsKey("audioChannels")){
      config.audioChannels = data.getIntValue("audioChannels");//音频声道数
    }

    if(data.containsKey("mixUserList")){
      JSONArray mixUserListJsonArray =  data.getJSONArray("mixUserList");//参与混流的用户列表
      // dataModel turns each JSON entry into the SDK's mix-user objects. The list replaces the
      // config's default.
      config.mixUsers = dataModel.hyMixUserList(mixUserListJsonArray);
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setMixTranscodingConfig(config);//设置云端的混流转码参数
    }else{
      mTRTCCloud.setMixTranscodingConfig(config);//设置云端的混流转码参数
    }
    // Success only means the config was sent. The SDK's verdict arrives as
    // onSetMixTranscodingConfig with errCode and errMsg.
    callbackSucc(callback);
  }

  /**
   * 打开本地摄像头渲染
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void startLocalPreview(JSONObject data,JSCallback callback){
    // The rect is required and is read as x, y, w and h in dip. Keys missing inside it become 0
    // through getIntValue.
    if(!data.containsKey("rect")){
      callbackParam(callback, "rect参数为必填");
      return;
    }
    JSONObject rect = data.getJSONObject("rect");
    int left = rect.getIntValue("x");
    int top = rect.getIntValue("y");
    int width = rect.getIntValue("w");
    int height = rect.getIntValue("h");

    // All four values are scaled with the screen density. For example, w = 100 on a 480 dpi screen
    // becomes 300 pixels.
    left = dipToPix(left);
    top = dipToPix(top);
    width = dipToPix(width);
    height = dipToPix(height);

    // The view's size is w by h pixels. Its position comes only from the left and top margins
    // inside the RelativeLayout container.
    RelativeLayout.LayoutParams mRTCParams = new RelativeLayout.LayoutParams(width,height);
    mRTCParams.setMargins(left,top, 0, 0); // 左、上、右、下

    // Defaults to the rear camera when isFront is missing.
    Boolean isFront = false;
    if(data.containsKey("isFront")){
      isFront = data.getBooleanValue("isFront");
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");

      // A new view is created for each call. It is recorded under subCloudId so that
      // updateLocalView and stopLocalPreview can find it again.
      TXCloudVideoView videoView = new TXCloudVideoView(getContext());
      mSubCloudLocalViewList.put(subCloudId,videoView);
      mContainer.addView(videoView,mRTCParams);
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.startLocalPreview(isFront,videoView);//打开本地摄像头预览
    }else{
      // The main cloud's preview view is replaced with a fresh one on each call, and the field
      // then refers to the newest view.
      mLocalView = new TXCloudVideoView(getContext());//实例化
      mContainer.addView(mLocalView,mRTCParams);
      mTRTCCloud.startLocalPreview(isFront,mLocalView);//打开本地摄像头预览
    }
    callbackSucc(callback);
  }

  /**
   * 更新本地渲染视图
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void updateLocalView(JSONObject data,JSCallback callback){
    // Only authorised apps may move or reorder the preview. The same check is repeated inside the
    // rect and isFront branches.
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    // With subCloudId, the sub cloud's view comes from mSubCloudLocalViewList; otherwise
    // mLocalView is used.
    TXCloudVideoView videoView = null;
    String subCloudId = null;
    if(data.containsKey("subCloudId")){
      subCloudId = data.getString("subCloudId");
      videoView = mSubCloudLocalViewList.get(subCloudId);
    }

    if(data.containsKey("rect")){
      if(!isAuth){
        callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
        return;
      }
      JSONObject rect = data.getJSONObject("rect");
      int left = rect.getIntValue("x");
      int top = rect.getIntValue("y");
      int width = rect.getIntValue("w");
      int height = rect.getIntValue("h");

      left = dipToPix(left);
      top = dipToPix(top);
      width = dipToPix(width);
      height = dipToPix(height);

      RelativeLayout.LayoutParams mRTCParams = new RelativeLayout.LayoutParams(width,height);
      mRTCParams.setMargins(left,top, 0, 0); // 左、上、右、下

      // New layout params replace the old ones. Size and position both come from the new rect,
      // converted from dip like in startLocalPreview.
      if(subCloudId!=null){
        //设置布局参数
        videoView.setLayoutParams(mRTCParams);
      }else{
        mLocalView.setLayoutParams(mRTCParams);
      }
    }
    // Here isFront means "raise the view above its siblings in the container". It does not choose
    // a camera as in startLocalPreview.
    Boolean isFront = false;
    if(data.containsKey("isFront")){
      isFront = data.getBooleanValue("isFront");
    }
    if(isFront){
      if(!isAuth){
        callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
        return;
      }
      if(subCloudId!=null){
        videoView.bringToFront(); //画面置顶显示
      }else{
        mLocalView.bringToFront(); //画面置顶显示
      }
      // Asks the container to lay out and redraw after bringToFront, so the new stacking order
      // becomes visible.
      mContainer.requestLayout();
      mContainer.invalidate();
    }

    // The same view is handed to the SDK again after its layout changed, so rendering follows the
    // new size.
    if(subCloudId!=null){
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.updateLocalView(videoView);//更新本地渲染视图
    }else{
      mTRTCCloud.updateLocalView(mLocalView);//更新本地渲染视图
    }
    callbackSucc(callback);
  }

  /**
   * 停止本地视频
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void stopLocalPreview(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopLocalPreview();//停止本地视频
      // The view is taken out of the container. Its entry in mSubCloudLocalViewList remains.
      mContainer.removeView(mSubCloudLocalViewList.get(subCloudId));
    }else{
      mTRTCCloud.stopLocalPreview();//停止本地视频
      // Removes the main preview view from the container. mLocalView still refers to it until the
      // next startLocalPreview.
      mContainer.removeView(mLocalView);
    }
    callbackSucc(callback);
  }

  /**
   * 结束本地视频发送
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void muteLocalVideo(JSONObject data,JSCallback callback){
    if(!data.containsKey("streamType")){
      callbackParam(callback, "streamType参数为必填");
      return;
    }
    int streamType = data.getIntValue("streamType");
    // The stream type is mapped here without the -1 check that startPublishing makes.
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型
    // Defaults to false, so a call without isMute resumes sending video.
    Boolean isMute = false;
    if(data.containsKey("isMute")){
      isMute = data.getBooleanValue("isMute");//true:停止发送视频流 false:恢复发送视频流
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.muteLocalVideo(hyVideoStreamType,isMute);//结束本地视频发送
    }else{
      mTRTCCloud.muteLocalVideo(hyVideoStreamType,isMute);//结束本地视频发送
    }
    callbackSucc(callback);
  }

  /**
   * 当发布无画面时，旁路指定一张垫片画面
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVideoMuteImage(JSONObject data,JSCallback callback){
    Bitmap img = null;
    if(data.containsKey("img")){
      // decodeFile returns null when the file cannot be decoded. A missing img key also leaves the
      // bitmap null, and null is what the SDK then receives.
      img = BitmapFactory.decodeFile(data.getString("img"));
    }
    // Image frame rate used when fps is not given.
    int fps = 5;
    if(data.containsKey("fps")){
      fps = data.getIntValue("fps");//图片帧率。默认为 5 fps。
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setVideoMuteImage(img,fps);//设置垫片画面
    }else{
      mTRTCCloud.setVideoMuteImage(img,fps);//设置垫片画面
    }
    callbackSucc(callback);
  }

  /**
   * 开始显示远端视频画面
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void startRemoteView(JSONObject data,JSCallback callback){
    // userId, rect and streamType are all checked, though the error message names only userId and
    // rect.
    if(!data.containsKey("userId") || !data.containsKey("rect") || !data.containsKey("streamType")){
      callbackParam(callback, "userId和rect参数为必填");
      return;
    }
    String userId = data.getString("userId");
    JSONObject rect = data.getJSONObject("rect");
    int left = rect.getIntValue("x");
    int top = rect.getIntValue("y");
    int width = rect.getIntValue("w");
    int height = rect.getIntValue("h");

    left = dipToPix(left);
    top = dipToPix(top);
    width = dipToPix(width);
    height = dipToPix(height);

    RelativeLayout.LayoutParams mRTCParams = new RelativeLayout.LayoutParams(width,height);
    mRTCParams.setMargins(left,top, 0, 0); // 左、上、右、下

    // A new view is created for each call before any map is touched, so the same object goes into
    // the map, the container and the SDK call.
    TXCloudVideoView mTXCloudVideoView = new TXCloudVideoView(getContext());//实例化

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      // The inner map for a sub cloud is created on first use. It is put back below so that a new
      // map is actually stored.
      HashMap<String,TXCloudVideoView> hashMap = mSubCloudRemoteViewList.get(subCloudId);
      if(hashMap == null){
        hashMap = new HashMap<String,TXCloudVideoView>();
      }
      // A second call for the same userId overwrites the map entry with the new view.
      hashMap.put(userId, mTXCloudVideoView);
      mSubCloudRemoteViewList.put(subCloudId,hashMap);
    }else{
      mRemoteViewList.put(userId, mTXCloudVideoView);
    }

    // The view is added to the layout before the SDK starts drawing into it.
    mContainer.addView(mTXCloudVideoView,mRTCParams);

    int streamType = data.getIntValue("streamType");
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.startRemoteView(userId,hyVideoStreamType,mTXCloudVideoView);//开始显示远端视频画面
    }else{
      mTRTCCloud.startRemoteView(userId,hyVideoStreamType,mTXCloudVideoView);//开始显示远端视频画面
    }
    callbackSucc(callback);
  }

  /**
   * 更新远端视频画面
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void updateRemoteView(JSONObject data,JSCallback callback){
    // Moving or raising a remote view requires authorisation.
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("userId")){
      callbackParam(callback, "userId参数为必填");
      return;
    }
    String userId = data.getString("userId");
    String subCloudId = null;
    TXCloudVideoView mTXCloudVideoView = null;
    if(data.containsKey("subCloudId")){
      subCloudId = data.getString("subCloudId");
      // For a sub cloud, the view is looked up in that sub cloud's inner map by userId; otherwise
      // in mRemoteViewList.
      mTXCloudVideoView = mSubCloudRemoteViewList.get(subCloudId).get(userId);
    }else{
      mTXCloudVideoView = mRemoteViewList.get(userId);
    }

    // A rect resizes and moves the view with the same dip-to-pixel conversion as startRemoteView.
    if(data.containsKey("rect")){
      if(!isAuth){
        callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
        return;
      }
      JSONObject rect = data.getJSONObject("rect");
      int left = rect.getIntValue("x");
      int top = rect.getIntValue("y");
      int width = rect.getIntValue("w");
      int height = rect.getIntValue("h");

      left = dipToPix(left);
      top = dipToPix(top);
      width = dipToPix(width);
      height = dipToPix(height);

      RelativeLayout.LayoutParams mRTCParams = new RelativeLayout.LayoutParams(width,height);
      mRTCParams.setMargins(left,top, 0, 0); // 左、上、右、下
      //设置布局参数
      mTXCloudVideoView.setLayoutParams(mRTCParams);
    }
    Boolean isFront = false;
    if(data.containsKey("isFront")){
      isFront = data.getBooleanValue("isFront");
    }
    // As in updateLocalView, isFront raises the view in the container's drawing order and then
    // forces layout and redraw.
    if(isFront){
      if(!isAuth){
        callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
        return;
      }
      mTXCloudVideoView.bringToFront(); //画面置顶显示
      mContainer.requestLayout();
      mContainer.invalidate();
    }

    // The SDK is told about the view only when streamType is given. Without it, only the Android
    // layout changes.
    if(data.containsKey("streamType")){
      int streamType = data.getIntValue("streamType");
      int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型
      if(subCloudId!=null){
        TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
        trtcCloud.updateRemoteView(userId,hyVideoStreamType,mTXCloudVideoView);//更新远端视频画面
      }else{
        mTRTCCloud.updateRemoteView(userId,hyVideoStreamType,mTXCloudVideoView);//更新远端视频画面
      }
    }
    callbackSucc(callback);
  }

  /**
   * 停止显示远端视频画面
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void stopRemoteView(JSONObject data,JSCallback callback){
    if(!data.containsKey("userId") || !data.containsKey("streamType")){
      callbackParam(callback, "userId和streamType参数为必填");
      return;
    }
    String userId = data.getString("userId");
    int streamType = data.getIntValue("streamType");
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型

    // remoteViews picks the map for the given cloud. remove returns the view, or null if none was
    // recorded for this userId, and the entry is gone afterwards.
    TXCloudVideoView trtcCloudVideoView = remoteViews(data).remove(userId);
    mContainer.removeView(trtcCloudVideoView);
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopRemoteView(userId,hyVideoStreamType);//停止显示远端视频画面
    }else{
      mTRTCCloud.stopRemoteView(userId,hyVideoStreamType);//停止显示远端视频画面
    }
    callbackSucc(callback);
  }

  /**
   * 停止显示所有远端视频画面
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void stopAllRemoteView(JSONObject data,JSCallback callback){
    // Iterates the cloud's view map, detaches each view from the container and removes the entry
    // through the iterator. This avoids a ConcurrentModificationException while the map is being
    // emptied.
    Iterator<Map.Entry<String, TXCloudVideoView>> iterator = remoteViews(data).entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, TXCloudVideoView> entry = iterator.next();
      TXCloudVideoView trtcCloudVideoView = entry.getValue();
      mContainer.removeView(trtcCloudVideoView);
      iterator.remove();
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      // For a sub cloud, its stored inner map has now been emptied by the loop. If it had none,
      // remoteViews returned a throwaway empty map.
      trtcCloud.stopAllRemoteView();//停止显示所有远端视频画面
    }else{
      // The main map has already been emptied by the loop, so clear leaves it as it is.
      mRemoteViewList.clear();
      mTRTCCloud.stopAllRemoteView();//停止显示所有远端视频画面
    }
    callbackSucc(callback);
  }

  /**
   * 暂停/恢复订阅远端视频流
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void muteRemoteVideoStream(JSONObject data,JSCallback callback){
    if(!data.containsKey("userId") || !data.containsKey("streamType")){
      callbackParam(callback, "userId和streamType参数为必填");
      return;
    }
    String userId = data.getString("userId");
    int streamType = data.getIntValue("streamType");
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型
    Boolean isMute = false;
    if(data.containsKey("isMute")){
      isMute = data.getBooleanValue("isMute");//暂停还是播放
    }

    // A missing view only skips the visibility change; the SDK is still told to mute or resume the
    // stream.
    TXCloudVideoView trtcCloudVideoView = remoteViews(data).get(userId);
    if(trtcCloudVideoView != null){
      trtcCloudVideoView.setVisibility(isMute ? View.GONE : View.VISIBLE);//暂停时隐藏, 恢复时显示
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.muteRemoteVideoStream(userId,hyVideoStreamType,isMute);//暂停/恢复订阅远端视频流
    }else{
      mTRTCCloud.muteRemoteVideoStream(userId,hyVideoStreamType,isMute);//暂停/恢复订阅远端视频流
    }
    callbackSucc(callback);
  }

  /**
   * 暂停/恢复订阅所有远端视频流
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void muteAllRemoteVideoStreams(JSONObject data,JSCallback callback){
    // Unlike muteRemoteVideoStream, this touches no views. Only the SDK subscription changes, and
    // the previous remote images stay visible as they are.
    Boolean isMute = false;
    if(data.containsKey("isMute")){
      isMute = data.getBooleanValue("isMute");//是否全部暂停，默认false
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.muteAllRemoteVideoStreams(isMute);//暂停/恢复订阅所有远端视频流
    }else{
      mTRTCCloud.muteAllRemoteVideoStreams(isMute);//暂停/恢复订阅所有远端视频流
    }
    callbackSucc(callback);
  }

  /**
   * 设置视频编码器相关参数
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVideoEncoderParam(JSONObject data,JSCallback callback){
    // Resolution and bitrate are required. The other fields fall back to the defaults chosen
    // below.
    if(!data.containsKey("videoResolution") || !data.containsKey("videoBitrate")){
      callbackParam(callback, "videoResolution和videoBitrate参数为必填");
      return;
    }
    int videoResolution = data.getIntValue("videoResolution");
    int hyVideoResolution = dataModel.hyVideoResolution(videoResolution);//视频分辨率

    // A missing resMode is 0 before mapping, so whatever hyVideoResolutionMode returns for 0
    // becomes the default orientation mode.
    int resMode = 0;
    if(data.containsKey("resMode")){
      resMode = data.getIntValue("resMode");
    }
    int hyVideoResolutionMode = dataModel.hyVideoResolutionMode(resMode);//分辨率模式（横屏分辨率／竖屏分辨率）

    // 15 fps when videoFps is absent, and a minimum bitrate of 0 when minVideoBitrate is absent.
    int videoFps = data.containsKey("videoFps") ? data.getIntValue("videoFps") : 15;//视频采集帧率
    int videoBitrate = data.getIntValue("videoBitrate");//目标视频码率
    int minVideoBitrate = data.containsKey("minVideoBitrate") ? data.getIntValue("minVideoBitrate") : 0;//最小视频码率
    // getBooleanValue gives false for a missing key, so resolution adjustment is off unless JS
    // asks for it.
    boolean enableAdjustRes = data.getBooleanValue("enableAdjustRes");//是否允许调整分辨率

    TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
    encParam.videoResolution = hyVideoResolution;//视频分辨率
    encParam.videoResolutionMode = hyVideoResolutionMode;//分辨率宽高模式
    encParam.videoFps = videoFps;//视频采集帧率
    encParam.videoBitrate = videoBitrate;//视频码率的上限
    encParam.minVideoBitrate = minVideoBitrate;//视频码率的下限
    encParam.enableAdjustRes = enableAdjustRes;//是否允许动态调整视频分辨率

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setVideoEncoderParam(encParam);//视频编码器
    }else{
      mTRTCCloud.setVideoEncoderParam(encParam);//设置视频编码器相关参数
    }
    callbackSucc(callback);
  }

  /**
   * 设置网络流控相关参数
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setNetworkQosParam(JSONObject data,JSCallback callback){
    if(!data.containsKey("preference") || !data.containsKey("mode")){
      callbackParam(callback, "preference和mode参数为必填");
      return;
    }
    int preference = data.getIntValue("preference");
    // Both JS codes are mapped with dataModel before being placed into the SDK's QoS object.
    int hyVideoQosPreference = dataModel.hyVideoQosPreference(preference);//参考：QoSPreference

    int mode = data.getIntValue("mode");
    int hyControlMode = dataModel.hyControlMode(mode);//参考：QosControlMode

    TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
    param.preference = hyVideoQosPreference;//参考：QoSPreference
    param.controlMode = hyControlMode;//参考：QosControlMode

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setNetworkQosParam(param);//网络流控参数
    }else{
      mTRTCCloud.setNetworkQosParam(param);//设置网络流控相关参数
    }
    callbackSucc(callback);
  }

  /**
   * 设置本地画面渲染参数
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setLocalRenderParams(JSONObject data,JSCallback callback){
    // All three render fields are required, because TRTCRenderParams is built from scratch here.
    if(!data.containsKey("fillMode") || !data.containsKey("mirrorType") || !data.containsKey("rotation")){
      callbackParam(callback, "fillMode、mirrorType和rotation参数为必填");
      return;
    }
    int fillMode = data.getIntValue("fillMode");
    int hyVideoRenderMode = dataModel.hyVideoRenderMode(fillMode);//预览图像的填充模式。

    int mirrorType = data.getIntValue("mirrorType");
    int hyVideoMirrorType = dataModel.hyVideoMirrorType(mirrorType);//预览图像的镜像模式

    int rotation = data.getIntValue("rotation");
    int hyVideoRotation = dataModel.hyVideoRotation(rotation);//图像顺时针的旋转角度

    TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
    param.fillMode = hyVideoRenderMode;
    param.mirrorType = hyVideoMirrorType;
    param.rotation = hyVideoRotation;

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setLocalRenderParams(param);//设置本地画面渲染参数
    }else{
      mTRTCCloud.setLocalRenderParams(param);//设置本地画面渲染参数
    }
    callbackSucc(callback);
  }

  /**
   * 设置远端图像渲染参数
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setRemoteRenderParams(JSONObject data,JSCallback callback){
    // The fill, mirror and rotation values sit inside a nested renderParams object. Its missing
    // keys read as 0 before mapping.
    if(!data.containsKey("userId") || !data.containsKey("streamType") || !data.containsKey("renderParams")){
      callbackParam(callback, "userId、streamType和renderParams参数为必填");
      return;
    }
    String userId = data.getString("userId");

    int streamType = data.getIntValue("streamType");//要对其图像进行渲染的视频流
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);

    JSONObject renderParams = data.getJSONObject("renderParams");
    int fillMode = renderParams.getIntValue("fillMode");
    int hyVideoRenderMode = dataModel.hyVideoRenderMode(fillMode);//预览图像的填充模式。

    int mirrorType = renderParams.getIntValue("mirrorType");
    int hyVideoMirrorType = dataModel.hyVideoMirrorType(mirrorType);//预览图像的镜像模式

    int rotation = renderParams.getIntValue("rotation");
    int hyVideoRotation = dataModel.hyVideoRotation(rotation);//图像顺时针的旋转角度

    TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
    param.fillMode = hyVideoRenderMode;
    param.mirrorType = hyVideoMirrorType;
    param.rotation = hyVideoRotation;

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setRemoteRenderParams(userId,hyVideoStreamType,param);//远端图像渲染参数
    }else{
      mTRTCCloud.setRemoteRenderParams(userId,hyVideoStreamType,param);//远端图像渲染参数
    }
    callbackSucc(callback);
  }

  /**
   * 指定编码输出的画面方向
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVideoEncoderRotation(JSONObject data,JSCallback callback){
    if(!data.containsKey("rotation")){
      callbackParam(callback, "rotation参数为必填");
      return;
    }
    int rotation = data.getIntValue("rotation");
    // The rotation code from JS is mapped to the SDK's encoder rotation constant.
    int hyVideoEncoderRotation = dataModel.hyVideoEncoderRotation(rotation);//输出的视频角度

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setVideoEncoderRotation(hyVideoEncoderRotation);//设置视频编码器的输出画面方向
    }else{
      mTRTCCloud.setVideoEncoderRotation(hyVideoEncoderRotation);//设置视频编码器的输出画面方向
    }
    callbackSucc(callback);
  }

  /**
   * 编码器输出的画面镜像模式
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVideoEncoderMirror(JSONObject data,JSCallback callback){
    // Defaults to false, so calling without isMirror turns encoder mirroring off.
    Boolean isEncoderMirror = false;
    if(data.containsKey("isMirror")){
      isEncoderMirror = data.getBooleanValue("isMirror");//是否启用编码器镜像，默认值：false
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setVideoEncoderMirror(isEncoderMirror);//设置编码器输出的画面镜像模式
    }else{
      mTRTCCloud.setVideoEncoderMirror(isEncoderMirror);//设置编码器输出的画面镜像模式
    }
    callbackSucc(callback);
  }

  /**
   * 设置重力感应的适应模式
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setGSensorMode(JSONObject data,JSCallback callback){
    if(!data.containsKey("mode")){
      callbackParam(callback, "mode参数为必填");
      return;
    }
    int mode = data.getIntValue("mode");
    // The JS mode code is mapped to the SDK's gravity-sensor mode.
    int hyGSensorMode = dataModel.hyGSensorMode(mode);//重力感应适应模式

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setGSensorMode(hyGSensorMode);//设置重力感应的适应模式
    }else{
      mTRTCCloud.setGSensorMode(hyGSensorMode);//设置重力感应的适应模式
    }
    callbackSucc(callback);
  }

  /**
   * 开启小画面编码
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void enableEncSmallVideoStream(JSONObject data,JSCallback callback){
    if(!data.containsKey("videoResolution") || !data.containsKey("videoBitrate")){
      callbackParam(callback, "videoResolution和videoBitrate参数为必填");
      return;
    }
    // The small stream's encoder parameters are built the same way as in setVideoEncoderParam,
    // with the same defaults of 15 fps and minimum bitrate 0.
    int videoResolution = data.getIntValue("videoResolution");
    int hyVideoResolution = dataModel.hyVideoResolution(videoResolution);//视频分辨率

    int resMode = 0;
    if(data.containsKey("resMode")){
      resMode = data.getIntValue("resMode");
    }
    int hyVideoResolutionMode = dataModel.hyVideoResolutionMode(resMode);//分辨率模式（横屏分辨率／竖屏分辨率）

    int videoFps = data.containsKey("videoFps") ? data.getIntValue("videoFps") : 15;//视频采集帧率
    int videoBitrate = data.getIntValue("videoBitrate");//目标视频码率
    int minVideoBitrate = data.containsKey("minVideoBitrate") ? data.getIntValue("minVideoBitrate") : 0;//最小视频码率
    boolean enableAdjustRes = data.getBooleanValue("enableAdjustRes");//是否允许调整分辨率

    TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
    encParam.videoResolution = hyVideoResolution;//视频分辨率
    encParam.videoResolutionMode = hyVideoResolutionMode;//分辨率宽高模式
    encParam.videoFps = videoFps;//视频采集帧率
    encParam.videoBitrate = videoBitrate;//视频码率的上限
    encParam.minVideoBitrate = minVideoBitrate;//视频码率的下限
    encParam.enableAdjustRes = enableAdjustRes;//是否允许动态调整视频分辨率

    // Defaults to false, so a call with full parameters but no enable key turns the small stream
    // off.
    Boolean enable = false;
    if(data.containsKey("enable")){
      enable = data.getBooleanValue("enable");//是否开启，默认不开启
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.enableEncSmallVideoStream(enable,encParam);//开启小画面编码
    }else{
      mTRTCCloud.enableEncSmallVideoStream(enable,encParam);//开启小画面编码
    }
    callbackSucc(callback);
  }

  /**
   * 选定观看指定 uid 的大画面或小画面
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setRemoteVideoStreamType(JSONObject data,JSCallback callback){
    if(!data.containsKey("userId") || !data.containsKey("streamType")){
      callbackParam(callback, "userId和streamType参数为必填");
      return;
    }
    String userId = data.getString("userId");
    int streamType = data.getIntValue("streamType");
    // The mapped stream type chooses which of the remote user's streams is received.
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setRemoteVideoStreamType(userId,hyVideoStreamType);//选定观看指定 userId 的画面
    }else{
      mTRTCCloud.setRemoteVideoStreamType(userId,hyVideoStreamType);//选定观看指定 userId 的画面
    }
    callbackSucc(callback);
  }

  /**
   * 截图
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = true)
  public void snapshotVideo(JSONObject data,JSCallback callback){
    // userId, streamType and path are required. path is relative to docPath, and the reply is sent
    // from the SDK's snapshot callback instead of at the end of this method.
    if(!data.containsKey("userId") || !data.containsKey("streamType") || !data.containsKey("path")){
      callbackParam(callback, "userId、streamType和path参数为必填");
      return;
    }
    String userId = data.getString("userId");
    int streamType = data.getIntValue("streamType");
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型
    String path = data.getString("path");
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      // The SDK calls onSnapshotComplete later with the bitmap. The file writing below happens
      // there, outside this method.
      trtcCloud.snapshotVideo(userId, hyVideoStreamType, new TRTCCloudListener.TRTCSnapshotListener() {
        @Override
        public void onSnapshotComplete(final Bitmap bitmap) {

          // path is joined to docPath with "/", as in the recording methods.
          String path_str = docPath +"/"+path;
          // With docPath "/d" and path "shots/a.jpg", the file is "/d/shots/a.jpg".
          File f = new File(path_str);
          File parentFile = f.getParentFile();// 本级目录的父级目录
          // Creates any missing folders named in path before the stream is opened.
          if (!parentFile.exists()) {
            parentFile.mkdirs(); // 若父级目录不存在，则先创建父级目录
          }

          FileOutputStream fos = null;
          try {
            fos = new FileOutputStream(f);
            // The type is the text after the last dot, matched case-insensitively: "jpeg" and "jpg"
            // give JPEG, anything else (a name with no dot too) gives PNG.
            String fileType = path.substring(path.lastIndexOf(".") + 1);
            Bitmap.CompressFormat bitmapType = Bitmap.CompressFormat.PNG;
            if(fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("jpg")){
              bitmapType = Bitmap.CompressFormat.JPEG;
            }else if(fileType.equalsIgnoreCase("png")){
              bitmapType = Bitmap.CompressFormat.PNG;
            }
            // Quality 100 is the highest setting. PNG is lossless, so it ignores the quality
            // value.
            bitmap.compress(bitmapType, 100, fos);
            fos.flush();
            fos.close();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
            callbackFail(callback, "截图保存失败");
            return;
          } catch (IOException e) {
            e.printStackTrace();
            try {
              fos.close();
            } catch (IOException ignored) {
            }
            callbackFail(callback, "截图保存失败");
            return;
          }
          // The reply uses the "_doc/" prefix form. For example, path "shots/a.jpg" comes back as
          // "_doc/shots/a.jpg", not the absolute system path.
          String respath = "_doc/"+path;

          JSONObject ret = new JSONObject();
          ret.put("status",true);
          ret.put("path",respath);
          callback.invoke(ret);
        }
      });//视频截图
    }else{
      // The same file-writing logic as the sub-cloud branch, applied to the main cloud's snapshot.
      mTRTCCloud.snapshotVideo(userId, hyVideoStreamType, new TRTCCloudListener.TRTCSnapshotListener() {
        @Override
        public void onSnapshotComplete(final Bitmap bitmap) {

          String path_str = docPath +"/"+path;
          File f = new File(path_str);
          File parentFile = f.getParentFile();// 本级目录的父级目录
          if (!parentFile.exists()) {
            parentFile.mkdirs(); // 若父级目录不存在，则先创建父级目录
          }

          FileOutputStream fos = null;
          try {
            fos = new FileOutputStream(f);
            String fileType = path.substring(path.lastIndexOf(".") + 1);
            Bitmap.CompressFormat bitmapType = Bitmap.CompressFormat.PNG;
            if(fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("jpg")){
              bitmapType = Bitmap.CompressFormat.JPEG;
            }else if(fileType.equalsIgnoreCase("png")){
              bitmapType = Bitmap.CompressFormat.PNG;
            }
            bitmap.compress(bitmapType, 100, fos);
            fos.flush();
            fos.close();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
            callbackFail(callback, "截图保存失败");
            return;
          } catch (IOException e) {
            e.printStackTrace();
            try {
              fos.close();
            } catch (IOException ignored) {
            }
            callbackFail(callback, "截图保存失败");
            return;
          }
          String respath = "_doc/"+path;

          JSONObject ret = new JSONObject();
          ret.put("status",true);
          ret.put("path",respath);
          callback.invoke(ret);
        }
      });//视频截图
    }
    //结果由截图回调返回
  }

  /***************************** 音频相关接口 ******************************/

  /**
   * 开始采集本地音频并传输当前使用的音频通道
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void startLocalAudio(JSONObject data,JSCallback callback){
    if(!data.containsKey("quality")){
      callbackParam(callback, "quality参数为必填");
      return;
    }
    int quality = data.getIntValue("quality");
    // The JS quality code is mapped through hyAudioQuality without a -1 check.
    int hyAudioQuality = dataModel.hyAudioQuality(quality);
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.startLocalAudio(hyAudioQuality);//开始采集本地音频并传输当前使用的音频通道
    }else{
      mTRTCCloud.startLocalAudio(hyAudioQuality);//开始采集本地音频并传输当前使用的音频通道
    }
    callbackSucc(callback);
  }

  /**
   * 停止本地音频采集和上行
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void stopLocalAudio(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopLocalAudio();//停止本地音频采集和上行
    }else{
      mTRTCCloud.stopLocalAudio();//停止本地音频采集和上行
    }
    callbackSucc(callback);
  }

  /**
   * 静音本地的音频
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void muteLocalAudio(JSONObject data,JSCallback callback){
    // Defaults to false, so calling without isMute turns local audio back on.
    Boolean isMute = false;
    if(data.containsKey("isMute")){
      isMute = data.getBooleanValue("isMute");//暂停 true 播放 false
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.muteLocalAudio(isMute);//静音本地的音频
    }else{
      mTRTCCloud.muteLocalAudio(isMute);//静音本地的音频
    }
    callbackSucc(callback);
  }

  /**
   * 静音掉远端用户的声音
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void muteRemoteAudio(JSONObject data,JSCallback callback){
    if(!data.containsKey("userId")){
      callbackParam(callback, "userId参数为必填");
      return;
    }
    String userId = data.getString("userId");

    Boolean isMute = false;
    if(data.containsKey("isMute")){
      isMute = data.getBooleanValue("isMute");//true:静音该远端用户 false:取消静音
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.muteRemoteAudio(userId,isMute);//静音掉远端用户的声音
    }else{
      mTRTCCloud.muteRemoteAudio(userId,isMute);//静音掉远端用户的声音
    }
    callbackSucc(callback);
  }

  /**
   * 静音所有远端用户的声音
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void muteAllRemoteAudio(JSONObject data,JSCallback callback){
    Boolean isMute = false;
    if(data.containsKey("isMute")){
      isMute = data.getBooleanValue("isMute");//true:静音所有远端用户 false:取消静音
    }

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.muteAllRemoteAudio(isMute);//静音掉所有用户的声音
    }else{
      mTRTCCloud.muteAllRemoteAudio(isMute);//静音掉所有用户的声音
    }
    callbackSucc(callback);
  }

  /**
   * 设置某个远端用户的播放音量
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setRemoteAudioVolume(JSONObject data,JSCallback callback){
    if(!data.containsKey("userId") || !data.containsKey("volume")){
      callbackParam(callback, "userId和volume参数为必填");
      return;
    }
    String userId = data.getString("userId");
    // The volume is passed to the SDK unchanged. The valid range is the SDK's own.
    int volume = data.getIntValue("volume");

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setRemoteAudioVolume(userId,volume);//设置某个远端用户的播放音量
    }else{
      mTRTCCloud.setRemoteAudioVolume(userId,volume);//设置某个远端用户的播放音量
    }
    callbackSucc(callback);
  }

  /**
   * 设置本地采集音量
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setAudioCaptureVolume(JSONObject data,JSCallback callback){
    if(!data.containsKey("volume")){
      callbackParam(callback, "volume参数为必填");
      return;
    }
    int volume = data.getIntValue("volume");
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setAudioCaptureVolume(volume);//设置本地采集音量
    }else{
      mTRTCCloud.setAudioCaptureVolume(volume);//设置本地采集音量
    }
    callbackSucc(callback);
  }

  /**
   * 获取当前的采集音量
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void getAudioCaptureVolume(JSONObject data,JSCallback callback){
    // Assigned on both branches before being read. The getter's value is returned as {status:
    // true, volume}.
    int volume = 0;
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      volume = trtcCloud.getAudioCaptureVolume();//获取当前的采集音量
    }else{
      volume = mTRTCCloud.getAudioCaptureVolume();//获取当前的采集音量
    }
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("volume",volume);
    callback.invoke(ret);
  }

  /**
   * 设置所有远端用户混合后的音量大小
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setAudioPlayoutVolume(JSONObject data,JSCallback callback){
    if(!data.containsKey("volume")){
      callbackParam(callback, "volume参数为必填");
      return;
    }
    int volume = data.getIntValue("volume");

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setAudioPlayoutVolume(volume);//设置所有远端用户混合后的音量大小
    }else{
      mTRTCCloud.setAudioPlayoutVolume(volume);//设置所有远端用户混合后的音量大小
    }
    callbackSucc(callback);
  }

  /**
   * 获取当前播放音量
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void getAudioPlayoutVolume(JSONObject data,JSCallback callback){
    int volume = 0;
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      volume = trtcCloud.getAudioPlayoutVolume();//获取当前播放音量
    }else{
      volume = mTRTCCloud.getAudioPlayoutVolume();//获取当前播放音量
    }
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("volume",volume);
    callback.invoke(ret);
  }

  /**
   * 开启本地音量大小提示
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void enableAudioVolumeEvaluation(JSONObject data,JSCallback callback){
    if(!data.containsKey("interval")){
      callbackParam(callback, "interval参数为必填");
      return;
    }
    // The interval is passed through unchanged. Volume reports then arrive as onUserVoiceVolume
    // events, but only on a cloud that has a listener set.
    int interval = data.getIntValue("interval");
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.enableAudioVolumeEvaluation(interval);//开启本地音量大小提示
    }else{
      mTRTCCloud.enableAudioVolumeEvaluation(interval);//开启本地音量大小提示
    }
    callbackSucc(callback);
  }

  /**
   * 开始录制本地音频
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void startAudioRecording(JSONObject data,JSCallback callback){
    if(!data.containsKey("filePath") || !data.containsKey("type")){
      callbackParam(callback, "filePath和type参数为必填");
      return;
    }
    String filePath = data.getString("filePath");
    // The relative filePath from JS becomes an absolute path under docPath. The SDK picks the
    // audio format from its suffix.
    filePath = this.docPath +"/"+filePath;
    File f = new File(filePath);
    File parentFile = f.getParentFile();// 本级目录的父级目录
    if (!parentFile.exists()) {
      parentFile.mkdirs(); // 若父级目录不存在，则先创建父级目录
    }

    int type = data.getIntValue("type");
    // Selects which audio the file records, through the JS-to-SDK mapping.
    int hyAudioRecordingContent = dataModel.hyAudioRecordingContent(type);//录制的音频内容

    TRTCCloudDef.TRTCAudioRecordingParams params = new TRTCCloudDef.TRTCAudioRecordingParams();
    params.filePath = filePath;//音频文件的保存路径
    params.recordingContent = hyAudioRecordingContent;//录制的音频内容

    // Both branches overwrite this value before it is checked.
    int ret = -99;
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      ret = trtcCloud.startAudioRecording(params);//开始录制本地音频
    }else{
      ret = mTRTCCloud.startAudioRecording(params);//开始录制本地音频
    }
    //返回值非0表示调用失败
    if(ret == 0){
      callbackSucc(callback);
    }else{
      JSONObject resp = new JSONObject();
      String msg = "";
      // -3 means the suffix's format is unsupported, -2 means the file or folder could not be
      // created, and -1 means recording has already started. Other non-zero codes get an empty
      // message.
      if(ret ==-3){
        msg = "后缀指定的音频格式不支持";
      }else if(ret ==-2){
        msg = "文件或目录创建失败";
      }else if(ret ==-1){
        msg = "录音已经开始";
      }
      // The SDK's own return code becomes the reply code, instead of the fixed 911. For example,
      // ret -1 gives {code: -1, msg: "录音已经开始"}.
      callbackFail(callback,ret,msg);
    }
  }

  /**
   * 停止录制
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void stopAudioRecording(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopAudioRecording();//停止录制本地音频
    }else{
      mTRTCCloud.stopAudioRecording();//停止录制本地音频
    }
    callbackSucc(callback);
  }

  /**
   * 开始本地媒体录制
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void startLocalRecording(JSONObject data,JSCallback callback){
    if(!data.containsKey("filePath") || !data.containsKey("recordType")){
      callbackParam(callback, "filePath和recordType参数为必填");
      return;
    }
    String path = data.getString("filePath");
    // Joined to docPath like the other file methods. The SDK's progress and result events echo the
    // resulting path as storagePath.
    String filePath = this.docPath +"/"+path;
    File f = new File(filePath);
    File parentFile = f.getParentFile();// 本级目录的父级目录
    if (!parentFile.exists()) {
      parentFile.mkdirs(); // 若父级目录不存在，则先创建父级目录
    }

    int recordType = data.getIntValue("recordType");
    int hyRecordType = dataModel.hyRecordType(recordType);

    // interval defaults to -1 when absent and is passed to the SDK unchanged.
    int interval = -1;
    if(data.containsKey("interval")){
      interval = data.getIntValue("interval");
    }

    TRTCCloudDef.TRTCLocalRecordingParams params = new TRTCCloudDef.TRTCLocalRecordingParams();
    params.filePath = filePath;//录制文件路径
    params.recordType = hyRecordType;//本地录制的内容类型
    params.interval = interval;

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.startLocalRecording(params);//开始本地媒体录制
    }else{
      mTRTCCloud.startLocalRecording(params);//开始本地媒体录制
    }
    // Errors are reported later as onLocalRecordBegin or onLocalRecordComplete events, not through
    // this callback.
    callbackSucc(callback);
  }

  /**
   * 结束本地媒体录制
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void stopLocalRecording(JSONObject data,JSCallback callback){
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopLocalRecording();//结束本地媒体录制
    }else{
      mTRTCCloud.stopLocalRecording();//结束本地媒体录制
    }
    callbackSucc(callback);
  }

  /***************************** 摄像头相关接口 ******************************/

  /**
   * 判断当前正在使用的是否为前置摄像头
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void isFrontCamera(JSONObject data,JSCallback callback){
    // Asks the main cloud's device manager; there is no sub-cloud variant of this query.
    Boolean isFront = mDeviceManager.isFrontCamera();//判断当前正在使用的是否为前置摄像头
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("isFront",isFront);
    callback.invoke(ret);
  }

  /**
   * 切换前置或后置摄像头
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void switchCamera(JSONObject data,JSCallback callback){
    // Defaults to false, so a call without isFront switches to the rear camera.
    Boolean isFront = false;
    if(data.containsKey("isFront")){
      isFront = data.getBooleanValue("isFront");//是否设置摄像头为前置摄像头 true：切换为前置摄像头；false：切换为后置摄像头
    }

    mDeviceManager.switchCamera(isFront);//切换前置或后置摄像头
    callbackSucc(callback);
  }

  /**
   * 获取摄像头支持的最大变焦倍数
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void getCameraZoomMaxRatio(JSONObject data,JSCallback callback){
    float maxRatio = mDeviceManager.getCameraZoomMaxRatio();//获取摄像头支持的最大变焦倍数

    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("maxRatio",maxRatio);
    callback.invoke(ret);
  }

  /**
   * 设置摄像头的变焦倍数
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setCameraZoomRatio(JSONObject data,JSCallback callback){
    // A missing ratio ends the call with no reply at all, unlike most methods, which send a
    // parameter error.
    if(!data.containsKey("ratio")){
      return;
    }
    // Read as an int, so a fractional ratio sent from JS loses its fraction before reaching the
    // SDK.
    int ratio = data.getIntValue("ratio");
    mDeviceManager.setCameraZoomRatio(ratio);//设置摄像头的变焦倍数
    callbackSucc(callback);
  }

  /**
   * 开启或关闭摄像头的自动对焦功能
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void enableCameraAutoFocus(JSONObject data,JSCallback callback){
    Boolean enable = false;
    if(data.containsKey("enable")){
      enable = data.getBooleanValue("enable");//true：开启自动对焦false：关闭自动对焦
    }

    // A return of 0 means success. Any other value is reported as failure with code 911.
    int ret = mDeviceManager.enableCameraAutoFocus(enable);//开启或关闭自动对焦
    if(ret == 0){
      callbackSucc(callback);
    }else{
      callbackFail(callback, "设置是否自动人脸识别位置失败");
    }
  }

  /**
   * 查询摄像头是否支持自动对焦
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void isAutoFocusEnabled(JSONObject data,JSCallback callback){
    Boolean enable = mDeviceManager.isAutoFocusEnabled();//查询是否支持自动对焦
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("enable",enable);
    callback.invoke(ret);
  }

  /**
   * 手动设置对焦位置
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setCameraFocusPosition(JSONObject data,JSCallback callback){
    if(!data.containsKey("x") || !data.containsKey("y")){
      callbackParam(callback,"x和y参数为必填");
      return;
    }
    int x = data.getIntValue("x");//对焦位置的 X 坐标
    int y = data.getIntValue("y");//对焦位置的 Y 坐标

    mDeviceManager.setCameraFocusPosition(x,y);//设置对焦位置
    callbackSucc(callback);
  }

  /**
   * 开启或关闭闪光灯（手电筒模式）
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void enableCameraTorch(JSONObject data,JSCallback callback){
    Boolean enable = false;
    if(data.containsKey("enable")){
      // getBoolean returns the boxed value, and it is read only when the key exists.
      enable = data.getBoolean("enable");//true：开启闪光灯false：关闭闪光灯
    }

    Boolean isSuccess = mDeviceManager.enableCameraTorch(enable);//true：设置成功false：设置失败

    // The SDK's boolean result becomes the reply's status, so failure reaches JS as status false
    // rather than as a code and message.
    callbackSucc(callback,isSuccess);
  }

  /***************************** 声音相关接口 ******************************/

  /**
   * 设置系统音量类型
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setSystemVolumeType(JSONObject data,JSCallback callback){
    if(!data.containsKey("type")){
      callbackParam(callback,"type参数为必填");
      return;
    }
    int type = data.getIntValue("type");//系统音量类型
    // Mapped to the SDK enum by dataModel before use.
    TXDeviceManager.TXSystemVolumeType hyType = dataModel.hyDeviceSystemVolumeType(type);
    mDeviceManager.setSystemVolumeType(hyType);//设置系统音量类型
    callbackSucc(callback);
  }

  /**
   * 自定义设置音频数据的输出路由
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setAudioRoute(JSONObject data,JSCallback callback){
    if(!data.containsKey("route")){
      callbackParam(callback,"route参数为必填");
      return;
    }
    int route = data.getIntValue("route");//音频路由
    TXDeviceManager.TXAudioRoute hyRoute = dataModel.hyDeviceAudioRoute(route);

    // 0 counts as success. Any other return value is reported with code 911.
    int ret = mDeviceManager.setAudioRoute(hyRoute);//自定义设置音频数据的输出路由
    if(ret == 0){
      callbackSucc(callback);
    }else{
      callbackFail(callback, "设置设备音频路由失败");
    }
  }

  /***************************** 美颜相关接口 ******************************/

  /**
   * 设置美颜风格接口
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setBeautyStyle(JSONObject data,JSCallback callback){
    // Every beauty method checks authorisation first and acts only on the main cloud's beauty
    // manager.
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("mode")){
      callbackParam(callback,"mode参数为必填");
      return;
    }
    int mode = data.getIntValue("mode");//美颜（磨皮）算法
    // The JS mode code is mapped to the SDK's beauty style constant.
    int beautyStyle = dataModel.hyBeautyStyle(mode);
    mBeautyManager.setBeautyStyle(beautyStyle);//设置美颜风格
    callbackSucc(callback);
  }

  /**
   * 设置美颜级别接口
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setBeautyLevel(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("level")){
      callbackParam(callback,"level参数为必填");
      return;
    }
    int level = data.getIntValue("level");
    mBeautyManager.setBeautyLevel(level);//美颜级别
    callbackSucc(callback);
  }

  /**
   * 设置美白级别接口
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setWhitenessLevel(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("level")){
      callbackParam(callback,"level参数为必填");
      return;
    }
    int level = data.getIntValue("level");
    mBeautyManager.setWhitenessLevel(level);//美白级别
    callbackSucc(callback);
  }

  /**
   * 设置红润级别接口
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setRuddyLevel(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("level")){
      callbackParam(callback,"level参数为必填");
      return;
    }
    int level = data.getIntValue("level");
    mBeautyManager.setRuddyLevel(level);//红润级别
    callbackSucc(callback);
  }

  /**
   * 开启/关闭锐化效果
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void enableSharpnessEnhancement(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    // A missing enable key reads as false, so this turns sharpening off.
    Boolean enable = data.getBooleanValue("enable");//打开或关闭锐化效果

    mBeautyManager.enableSharpnessEnhancement(enable);//锐化效果
    callbackSucc(callback);
  }

  /**
   * 设置滤镜接口
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setFilter(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("img")){
      callbackParam(callback,"img参数为必填");
      return;
    }
    // A path that cannot be decoded gives a null bitmap, which is passed to the SDK as it is.
    Bitmap mFilterBitmap = BitmapFactory.decodeFile(data.getString("img"));//滤镜的素材图片
    mBeautyManager.setFilter(mFilterBitmap);//设置特效滤镜
    callbackSucc(callback);
  }

  /**
   * 设置特效滤镜的效果程度
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setFilterStrength(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("strength")){
      callbackParam(callback,"strength参数为必填");
      return;
    }
    float strength = data.getFloatValue("strength");//滤镜效果程度
    mBeautyManager.setFilterStrength(strength);//设置特效滤镜的效果程度
    callbackSucc(callback);
  }

  /**
   * 设置水印
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setWatermark(JSONObject data,JSCallback callback){
    if(!data.containsKey("img") || !data.containsKey("streamType") || !data.containsKey("rect")){
      callbackParam(callback,"img、streamType和rect参数为必填");
      return;
    }
    // Decoded from the file path. A path that cannot be decoded leaves the bitmap null.
    Bitmap bitmap = BitmapFactory.decodeFile(data.getString("img"));//水印图片
    int streamType = data.getIntValue("streamType");
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);   //流类型
    JSONObject rect = data.getJSONObject("rect");

    // x, y and w are passed to the SDK as floats unchanged. They do not go through dipToPix like
    // view rects.
    float xscale = rect.getFloatValue("x");
    float yscale = rect.getFloatValue("y");
    float wscale = rect.getFloatValue("w");
    float hscale = rect.getFloatValue("h");

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.setWatermark(bitmap,hyVideoStreamType,xscale,yscale,wscale);//设置水印
    }else{
      mTRTCCloud.setWatermark(bitmap,hyVideoStreamType,xscale,yscale,wscale);//设置水印
    }
    callbackSucc(callback);
  }

  /***************************** 音效相关接口 ******************************/

  /**
   * 开启耳返
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void enableVoiceEarMonitor(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    // A missing enable key reads as false, turning the ear monitor off.
    boolean enable = data.getBooleanValue("enable");//是否开启耳返
    mAudioEffectManager.enableVoiceEarMonitor(enable);//开启耳返
    callbackSucc(callback);
  }

  /**
   * 设置音效耳返音量大小
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVoiceEarMonitorVolume(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("volume")){
      callbackParam(callback,"volume参数为必填");
      return;
    }
    int volume = data.getIntValue("volume");//耳返音量
    mAudioEffectManager.setVoiceEarMonitorVolume(volume);//设置耳返音量
    callbackSucc(callback);
  }

  /**
   * 设置混响
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVoiceReverbType(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("mode")){
      callbackParam(callback,"mode参数为必填");
      return;
    }
    int mode = data.getIntValue("mode");
    // Mapped to the SDK's reverb enum before being applied.
    TXAudioEffectManager.TXVoiceReverbType enum_mode = dataModel.hyVoiceReverbType(mode);//混响类型
    mAudioEffectManager.setVoiceReverbType(enum_mode);//设置音效混响效果
    callbackSucc(callback);
  }

  /**
   * 设置变声
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVoiceChangerType(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("mode")){
      callbackParam(callback,"mode参数为必填");
      return;
    }
    int mode = data.getIntValue("mode");
    // Mapped to the SDK's voice changer enum through hyVoiceChangeType.
    TXAudioEffectManager.TXVoiceChangerType enum_mode = dataModel.hyVoiceChangeType(mode);//变声类型
    mAudioEffectManager.setVoiceChangerType(enum_mode);//设置音效变声效果
    callbackSucc(callback);
  }

  /**
   * 设置语音采集的音量大小
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setVoiceCaptureVolume(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("volume")){
      callbackParam(callback,"volume参数为必填");
      return;
    }
    int volume = data.getIntValue("volume");
    mAudioEffectManager.setVoiceCaptureVolume(volume);//设置语音采集的音量大小
    callbackSucc(callback);
  }

  /**
   * 添加播放音乐文件监听
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setMusicListener(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    // A missing id ends the call without any reply.
    if(!data.containsKey("id")){
      return;
    }
    // Overwrites the callback for every music id already observed. Events from earlier observers
    // now go to this newest callback.
    musicListenCallback = callback;

    int id = data.getIntValue("id");
    // The observer reports the id taken from data, captured in the closure, not the SDK's musicId
    // argument.
    mAudioEffectManager.setMusicObserver(id, new TXAudioEffectManager.TXMusicPlayObserver() {
      @Override
      public void onStart(int musicId, int errCode) {
        if(musicListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onStart");
        ret.put("id",id);
        ret.put("errCode",errCode);
        musicListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onPlayProgress(int musicId, long curPtsMS, long durationMS) {
        if(musicListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        // Progress events use the name "onProgress" and the keys progressMs and durationMs, both
        // in milliseconds.
        ret.put("eventType","onProgress");
        ret.put("id",id);
        ret.put("progressMs",curPtsMS);
        ret.put("durationMs",durationMS);
        musicListenCallback.invokeAndKeepAlive(ret);
      }

      @Override
      public void onComplete(int musicId, int errCode) {
        if(musicListenCallback == null){
          return;
        }
        JSONObject ret = new JSONObject();
        ret.put("eventType","onComplete");
        ret.put("id",id);
        ret.put("errCode",errCode);
        musicListenCallback.invokeAndKeepAlive(ret);
      }
    });

    // The acknowledgement goes out on the same kept-alive callback that later carries music
    // events, with no eventType key.
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    musicListenCallback.invokeAndKeepAlive(ret);
  }

  /**
   * 删除播放音乐文件监听
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void removeMusicListener(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }

    if(!data.containsKey("id")){
      return;
    }

    int id = data.getIntValue("id");
    // Only this id's observer is removed.
    mAudioEffectManager.setMusicObserver(id, null);
    // The shared callback is cleared as well, so observers still registered for other ids return
    // early and stay silent.
    if(musicListenCallback!=null){
      musicListenCallback = null;
    }
    callbackSucc(callback);
  }

  /**
   * 开始播放音乐文件
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void startPlayMusic(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id") || !data.containsKey("path")){
      callbackParam(callback,"id和path参数为必填");
      return;
    }

    int id = data.getIntValue("id");
    String path = data.getString("path");

    TXAudioEffectManager.AudioMusicParam audioMusicParam = new TXAudioEffectManager.AudioMusicParam(id, path);
    // Music is sent upstream unless publish is false.
    Boolean publish = true;
    if(data.containsKey("publish")){
      publish = data.getBooleanValue("publish");//是否将音乐上行
    }
    audioMusicParam.publish = publish;//是否将音乐上行到线上，true：上行；false：不上行。

    // A missing isShortFile key reads as false.
    audioMusicParam.isShortFile = data.getBooleanValue("isShortFile");
    // loopCount, startTimeMS and endTimeMS are optional. When absent, the defaults of
    // AudioMusicParam stay in place.
    if(data.containsKey("loopCount")){
      audioMusicParam.loopCount = data.getIntValue("loopCount");//循环播放次数
    }

    if(data.containsKey("startTimeMS")){
      audioMusicParam.startTimeMS = data.getLongValue("startTimeMS");//音频文件的播放起始时间点
    }

    if(data.containsKey("endTimeMS")){
      audioMusicParam.endTimeMS = data.getLongValue("endTimeMS");//音频文件的播放结束时间点
    }

    // The SDK's boolean becomes the reply status. Progress and completion arrive through
    // setMusicListener's callback.
    Boolean isSuccess = mAudioEffectManager.startPlayMusic(audioMusicParam);//开始播放音乐文件
    callbackSucc(callback,isSuccess);
  }

  /**
   * 停止播放音乐文件
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void stopPlayMusic(JSONObject data,JSCallback callback) {
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id")){
      callbackParam(callback,"id参数为必填");
      return;
    }

    int id = data.getIntValue("id");
    mAudioEffectManager.stopPlayMusic(id);//音频的ID
    callbackSucc(callback);
  }

  /**
   * 暂停播放音乐文件
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void pausePlayMusic(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id")){
      callbackParam(callback,"id参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    mAudioEffectManager.pausePlayMusic(id);//音频的ID
    callbackSucc(callback);
  }

  /**
   * 继续播放音乐文件
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void resumePlayMusic(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id")){
      callbackParam(callback,"id参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    mAudioEffectManager.resumePlayMusic(id);//音频的ID
    callbackSucc(callback);
  }

  /**
   * 设置指定音乐文件的上行音量
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setMusicPublishVolume(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id") || !data.containsKey("volume")){
      callbackParam(callback,"id和volume参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    int volume = data.getIntValue("volume");
    mAudioEffectManager.setMusicPublishVolume(id,volume);//设置上行音量
    callbackSucc(callback);
  }

  /**
   * 设置指定音乐文件的本地播放音量
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setMusicPlayoutVolume(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id") || !data.containsKey("volume")){
      callbackParam(callback,"id和volume参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    int volume = data.getIntValue("volume");
    mAudioEffectManager.setMusicPlayoutVolume(id,volume);//设置本地播放音量
    callbackSucc(callback);
  }

  /**
   * 设置所有音乐文件的播放音量
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setAllMusicVolume(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("volume")){
      callbackParam(callback,"volume参数为必填");
      return;
    }
    int volume = data.getIntValue("volume");
    mAudioEffectManager.setAllMusicVolume(volume);//音乐音量的大小
    callbackSucc(callback);
  }

  /**
   * 设置音乐的音调
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setMusicPitch(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id") || !data.containsKey("pitch")){
      callbackParam(callback,"id和pitch参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    float pitch = data.getFloatValue("pitch");
    mAudioEffectManager.setMusicPitch(id,pitch);//设置音调
    callbackSucc(callback);
  }

  /**
   * 设置音乐的变速
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setMusicSpeedRate(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id") || !data.containsKey("speedRate")){
      callbackParam(callback,"id和speedRate参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    float speedRate = data.getFloatValue("speedRate");
    mAudioEffectManager.setMusicSpeedRate(id,speedRate);//设置变速
    callbackSucc(callback);
  }

  /**
   * 获取音乐文件当前播放的进度
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void getMusicCurrentPosInMS(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id")){
      callbackParam(callback,"id参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    long musicCurrentPosInMS = mAudioEffectManager.getMusicCurrentPosInMS(id);//获取音乐文件当前播放的进度
    // -1 from the SDK is treated as failure and reported with code 911. Any other value is
    // returned as pos in milliseconds.
    if(musicCurrentPosInMS == -1){
      callbackFail(callback, "获取失败");
      return;
    }

    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("pos",musicCurrentPosInMS);
    callback.invoke(ret);
  }

  /**
   * 设置音乐文件的播放进度
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void seekMusicToPosInMS(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("id") || !data.containsKey("pts")){
      callbackParam(callback,"id和pts参数为必填");
      return;
    }
    int id = data.getIntValue("id");
    int pts = data.getIntValue("pts");
    // pts is read as an int of milliseconds and passed to the SDK.
    mAudioEffectManager.seekMusicToPosInMS(id,pts);//设置音乐文件的播放进度 单位为 ms。
    callbackSucc(callback);
  }

  /**
   * 获取指定音乐文件的时长
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void getMusicDurationInMS(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(!data.containsKey("path")){
      callbackParam(callback,"path参数为必填");
      return;
    }
    String path = data.getString("path");
    long musicDurationInMS = mAudioEffectManager.getMusicDurationInMS(path);//获取指定音乐文件的时长
    // -1 means the duration could not be read and is reported as failure. Other values are
    // returned in milliseconds.
    if(musicDurationInMS == -1){
      callbackFail(callback, "获取失败");
      return;
    }

    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("duration",musicDurationInMS);
    callback.invoke(ret);
  }

  /***************** 屏幕分享相关接口 *********************/

  /**
   * 启动屏幕分享
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void startScreenCapture(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    // Stays null unless encParams has videoResolution or videoBitrate. Either key is enough, and
    // the other then reads as 0.
    TRTCCloudDef.TRTCVideoEncParam encParam = null;
    if(data.containsKey("encParams")){
      JSONObject encParams = data.getJSONObject("encParams");
      if(encParams.containsKey("videoResolution") || encParams.containsKey("videoBitrate")){
        int videoResolution = encParams.getIntValue("videoResolution");
        int hyVideoResolution = dataModel.hyVideoResolution(videoResolution);//视频分辨率

        int resMode = 0;
        if(encParams.containsKey("resMode")){
          resMode = encParams.getIntValue("resMode");
        }
        int hyVideoResolutionMode = dataModel.hyVideoResolutionMode(resMode);//分辨率模式（横屏分辨率／竖屏分辨率）

        // The same defaults as setVideoEncoderParam: 15 fps and a minimum bitrate of 0.
        int videoFps = encParams.containsKey("videoFps") ? encParams.getIntValue("videoFps") : 15;//视频采集帧率
        int videoBitrate = encParams.getIntValue("videoBitrate");//目标视频码率
        int minVideoBitrate = encParams.containsKey("minVideoBitrate") ? encParams.getIntValue("minVideoBitrate") : 0;//最小视频码率
        boolean enableAdjustRes = encParams.getBooleanValue("enableAdjustRes");//是否允许调整分辨率

        encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = hyVideoResolution;//视频分辨率
        encParam.videoResolutionMode = hyVideoResolutionMode;//分辨率宽高模式
        encParam.videoFps = videoFps;//视频采集帧率
        encParam.videoBitrate = videoBitrate;//视频码率的上限
        encParam.minVideoBitrate = minVideoBitrate;//视频码率的下限
        encParam.enableAdjustRes = enableAdjustRes;//是否允许动态调整视频分辨率
      }
    }

    // Share params exist only when shareParams is sent. Its content is not read; its presence
    // alone creates the floating view.
    TRTCCloudDef.TRTCScreenShareParams mParams  = null;
    if(data.containsKey("shareParams")){
      mParams  = new TRTCCloudDef.TRTCScreenShareParams();

      JSONObject shareParams = data.getJSONObject("shareParams");
      // A new FloatingView replaces the field's earlier one each time shareParams is present.
      mFloatingView = new FloatingView(getContext());
      mParams.floatingView = mFloatingView;//屏幕分享时显示的悬浮窗
    }

    // streamType is checked only after the params were built. A missing value still ends the call
    // with a parameter error.
    if(!data.containsKey("streamType")){
      callbackParam(callback,"streamType参数为必填");
      return;
    }
    int streamType = data.getIntValue("streamType");
    int hyVideoStreamType = dataModel.hyVideoStreamType(streamType);//流类型

    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.startScreenCapture(hyVideoStreamType, encParam, mParams);//启动屏幕分享
    }else{
      // null encParam or share params are passed to the SDK as they are when JS left them out.
      mTRTCCloud.startScreenCapture(hyVideoStreamType, encParam, mParams);//启动屏幕分享
    }
    callbackSucc(callback);
  }

  /**
   * 停止屏幕分享
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void stopScreenCapture(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.stopScreenCapture();//停止屏幕分享
    }else{
      mTRTCCloud.stopScreenCapture();//停止屏幕分享
    }
    callbackSucc(callback);
  }

  /**
   * 暂停屏幕分享
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void pauseScreenCapture(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.pauseScreenCapture();//暂停屏幕分享
    }else{
      mTRTCCloud.pauseScreenCapture();//暂停屏幕分享
    }
    callbackSucc(callback);
  }

  /**
   * 恢复屏幕分享
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void resumeScreenCapture(JSONObject data,JSCallback callback){
    if(!isAuth){
      callbackParam(callback, "您未注册sdktoken平台应用, 请先开通");
      return;
    }
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      trtcCloud.resumeScreenCapture();//恢复屏幕分享
    }else{
      mTRTCCloud.resumeScreenCapture();//恢复屏幕分享
    }
    callbackSucc(callback);
  }

  /***************************** 自定义消息接口 ******************************/

  /**
   * 发送自定义消息
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void sendCustomCmdMsg(JSONObject data,JSCallback callback){
    if(!data.containsKey("cmdId") || !data.containsKey("msg")){
      callbackParam(callback,"cmdId和msg参数为必填");
      return;
    }
    int cmdId = data.getIntValue("cmdId");//消息的cmd通道ID
    String msg = data.getString("msg");//待发送的消息数据
    byte[] byte_msg = null;
    try {
      // Encoded as UTF-8, matching the decoding in onRecvCustomCmdMsg on the receiving side.
      byte_msg = msg.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Both flags default to false when absent.
    boolean reliable = data.getBooleanValue("reliable");//表示是否可靠
    boolean ordered = data.getBooleanValue("ordered");//表示消息是否要保序

    Boolean isSuccess = false;
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      isSuccess = trtcCloud.sendCustomCmdMsg(cmdId,byte_msg,reliable,ordered);//发送自定义消息
    }else{
      isSuccess = mTRTCCloud.sendCustomCmdMsg(cmdId,byte_msg,reliable,ordered);//发送自定义消息
    }
    // The SDK's boolean send result is returned as status.
    callbackSucc(callback,isSuccess);
  }

  /**
   * 发送SEI消息
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void sendSEIMsg(JSONObject data,JSCallback callback){
    if(!data.containsKey("msg") || !data.containsKey("repeatCount")){
      callbackParam(callback,"msg和repeatCount参数为必填");
      return;
    }
    String msg = data.getString("msg");//待发送的SEI消息体
    byte[] byte_msg = null;
    try {
      // Encoded as UTF-8, so receivers decode the same text in onRecvSEIMsg.
      byte_msg = msg.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    // Passed to the SDK unchanged as the number of times the message is sent.
    int repeatCount = data.getIntValue("repeatCount");//消息重复发送的次数
    Boolean isSuccess = false;
    if(data.containsKey("subCloudId")){
      String subCloudId = data.getString("subCloudId");
      TRTCCloud trtcCloud = mSubCloudList.get(subCloudId);
      isSuccess = trtcCloud.sendSEIMsg(byte_msg,repeatCount);//发送SEI消息
    }else{
      isSuccess = mTRTCCloud.sendSEIMsg(byte_msg,repeatCount);//发送SEI消息
    }
    // The SDK's boolean result is returned as status.
    callbackSucc(callback,isSuccess);
  }

  /***************************** static类接口 ******************************/

  /**
   * 获取 SDK 版本信息
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void getSDKVersion(JSONObject data,JSCallback callback){
    // A static SDK call, so it works before init and after destroy.
    String version = TRTCCloud.getSDKVersion();//SDK 版本号
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    ret.put("version",version);
    callback.invoke(ret);
  }

  /**
   * 设置 SDK 输出日志的等级
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setLogLevel(JSONObject data,JSCallback callback){
    if(!data.containsKey("level")){
      callbackParam(callback,"level参数为必填");
      return;
    }
    int level = data.getIntValue("level");//日志级别
    // The static SDK log level is set after mapping through dataModel. dataModel is assigned in
    // init, so init must have run first.
    TRTCCloud.setLogLevel(dataModel.hyLogLevel(level));//设置 SDK 输出日志的等级
    callbackSucc(callback);
  }

  /**
   * 启用或禁用控制台日志打印
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setConsoleEnabled(JSONObject data,JSCallback callback){
    Boolean enable = false;
    if(data.containsKey("enable")){
      enable = data.getBooleanValue("enable");//是否开启控制台日志打印
    }
    // Static and global, so it affects the main cloud and every sub cloud.
    TRTCCloud.setConsoleEnabled(enable);//启用或禁用控制台日志打印
    callbackSucc(callback);
  }

  /**
   * 启用或禁止 Log 压缩
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setLogCompressEnabled(JSONObject data,JSCallback callback){
    Boolean enable = false;
    if(data.containsKey("enable")){
      enable = data.getBooleanValue("enable");//是否开启压缩
    }
    TRTCCloud.setLogCompressEnabled(enable);//启用或禁止 Log 压缩
    callbackSucc(callback);
  }

  /**
   * 设置 Log 文件的保存路径
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setLogDirPath(JSONObject data,JSCallback callback){
    if(!data.containsKey("path")){
      callbackParam(callback,"path参数为必填");
      return;
    }

    // The path is passed to the SDK as given, without the docPath join that the recording methods
    // apply.
    TRTCCloud.setLogDirPath(data.getString("path"));
    callbackSucc(callback);
  }

  /**
   * 监听 Log 回调
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setLogListener(JSONObject data,JSCallback callback){
    // Replaces any earlier log callback. The SDK listener below is static, so it receives log
    // lines from every cloud.
    logListenCallback = callback;
    TRTCCloudListener.TRTCLogListener trtcLogListener = new TRTCCloudListener.TRTCLogListener() {
      @Override
      public void onLog(String log, int level, String module) {
        if(logListenCallback == null){
          return;
        }
        // onLog relies on dataModel, which init assigns, to translate the SDK level into the JS
        // code.
        int jsLevel = dataModel.jsLogLevel(level);
        JSONObject ret = new JSONObject();
        ret.put("eventType","onLog");
        ret.put("log",log);
        ret.put("level",jsLevel);
        ret.put("module",module);
        logListenCallback.invokeAndKeepAlive(ret);
      }
    };
    TRTCCloud.setLogListener(trtcLogListener);

    // As with the other listeners, the first message is {status: true}, with no eventType key.
    JSONObject ret = new JSONObject();
    ret.put("status",true);
    logListenCallback.invokeAndKeepAlive(ret);
  }

  /**
   * 删除 Log 回调
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void removeLogListener(JSONObject data,JSCallback callback){
    if(logListenCallback!=null){
      logListenCallback = null;
    }
    // The static listener is removed after the callback is cleared, so lines already in flight
    // return early.
    TRTCCloud.setLogListener(null);
    callbackSucc(callback);
  }

  /**
   * 显示调试信息视图
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void showDebugView(JSONObject data,JSCallback callback){
    if(!data.containsKey("showType")){
      callbackParam(callback,"showType参数为必填");
      return;
    }
    int showType = data.getIntValue("showType");
    // showType is passed to the main cloud unmapped.
    mTRTCCloud.showDebugView(showType);//显示调试信息视图
    callbackSucc(callback);
  }

  /**
   * debug 界面显示位置
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void setDebugViewMargin(JSONObject data,JSCallback callback){
    if(!data.containsKey("userId") || !data.containsKey("margin")){
      callbackParam(callback,"userId和margin参数为必填");
      return;
    }

    String userId = data.getString("userId");

    JSONObject margin = data.getJSONObject("margin");
    // The margin is read from the keys x, y, r and b as floats and passed in left, top, right,
    // bottom order.
    float l = margin.getFloatValue("x");
    float t = margin.getFloatValue("y");
    float r = margin.getFloatValue("r");
    float b = margin.getFloatValue("b");

    TRTCCloud.TRTCViewMargin margin_obj = new TRTCCloud.TRTCViewMargin(l,t,r,b);
    mTRTCCloud.setDebugViewMargin(userId,margin_obj);// debug 界面显示位置
    callbackSucc(callback);
  }

  /**
   * 私有或者临时接口
   * @param data
   * @param callback
   */
  @JSMethod(uiThread = false)
  public void callExperimentalAPI(JSONObject data,JSCallback callback){
    if(!data.containsKey("jsonStr")){
      callbackParam(callback,"jsonStr参数为必填");
      return;
    }

    String jsonStr = data.getString("jsonStr");
    // The JSON string is forwarded untouched to the main cloud's experimental entry point.
    mTRTCCloud.callExperimentalAPI(jsonStr);//调用实验性接口
    callbackSucc(callback);
  }

  /**
   * On Android 6.0 and later, collects whichever of the four storage, camera and audio permissions
   * are not yet granted. It asks for them in one request and returns false; it returns true when
   * nothing was missing or the OS is older. The request is asynchronous, and the user's answer is
   * not awaited.
   */
  private Boolean checkPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
      List<String> permissionList = new ArrayList<>();
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//写入权限
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//相机权限
        permissionList.add(Manifest.permission.CAMERA);
      }
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {//录音权限
        permissionList.add(Manifest.permission.RECORD_AUDIO);
      }
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//读取权限
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }
      //如果不为空就去获取
      if (permissionList.size() != 0) {
        // The request needs an Activity, so the component's context is cast to one.
        Activity ac = (Activity) getContext();
        // The request code is fixed here. Nothing in this class handles the result for it.
        ActivityCompat.requestPermissions(ac, permissionList.toArray(new String[0]), 0x1000);
        return false;
      }
    }
    return true;
  }

  /**
   * Calls AppOpsManager's checkOp(int, int, String) by reflection for this app's package and the
   * calling uid. It returns true only when the mode is MODE_ALLOWED. On an exception, or below
   * Android 4.4, it returns true.
   */
  private boolean checkOp(Context context, int op) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      try {
        Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
        return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return true;
  }

  /**
   * Converts dip to pixels as dip × densityDpi / 160, where DENSITY_DEFAULT is 160. The result is
   * truncated toward zero: 100 dip at 420 dpi gives 262.5, which becomes 262.
   */
  public int dipToPix(int dip){
    DisplayMetrics dm = new DisplayMetrics();
    ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
    return (int)(dip*((float)dm.densityDpi/DisplayMetrics.DENSITY_DEFAULT));
  }

  /**
   * The remote views of the sub cloud that data's subCloudId names (empty if it has none yet), or
   * of the main cloud without a subCloudId.
   */
  private Map<String, TXCloudVideoView> remoteViews(JSONObject data){
    if(data.containsKey("subCloudId")){
      // The fresh empty map from getOrDefault is not stored. Removals from it change nothing, and
      // a later lookup for the same id again finds no entry.
      return mSubCloudRemoteViewList.getOrDefault(data.getString("subCloudId"), new HashMap<String,TXCloudVideoView>());
    }
    return mRemoteViewList;
  }

  /**
   * A parameter error reply has only code and msg, with no status key. JS tells it apart from a
   * success by that missing key.
   */
  private void callbackParam(JSCallback callback,int code, String msg){
    JSONObject ret = new JSONObject();
    ret.put("code",code);
    ret.put("msg",msg);
    callback.invoke(ret);
  }

  private void callbackParam(JSCallback callback, String msg){
    // Every missing or invalid parameter reply in this class uses the fixed code 110.
    callbackParam(callback,110, msg);
  }

  /**
   * Success replies carry only status. Passing true for isInvokeAndKeepAlive would keep the JS
   * callback usable for later messages.
   */
  private void callbackSucc(JSCallback callback,Boolean status,Boolean isInvokeAndKeepAlive){
    JSONObject ret = new JSONObject();
    ret.put("status",status);
    if(isInvokeAndKeepAlive){
      callback.invokeAndKeepAlive(ret);
    }else {
      callback.invoke(ret);
    }
  }

  private void callbackSucc(JSCallback callback,Boolean status){
    // A single reply: invoke releases the JS callback after this message.
    callbackSucc(callback,status,false);
  }

  private void callbackSucc(JSCallback callback){
    callbackSucc(callback,true,false);
  }

  /**
   * Same shape as callbackParam. The code is either the fixed default or an SDK return code such
   * as startAudioRecording's.
   */
  private void callbackFail(JSCallback callback,int code, String msg){
    JSONObject ret = new JSONObject();
    ret.put("code",code);
    ret.put("msg",msg);
    callback.invoke(ret);
  }

  private void callbackFail(JSCallback callback, String msg){
    // Failures with no code of their own use the fixed code 911, which keeps them apart from the
    // 110 used for parameter errors.
    callbackFail(callback,911, msg);
  }
}
