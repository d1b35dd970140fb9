package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import obteFen.vKFFloat;

/**
 * Knob for a vKFFloat: dragging right or up raises the value by 0.01 per pixel,
 * at the current time when keyframing is on.
 */
public class guiknob extends JPanel {
	public vKFFloat thefloat;
	line myline;

	int startx, starty;
	float startvalue;

	public guiknob(vKFFloat f) {
		thefloat = f;
		setFocusable(false);
		MouseAdapter m = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				startx = e.getX();
				starty = e.getY();
				startvalue = thefloat.getValue();
			}

			public void mouseDragged(MouseEvent e) {
				thefloat.setValue(startvalue + ((e.getX() - startx) - (e.getY() - starty)) * 0.01f);
				if (myline != null)
					myline.changed();
				repaint();
			}

			public void mouseEntered(MouseEvent e) {
				if (myline != null)
					myline.updateMouseOver(guiknob.this, e.getPoint());
			}

			public void mouseExited(MouseEvent e) {
				if (myline != null)
					myline.updateMouseOver(guiknob.this, e.getPoint());
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
		addMouseListener(mainwindow.focusBack);
	}

	public void paintComponent(Graphics g) {
		float v = thefloat.getValue();
		g.setColor(guiSettings.globalbackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.white);
		g.fillOval(1, 1, 12, 12);
		g.setColor(guiSettings.black);
		g.drawOval(1, 1, 12, 12);
		// one turn per 1.0
		double a = v * 2 * Math.PI;
		g.drawLine(7, 7, 7 + (int) Math.round(Math.sin(a) * 6), 7 - (int) Math.round(Math.cos(a) * 6));
		g.setFont(guiSettings.mysmallfont);
		g.drawString(String.format("%.2f", v), 17, getHeight() - 3);
	}
}
