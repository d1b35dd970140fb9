package gui;

import obteFen.vInt;
import obteFen.vKFBoolean;

/**
 * Timeline row of a vKFBoolean; each key holds on or off up to the next.
 */
public class line_bool extends line {
	vKFBoolean theBool;

	public line_bool(guiKFBoolean g, String title, vKFBoolean b, gui_timing t) {
		super(title, b, g, t);
		theBool = b;
		g.myline = this;
		rebuildDots();
	}

	String keyTitle(Object key) {
		return ((vInt) key).value != 0 ? "on" : "off";
	}

	void setKey(float time, Object key) {
		theBool.change(time, ((vInt) key).value != 0);
	}
}
