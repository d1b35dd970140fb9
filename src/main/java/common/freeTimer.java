package common;

import org.lwjgl.Sys;

/**
 * Seconds since starttime (in Sys ticks), which the owner may set; with maxTime above 0 the time
 * wraps at maxTime.
 */
public class freeTimer {

	public long starttime = Sys.getTime();

	public float maxTime = 0;

	public float getTime() {
		float t = (float) (Sys.getTime() - starttime) / (float) Sys.getTimerResolution();
		if (maxTime > 0)
			t = t % maxTime;
		return t;
	}
}
