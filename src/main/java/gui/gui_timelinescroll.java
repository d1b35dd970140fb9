package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Horizontal scroll bar of the timeline: the thumb is the seconds shown, over at least 300 s.
 * Clicking or dragging puts the thumb's middle under the mouse; the red mark is the current time.
 */
public class gui_timelinescroll extends JPanel {
	gui_timing timing;

	// seconds over the timing panel's width at zoom 1
	static float zoomspan = 10;

	gui_timelinescroll(gui_timing t) {
		timing = t;
		setFocusable(false);
		MouseAdapter m = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				scrollTo(e.getX());
			}

			public void mouseDragged(MouseEvent e) {
				scrollTo(e.getX());
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
		addMouseListener(mainwindow.focusBack);
	}

	/**
	 * The seconds the timing panel's width spans.
	 */
	public float getareatimespan() {
		return timing.settings.zoom * zoomspan;
	}

	float getTotal() {
		return Math.max(300, Math.max(timing.settings.scrolltime, timing.getCurrenttime()) + getareatimespan());
	}

	void scrollTo(int x) {
		scroll((float) x / getWidth() * getTotal() - getareatimespan() / 2);
	}

	void scroll(float time) {
		timing.setScrollTime(Math.max(0, time));
		repaint();
	}

	public void paintComponent(Graphics g) {
		int w = getWidth(), h = getHeight();
		float total = getTotal();
		g.setColor(guiSettings.globalbackground.darker());
		g.fillRect(0, 0, w, h);
		g.setColor(guiSettings.globalbackground.brighter());
		int x = (int) (timing.settings.scrolltime / total * w);
		g.fillRect(x, 2, Math.max(6, (int) (getareatimespan() / total * w)), h - 4);
		g.setColor(Color.red);
		int cx = (int) (timing.getCurrenttime() / total * w);
		g.drawLine(cx, 0, cx, h);
	}
}
