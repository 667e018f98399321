// Stand-in for the licence server behind RYTrtcUtils (checkAuth, getUserSig). It refuses every request:
// no key, setting, date or request makes it accept. Start it with `java stubs/auth/AuthServer.java [port]`
// (port 8090 by default) and point RYTrtcUtils at it with -Drytrtc.authServer=http://localhost:PORT.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AuthServer {
  public static void main(String[] args) throws IOException {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    System.out.println("licence stand-in refusing every request on port " + server.getAddress().getPort());
  }

  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      exchange.getRequestBody().readAllBytes();
      byte[] body = "{\"authorized\":false,\"msg\":\"licence refused\"}".getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    return server;
  }
}
