/*
 * Checks the plugin's start and teardown through HostCase's call helper, whose JSON replies carry
 * either status or a numeric code. It covers init creating the document folder and asking only for
 * permissions not yet granted, init without docPath, a refusing licence server making a licensed
 * method answer 110, and destroy releasing the shared TRTC cloud.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class StartTest extends HostCase {
  @Test
  public void initMakesDocPathAndAsksForMissingPermissions() throws Exception {
    assertTrue(host.view.findViewById(R.id.container) instanceof RelativeLayout);
    assertTrue(new File(doc).isDirectory());
    // Right after host setup none of the four permissions is granted, so the last request lists
    // all of them, under request code 0x1000.
    ShadowActivity.PermissionsRequest asked = shadowOf(host.activity).getLastRequestedPermission();
    assertEquals(0x1000, asked.requestCode);
    assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);

    // With camera and microphone granted, the next init asks only for the two storage permissions
    // still missing, and docPath a/b is created together with its missing parent folder.
    shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    assertEquals(true, call("init", "{docPath:'" + doc + "/a/b'}").get("status"));
    assertTrue(new File(doc + "/a/b").isDirectory());
    assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
        shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
  }

  @Test
  public void initWithoutDocPathFails() throws Exception {
    // The test expects init with no docPath to answer code 911.
    assertEquals(911, call("init", "{}").getIntValue("code"));
  }

  @Test
  public void refusedLicenceLeavesLicensedMethodsAt110() throws Exception {
    // AuthServer sits in the default package, which a named package can't import, so it is loaded
    // by name through reflection. Port 0 lets the system pick a free port.
    HttpServer server = (HttpServer) Class.forName("AuthServer").getMethod("start", int.class).invoke(null, 0);
    // The finally block stops the server and clears this property, so later tests don't reach the
    // refusing server.
    System.setProperty("rytrtc.authServer", "http://localhost:" + server.getAddress().getPort());
    try {
      // init still reports success with isServerAuth on. The refusal shows only when a licensed
      // method such as setBeautyStyle answers 110.
      assertEquals(true, call("init", "{docPath:'" + doc + "', isServerAuth:true, sdkAppId:1400000001}").get("status"));
      assertEquals(110, call("setBeautyStyle", "{mode:1}").getIntValue("code"));
    } finally {
      server.stop(0);
      System.clearProperty("rytrtc.authServer");
    }
  }

  @Test
  public void destroyReleasesTheSharedCloud() throws Exception {
    // bob's sub cloud and alice's main cloud share room 51. destroySharedInstance makes the main
    // cloud leave the room, so the sub cloud listener gets onRemoteUserLeaveRoom for alice.
    peer("bob", 51);
    enter("alice", 51, "");
    assertEquals(true, call("destroy", "{}").get("status"));
    assertTrue(sdk().endsWith("destroySharedInstance()"));
    assertEquals("alice", events("addSubCloudListener", "onRemoteUserLeaveRoom").get(0).getString("userId"));
    call("init", "{docPath:'" + doc + "'}");
  }
}
