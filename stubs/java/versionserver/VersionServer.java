/*
 * Stand-in for the vendor's version server: a small HTTP server on this machine that answers
 * every request for a path ending in version.php with the latest version it was started with,
 * and 404 to anything else. The app reaches it through http.proxyHost and http.proxyPort.
 * Run: java -cp target/classes versionserver.VersionServer VERSION [PORT]
 */
package versionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class VersionServer {
	private final HttpServer server;

	/** Listens on 127.0.0.1 at the given port; 0 picks a free one. */
	public VersionServer(final String version, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				boolean found = exchange.getRequestURI().getPath().endsWith("/version.php");
				byte[] body = (found ? version : "not found").getBytes("UTF-8");
				exchange.sendResponseHeaders(found ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: VersionServer VERSION [PORT]");
			System.exit(2);
		}
		VersionServer vs = new VersionServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("version server: " + args[0] + " on 127.0.0.1:" + vs.getPort());
	}
}
