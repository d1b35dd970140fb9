package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import obteFen.vFloat;
import obteFen.vKFFloat;

/**
 * Time ruler of a scene: the current time, second marks, where the scene plays (timing areas),
 * the markers (keys m and n) and the time cursor. Its time area lines up with the lines'.
 */
public class gui_timeline extends JPanel {
	public static vKFFloat marker = new vKFFloat();

	gui_timing timing;

	// start and end times, shown
	Vector areas = new Vector();
	// filled by addTimingArea until the next clearTimingAreas
	Vector nextareas = new Vector();

	gui_timeline(gui_timing t) {
		timing = t;
		setFocusable(false);
	}

	public void addTimingArea(float start, float end) {
		nextareas.add(new Float(start));
		nextareas.add(new Float(end));
	}

	/**
	 * Called every frame: shows the areas added since the last call, and repaints only when they
	 * differ.
	 */
	public void clearTimingAreas() {
		if (!nextareas.equals(areas)) {
			areas = nextareas;
			repaint();
		}
		nextareas = new Vector();
	}

	public void paintComponent(Graphics g) {
		int w = getWidth(), h = getHeight();
		// the lines' left edge in this ruler
		int x0 = SwingUtilities.convertPoint(timing.keyframelinesPane, 0, 0, this).x + line.headerwidth;
		g.setColor(guiSettings.globalbackground);
		g.fillRect(0, 0, w, h);
		g.setFont(guiSettings.mysmallfont);
		g.setColor(guiSettings.black);
		g.drawString(String.format("time: %.2f s", timing.getCurrenttime()), x0 - line.headerwidth + 14, h - 6);

		int pps = timing.getPixelPerSecond();
		if (pps <= 0)
			return;
		g.clipRect(x0, 0, w - x0, h);
		g.setColor(Color.white);
		g.fillRect(x0, 0, w - x0, h);

		Vector a = areas;
		g.setColor(new Color(120, 200, 120));
		for (int i = 0; i + 1 < a.size(); i += 2) {
			int xs = x0 + timing.getTimeInPixel(((Float) a.get(i)).floatValue());
			int xe = x0 + timing.getTimeInPixel(((Float) a.get(i + 1)).floatValue());
			g.fillRect(xs, h - 6, xe - xs, 6);
		}

		// label step: the first of these giving at least 40 px
		float[] steps = { 0.1f, 0.5f, 1, 2, 5, 10, 30, 60 };
		float step = steps[steps.length - 1];
		for (int i = steps.length - 1; i >= 0; i--)
			if (steps[i] * pps >= 40)
				step = steps[i];
		g.setColor(guiSettings.black);
		long first = (long) Math.floor(timing.settings.scrolltime / step);
		for (long n = first;; n++) {
			float time = n * step;
			int x = x0 + timing.getTimeInPixel(time);
			if (x > w)
				break;
			g.drawLine(x, 0, x, 5);
			g.drawString(step < 1 ? String.format("%.1f", time) : "" + Math.round(time), x + 2, 11);
			for (int s = 1; s < 5 && step * pps >= 50; s++) {
				int xs = x0 + timing.getTimeInPixel(time + s * step / 5);
				g.drawLine(xs, 0, xs, 2);
			}
		}

		if (marker.getKeyframingEnabled()) {
			vFloat[] keys = (vFloat[]) marker.getKeys();
			for (int i = 0; i < keys.length; i++) {
				int x = x0 + timing.getTimeInPixel(keys[i].time);
				g.setColor(keys[i].value == 0 ? Color.blue : new Color(230, 130, 0));
				g.drawLine(x, 0, x, h);
				g.fillPolygon(new int[] { x - 4, x + 5, x }, new int[] { h - 6, h - 6, h - 1 }, 3);
			}
		}

		g.setColor(Color.red);
		int cx = x0 + timing.getTimeInPixel(timing.getCurrenttime());
		g.drawLine(cx, 0, cx, h);
		g.drawLine(cx + 1, 0, cx + 1, h);
	}
}
