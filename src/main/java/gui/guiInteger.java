/*
 * Shows and edits a vKFInt. A mouse press calls step, which adds ±1 to the keyframed value, wraps
 * the result round the value titles when there are any, stores it with setValue, tells the owning
 * line that it changed and repaints. Mouse enter and exit are passed on to the line for its hover
 * display, and paintComponent draws the value through valueText.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import obteFen.vKFInt;

/**
 * Integer field for a vKFInt: left click +1, right click -1. With
 * value titles the value goes round them and the title is shown.
 */
public class guiInteger extends JPanel {
	public vKFInt theInt;
	/**
	 * Null until a line takes this field; every use checks it first.
	 */
	line myline;

	public guiInteger(vKFInt i) {
		theInt = i;
		setFocusable(false);
		MouseAdapter m = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The right button steps down; any other button steps up.
				step(SwingUtilities.isRightMouseButton(e) ? -1 : 1);
			}

			public void mouseEntered(MouseEvent e) {
				if (myline != null)
					myline.updateMouseOver(guiInteger.this, e.getPoint());
			}

			public void mouseExited(MouseEvent e) {
				if (myline != null)
					myline.updateMouseOver(guiInteger.this, e.getPoint());
			}
		};
		addMouseListener(m);
		addMouseListener(mainwindow.focusBack);
	}

	void step(int diff) {
		int v = theInt.getKeyframedValue() + diff;
		String[] titles = theInt.getValueTitles();
		if (titles != null && titles.length > 0)
			v = (v % titles.length + titles.length) % titles.length;
		theInt.setValue(v);
		if (myline != null)
			myline.changed();
		repaint();
	}

	/**
	 * The value, and its title when there is one.
	 */
	static String valueText(vKFInt i, int v) {
		String[] titles = i.getValueTitles();
		// A value with no matching title, such as a negative one, shows as the bare number.
		if (titles != null && v >= 0 && v < titles.length)
			return v + " " + titles[v];
		return "" + v;
	}

	public void paintComponent(Graphics g) {
		g.setColor(guiSettings.globalbackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.white);
		g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
		g.setColor(guiSettings.black);
		g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
		g.setFont(guiSettings.mysmallfont);
		g.drawString(valueText(theInt, theInt.getKeyframedValue()), 4, getHeight() - 3);
	}
}
