package gui;

import javax.swing.JPanel;

import obteFen.vKFFloat;

public class gui_timeline extends JPanel {
	public static vKFFloat marker = new vKFFloat();

	gui_timeline(gui_timing t) {
	}

	public void addTimingArea(float start, float end) {
	}

	public void clearTimingAreas() {
	}
}
