package gui;

import javax.swing.JPanel;

public class gui_timelinezoom extends JPanel {
	gui_timelinezoom(gui_timing t) {
	}
}
