/*
 * Sends a JSON body by HTTP POST to a licence server and reads back a JSON object. checkAuth and
 * getUserSig both go through post and differ only in the body they send and the field they read.
 * post returns null on a non-200 status and on any exception, including a body that fails to
 * parse. So callers see every failure the same way as a refusal or a missing userSig.
 */
package com.garviren.tencenttrtc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the licence server: checkAuth asks whether the app may use the licensed methods, and
 * getUserSig fetches a userSig. The server's address is the system property rytrtc.authServer,
 * read on each request; its default is this machine.
 */
public class RYTrtcUtils {
  private static RYTrtcUtils instance;

  /**
   * Synchronized so concurrent first calls share one instance.
   */
  public static synchronized RYTrtcUtils getInstance() {
    if (instance == null) {
      instance = new RYTrtcUtils();
    }
    return instance;
  }

  /**
   * True only when the server replies {"authorized": true}; a refusal or any failure gives false.
   */
  public boolean checkAuth(String urlPath, JSONObject params) {
    JSONObject reply = post(urlPath, params);
    // getBooleanValue gives false when the key is absent, so a reply without authorized counts as
    // a refusal.
    return reply != null && reply.getBooleanValue("authorized");
  }

  /**
   * The userSig from the server's reply {"userSig": …}, or null when it gives none.
   */
  public String getUserSig(String urlPath, String userId) {
    JSONObject params = new JSONObject();
    params.put("userId", userId);
    JSONObject reply = post(urlPath, params);
    return reply == null ? null : reply.getString("userSig");
  }

  private JSONObject post(String urlPath, JSONObject params) {
    HttpURLConnection conn = null;
    try {
      // The property is read on every request, so changing it takes effect on the next call.
      // urlPath is appended as it is, so it must begin with the path's leading slash.
      String server = System.getProperty("rytrtc.authServer", "http://localhost:8090");
      conn = (HttpURLConnection) new URL(server + urlPath).openConnection();
      // Connecting and reading each give up after 5000 ms. The call blocks its caller throughout,
      // since no thread is started here.
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(5000);
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      try (OutputStream out = conn.getOutputStream()) {
        out.write(params.toJSONString().getBytes(StandardCharsets.UTF_8));
      }
      // Any status but 200 ends the request without reading the body.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = conn.getInputStream()) {
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
          body.write(buf, 0, n);
        }
      }
      // The whole body is collected in 4096-byte chunks before being decoded as UTF-8.
      return JSON.parseObject(body.toString("UTF-8"));
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
