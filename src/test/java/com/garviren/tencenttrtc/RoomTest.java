/*
 * Covers the room lifecycle on the main cloud and on sub clouds: entering, role and room switches,
 * cross-room connects, messages and listener removal. Two users share a room by making one a sub
 * cloud through peer, with its own listener, and entering the main cloud as the other, so each
 * side's events can be checked. Calls with missing fields answer 110, while a scene, role or
 * stream type outside its group ends the call with no reply and nothing logged.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

public class RoomTest extends HostCase {
  @Test
  public void enterSwitchAndExitRoom() throws Exception {
    assertEquals(true, enter("alice", 11, "").get("status"));
    assertTrue(events("setTrtcListener", "onEnterRoom").get(0).getLongValue("result") > 0);
    call("switchRole", "{role:21}");
    call("switchRoom", "{roomId:12, userSig:'sig'}");
    call("exitRoom", "{}");
    assertTrue(sdk().contains("main.enterRoom({sdkAppId=1400000001, userId=alice, userSig=sig, roomId=11, "));
    assertTrue(sdk().contains("main.switchRole(21)"));
    // Fields the call omits reach the SDK as null.
    assertTrue(sdk().contains("main.switchRoom({roomId=12, strRoomId=null, userSig=sig, privateMapKey=null})"));
    assertEquals(1, events("setTrtcListener", "onSwitchRole").size());
    assertEquals(1, events("setTrtcListener", "onSwitchRoom").size());
    assertEquals(1, events("setTrtcListener", "onExitRoom").size());
  }

  @Test
  public void enterRoomNeedsSceneUserSigAndLicenceForStringRooms() throws Exception {
    call("enterRoom", "{scene:1, params:{sdkAppId:1400000001, userId:'alice', userSig:'sig', roomId:13, role:20}}");
    // The role inside params reaches the SDK, and scene 1 is logged as the last argument of
    // enterRoom.
    assertTrue(sdk().contains("role=20") && sdk().contains("}, 1)"));
    // Each of these lacks something: the first has no scene, the next no userSig, and the third no
    // sdkAppId, userId or numeric roomId. switchRoom given both roomId and strRoomId also answers
    // 110.
    assertEquals(110, call("enterRoom", "{params:{}}").getIntValue("code"));
    assertEquals(110, call("enterRoom", "{scene:0, params:{sdkAppId:1, userId:'alice', roomId:13}}").getIntValue("code"));
    assertEquals(110, call("enterRoom", "{scene:0, params:{userSig:'sig', strRoomId:'r'}}").getIntValue("code"));
    assertEquals(110, call("switchRoom", "{roomId:1, strRoomId:'r'}").getIntValue("code"));
  }

  @Test
  public void unknownSceneRoleOrStreamTypeEndsWithoutReply() throws Exception {
    // Scene 9, role 22 and stream type 3 fall outside their groups in RYTrtcDataModel. So each
    // call stops without calling back, and none of them is logged.
    assertNull(call("enterRoom", "{scene:9, params:{sdkAppId:1, userId:'alice', userSig:'sig', roomId:14}}"));
    assertNull(call("switchRole", "{role:22}"));
    assertNull(call("startPublishing", "{streamId:'s', streamType:3}"));
    assertFalse(sdk().contains("enterRoom") || sdk().contains("switchRole") || sdk().contains("startPublishing"));
  }

  @Test
  public void trtcListenerConvertsEventsUntilRemoved() throws Exception {
    call("setAudioRoute", "{route:1}");
    JSONObject changed = events("setTrtcListener", "onAudioRouteChanged").get(0);
    // setAudioRoute makes the SDK report a route change, converted to JS numbers: old route 0, new
    // route 1.
    assertEquals(0, changed.getIntValue("oldRoute"));
    assertEquals(1, changed.getIntValue("newRoute"));
    assertEquals(true, call("removeTrtcListener", "{}").get("status"));
    enter("alice", 15, "");
    // After removal, entering a room still works, but no onEnterRoom reaches the removed listener.
    assertTrue(events("setTrtcListener", "onEnterRoom").isEmpty());
  }

  @Test
  public void connectAndDisconnectOtherRoom() throws Exception {
    peer("bob", 22);
    enter("alice", 21, "");
    // Without userId the connect answers 110. carol is in no room, so her connect gives a nonzero
    // errCode, while bob, whose sub cloud is in room 22, connects.
    assertEquals(110, call("connectOtherRoom", "{roomId:22}").getIntValue("code"));
    call("connectOtherRoom", "{roomId:22, userId:'carol'}");
    call("connectOtherRoom", "{roomId:22, userId:'bob'}");
    call("disconnectOtherRoom", "{}");
    List<JSONObject> connected = events("setTrtcListener", "onConnectOtherRoom");
    assertTrue(connected.get(0).getIntValue("errCode") != 0);
    assertEquals("bob", connected.get(1).getString("userId"));
    assertFalse(events("setTrtcListener", "onDisconnectOtherRoom").get(0).containsKey("errCode"));
    // The logged ConnectOtherRoom argument is a JSON string carrying the userId.
    assertTrue(sdk().lines().anyMatch(l -> l.startsWith("main.ConnectOtherRoom(") && l.contains("\"userId\":\"bob\"")));
  }

  @Test
  public void setDefaultStreamRecvMode() throws Exception {
    assertEquals(110, call("setDefaultStreamRecvMode", "{isAudioAuto:false}").getIntValue("code"));
    call("setDefaultStreamRecvMode", "{isAudioAuto:false, isVideoAuto:true}");
    assertTrue(sdk().contains("main.setDefaultStreamRecvMode(false, true)"));
  }

  @Test
  public void subCloudCallsReachTheSubCloudAndItsOwnListener() throws Exception {
    String sub = peer("bob", 31);
    enter("alice", 31, "");
    // Each listener sees the other user enter: the sub cloud's listener sees alice and the main
    // listener sees bob. Each also sees its own onEnterRoom once.
    assertEquals("alice", events("addSubCloudListener", "onRemoteUserEnterRoom").get(0).getString("userId"));
    assertEquals("bob", events("setTrtcListener", "onRemoteUserEnterRoom").get(0).getString("userId"));
    assertEquals(1, events("addSubCloudListener", "onEnterRoom").size());
    assertEquals(1, events("setTrtcListener", "onEnterRoom").size());
    call("muteLocalAudio", "{isMute:true, subCloudId:'" + sub + "'}");
    // With subCloudId the call is logged under the sub cloud's sub<n> prefix and never under main.
    assertTrue(sdk().matches("(?s).*\nsub\\d+\\.muteLocalAudio\\(true\\).*") && !sdk().contains("main.muteLocalAudio"));

    // The listenerId is taken from the first printed line that contains one.
    String listenerId = host.lines.stream().filter(l -> l.contains("listenerId")).findFirst().get().replaceAll(".*\"listenerId\":\"([^\"]+)\".*", "$1");
    assertEquals(true, call("removeSubCloudListener", "{subCloudId:'" + sub + "', listenerId:'" + listenerId + "'}").get("status"));
    call("exitRoom", "{subCloudId:'" + sub + "'}");
    // Once its listener is removed, the sub cloud's exit reaches no listener of its own, yet the
    // main listener still sees bob leave.
    assertTrue(events("addSubCloudListener", "onExitRoom").isEmpty());
    assertEquals("bob", events("setTrtcListener", "onRemoteUserLeaveRoom").get(0).getString("userId"));
    assertEquals(true, call("destroySubCloud", "{subCloudId:'" + sub + "'}").get("status"));
    // A destroy without subCloudId answers 110. stop still calls destroySubCloud for this peer,
    // and its reply is not checked.
    assertEquals(110, call("destroySubCloud", "{}").getIntValue("code"));
  }

  @Test
  public void customAndSeiMessagesReachTheOtherMember() throws Exception {
    // Before entering a room, the custom message is refused with status false.
    assertEquals(false, call("sendCustomCmdMsg", "{cmdId:1, msg:'hi'}").get("status"));
    peer("bob", 41);
    enter("alice", 41, "");
    call("startLocalPreview", "{rect:{x:0, y:0, w:90, h:160}}");
    call("sendCustomCmdMsg", "{cmdId:1, msg:'hi bob', reliable:true, ordered:true}");
    call("sendCustomCmdMsg", "{cmdId:1, msg:'again'}");
    assertEquals(true, call("sendSEIMsg", "{msg:'sei', repeatCount:1}").get("status"));
    List<JSONObject> received = events("addSubCloudListener", "onRecvCustomCmdMsg");
    assertEquals("alice", received.get(0).getString("userId"));
    assertEquals("hi bob", received.get(0).getString("message"));
    // seq counts the sender's custom messages, so the second one carries seq 2.
    assertEquals(2, received.get(1).getIntValue("seq"));
    assertEquals("sei", events("addSubCloudListener", "onRecvSEIMsg").get(0).getString("data"));
    // Without repeatCount, sendSEIMsg answers 110.
    assertEquals(110, call("sendSEIMsg", "{msg:'sei'}").getIntValue("code"));
  }
}
