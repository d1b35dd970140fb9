package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Zoom control: "-" shows more seconds, "+" fewer (factor 1.5 per click), at most a whole pixel
 * per second, so getPixelPerSecond never truncates to 0. Shows the seconds the timeline spans.
 */
public class gui_timelinezoom extends JPanel {
	gui_timing timing;

	gui_timelinezoom(gui_timing t) {
		timing = t;
		setFocusable(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.getX() < 20)
					zoom(1.5f);
				if (e.getX() >= getWidth() - 20)
					zoom(1 / 1.5f);
			}
		});
		addMouseListener(mainwindow.focusBack);
	}

	void zoom(float factor) {
		float zoom = timing.getZoom() * factor;
		int w = timing.getWidth();
		if (w >= gui_timelinescroll.zoomspan && zoom * gui_timelinescroll.zoomspan > w)
			zoom = (int) (w / gui_timelinescroll.zoomspan);
		timing.setzoom(zoom);
		repaint();
	}

	public void paintComponent(Graphics g) {
		int w = getWidth(), h = getHeight();
		g.setColor(guiSettings.globalbackground);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.white);
		g.fillRect(1, 1, 18, h - 3);
		g.fillRect(w - 19, 1, 18, h - 3);
		g.setColor(guiSettings.black);
		g.drawRect(1, 1, 18, h - 3);
		g.drawRect(w - 19, 1, 18, h - 3);
		g.drawLine(6, h / 2, 14, h / 2);
		g.drawLine(w - 14, h / 2, w - 6, h / 2);
		g.drawLine(w - 10, h / 2 - 4, w - 10, h / 2 + 4);
		g.setFont(guiSettings.mysmallfont);
		g.drawString(String.format("zoom: %.1f s", timing.myscroll.getareatimespan()), 26, h - 6);
	}
}
