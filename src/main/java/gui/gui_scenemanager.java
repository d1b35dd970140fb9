package gui;

import javax.swing.JPanel;

public class gui_scenemanager extends JPanel {
}
