/*
 * Stand-in for the app's outside servers, on this machine only: the event search service
 * (SWSQueriesLib.SWS_URL) and the podcast download host (the url prefixes of setFileNames).
 * Used by the start command and the tests, never shipped with the app.
 */
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LocalServer {

	private final HttpServer server;
	/** The event search service and its pictures, for the tests to ask what it answered. */
	public final EventService events;

	public LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		events = new EventService(this);
		server.createContext(EventService.PATH, events);
		server.createContext(EventService.PICTURES, events);
		server.createContext(PodcastArchive.PATH, new PodcastArchive());
		server.start();
	}

	/** The server's address, such as http://127.0.0.1:34567 (no slash at the end). */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
