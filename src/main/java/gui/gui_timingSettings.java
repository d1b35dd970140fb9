package gui;

public class gui_timingSettings {
	public float zoom = 1;
	public float scrolltime = 0;
	public int currenttimepixel = 0;
	float time = 0;

	public float getCurrentTime() {
		return time;
	}

	public void setTime(float t) {
		time = t;
	}
}
