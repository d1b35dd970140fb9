/*
 * Checks that the control panel built for a displaytexture layer turns widget actions into changes
 * of that plugin's parameters. setUp gives mainwindow a frame, builds the panel and attaches the
 * layer, and the static panel and plugin are shared by both tests. widget finds a control by its
 * label, so each test can click it or open its menu. The tests then read the plugin's one-shot
 * change flags to see that each action is reported exactly once.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import opengl.common_2;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugins.displaytexture.displaytexture;

public class controlpanelTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static controlpanel panel;
	static displaytexture plugin;

	@BeforeClass
	public static void setUp() {
		mainwindow.myFrame = new JFrame();
		panel = new controlpanel(20);
		guilayer l = new guilayer("tex", "displaytexture", false);
		// The layer was made from "displaytexture", so its plug_2 can be cast to that plugin and
		// its parameters read directly.
		plugin = (displaytexture) l.plug_2;
		panel.setLayer(l);
	}

	/**
	 * A checkbox must match its text exactly, but a button only by prefix, because a resource
	 * button shows the chosen file after the name, as in "whichtexture: t.png". Returns null when
	 * nothing matches.
	 */
	static Component widget(String text) {
		for (Component c : panel.getComponents())
			if (c instanceof JCheckBox && ((JCheckBox) c).getText().equals(text))
				return c;
			else if (c instanceof JButton && ((JButton) c).getText().startsWith(text))
				return c;
		return null;
	}

	@Test
	public void vBoolToggleReachesThePlugin() {
		// Reads and drops any pending change flag, so the asserts below see only the click's
		// change.
		plugin.flip.hasChanged();
		((JCheckBox) widget("flip")).doClick();
		assertTrue(plugin.flip.getValue());
		// The flag is true once and then false: reading it clears it.
		assertTrue(plugin.flip.hasChanged());
		assertFalse(plugin.flip.hasChanged());
		assertFalse(plugin.alpha.hasChanged());
	}

	@Test
	public void vResourceOffersItsTypeAndTheChoiceReachesThePlugin() throws Exception {
		ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
				new File(folder.getRoot(), "t.png"));
		// An empty .fs file registers a shader, a different resource type, so the menu has to
		// leave it out and keep one item.
		new FileWriter(new File(folder.getRoot(), "s.fs")).close();
		String path = folder.getRoot().getPath() + "/";
		common_2.resman.add(path, "s.fs");
		common_2.resman.add(path, "t.png");

		JButton button = (JButton) widget("whichtexture");
		// The popup is built from the manager's resources that fit this parameter's type.
		JPopupMenu menu = panel.resourceMenu(plugin.whichtexture, button);
		assertEquals(1, menu.getComponentCount());
		JMenuItem item = (JMenuItem) menu.getComponent(0);
		assertEquals("t.png", item.getText());
		assertFalse(plugin.whichtexture.wasChanged());
		item.doClick();
		// Choosing the item stores the very object the resource manager holds for t.png.
		assertSame(common_2.resman.getResourceByFileName("t.png"), plugin.whichtexture.getResource());
		assertTrue(plugin.whichtexture.wasChanged());
		assertFalse(plugin.whichtexture.wasChanged());
		assertEquals("whichtexture: t.png", button.getText());
	}
}
