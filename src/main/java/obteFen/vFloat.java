package obteFen;

/**
 * One key of a vKFFloat: a time in seconds and the value at that time.
 */
public class vFloat {
	public float time;
	public float value;

	public vFloat(float time, float value) {
		this.time = time;
		this.value = value;
	}
}
