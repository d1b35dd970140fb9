package gui;

import javax.swing.JPanel;

import obteFen.vKFBoolean;

public class guiKFBoolean extends JPanel {
	public vKFBoolean theBool;

	public guiKFBoolean(vKFBoolean b) {
		theBool = b;
	}
}
