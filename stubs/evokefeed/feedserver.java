package evokefeed;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the party's slide server, which the evoke2008 plugin reads (its feed view.php and
 * the template pictures under templates/). Serves the folder stubs/evokefeed on 127.0.0.1: view.php
 * answers with one of the feeds news.php, compo.php, ceremony.php, chosen by the second argument
 * or later by a request of /feed?NAME; templates/ holds blank pictures of the sizes the screens
 * draw. Start from the repository root: feedserver [port (8008)] [news|compo|ceremony]
 */
public class feedserver {

	public static void main(String[] args) throws Exception {
		final File dir = new File("stubs/evokefeed");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8008;
		final String[] feed = { args.length > 1 ? args[1] : "news" };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				if (path.equals("/feed") && ex.getRequestURI().getQuery() != null)
					feed[0] = ex.getRequestURI().getQuery();
				String name = path.equals("/view.php") || path.equals("/feed") ? feed[0] + ".php" : path;
				File f = new File(dir, name);
				byte[] b = null;
				if (!name.contains("..") && f.isFile())
					b = Files.readAllBytes(f.toPath());
				System.out.println(path + " -> " + (b == null ? "404" : name));
				if (b == null) {
					ex.sendResponseHeaders(404, -1);
				} else {
					ex.sendResponseHeaders(200, b.length);
					ex.getResponseBody().write(b);
				}
				ex.close();
			}
		});
		server.start();
		System.out.println("slide server stand-in: http://127.0.0.1:" + port + "/ feed " + feed[0]);
	}
}
