/*
 * Stand-in for the game's purchase server: on 127.0.0.1, it answers each purchase POST with 202
 * and a new payment_intent_id and payment_intent_client_secret.
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PurchaseServer {

	/** Starts the server on the given port (0: any free one); the caller stops it. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			String intentId = "pi_" + UUID.randomUUID().toString().replace("-", "");
			byte[] body = ("{\"payment_intent_id\":\"" + intentId + "\",\"payment_intent_client_secret\":\""
					+ intentId + "_secret_" + UUID.randomUUID().toString().replace("-", "") + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			int status = "POST".equals(exchange.getRequestMethod()) ? 202 : 405;
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
