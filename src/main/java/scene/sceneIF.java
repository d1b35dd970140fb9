package scene;

import g3d.g3d_world;

/**
 * A scene of the project: layers rendered in order, and the timing areas its ruler shows.
 */
public interface sceneIF {

	public void addLayer(layer l);

	public void render();

	public void clearTimingAreas();

	public void addTimingArea(float start, float end);

	public void setTimingCurrentTime(float time);

	/**
	 * The g3d world of the first g3d_player layer, or null.
	 */
	public g3d_world getWorld();
}
