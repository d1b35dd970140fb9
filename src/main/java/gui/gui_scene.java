package gui;

import g3d.g3d_world;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

import scene.layer;
import scene.sceneIF;
import scene.scene_2;

/**
 * One scene of the editor: its layers in render order, shown as a list of 42 px rows with the
 * current layer marked, and its own timeline (timing).
 */
public class gui_scene extends JPanel implements sceneIF {
	public gui_timing timing = new gui_timing();
	public Vector<layer> layers = new Vector<layer>();

	static int rowheight = 42;

	/**
	 * Index of the current layer, -1 while the scene is empty.
	 */
	int current = -1;

	public gui_scene() {
		setBackground(guiSettings.globalbackground);
		setFocusable(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = e.getY() / rowheight;
				if (row < layers.size())
					setCurrent(row);
			}
		});
		addMouseListener(mainwindow.focusBack);
		resizeList();
	}

	/**
	 * Adds the layer at the end and makes it current.
	 */
	public void addLayer(layer l) {
		layers.add(l);
		resizeList();
		setCurrent(layers.size() - 1);
		mainwindow.updateg3dpaintorder();
	}

	public void render() {
		scene_2.render(this, layers);
	}

	public g3d_world getWorld() {
		return scene_2.getWorld(layers);
	}

	public layer getCurrentLayer() {
		if (current == -1)
			return null;
		return layers.get(current);
	}

	/**
	 * Makes layer i current: the control panel shows it and the timeline gets its keyframed
	 * parameters.
	 */
	public void setCurrent(int i) {
		current = i;
		layer l = getCurrentLayer();
		mainwindow.mycontrolpanel.setLayer((guilayer) l);
		timing.lines.clear();
		timing.keyframelinesPane.removeAll();
		if (l != null && l.plug_2 != null)
			timing.initLines(l.plug_2.getKeyframedParameters());
		timing.keyframelinesPane.revalidate();
		timing.redrawLines();
		if (current != -1)
			scrollRectToVisible(new Rectangle(0, current * rowheight, 10, rowheight));
		repaint();
	}

	/**
	 * Up and down: the previous or next layer becomes current; stops at the ends.
	 */
	public void moveCursor(int diff) {
		int i = current + diff;
		if (i < 0 || i >= layers.size())
			return;
		setCurrent(i);
	}

	public void removeCurrentLayer() {
		if (current == -1)
			return;
		layers.remove(current);
		resizeList();
		setCurrent(Math.min(current, layers.size() - 1));
		mainwindow.updateg3dpaintorder();
	}

	/**
	 * Page up and page down: the current layer swaps places with its neighbour, rendering earlier
	 * or later, and stays current.
	 */
	public void moveCurrentLayer(int diff) {
		int i = current + diff;
		if (current == -1 || i < 0 || i >= layers.size())
			return;
		layers.add(i, layers.remove(current));
		current = i;
		repaint();
		mainwindow.updateg3dpaintorder();
	}

	void resizeList() {
		setPreferredSize(new Dimension(mainwindow.innerwindowwidth - 70, layers.size() * rowheight));
		revalidate();
		repaint();
		// the scene bar marks the scenes holding layers
		if (mainwindow.scenes != null)
			mainwindow.scenes.repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(guiSettings.mysmallfont);
		for (int i = 0; i < layers.size(); i++) {
			layer l = layers.get(i);
			int y = i * rowheight;
			g.setColor(i == current ? guiSettings.current : Color.white);
			g.fillRect(2, y + 2, getWidth() - 4, rowheight - 4);
			g.setColor(guiSettings.black);
			g.drawRect(2, y + 2, getWidth() - 5, rowheight - 5);
			g.drawString((i + 1) + "  " + l.title, 10, y + 18);
			g.drawString("plugin: " + l.pluginname, 10, y + 32);
		}
	}

	public void clearTimingAreas() {
		timing.clearTimingAreas();
	}

	public void addTimingArea(float start, float end) {
		timing.addTimingArea(start, end);
	}

	public void setTimingCurrentTime(float time) {
		timing.setCurrentTime(time);
	}
}
