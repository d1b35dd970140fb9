package gui;

import javax.swing.JPanel;

public class gui_timingPane extends JPanel {
}
