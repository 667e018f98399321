/*
 * Gives each test a fresh host with the JS-side setup done. Setup calls init with a doc path under
 * a JUnit temporary folder, then attaches the TRTC and log listeners, so SDK activity can be read
 * from log events and TRTC events from the printed lines. Sub clouds made through peer are
 * recorded and destroyed after the test, before the log listener is removed and the main cloud
 * destroyed. The helpers parse the host's printed lines back into JSON.
 */
package com.garviren.tencenttrtc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs JS calls through the example's host, after init, setTrtcListener and setLogListener.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  protected RYTrtcExample.Host host;
  protected String doc;
  private final List<String> peers = new ArrayList<>();

  @Before
  public void start() throws Exception {
    host = new RYTrtcExample.Host();
    // doc is not created here. init only receives the path, and the recording tests show files
    // appearing under it.
    doc = tmp.getRoot() + "/doc";
    call("init", "{docPath:'" + doc + "'}");
    call("setTrtcListener", "{}");
    // The log listener is attached last, so sdk() holds only lines logged after this call.
    call("setLogListener", "{}");
  }

  @After
  public void stop() throws Exception {
    for (String peer : peers) {
      call("destroySubCloud", "{subCloudId:'" + peer + "'}");
    }
    call("removeLogListener", "{}");
    call("destroy", "{}");
  }

  /**
   * fastjson parses data leniently, so tests can write single quotes and unquoted keys.
   */
  protected JSONObject call(String method, String data) throws Exception {
    return host.call(method, JSON.parseObject(data));
  }

  protected JSONObject enter(String userId, int roomId, String more) throws Exception {
    // more is spliced in after params and before the closing brace, so it must start with a comma,
    // for example ", subCloudId:'x'".
    return call("enterRoom", "{scene:0, params:{sdkAppId:1400000001, userId:'" + userId + "', userSig:'sig', roomId:"
        + roomId + "}" + more + "}");
  }

  /** A sub cloud with its own listener, in the room as userId; returns its subCloudId. */
  protected String peer(String userId, int roomId) throws Exception {
    // The id is kept in peers so stop destroys it. The listener is attached before enterRoom, so
    // the sub cloud's own onEnterRoom is captured.
    String id = call("createSubCloud", "{}").getString("subCloudId");
    peers.add(id);
    call("addSubCloudListener", "{subCloudId:'" + id + "'}");
    enter(userId, roomId, ", subCloudId:'" + id + "'");
    return id;
  }

  /** The events of one type that reached the keep-alive callback of the given method. */
  protected List<JSONObject> events(String method, String eventType) {
    // Each line is the method name, a space, then the JSON, so cutting method.length() + 1
    // characters leaves the JSON. Replies without an eventType drop out at the filter.
    return host.lines.stream().filter(l -> l.startsWith(method + " ")).map(l -> JSON.parseObject(l.substring(method.length() + 1)))
        .filter(e -> eventType.equals(e.getString("eventType"))).collect(Collectors.toList());
  }

  /** What reached the SDK: its log lines since setLogListener. */
  protected String sdk() {
    return events("setLogListener", "onLog").stream().map(e -> e.getString("log")).collect(Collectors.joining("\n"));
  }
}
