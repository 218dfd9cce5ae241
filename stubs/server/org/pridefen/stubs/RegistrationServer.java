/*
 * Stand-in for the device registration server that SplashNew.getdeviceID asks, which can't be
 * had: on GET with a centre parameter it answers that centre's next device id, 1, 2, ... per
 * centre, from its own count. Tests and the start run it on a free localhost port.
 */
package org.pridefen.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class RegistrationServer {
	final HttpServer server;
	final Map<String, Integer> lastId = new HashMap<>();

	public RegistrationServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/deviceid", exchange -> {
			String centre = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : (query == null ? "" : query).split("&")) {
				if (pair.startsWith("centre=")) {
					centre = URLDecoder.decode(pair.substring(7), "UTF-8");
				}
			}
			int id;
			synchronized (lastId) {
				id = lastId.merge(centre, 1, Integer::sum);
			}
			byte[] body = (id + "\n").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address that ClsDeclaration.regServerUrl takes. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/deviceid";
	}

	public void stop() {
		server.stop(0);
	}
}
