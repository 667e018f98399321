/*
 * Drives the plugin's video methods through HostCase's call helper and checks three outcomes: the
 * calls and arguments the TRTCCloud stub logged (sdk()), the listener events it delivered
 * (events()), and the TXCloudVideoView children added to or removed from the host's container. A
 * call missing a required argument answers code 110. Several tests use peer and enter to put two
 * clouds in one room, because the stub only yields remote views and first-frame events between
 * clouds of this process that share a room.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

public class VideoTest extends HostCase {
  private ViewGroup container() {
    return host.view.findViewById(R.id.container);
  }

  @Test
  public void publishingAndCdnStreams() throws Exception {
    call("startPublishing", "{streamId:'s1', streamType:0}");
    call("stopPublishing", "{}");
    // url is required here: without it the call answers 110, and the logged CDN parameters come
    // from the later call that has url.
    assertEquals(110, call("startPublishCDNStream", "{appId:1, bizId:2}").getIntValue("code"));
    call("startPublishCDNStream", "{appId:1, bizId:2, url:'rtmp://cdn/live'}");
    call("stopPublishCDNStream", "{}");
    // Log lines read cloud name, method and arguments; "main" is the name the stub gives the
    // shared cloud.
    assertTrue(sdk().contains("main.startPublishing(s1, 0)"));
    // The parameter object prints as {field=value} because the stub's describe lists the public
    // fields of com.tencent. objects.
    assertTrue(sdk().contains("main.startPublishCDNStream({appId=1, bizId=2, url=rtmp://cdn/live})"));
    // The stub reports errCode 0 for each of these four events.
    for (String event : new String[] {"onStartPublishing", "onStopPublishing", "onStartPublishCDNStream", "onStopPublishCDNStream"}) {
      assertEquals(0, events("setTrtcListener", event).get(0).getIntValue("errCode"));
    }
  }

  /**
   * xxhdpi has density 3, so a rect with x 10, y 20, w 90 and h 160 becomes a 270x480 px view with
   * left and top margins of 30 and 60.
   */
  @Test
  @Config(qualifiers = "xxhdpi")
  public void localPreviewAddsAViewSizedInDensityPixels() throws Exception {
    // Without rect, startLocalPreview answers 110.
    assertEquals(110, call("startLocalPreview", "{}").getIntValue("code"));
    call("startLocalPreview", "{rect:{x:10, y:20, w:90, h:160}, isFront:true}");
    TXCloudVideoView view = (TXCloudVideoView) container().getChildAt(0);
    RelativeLayout.LayoutParams size = (RelativeLayout.LayoutParams) view.getLayoutParams();
    assertEquals(270, size.width);
    assertEquals(480, size.height);
    assertEquals(30, size.leftMargin);
    assertEquals(60, size.topMargin);
    // The stub emits onCameraDidReady and onSendFirstLocalVideoFrame(0) as soon as the preview
    // starts.
    assertEquals(1, events("setTrtcListener", "onCameraDidReady").size());
    assertEquals(0, events("setTrtcListener", "onSendFirstLocalVideoFrame").get(0).getIntValue("streamType"));
    call("muteLocalVideo", "{streamType:0, isMute:true}");
    // Only fps is passed, so the log shows setVideoMuteImage(null, 10).
    call("setVideoMuteImage", "{fps:10}");
    call("stopLocalPreview", "{}");
    assertEquals(0, container().getChildCount());
    // The view argument is logged by its simple class name.
    assertTrue(sdk().contains("main.startLocalPreview(true, TXCloudVideoView)\n"));
    assertTrue(sdk().contains("main.muteLocalVideo(0, true)\nmain.setVideoMuteImage(null, 10)\nmain.stopLocalPreview()"));
  }

  @Test
  public void remoteViewsComeAndGo() throws Exception {
    // bob's sub cloud previews at 64x48 before alice enters room 61. At the default density that
    // is 64x48 px, and onFirstVideoFrame reads its width from the layout params of bob's preview.
    String bob = peer("bob", 61);
    call("startLocalPreview", "{subCloudId:'" + bob + "', rect:{x:0, y:0, w:64, h:48}}");
    enter("alice", 61, "");
    // streamType is required: without it startRemoteView answers 110.
    assertEquals(110, call("startRemoteView", "{userId:'bob', rect:{x:0, y:0, w:90, h:160}}").getIntValue("code"));
    call("startRemoteView", "{userId:'bob', streamType:0, rect:{x:0, y:0, w:90, h:160}}");
    // There are two children: bob's preview and the main cloud's remote view of bob.
    assertEquals(2, container().getChildCount());
    JSONObject first = events("setTrtcListener", "onFirstVideoFrame").get(0);
    assertEquals("bob", first.getString("userId"));
    assertEquals(64, first.getIntValue("width"));
    call("stopRemoteView", "{userId:'bob', streamType:0}");
    // stopRemoteView removes only that remote view, and bob's preview stays.
    assertEquals(1, container().getChildCount());
    call("startRemoteView", "{userId:'bob', streamType:1, rect:{x:0, y:0, w:90, h:160}}");
    call("stopAllRemoteView", "{}");
    // stopAllRemoteView removes the streamType 1 view and leaves bob's preview.
    assertEquals(1, container().getChildCount());
    call("muteRemoteVideoStream", "{userId:'bob', streamType:0, isMute:true}");
    call("muteAllRemoteVideoStreams", "{isMute:true}");
    call("setRemoteVideoStreamType", "{userId:'bob', streamType:1}");
    assertTrue(sdk().contains("main.stopRemoteView(bob, 0)\nmain.startRemoteView(bob, 1, TXCloudVideoView)\nmain.stopAllRemoteView()\n"
        + "main.muteRemoteVideoStream(bob, 0, true)\nmain.muteAllRemoteVideoStreams(true)\nmain.setRemoteVideoStreamType(bob, 1)"));

    // A resumed view shows again; with a subCloudId only that sub cloud's views go.
    call("startRemoteView", "{userId:'bob', streamType:0, rect:{x:0, y:0, w:90, h:160}}");
    // Index 1 holds the main cloud's new remote view of bob; index 0 is still bob's preview.
    View main = container().getChildAt(1);
    call("muteRemoteVideoStream", "{userId:'bob', streamType:0, isMute:true}");
    // Muting a remote stream hides its view with GONE instead of removing it, and unmuting shows
    // the same view again in the container.
    assertEquals(View.GONE, main.getVisibility());
    call("muteRemoteVideoStream", "{userId:'bob', streamType:0, isMute:false}");
    assertEquals(View.VISIBLE, main.getVisibility());
    assertEquals(container(), main.getParent());
    // With subCloudId, bob's sub cloud renders alice, so the view belongs to that sub cloud only.
    String sub = "{subCloudId:'" + bob + "', userId:'alice', streamType:0, rect:{x:0, y:0, w:90, h:160}}";
    call("startRemoteView", sub);
    call("stopRemoteView", sub);
    // Stopping the sub cloud's view brings the count back to 2: bob's preview and the main cloud's
    // view.
    assertEquals(2, container().getChildCount());
    call("startRemoteView", sub);
    call("stopAllRemoteView", "{subCloudId:'" + bob + "'}");
    // stopAllRemoteView scoped to the sub cloud leaves the main cloud's view in place.
    assertEquals(2, container().getChildCount());
    assertEquals(container(), main.getParent());
    call("stopLocalPreview", "{subCloudId:'" + bob + "'}");
    // Removing bob's preview shifts the main cloud's view down to index 0.
    assertEquals(main, container().getChildAt(0));
    assertEquals(1, container().getChildCount());
  }

  @Test
  public void encoderAndQosParameters() throws Exception {
    // videoBitrate is required: with only videoResolution the call answers 110.
    assertEquals(110, call("setVideoEncoderParam", "{videoResolution:108}").getIntValue("code"));
    call("setVideoEncoderParam", "{videoResolution:108, videoBitrate:900}");
    call("enableEncSmallVideoStream", "{enable:true, videoResolution:104, resMode:1, videoFps:10, videoBitrate:100, minVideoBitrate:50, enableAdjustRes:true}");
    call("setNetworkQosParam", "{preference:2, mode:1}");
    call("setVideoEncoderRotation", "{rotation:2}");
    call("setVideoEncoderMirror", "{isMirror:true}");
    call("setGSensorMode", "{mode:1}");
    // Fields not passed take videoResolutionMode 0, videoFps 15, minVideoBitrate 0 and
    // enableAdjustRes false. The JSON key resMode maps to videoResolutionMode, and the QoS key
    // mode maps to controlMode.
    assertTrue(sdk().contains("main.setVideoEncoderParam({videoResolution=108, videoResolutionMode=0, videoFps=15, videoBitrate=900, "
        + "minVideoBitrate=0, enableAdjustRes=false})\nmain.enableEncSmallVideoStream(true, {videoResolution=104, videoResolutionMode=1, "
        + "videoFps=10, videoBitrate=100, minVideoBitrate=50, enableAdjustRes=true})\nmain.setNetworkQosParam({preference=2, controlMode=1})\n"
        + "main.setVideoEncoderRotation(2)\nmain.setVideoEncoderMirror(true)\nmain.setGSensorMode(1)"));
  }

  @Test
  public void renderParamsLocalAtTopLevelRemoteNested() throws Exception {
    // Remote render settings must be nested under renderParams (without it the call answers 110),
    // while local ones are read at the top level.
    assertEquals(110, call("setRemoteRenderParams", "{userId:'bob', streamType:0}").getIntValue("code"));
    call("setLocalRenderParams", "{fillMode:1, mirrorType:2, rotation:3}");
    call("setRemoteRenderParams", "{userId:'bob', streamType:0, renderParams:{fillMode:0, mirrorType:1, rotation:1}}");
    assertTrue(sdk().contains("main.setLocalRenderParams({rotation=3, fillMode=1, mirrorType=2})\n"
        + "main.setRemoteRenderParams(bob, 0, {rotation=1, fillMode=0, mirrorType=1})"));
  }

  @Test
  public void snapshotIsWrittenUnderDocPath() throws Exception {
    // Snapshots of the local stream come from the local preview's view, so a preview is started
    // first.
    call("startLocalPreview", "{rect:{x:0, y:0, w:32, h:24}}");
    JSONObject reply = call("snapshotVideo", "{userId:'', streamType:0, path:'snap/me.png'}");
    // path is resolved under docPath, and the reply gives it back with the _doc/ prefix.
    assertEquals("_doc/snap/me.png", reply.getString("path"));
    assertTrue(new File(doc, "snap/me.png").length() > 0);
    assertEquals("_doc/snap/me.jpg", call("snapshotVideo", "{userId:'', streamType:0, path:'snap/me.jpg'}").getString("path"));
    assertTrue(new File(doc, "snap/me.jpg").length() > 0);
    // snap/me.png is already a file, so no folder can be made at that path and the call answers
    // 911.
    assertEquals(911, call("snapshotVideo", "{userId:'', streamType:0, path:'snap/me.png/me.png'}").getIntValue("code"));
  }

  @Test
  public void watermarkAndDebugView() throws Exception {
    // rect is required: without it setWatermark answers 110.
    assertEquals(110, call("setWatermark", "{img:'none.png', streamType:0}").getIntValue("code"));
    call("setWatermark", "{img:'none.png', streamType:0, rect:{x:0.1, y:0.2, w:0.3, h:0.4}}");
    call("showDebugView", "{showType:2}");
    call("setDebugViewMargin", "{userId:'bob', margin:{x:0.1, y:0.2, r:0.3, b:0.4}}");
    // Only the tail of the log line is checked, because it starts with the image description. h is
    // absent because setWatermark takes only x, y and width. The margin keys x, y, r and b map to
    // the left, top, right and bottom margins.
    assertTrue(sdk().contains(", 0, 0.1, 0.2, 0.3)\nmain.showDebugView(2)\n"
        + "main.setDebugViewMargin(bob, {leftMargin=0.1, topMargin=0.2, rightMargin=0.3, bottomMargin=0.4})"));
  }
}
