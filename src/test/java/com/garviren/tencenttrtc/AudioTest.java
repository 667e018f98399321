/*
 * Exercises the audio, recording, camera and audio-device calls through the HostCase host. For
 * each call it checks the reply or its code, the lines the SDK logged through setLogListener, and
 * the events that reached the TRTC listener. A call missing a required field answers code 110 and
 * logs nothing, so most tests make the incomplete call first and the complete one after.
 * Recordings are written under doc, the temporary path that init received.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.File;

public class AudioTest extends HostCase {
  @Test
  public void localAudio() throws Exception {
    assertEquals(110, call("startLocalAudio", "{}").getIntValue("code"));
    call("startLocalAudio", "{quality:3}");
    call("muteLocalAudio", "{isMute:true}");
    call("stopLocalAudio", "{}");
    // The three calls must appear as consecutive main-cloud log lines in this order.
    assertTrue(sdk().contains("main.startLocalAudio(3)\nmain.muteLocalAudio(true)\nmain.stopLocalAudio()"));
    // There is exactly one of each event even though startLocalAudio was called twice, because the
    // call that answered 110 triggered neither.
    assertEquals(1, events("setTrtcListener", "onMicDidReady").size());
    assertEquals(1, events("setTrtcListener", "onSendFirstLocalAudioFrame").size());
  }

  @Test
  public void remoteAudioAndVolumes() throws Exception {
    call("setAudioCaptureVolume", "{volume:60}");
    call("setAudioPlayoutVolume", "{volume:80}");
    assertEquals(60, call("getAudioCaptureVolume", "{}").getIntValue("volume"));
    assertEquals(80, call("getAudioPlayoutVolume", "{}").getIntValue("volume"));
    assertEquals(110, call("setRemoteAudioVolume", "{userId:'bob'}").getIntValue("code"));
    call("muteRemoteAudio", "{userId:'bob', isMute:true}");
    call("muteAllRemoteAudio", "{isMute:true}");
    call("setRemoteAudioVolume", "{userId:'bob', volume:30}");
    assertTrue(sdk().contains("main.muteRemoteAudio(bob, true)\nmain.muteAllRemoteAudio(true)\nmain.setRemoteAudioVolume(bob, 30)"));

    // startLocalAudio with subCloudId goes to bob's sub cloud. So once alice enters room 71, the
    // volume report lists bob first.
    String bob = peer("bob", 71);
    call("startLocalAudio", "{quality:2, subCloudId:'" + bob + "'}");
    enter("alice", 71, "");
    assertEquals(110, call("enableAudioVolumeEvaluation", "{}").getIntValue("code"));
    call("enableAudioVolumeEvaluation", "{interval:300}");
    JSONObject volumes = events("setTrtcListener", "onUserVoiceVolume").get(0);
    assertEquals("bob", volumes.getJSONArray("userVolumes").getJSONObject(0).getString("userId"));
    assertEquals(100, volumes.getIntValue("totalVolume"));
  }

  @Test
  public void audioRecordingAnswersWithTheSdkCodes() throws Exception {
    // filePath is relative and is resolved under doc. The rec directory and file exist afterwards,
    // and the SDK receives the absolute path with type 0 as recordingContent=0.
    assertEquals(true, call("startAudioRecording", "{filePath:'rec/a.aac', type:0}").get("status"));
    assertTrue(new File(doc, "rec/a.aac").isFile());
    assertTrue(sdk().contains("main.startAudioRecording({filePath=" + doc + "/rec/a.aac, recordingContent=0})"));
    // A second start while recording answers code -1. After stop, an .mp3 path with type 1 gives
    // -3.
    assertEquals(-1, call("startAudioRecording", "{filePath:'rec/b.aac', type:0}").getIntValue("code"));
    call("stopAudioRecording", "{}");
    assertEquals(-3, call("startAudioRecording", "{filePath:'rec/a.mp3', type:1}").getIntValue("code"));
    // taken is made a plain file, so creating the directory for taken/a.wav must fail. That
    // failure gives -2 with the message that the file or directory could not be created.
    assertTrue(new File(doc, "taken").createNewFile());
    JSONObject failed = call("startAudioRecording", "{filePath:'taken/a.wav', type:2}");
    assertEquals(-2, failed.getIntValue("code"));
    assertEquals("文件或目录创建失败", failed.getString("msg"));
    // Without type the call answers 110, even though nothing is recording and the path is valid.
    assertEquals(110, call("startAudioRecording", "{filePath:'rec/a.aac'}").getIntValue("code"));
  }

  @Test
  public void localRecordingReportsBeginAndComplete() throws Exception {
    // recordType is required, and without it the call answers 110.
    assertEquals(110, call("startLocalRecording", "{filePath:'rec/v.mp4'}").getIntValue("code"));
    call("startLocalRecording", "{filePath:'rec/v.mp4', recordType:2}");
    call("stopLocalRecording", "{}");
    // The storage path comes back absolute: doc plus the relative path. The call gave no interval,
    // and the SDK received -1.
    assertEquals(doc + "/rec/v.mp4", events("setTrtcListener", "onLocalRecordBegin").get(0).getString("storagePath"));
    assertEquals(doc + "/rec/v.mp4", events("setTrtcListener", "onLocalRecordComplete").get(0).getString("storagePath"));
    assertTrue(sdk().contains("main.startLocalRecording({filePath=" + doc + "/rec/v.mp4, recordType=2, interval=-1})"));
    // An .avi path is refused not in the reply but in a second onLocalRecordBegin event, with
    // errCode -2 and a message that the file suffix is wrong.
    call("startLocalRecording", "{filePath:'rec/v.avi', recordType:1}");
    JSONObject refused = events("setTrtcListener", "onLocalRecordBegin").get(1);
    assertEquals(-2, refused.getIntValue("errCode"));
    assertEquals("文件后缀名有误", refused.getString("errMsg"));
  }

  @Test
  public void cameraControlsNeedARunningCamera() throws Exception {
    // Before any preview, autofocus answers 911 and reads as disabled. The camera calls below work
    // only after startLocalPreview.
    assertEquals(911, call("enableCameraAutoFocus", "{enable:true}").getIntValue("code"));
    assertEquals(false, call("isAutoFocusEnabled", "{}").get("enable"));
    call("startLocalPreview", "{rect:{x:0, y:0, w:90, h:160}, isFront:false}");
    assertEquals(false, call("isFrontCamera", "{}").get("isFront"));
    // The torch turns on with the back camera (isFront:false) and is refused once the front camera
    // is selected.
    assertEquals(true, call("enableCameraTorch", "{enable:true}").get("status"));
    call("switchCamera", "{isFront:true}");
    assertEquals(true, call("isFrontCamera", "{}").get("isFront"));
    assertEquals(false, call("enableCameraTorch", "{enable:true}").get("status"));
    assertEquals(5f, call("getCameraZoomMaxRatio", "{}").getFloatValue("maxRatio"), 0);
    // Without ratio, setCameraZoomRatio returns no reply at all, unlike the calls that answer 110.
    assertNull(call("setCameraZoomRatio", "{}"));
    call("setCameraZoomRatio", "{ratio:2.5}");
    assertEquals(true, call("enableCameraAutoFocus", "{enable:false}").get("status"));
    assertEquals(false, call("isAutoFocusEnabled", "{}").get("enable"));
    // Focus position needs both x and y; with only x the call answers 110.
    assertEquals(110, call("setCameraFocusPosition", "{x:1}").getIntValue("code"));
    call("setCameraFocusPosition", "{x:1, y:2}");
    assertTrue(sdk().contains("main.device.setCameraZoomRatio(2.0)"));
    assertTrue(sdk().contains("main.device.setCameraFocusPosition(1, 2)"));
  }

  @Test
  public void audioDeviceRouteAndVolumeType() throws Exception {
    assertEquals(110, call("setSystemVolumeType", "{}").getIntValue("code"));
    call("setSystemVolumeType", "{type:2}");
    // The log shows type 2 reaching the device manager as the VOIP volume type.
    assertTrue(sdk().contains("main.device.setSystemVolumeType(TXSystemVolumeTypeVOIP)"));
    assertEquals(true, call("setAudioRoute", "{route:1}").get("status"));
    assertEquals(911, call("setAudioRoute", "{route:5}").getIntValue("code"));
  }
}
