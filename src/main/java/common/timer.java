package common;

/**
 * Seconds since the timer was made.
 */
public class timer {

	long starttime = System.currentTimeMillis();

	public float getTime() {
		return (System.currentTimeMillis() - starttime) / 1000f;
	}
}
