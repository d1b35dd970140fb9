/*
 * Builds a Show of three single-colour screens, red, green and blue, each lasting 200, renders it
 * into a 320 by 180 window and samples the centre pixel to follow screen changes and fades in real
 * time. A separate test draws TextBlock images and finds which rows hold opaque pixels.
 */
package plugins.evoke2008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import resource.resource_texture;

public class ShowTest {

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	static final int RED = 0xff0000, GREEN = 0x00ff00;

	Show show(int fade) {
		Show show = new Show();
		int[] colours = { RED, GREEN, 0x0000ff };
		for (int c : colours) {
			BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < 9; y++)
				for (int x = 0; x < 16; x++)
					img.setRGB(x, y, 0xff000000 | c);
			resource_texture t = new resource_texture("bg", 16, 9, true);
			t.loadFromImage(img);
			Screen s = new Screen();
			s.setBackgroundTexture(t);
			s.setDuration(200);
			show.addScreen(s);
		}
		// fadeDuration is set after all screens are added; the tests pass 2000 for a fade slow
		// enough to sample and 1 for a nearly instant one.
		show.fadeDuration = fade;
		return show;
	}

	int frame(Show show) {
		gltest.startFrame();
		show.render();
		return gltest.pixel(160, 90);
	}

	@Test
	public void movesToTheNextScreenAfterItsDurationThroughAFade() throws Exception {
		Show show = show(2000);
		assertTrue(gltest.near(RED, frame(show), 8));
		// After 250 ms the first screen's duration of 200 has passed, so the next render starts
		// the fade.
		Thread.sleep(250);
		frame(show);
		assertTrue(show.isFading);
		Thread.sleep(1000);
		int mid = frame(show);
		// a mix of both screens
		assertTrue(Integer.toHexString(mid), (mid >> 16) > 16 && (mid >> 16) < 240 && ((mid >> 8) & 0xff) > 16);
		Thread.sleep(1100);
		// 250 + 1000 + 1100 ms lies beyond the 2000 fade, so screen index 1, green, is now fully
		// shown.
		assertTrue(gltest.near(GREEN, frame(show), 8));
		assertEquals(1, show.currentScreen);
		assertFalse(show.isFading);
	}

	@Test
	public void waitingShowEndsAScreenOnlyThroughNextSlideSmooth() throws Exception {
		Show show = show(1);
		show.setWaitForKey(true);
		frame(show);
		Thread.sleep(250);
		// While waiting for a key the screen stays red past its duration and no fade begins.
		assertTrue(gltest.near(RED, frame(show), 8));
		assertFalse(show.isFading);
		show.nextSlideSmooth();
		frame(show);
		assertTrue(show.isFading);
		Thread.sleep(10);
		assertTrue(gltest.near(GREEN, frame(show), 8));
		assertEquals(1, show.currentScreen);
	}

	/** the rows of the block's image that hold text: {first, last}, or {-1, -1} */
	int[] textRows(TextBlock tb, int fromX) {
		int[] rows = { -1, -1 };
		for (int y = 0; y < tb.im.getHeight(); y++)
			for (int x = fromX; x < tb.im.getWidth(); x++)
				if ((tb.im.getRGB(x, y) >>> 24) != 0) {
					if (rows[0] < 0)
						rows[0] = y;
					rows[1] = y;
				}
		return rows;
	}

	@Test
	public void textBlockDrawnAgainHoldsOnlyTheNewTextAndCentresWhenAsked() {
		TextBlock tb = new TextBlock("WWWWWWWWWW", 0, 0, 30, 900, 300, false, 0, 0, 0, false);
		tb.createTexture();
		assertTrue(textRows(tb, 100)[0] >= 0);
		tb.txt = "i";
		tb.createTexture();
		// Scanning from column 100, the wide row of W's reaches past it and "i" does not, so
		// finding no rows shows the earlier text was cleared.
		assertEquals(-1, textRows(tb, 100)[0]);

		TextBlock c = new TextBlock("Mm", 0, 0, 30, 900, 300, true, 0, 0, 0, false);
		c.createTexture();
		int[] rows = textRows(c, 0);
		// Centred "Mm" in a block 300 high must lie between rows 100 and 200.
		assertTrue(rows[0] + " " + rows[1], rows[0] > 100 && rows[1] < 200);
	}
}
