/*
 * Points the evoke2008 plugin at a local HTTP server and checks how feed XML becomes a Show. It
 * covers screen types, durations and background file names for news, compo and ceremony feeds,
 * sponsor weights, when a new feed replaces the show, and how downfile caches template pictures.
 * open starts the server on a free port, passes its base address through the evoke_url system
 * property and points the plugin's cache at the temporary folder. Each test sets the static feed
 * before creating the layer, since show is read right after creation.
 */
package plugins.evoke2008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scene.layer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The plugin against a slide server on 127.0.0.1: view.php answers with feed, every template is a
 * small picture (names with "missing" are not found).
 */
public class evoke2008Test {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static HttpServer server;
	/**
	 * volatile because the handler runs on the server's threads while the tests write it from the
	 * test thread.
	 */
	static volatile String feed = "";
	/**
	 * Counts requests per template name, so a test can tell a cached file from a fetched one.
	 */
	static Hashtable<String, Integer> fetched = new Hashtable<String, Integer>();

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
		// Port 0 lets the system choose a free port, which getAddress reports once the server is
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String p = ex.getRequestURI().getPath();
				byte[] b = null;
				if (p.equals("/view.php"))
					b = feed.getBytes("UTF-8");
				else if (p.startsWith("/templates/") && !p.contains("missing")) {
					String name = p.substring("/templates/".length());
					fetched.put(name, fetched.containsKey(name) ? fetched.get(name) + 1 : 1);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Every found template answers with the same blank 16 by 9 PNG; only the file
					// name matters to the tests.
					ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_ARGB), "png", out);
					b = out.toByteArray();
				}
				if (b == null) {
					// A length of -1 sends the 404 with no body.
					ex.sendResponseHeaders(404, -1);
				} else {
					ex.sendResponseHeaders(200, b.length);
					ex.getResponseBody().write(b);
				}
				ex.close();
			}
		});
		server.start();
		System.setProperty("evoke_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		evoke2008.cachedir = folder.getRoot().getPath() + File.separator;
	}

	@AfterClass
	public static void close() {
		server.stop(0);
		gltest.close();
	}

	evoke2008 plugin(String f) {
		feed = f;
		return (evoke2008) new layer("evoke2008").plug_2;
	}

	void assertScreens(Show s, int[] types, int[] durations, String[] backgrounds) {
		assertEquals(types.length, s.screens.size());
		for (int i = 0; i < types.length; i++) {
			Screen sc = s.screens.get(i);
			assertEquals("type " + i, types[i], sc.getType());
			assertEquals("duration " + i, durations[i], sc.getDuration());
			if (backgrounds[i] != null)
				assertEquals("background " + i, backgrounds[i], sc.getBackgroundTexture().getFilename());
		}
	}

	@Test
	public void newsFeedPutsASponsorScreenAfterEveryNewsScreen() {
		Show s = plugin("<beam type='news' lchange='1'><sponsorscreen prio='1' duration='4' template='sp.png'/>"
				+ "<info><item><title>a</title><text>b</text><text>c</text></item><item><title>d</title></item></info>"
				+ "<other><item><title>not news</title></item></other></beam>").show;
		// Each of the two news items gives a type 0 screen lasting 30000, followed by a type 1
		// sponsor screen whose duration of 4 becomes 4000. The "other" section adds no screens.
		assertScreens(s, new int[] { 0, 1, 0, 1 }, new int[] { 30000, 4000, 30000, 4000 },
				new String[] { null, "sp.png", null, "sp.png" });
		assertFalse(s.getWaitForKey());
	}

	@Test
	public void sponsorsAreDrawnByTheirWeights() {
		Show s = plugin("<beam type='news' lchange='4'><sponsorscreen prio='1' duration='4' template='spa.png'/>"
				+ "<sponsorscreen prio='0' duration='5' template='spb.png'/>"
				+ "<info><item><title>a</title></item><item><title>b</title></item></info></beam>").show;
		// Priorities become cumulative ranges: prio 1 covers 0 to 1 and prio 0 gets the empty
		// range 1 to 1. spa.png is therefore drawn every time, which the 20 draws check.
		assertEquals(0, s.sponsors.get(0).getPrio(), 0);
		assertEquals(1, s.sponsors.get(0).getPrioEnd(), 0);
		assertEquals(1, s.sponsors.get(1).getPrio(), 0);
		assertEquals(1, s.sponsors.get(1).getPrioEnd(), 0);
		for (int i = 0; i < 20; i++) {
			s.randomizeSponsors();
			assertEquals("spa.png", s.screens.get(1).getBackgroundTexture().getFilename());
			assertEquals("spa.png", s.screens.get(3).getBackgroundTexture().getFilename());
		}
	}

	@Test
	public void feedWhoseSponsorFailsKeepsTheShowsSponsors() {
		evoke2008 p = plugin("<beam type='news' lchange='5'><sponsorscreen prio='1' duration='4' template='spc.png'/>"
				+ "<info><item><title>a</title></item></info></beam>");
		Show first = p.show;
		feed = "<beam type='news' lchange='6'><sponsorscreen prio='1' duration='4' template='missing.png'/>"
				+ "<info><item><title>a</title></item></info></beam>";
		// A new feed whose sponsor template cannot be fetched makes update return false and keep
		// the old show with its sponsors.
		assertFalse(p.update());
		assertSame(first, p.show);
		first.randomizeSponsors();
		assertEquals("spc.png", first.screens.get(1).getBackgroundTexture().getFilename());
	}

	@Test
	public void compoFeedFramesTheReleasesAndWaitsForKeys() {
		Show s = plugin("<beam type='compo' lchange='2' componame='demo' comporeleases='2'>"
				+ "<release pos='1' artist='a' title='t' comment='c' template='rel.png'/>"
				+ "<release pos='2' artist='b' title='u' comment='d' template='rel.png'/></beam>").show;
		// Compo and ceremony screens get this very long duration, so they end only through a key.
		int d = 999900000;
		assertScreens(s, new int[] { 0, 0, 0, 0 }, new int[] { d, d, d, d },
				new String[] { "short.jpg", "rel.png", "rel.png", "short.jpg" });
		assertTrue(s.getWaitForKey());
	}

	@Test
	public void ceremonyFeedGivesTitleAndResultsPerCompoWithEntries() {
		Show s = plugin("<beam type='ceremony' lchange='3'><info>"
				+ "<item><title>demo</title><entry place='1' points='9' artist='a'>x</entry>"
				+ "<entry place='2' points='5' artist='b'>y</entry></item>"
				+ "<item><title>no entries</title></item>"
				+ "<item><title>music</title><entry place='1' points='3' artist='c'>z</entry></item></info></beam>").show;
		int d = 999900000;
		assertScreens(s, new int[] { 0, 0, 0, 0, 0, 0 }, new int[] { d, d, d, d, d, d },
				new String[] { "short.jpg", "short.jpg", "pricegiving.jpg", "short.jpg", "pricegiving.jpg", "short.jpg" });
		assertEquals(2, s.screens.get(2).getResults().getResults().size());
		assertEquals("bar.png", s.screens.get(2).getResults().getBarTexture().getFilename());
		assertEquals(1, s.screens.get(4).getResults().getResults().size());
		assertTrue(s.screens.get(1).getResults() == null);
		assertTrue(s.getWaitForKey());
	}

	@Test
	public void feedIsRebuiltOnlyWhenLchangeChanges() {
		evoke2008 p = plugin("<beam type='compo' lchange='7' componame='a'/>");
		Show first = p.show;
		feed = "<beam type='compo' lchange='7' componame='b'><release pos='1' template='rel.png'/></beam>";
		// The same lchange 7 with a different body leaves the show unbuilt, so lchange alone
		// decides a rebuild.
		assertFalse(p.update());
		assertSame(first, p.show);
		feed = "<beam type='compo' lchange='8' componame='b'><release pos='1' template='rel.png'/></beam>";
		assertTrue(p.update());
		// lchange 8 with one release gives three screens: the release framed by two short.jpg
		// screens.
		assertEquals(3, p.show.screens.size());
		// an unreadable feed or a missing picture keeps the show
		Show second = p.show;
		// A truncated tag that cannot be parsed.
		feed = "<beam";
		assertFalse(p.update());
		feed = "<beam type='compo' lchange='9'><release pos='1' template='missing.png'/></beam>";
		assertFalse(p.update());
		assertSame(second, p.show);
	}

	@Test
	public void downfileFetchesOnceIntoTheCache() {
		String[] rc = evoke2008.downfile("once.png");
		// downfile returns the cache directory and the file name as two separate strings.
		assertEquals(evoke2008.cachedir, rc[0]);
		assertEquals("once.png", rc[1]);
		assertTrue(new File(rc[0] + rc[1]).isFile());
		evoke2008.downfile("once.png");
		// The second call finds the file in the cache, so the server saw only one request.
		assertEquals(1, (int) fetched.get("once.png"));
		try {
			// The server answers missing.png with 404, and downfile throws a RuntimeException.
			evoke2008.downfile("missing.png");
			fail();
		} catch (RuntimeException e) {
		}
	}
}
