/*
 * paintComponent draws a cell for each entry of common_2.scenes. Each cell is getWidth()/numScenes
 * wide and filled white, in the filled colour when that scene has layers, or in the current colour
 * for common_2.currentscene. A press maps its x position to a cell index with the same width and
 * hands that index to mainwindow.changeScene.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import opengl.common_2;

/**
 * The scene bar: one cell per scene, the current one marked and those holding layers filled; a
 * click on a cell changes to that scene.
 */
public class gui_scenemanager extends JPanel {

	public gui_scenemanager() {
		setBackground(guiSettings.globalbackground);
		setFocusable(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// For example, at a width of 500 and 10 scenes a cell is 50 px wide, so x = 137
				// selects scene 2.
				mainwindow.changeScene(e.getX() / cellWidth());
				repaint();
			}
		});
		addMouseListener(mainwindow.focusBack);
	}

	int cellWidth() {
		// Integer division can leave a few spare pixels at the right end.
		return getWidth() / common_2.numScenes;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (common_2.scenes == null)
			return;
		g.setFont(guiSettings.mysmallfont);
		int w = cellWidth();
		for (int i = 0; i < common_2.scenes.length; i++) {
			gui_scene s = (gui_scene) common_2.scenes[i];
			g.setColor(Color.white);
			// The colours are set in order and the last one set wins, so the current marking
			// covers the filled one.
			if (s != null && s.layers.size() > 0)
				g.setColor(guiSettings.filled);
			if (i == common_2.currentscene)
				g.setColor(guiSettings.current);
			g.fillRect(i * w + 1, 5, w - 2, getHeight() - 10);
			g.setColor(guiSettings.black);
			g.drawRect(i * w + 1, 5, w - 2, getHeight() - 10);
			g.drawString("" + i, i * w + 4, getHeight() / 2 + 4);
		}
	}
}
