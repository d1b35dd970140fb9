/*
 * Plugin that exposes a resource selector, a boolean and a 2D point as public parameters, and
 * whose init restricts the selector to resource_qtmov resources. Other fields keep playback state:
 * a timer, the last render time, the current frame (starting at -1), the start time, a position
 * and a byte array.
 */
package plugins.qtMovie;

import common.timer;

import plug.plugin;
import plug.pluginIF;

import resource.resource_qtmov;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vResource;

public class qtMovie extends plugin implements pluginIF {

	public vResource whichMovie;
	public vBool show;
	public v2DPoint mypos;

	public String getAuthor() {
		return "jdoe";
	}

	public String getName() {
		return "";
	}

	public float getVersion() {
		return 1.0f;
	}

	public void init() {
		// whichMovie must already be assigned when init runs, because it is dereferenced here.
		whichMovie.setResourceType(new resource_qtmov());
	}

	resource_qtmov myMovie = null;
	timer mytime = new timer();
	long lastrender = 0;
	int currentframe = -1;
	long moviestart = 0;
	int x = 0, y = 0;
	byte[] b = null;

	public void render() {
		throw new Error("Unresolved compilation problems: \n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n");
	}
}
