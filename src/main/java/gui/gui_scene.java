package gui;

import g3d.g3d_world;

import java.util.Vector;

import javax.swing.JPanel;

import scene.layer;
import scene.sceneIF;
import scene.scene_2;

public class gui_scene extends JPanel implements sceneIF {
	public gui_timing timing = new gui_timing();
	public Vector<layer> layers = new Vector<layer>();

	public void addLayer(layer l) {
		layers.add(l);
	}

	public void render() {
		scene_2.render(this, layers);
	}

	public g3d_world getWorld() {
		return scene_2.getWorld(layers);
	}

	public void moveCursor(int diff) {
	}

	public void removeCurrentLayer() {
	}

	public void moveCurrentLayer(int diff) {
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
