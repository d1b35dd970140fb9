package gui;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class tab_g3dmaterials {
	public static JComponent create() {
		return new JPanel();
	}

	public static void resize(int w, int h) {
	}

	public static void updateLists() {
	}
}
