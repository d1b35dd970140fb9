package gui;

import obteFen.vFloat;
import obteFen.vKFFloat;

/**
 * Timeline row of a vKFFloat, its value set with a knob.
 */
public class line_float extends line {
	vKFFloat thefloat;

	public line_float(String title, vKFFloat f, gui_timing t) {
		super(title, f, new guiknob(f), t);
		thefloat = f;
		((guiknob) getComponent(0)).myline = this;
		rebuildDots();
	}

	String keyTitle(Object key) {
		return String.format("%.2f", ((vFloat) key).value);
	}

	void setKey(float time, Object key) {
		thefloat.change(time, ((vFloat) key).value);
	}
}
