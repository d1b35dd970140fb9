package gui;

import javax.swing.JPanel;

public class gui_timelinescroll extends JPanel {
	gui_timelinescroll(gui_timing t) {
	}

	public float getareatimespan() {
		return 10;
	}
}
