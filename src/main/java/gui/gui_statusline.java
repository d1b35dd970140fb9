package gui;

import javax.swing.JLabel;

/**
 * The line under the timeline that shows mainwindow.setStatus texts.
 */
public class gui_statusline extends JLabel {

	public gui_statusline() {
		setFont(guiSettings.mysmallfont);
		setFocusable(false);
	}
}
