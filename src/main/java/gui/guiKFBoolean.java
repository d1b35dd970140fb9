/*
 * Shows and edits a vKFBoolean. paintComponent reads the keyframed value and draws a box, with a
 * tick when it is on, next to the text "on" or "off". A press stores the opposite of the keyframed
 * value with setValue, tells the owning line through changed() when there is one and repaints.
 * Mouse enter and exit are passed on to the line for its hover display.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import obteFen.vKFBoolean;

/**
 * Switch for a vKFBoolean: a click toggles the value at the current time.
 */
public class guiKFBoolean extends JPanel {
	public vKFBoolean theBool;
	line myline;

	public guiKFBoolean(vKFBoolean b) {
		theBool = b;
		setFocusable(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The value shown is the keyframed one at the current time, so the click flips
				// exactly what the user sees.
				theBool.setValue(!theBool.getKeyframedValue());
				if (myline != null)
					myline.changed();
				repaint();
			}

			public void mouseEntered(MouseEvent e) {
				if (myline != null)
					myline.updateMouseOver(guiKFBoolean.this, e.getPoint());
			}

			public void mouseExited(MouseEvent e) {
				if (myline != null)
					myline.updateMouseOver(guiKFBoolean.this, e.getPoint());
			}
		});
		addMouseListener(mainwindow.focusBack);
	}

	public void paintComponent(Graphics g) {
		boolean on = theBool.getKeyframedValue();
		g.setColor(guiSettings.globalbackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.white);
		g.fillRect(2, 2, 10, 10);
		g.setColor(guiSettings.black);
		g.drawRect(2, 2, 10, 10);
		if (on) {
			// The tick is drawn as two strokes inside the 10 px box.
			g.drawLine(4, 7, 6, 10);
			g.drawLine(6, 10, 10, 4);
		}
		g.setFont(guiSettings.mysmallfont);
		g.drawString(on ? "on" : "off", 17, getHeight() - 3);
	}
}
