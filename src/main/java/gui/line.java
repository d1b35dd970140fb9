package gui;

import java.util.Vector;

import javax.swing.JPanel;

public class line extends JPanel {
	public Vector dots = new Vector();
	public boolean mouseOver = false;

	public void rebuildDots() {
	}

	public void removeMarkedDots() {
	}

	public void copyDot() {
	}

	public void moveDotToCurrentTime() {
	}

	public void moveDots(float diff) {
	}
}
