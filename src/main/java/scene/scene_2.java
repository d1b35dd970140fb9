package scene;

import g3d.g3d_world;

import java.util.Vector;

import opengl.common_2;

import plugins.g3d_player.g3d_player;

/**
 * The players' scene: a list of layers rendered in order. The current scene renders the control
 * plug before its layers. It has no ruler, so the timing calls do nothing.
 */
public class scene_2 implements sceneIF {

	public Vector<layer> layers = new Vector<layer>();

	public void addLayer(layer l) {
		layers.add(l);
	}

	public void addLayer(String pluginname) {
		addLayer(new layer(pluginname));
	}

	public void render() {
		render(this, layers);
	}

	/**
	 * Renders the control plug when scene is the current scene, then the layers.
	 */
	public static void render(sceneIF scene, Vector<layer> layers) {
		if (common_2.controlPlug != null && common_2.scenes != null && common_2.scenes[common_2.currentscene] == scene)
			common_2.controlPlug.render();
		for (int i = 0; i < layers.size(); i++)
			layers.get(i).render();
	}

	public g3d_world getWorld() {
		return getWorld(layers);
	}

	public static g3d_world getWorld(Vector<layer> layers) {
		for (layer l : layers)
			if (l.plug_2 instanceof g3d_player)
				return ((g3d_player) l.plug_2).w;
		return null;
	}

	public void clearTimingAreas() {
	}

	public void addTimingArea(float start, float end) {
	}

	public void setTimingCurrentTime(float time) {
	}
}
