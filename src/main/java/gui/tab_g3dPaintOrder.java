package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

import opengl.common_2;

import plugins.g3d_player.g3d_player;

import scene.layer;

/**
 * The 3d paintorder tab: the current scene's g3d_player layers in render order.
 */
public class tab_g3dPaintOrder {
	public static JList g3dplayers = null;

	static JPanel panel;

	public static JComponent create() {
		panel = new JPanel(new BorderLayout());
		g3dplayers = new JList();
		g3dplayers.setFocusable(false);
		g3dplayers.addMouseListener(mainwindow.focusBack);
		panel.add(mainwindow.scroll(g3dplayers), BorderLayout.CENTER);
		return panel;
	}

	public static void resize(int w, int h) {
		panel.setPreferredSize(new Dimension(w, h));
		panel.revalidate();
	}

	/**
	 * One line per g3d_player layer of the current scene: its place in the scene, title and
	 * model.
	 */
	public static Vector getG3dPlayers() {
		Vector v = new Vector();
		Vector<layer> layers = ((gui_scene) common_2.scenes[common_2.currentscene]).layers;
		for (int i = 0; i < layers.size(); i++) {
			layer l = layers.get(i);
			if (l.plug_2 instanceof g3d_player) {
				g3d_player p = (g3d_player) l.plug_2;
				v.add((i + 1) + "  " + l.title + "  " + (p.bm.getResource() == null ? "-" : p.bm.getResource().getFilename()));
			}
		}
		return v;
	}
}
