package gui;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

public class tab_resourcemanager {
	public static JList auswahl = null;
	public static String[] hierarchy = new String[0];

	public static JComponent makeResourcePanel() {
		return new JPanel();
	}

	public static void resize(int w, int h) {
	}
}
