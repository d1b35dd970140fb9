package gui;

import obteFen.vKFBoolean;

public class line_bool extends line {
	public line_bool(guiKFBoolean g, String title, vKFBoolean b, gui_timing t) {
	}
}
