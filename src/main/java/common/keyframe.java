package common;

/**
 * A time and a value, handed to vKFFloat.change(keyframe).
 */
public class keyframe {
	public float time;
	public float value;

	public keyframe(float time, float value) {
		this.time = time;
		this.value = value;
	}
}
