package gui;

import javax.swing.JLabel;

public class gui_statusline extends JLabel {
}
