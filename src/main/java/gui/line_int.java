package gui;

import obteFen.vInt;
import obteFen.vKFInt;

/**
 * Timeline row of a vKFInt; each key holds its value up to the next.
 */
public class line_int extends line {
	vKFInt theInt;

	public line_int(guiInteger g, String title, vKFInt i, gui_timing t) {
		super(title, i, g, t);
		theInt = i;
		g.myline = this;
		rebuildDots();
	}

	String keyTitle(Object key) {
		return guiInteger.valueText(theInt, ((vInt) key).value);
	}

	void setKey(float time, Object key) {
		theInt.change(time, ((vInt) key).value);
	}
}
