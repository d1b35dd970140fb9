package gui;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class win_select_plugin extends JDialog {
	public win_select_plugin(JFrame f, gui_scene s) {
	}
}
