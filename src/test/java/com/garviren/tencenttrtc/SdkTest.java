/*
 * Checks SDK-wide calls: the version, log directory and switches, log-level filtering, the
 * experimental API passthrough, log listener removal, and a list of methods that answer 110
 * without reaching the SDK. Every check reads the log lines given to the listener that HostCase
 * set. So a call counts as having reached the SDK only when its line appears.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class SdkTest extends HostCase {
  @Test
  public void versionAndLogSettings() throws Exception {
    assertEquals("13.2.0.20058", call("getSDKVersion", "{}").getString("version"));
    assertEquals(110, call("setLogDirPath", "{}").getIntValue("code"));
    call("setLogDirPath", "{path:'" + doc + "/log'}");
    call("setLogCompressEnabled", "{enable:true}");
    call("setConsoleEnabled", "{enable:false}");
    JSONObject line = events("setLogListener", "onLog").get(0);
    assertEquals(2, line.getIntValue("level"));
    // These settings are logged without the main. prefix that per-cloud calls carry.
    assertTrue(sdk().endsWith("setLogDirPath(" + doc + "/log)\nsetLogCompressEnabled(true)\nsetConsoleEnabled(false)"));
    // At level 4 the exitRoom line is filtered out. Back at level 1 it is logged again.
    call("setLogLevel", "{level:4}");
    call("exitRoom", "{}");
    assertFalse(sdk().contains("exitRoom"));
    call("setLogLevel", "{level:1}");
    call("exitRoom", "{}");
    assertTrue(sdk().endsWith("main.exitRoom()"));
  }

  @Test
  public void logListenerStopsWhenRemoved() throws Exception {
    assertEquals(true, call("removeLogListener", "{}").get("status"));
    int lines = events("setLogListener", "onLog").size();
    // exitRoom normally logs a line, as versionAndLogSettings shows, so the unchanged count means
    // the removed listener got nothing.
    call("exitRoom", "{}");
    assertEquals(lines, events("setLogListener", "onLog").size());
  }

  @Test
  public void callExperimentalAPI() throws Exception {
    assertEquals(110, call("callExperimentalAPI", "{}").getIntValue("code"));
    // jsonStr reaches the SDK unchanged as the API's argument.
    call("callExperimentalAPI", "{jsonStr:'{\"api\":\"setFramework\"}'}");
    assertTrue(sdk().endsWith("main.callExperimentalAPI({\"api\":\"setFramework\"})"));
  }

  @Test
  public void licensedMethodsAnswer110WhileUnlicensed() throws Exception {
    int lines = events("setLogListener", "onLog").size();
    for (String method : new String[] {"setMixTranscodingConfig", "updateLocalView", "updateRemoteView", "setBeautyStyle",
        "setBeautyLevel", "setWhitenessLevel", "setRuddyLevel", "enableSharpnessEnhancement", "setFilter", "setFilterStrength",
        "enableVoiceEarMonitor", "setVoiceEarMonitorVolume", "setVoiceReverbType", "setVoiceChangerType", "setVoiceCaptureVolume",
        "setMusicListener", "removeMusicListener", "startPlayMusic", "stopPlayMusic", "pausePlayMusic", "resumePlayMusic",
        "setMusicPublishVolume", "setMusicPlayoutVolume", "setAllMusicVolume", "setMusicPitch", "setMusicSpeedRate",
        "getMusicCurrentPosInMS", "seekMusicToPosInMS", "getMusicDurationInMS", "startScreenCapture", "stopScreenCapture",
        "pauseScreenCapture", "resumeScreenCapture"}) {
      // Every method gets the same argument set, with id, mode, level, volume, path, userId and
      // streamType, and each must still answer 110.
      assertEquals(method, 110, call(method, "{id:1, mode:1, level:5, volume:50, path:'a.mp3', userId:'bob', streamType:0}").getIntValue("code"));
    }
    // The count is unchanged, so none of these calls reached the SDK.
    assertEquals(lines, events("setLogListener", "onLog").size());
  }
}
