package gui;

import obteFen.vKFInt;

public class line_int extends line {
	public line_int(guiInteger g, String title, vKFInt i, gui_timing t) {
	}
}
