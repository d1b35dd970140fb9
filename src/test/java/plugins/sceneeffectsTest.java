/*
 * Renders single layers of the clearscreen, playscene, tubes and movingcubes plugins into a
 * 320x180 test window and checks pixels of the frame. The window is opened once for the class and
 * closed after all tests. Each test starts a frame with gltest.startFrame before rendering. The
 * playscene test drives the shared statics common_2.scenes, currentscene and currentTime, and sets
 * scenes back to null at its end. The movingcubes test sets currentTime again itself.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import obteFen.vColor;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import plugins.clearscreen.clearscreen;
import plugins.playscene.playscene;
import plugins.tubes.tubes;

import scene.layer;
import scene.sceneIF;
import scene.scene_2;

public class sceneeffectsTest {

	/**
	 * A scene that keeps the timing areas its ruler would show.
	 */
	static class rulerscene extends scene_2 {
		/**
		 * Each recorded area is stored as the text "start-end" in call order, so a test can
		 * compare the whole list through toString.
		 */
		Vector<String> areas = new Vector<String>();

		public void clearTimingAreas() {
			areas.clear();
		}

		public void addTimingArea(float start, float end) {
			areas.add(start + "-" + end);
		}
	}

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	/**
	 * Sets the plain (non-keyframed) values of the three channels; the clear helper uses it on a
	 * clearscreen layer's colour.
	 */
	static void color(vColor c, float r, float g, float b) {
		c.r.setValue(r);
		c.g.setValue(g);
		c.b.setValue(b);
	}

	/**
	 * The plugin is chosen by the name given to layer, and the test casts plug_2 to the matching
	 * class.
	 */
	static layer clear(float r, float g, float b) {
		layer l = new layer("clearscreen");
		color(((clearscreen) l.plug_2).color, r, g, b);
		return l;
	}

	@Test
	public void clearscreenClearsToItsColour() {
		gltest.startFrame();
		clear(0.2f, 0.4f, 0.8f).render();
		// The expected colour follows from the channels times 255: 0.2 gives 51 (0x33), 0.4 gives
		// 102 (0x66) and 0.8 gives 204 (0xcc). A tolerance of 2 allows for rounding.
		assertTrue(gltest.near(0x3366cc, gltest.pixel(100, 50), 2));
	}

	@Test
	public void playsceneRendersTheSceneOfTheKeyAndMarksTheSpans() {
		rulerscene s1 = new rulerscene(), s2 = new rulerscene();
		s1.addLayer(clear(1, 0, 0));
		s2.addLayer(clear(0, 0, 1));
		layer l = new layer("playscene");
		playscene p = (playscene) l.plug_2;
		// Keys pick a scene index by time: from time 0 the value is 1 (s1, red), and from time 2
		// it is 2 (s2, blue). So time 1 shows red, time 3 shows blue, and the recorded spans are 0
		// to 2 for s1 and 2 to 100000 for s2.
		p.whichscene.setKeyframingEnabled(true);
		p.whichscene.change(0, 1);
		p.whichscene.change(2, 2);
		scene_2 s0 = new scene_2();
		s0.addLayer(l);
		// s0 sits at index 0 and holds the playscene layer itself; the keyed values 1 and 2 index
		// s1 and s2.
		common_2.scenes = new sceneIF[] { s0, s1, s2 };
		common_2.currentscene = 0;
		common_2.currentTime = 1;
		gltest.startFrame();
		s0.render();
		assertEquals(0xff0000, gltest.pixel(160, 90));
		common_2.currentTime = 3;
		gltest.startFrame();
		s0.render();
		assertEquals(0x0000ff, gltest.pixel(160, 90));
		assertEquals("[0.0-2.0]", s1.areas.toString());
		assertEquals("[2.0-100000.0]", s2.areas.toString());

		// a key past the last scene shows no scene
		p.whichscene.change(4, 3);
		// With three scenes, the key value 3 set just above points past the end of
		// common_2.scenes.
		common_2.currentTime = 5;
		gltest.startFrame();
		s0.render();
		assertEquals(0, gltest.pixel(160, 90));
		// The array is global, so it is cleared to keep later tests from rendering these scenes.
		common_2.scenes = null;
	}

	@Test
	public void tubesDrawARingInItsColour() {
		layer l = new layer("tubes");
		tubes t = (tubes) l.plug_2;
		t.radius1.setValue(0.1f);
		t.radius2.setValue(0.25f);
		color(t.col1, 1, 1, 0);
		gltest.startFrame();
		l.render();
		// facing the camera: the near cap at z -8.7 shows the ring, 0.8 to 2 units from the middle
		assertEquals(0xffff00, gltest.pixel(160, 90 + 35));
		assertEquals(0xffff00, gltest.pixel(160 - 35, 90));
		// The centre lies inside the inner radius, and the corner lies outside the outer one, so
		// both stay black.
		assertEquals(0, gltest.pixel(160, 90));
		assertEquals(0, gltest.pixel(10, 10));
	}

	@Test
	public void movingcubesDrawLitCubesOnTheirDiagonal() {
		layer l = new layer("movingcubes");
		common_2.currentTime = 0;
		gltest.startFrame();
		l.render();
		// cube 0 sits at (-5, -5, -15)
		int c = gltest.pixel(88, 18);
		// The blue byte repeated into all three channels (for example 0x40 becomes 0x404040) must
		// be near the pixel, so the cube is grey. Its blue byte must also exceed 20, so it is lit
		// and not black.
		assertTrue(Integer.toHexString(c), (c & 0xff) > 20 && gltest.near(c, (c & 0xff) * 0x010101, 2));
		assertEquals(0, gltest.pixel(10, 170));
	}
}
