package obteFen;

/**
 * One key of a vKFInt or vKFBoolean: a time in seconds and the value that holds from it on.
 */
public class vInt {
	public float time;
	public int value;

	public vInt(float time, int value) {
		this.time = time;
		this.value = value;
	}
}
