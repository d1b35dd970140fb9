/*
 * Checks that a gui_scene keeps its layer list, its current index and the control panel in step as
 * layers are added, moved, selected and removed. order prints the plugin names in list order with
 * "*" before the current one, and shown reads the panel's title label, or null when the panel is
 * empty.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class gui_sceneTest {

	@BeforeClass
	public static void open() throws Exception {
		// The scene puts its current layer into mainwindow.mycontrolpanel, which shown() reads.
		mainwindow.mycontrolpanel = new controlpanel(20);
	}

	static String order(gui_scene s) {
		String r = "";
		for (int i = 0; i < s.layers.size(); i++)
			r += (i == s.current ? "*" : "") + s.layers.get(i).pluginname + " ";
		return r.trim();
	}

	/**
	 * The title the control panel shows, null when it shows no layer.
	 */
	static String shown() {
		if (mainwindow.mycontrolpanel.getComponentCount() == 0)
			return null;
		return ((JLabel) mainwindow.mycontrolpanel.getComponent(0)).getText();
	}

	@Test
	public void layersAreAddedMovedSelectedAndRemoved() {
		gui_scene s = new gui_scene();
		win_select_plugin.addLayer(s, "clearscreen");
		win_select_plugin.addLayer(s, "displaytexture");
		// A new layer is appended after the others and becomes current.
		assertEquals("clearscreen *displaytexture", order(s));
		assertEquals("displaytexture", shown());
		assertTrue(s.timing.lines.size() > 0);

		s.moveCurrentLayer(-1);
		assertEquals("*displaytexture clearscreen", order(s));
		// Moving the top layer up again leaves the order unchanged: there is no wrap round.
		s.moveCurrentLayer(-1);
		assertEquals("*displaytexture clearscreen", order(s));

		// clearscreen has no keyframed parameter: the lines of the other layer go
		s.moveCursor(+1);
		assertEquals("displaytexture *clearscreen", order(s));
		assertEquals(0, s.timing.lines.size());
		// The cursor also stops at the last layer.
		s.moveCursor(+1);
		assertEquals("displaytexture *clearscreen", order(s));

		s.removeCurrentLayer();
		assertEquals("*displaytexture", order(s));
		assertEquals("displaytexture", shown());
		// Removing the last layer leaves an empty list and an empty panel.
		s.removeCurrentLayer();
		assertEquals("", order(s));
		assertNull(shown());
		// Removing from an empty scene must not throw.
		s.removeCurrentLayer();
	}
}
