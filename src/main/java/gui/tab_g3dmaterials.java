package gui;

import g3d.g3d_world;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

import opengl.common_2;

/**
 * The 3d materials tab: the materials of the current scene's g3d world.
 */
public class tab_g3dmaterials {

	static JPanel panel;
	static JList materials = null;

	public static JComponent create() {
		panel = new JPanel(new BorderLayout());
		materials = new JList();
		materials.setFocusable(false);
		materials.addMouseListener(mainwindow.focusBack);
		panel.add(mainwindow.scroll(materials), BorderLayout.CENTER);
		// a layer finds its world while rendering, so the list is made again when shown
		panel.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				updateLists();
			}
		});
		return panel;
	}

	public static void resize(int w, int h) {
		panel.setPreferredSize(new Dimension(w, h));
		panel.revalidate();
	}

	/**
	 * Does nothing before create(); an empty list while the scene has no world.
	 */
	public static void updateLists() {
		if (materials == null)
			return;
		Vector v = new Vector();
		g3d_world w = common_2.scenes[common_2.currentscene].getWorld();
		for (int i = 0; w != null && i < w.materials.length; i++)
			v.add(w.materials[i].title);
		materials.setListData(v);
	}
}
