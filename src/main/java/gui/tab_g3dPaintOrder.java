package gui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

public class tab_g3dPaintOrder {
	public static JList g3dplayers = null;

	public static JComponent create() {
		return new JPanel();
	}

	public static void resize(int w, int h) {
	}

	public static Vector getG3dPlayers() {
		return new Vector();
	}
}
