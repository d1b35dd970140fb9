package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import plugins.clearscreen.clearscreen;

public class gui_sceneTest {

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(64, 64);
		mainwindow.mycontrolpanel = new controlpanel(20);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	static String order(gui_scene s) {
		String r = "";
		for (int i = 0; i < s.layers.size(); i++)
			r += (i == s.current ? "*" : "") + s.layers.get(i).pluginname + " ";
		return r.trim();
	}

	@Test
	public void layersAreAddedMovedSelectedAndRemoved() {
		gui_scene s = new gui_scene();
		win_select_plugin.addLayer(s, "clearscreen");
		win_select_plugin.addLayer(s, "displaytexture");
		assertEquals("clearscreen *displaytexture", order(s));
		assertSame(s.layers.get(1), mainwindow.mycontrolpanel.layer);
		assertTrue(s.timing.lines.size() > 0);

		s.moveCurrentLayer(-1);
		assertEquals("*displaytexture clearscreen", order(s));
		s.moveCurrentLayer(-1);
		assertEquals("*displaytexture clearscreen", order(s));

		// clearscreen has no keyframed parameter: the lines of the other layer go
		s.moveCursor(+1);
		assertEquals("displaytexture *clearscreen", order(s));
		assertEquals(0, s.timing.lines.size());
		s.moveCursor(+1);
		assertEquals("displaytexture *clearscreen", order(s));

		s.removeCurrentLayer();
		assertEquals("*displaytexture", order(s));
		assertSame(s.layers.get(0), mainwindow.mycontrolpanel.layer);
		s.removeCurrentLayer();
		assertEquals("", order(s));
		assertNull(mainwindow.mycontrolpanel.layer);
		s.removeCurrentLayer();
	}

	@Test
	public void aFrameShowsTheClearscreenLayersColour() {
		gui_scene s = new gui_scene();
		win_select_plugin.addLayer(s, "clearscreen");
		clearscreen c = (clearscreen) s.layers.get(0).plug_2;
		c.color.r.setValue(0);
		c.color.g.setValue(1);
		c.color.b.setValue(0);
		gltest.startFrame();
		s.render();
		assertEquals(0x00ff00, gltest.pixel(32, 32));
	}
}
