package gui;

public class line_dot {
	float time;

	public line_dot(line l, Object key, float t, String title) {
		time = t;
	}

	public void settime(float t) {
		time = t;
	}

	public float getTime() {
		return time;
	}
}
