package gui;

import javax.swing.JPanel;

public class controlpanel extends JPanel {
	public controlpanel(int size) {
	}

	public void setLayer(guilayer l) {
	}
}
