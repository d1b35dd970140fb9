package gui;

import obteFen.vKFFloat;

public class line_float extends line {
	public line_float(String title, vKFFloat f, gui_timing t) {
	}
}
