package gui;

import javax.swing.JPanel;

import obteFen.vKFFloat;

public class guiknob extends JPanel {
	public vKFFloat thefloat;

	public guiknob(vKFFloat f) {
		thefloat = f;
	}
}
