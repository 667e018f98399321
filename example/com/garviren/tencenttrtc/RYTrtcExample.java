/*
 * Drives the RYTrtc component from a JVM test the way a host page would: Host builds a Robolectric
 * activity, a Weex instance on it and the component, then makes the component create its view
 * before any call runs. run reads the JSON script and feeds each entry to Host.call in file order,
 * so later calls can reuse values taken from earlier replies. Host.call finds the @JSMethod by
 * name, runs it either on the main looper or directly as its annotation says, drains the looper,
 * and rethrows whatever the method threw. Every callback reply goes through print, which fills the
 * lines list and the remembered map shared by all calls.
 */
package com.garviren.tencenttrtc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, as a uni-app page does it: an Activity, a WXSDKInstance on it, the component and
 * its view, then a script of JS calls (-Dcalls=path, a JSON array of {"method", "data"}) run in
 * order. Every reply and event is printed as one line: the method's name and the JSON it got.
 */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcExample {
  @Test
  public void run() throws Exception {
    Host host = new Host();
    // When the calls property is not set, example/calls.json is read relative to the working
    // directory.
    String script = new String(Files.readAllBytes(Paths.get(System.getProperty("calls", "example/calls.json"))),
        StandardCharsets.UTF_8);
    for (Object call : JSON.parseArray(script)) {
      // Each element must be an object with a method name and a data object. A missing data makes
      // call fail at data.forEach. The returned reply is dropped here because print has already
      // printed it.
      host.call(((JSONObject) call).getString("method"), ((JSONObject) call).getJSONObject("data"));
    }
  }

  public static class Host {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final RYTrtc component = new RYTrtc(new WXSDKInstance(activity), null, new BasicComponentData());
    public final View view;
    /** Every line printed so far. */
    public final List<String> lines = new ArrayList<>();
    /** The latest value of each key of the replies printed so far, for "$key" in later calls. */
    private final Map<String, Object> remembered = new HashMap<>();

    public Host() throws Exception {
      // The method is looked up as a declared method of WXComponent and made accessible so it can
      // be invoked whatever its visibility. Method.invoke dispatches virtually, so an override in
      // RYTrtc is the one that runs.
      Method init = WXComponent.class.getDeclaredMethod("initComponentHostView", Context.class);
      init.setAccessible(true);
      view = (View) init.invoke(component, activity);
    }

    /**
     * Runs one JS call; returns the first reply its callback got during the call, or null.
     */
    public JSONObject call(String method, JSONObject data) throws Exception {
      JSONObject args = new JSONObject();
      // Only top-level strings starting with $ are replaced, by the latest remembered value under
      // the rest of the name. For example, "$subCloudId" becomes the subCloudId of the last reply
      // that carried one. An unknown key leaves the string as it is, $ included, and strings
      // inside nested objects are never touched.
      data.forEach((key, value) -> args.put(key, value instanceof String && ((String) value).startsWith("$")
          ? remembered.getOrDefault(((String) value).substring(1), value) : value));
      List<JSONObject> replies = new ArrayList<>();
      // Both callback paths print and collect, so one-shot replies and repeated events look the
      // same. The callback outlives the call: events fired later still reach print and lines, but
      // go into a replies list that nothing reads any more.
      JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object reply) {
          print(method, (JSONObject) reply, replies);
        }

        @Override
        public void invokeAndKeepAlive(Object reply) {
          print(method, (JSONObject) reply, replies);
        }
      };
      // If there are overloads, the last matching public @JSMethod wins. An unknown name leaves
      // target null, so getAnnotation below throws NullPointerException.
      Method target = null;
      for (Method m : RYTrtc.class.getMethods()) {
        if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
          target = m;
        }
      }
      Method jsMethod = target;
      // This is a one-element array so the lambda can pass an exception out, since a lambda may
      // only capture effectively final locals.
      Exception[] failure = new Exception[1];
      Runnable run = () -> {
        try {
          jsMethod.invoke(component, args, callback);
        } catch (InvocationTargetException e) {
          // The reflective wrapper is unwrapped so the script sees the method's own exception. A
          // cause that is an Error stays wrapped.
          failure[0] = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } catch (IllegalAccessException e) {
          failure[0] = e;
        }
      };
      // uiThread methods are posted to the main looper and only run when it is idled below. Other
      // methods run at once on this thread.
      if (jsMethod.getAnnotation(JSMethod.class).uiThread()) {
        new Handler(Looper.getMainLooper()).post(run);
      } else {
        run.run();
      }
      // Idling runs the posted call and anything the component or its listeners posted, so replies
      // sent through the main thread have arrived before the result is read.
      shadowOf(Looper.getMainLooper()).idle();
      if (failure[0] != null) {
        throw failure[0];
      }
      // Later replies from the same call stay only in lines and remembered.
      return replies.isEmpty() ? null : replies.get(0);
    }

    private void print(String method, JSONObject reply, List<JSONObject> replies) {
      String line = method + " " + reply.toJSONString();
      System.out.println(line);
      lines.add(line);
      replies.add(reply);
      // putAll overwrites, so remembered holds each key's latest value from any method or event.
      // For example, an event's userId replaces an earlier reply's userId.
      remembered.putAll(reply);
    }
  }
}
