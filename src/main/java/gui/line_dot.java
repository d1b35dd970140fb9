package gui;

/**
 * One key of a line, drawn at the key's time. A left click selects it, a right click marks it
 * for deletion.
 */
public class line_dot {
	float time;
	line myline;
	// the vFloat or vInt key of the parameter
	Object key;
	// the key's value as text
	String title;
	boolean selected = false;
	boolean marked = false;

	public line_dot(line l, Object key, float t, String title) {
		myline = l;
		this.key = key;
		time = t;
		this.title = title;
	}

	public void settime(float t) {
		time = t;
	}

	public float getTime() {
		return time;
	}
}
