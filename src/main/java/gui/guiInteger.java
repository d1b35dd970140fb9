package gui;

import javax.swing.JPanel;

import obteFen.vKFInt;

public class guiInteger extends JPanel {
	public vKFInt theInt;

	public guiInteger(vKFInt i) {
		theInt = i;
	}
}
