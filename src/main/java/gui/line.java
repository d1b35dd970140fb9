package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import obteFen.vFloat;
import obteFen.vInt;
import obteFen.vKeyFramedType;

import opengl.common_2;

/**
 * One timeline row for a keyframed parameter: keyframing box and title, the value widget, then
 * one dot per key. The time area starts at headerwidth.
 */
public class line extends JPanel {
	public Vector dots = new Vector();
	public boolean mouseOver = false;

	// width of the title and widget part left of the time area
	public static int headerwidth = 180;
	// clicks left of this switch keyframing
	static int titlewidth = 100;

	gui_timing timing;
	vKeyFramedType param;
	String title;

	line(String title, vKeyFramedType p, JComponent widget, gui_timing t) {
		this.title = title;
		param = p;
		timing = t;
		setLayout(null);
		setFocusable(false);
		widget.setBounds(titlewidth, 0, headerwidth - titlewidth - 2, 15);
		add(widget);

		addMouseListener(new MouseListener() {
			public void mousePressed(MouseEvent e) {
				if (e.getX() < titlewidth) {
					param.setKeyframingEnabled(!param.getKeyframingEnabled());
					changed();
				} else if (e.getX() >= headerwidth) {
					line_dot d = getDotAt(e.getX());
					if (d != null) {
						if (SwingUtilities.isRightMouseButton(e))
							d.marked = !d.marked;
						else
							selectDot(d);
						repaint();
					}
				}
			}

			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				repaint();
			}

			// leaving into the widget keeps the line under the mouse
			public void mouseExited(MouseEvent e) {
				updateMouseOver(line.this, e.getPoint());
			}

			public void mouseClicked(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}
		});
		addMouseListener(mainwindow.focusBack);
	}

	/**
	 * Called by the widget when the mouse enters or leaves it, point in the widget's coordinates.
	 */
	void updateMouseOver(Component from, Point p) {
		boolean over = contains(SwingUtilities.convertPoint(from, p, this));
		if (over != mouseOver) {
			mouseOver = over;
			repaint();
		}
	}

	/**
	 * Taken off screen (another scene shown) while under the mouse, a line gets no mouseExited:
	 * the keys must not take it for the line under the mouse any more.
	 */
	public void removeNotify() {
		super.removeNotify();
		mouseOver = false;
	}

	static float keyTime(Object key) {
		if (key instanceof vFloat)
			return ((vFloat) key).time;
		return ((vInt) key).time;
	}

	/**
	 * The key's value as text for its dot.
	 */
	String keyTitle(Object key) {
		return "";
	}

	/**
	 * Writes a key of the given key's value at the given time.
	 */
	void setKey(float time, Object key) {
	}

	/**
	 * Pixel of a time in this line.
	 */
	int timeX(float time) {
		return headerwidth + timing.getTimeInPixel(time);
	}

	line_dot getDotAt(int x) {
		line_dot found = null;
		int best = 5;
		for (int i = 0; i < dots.size(); i++) {
			line_dot d = (line_dot) dots.get(i);
			int dist = Math.abs(timeX(d.getTime()) - x);
			if (dist < best) {
				best = dist;
				found = d;
			}
		}
		return found;
	}

	void selectDot(line_dot d) {
		for (int i = 0; i < dots.size(); i++)
			((line_dot) dots.get(i)).selected = false;
		d.selected = true;
	}

	line_dot getSelectedDot() {
		for (int i = 0; i < dots.size(); i++)
			if (((line_dot) dots.get(i)).selected)
				return (line_dot) dots.get(i);
		return null;
	}

	/**
	 * After the parameter's keys changed.
	 */
	void changed() {
		rebuildDots();
		repaint();
	}

	/**
	 * One dot per key while keyframing is on; selection and marks stay with their keys.
	 */
	public void rebuildDots() {
		Vector newdots = new Vector();
		if (param.getKeyframingEnabled()) {
			Object[] keys = param.getKeys();
			for (int i = 0; i < keys.length; i++) {
				line_dot d = new line_dot(this, keys[i], keyTime(keys[i]), keyTitle(keys[i]));
				for (int j = 0; j < dots.size(); j++) {
					line_dot old = (line_dot) dots.get(j);
					if (old.key == keys[i]) {
						d.selected = old.selected;
						d.marked = old.marked;
					}
				}
				newdots.add(d);
			}
		}
		dots = newdots;
	}

	/**
	 * Removes the keys of the marked dots, but never the parameter's last key.
	 */
	public void removeMarkedDots() {
		boolean removed = false;
		for (int i = 0; i < dots.size(); i++) {
			line_dot d = (line_dot) dots.get(i);
			if (d.marked && param.getKeys().length > 1) {
				param.removeAt(d.getTime());
				removed = true;
			}
		}
		if (removed)
			changed();
	}

	/**
	 * A new key at the current time with the selected dot's value.
	 */
	public void copyDot() {
		line_dot d = getSelectedDot();
		if (d == null)
			return;
		setKey(common_2.currentTime, d.key);
		changed();
	}

	/**
	 * Moves the selected dot's key to the current time, replacing a key there.
	 */
	public void moveDotToCurrentTime() {
		line_dot d = getSelectedDot();
		float now = common_2.currentTime;
		if (d == null || d.getTime() == now)
			return;
		for (int i = 0; i < dots.size(); i++)
			if (((line_dot) dots.get(i)).getTime() == now) {
				param.removeAt(now);
				break;
			}
		param.move(d.getTime(), now);
		changed();
	}

	/**
	 * Shifts every key by diff seconds, from the far end so no key lands on one not moved yet.
	 */
	public void moveDots(float diff) {
		if (dots.size() == 0)
			return;
		for (int n = 0; n < dots.size(); n++) {
			int i = diff > 0 ? dots.size() - 1 - n : n;
			float t = ((line_dot) dots.get(i)).getTime();
			param.move(t, t + diff);
		}
		changed();
	}

	public void paintComponent(Graphics g0) {
		// a copy, as the clips below must not reach the widget
		Graphics g = g0.create();
		int w = getWidth(), h = getHeight();
		g.setColor(mouseOver ? guiSettings.globalbackground.brighter() : guiSettings.globalbackground);
		g.fillRect(0, 0, headerwidth, h);
		// keyframing box, filled while on
		g.setColor(guiSettings.black);
		g.drawRect(2, 3, 8, 8);
		if (param.getKeyframingEnabled()) {
			g.setColor(Color.red);
			g.fillRect(4, 5, 5, 5);
		}
		g.setFont(guiSettings.mysmallfont);
		g.setColor(guiSettings.black);
		g.setClip(0, 0, titlewidth - 2, h);
		g.drawString(title, 14, h - 3);

		g.setClip(headerwidth, 0, w - headerwidth, h);
		g.setColor(param.getKeyframingEnabled() ? Color.white : Color.lightGray);
		if (mouseOver)
			g.setColor(new Color(255, 255, 210));
		g.fillRect(headerwidth, 0, w - headerwidth, h);
		g.setColor(Color.gray);
		g.drawLine(headerwidth, h - 1, w, h - 1);

		for (int i = 0; i < dots.size(); i++) {
			line_dot d = (line_dot) dots.get(i);
			int x = timeX(d.getTime());
			g.setColor(d.marked ? Color.red : Color.blue);
			g.fillRect(x - 3, 4, 7, 7);
			if (d.selected) {
				g.setColor(guiSettings.black);
				g.drawRect(x - 5, 2, 10, 10);
			}
			// the value when there is room before the next dot
			int next = w;
			if (i + 1 < dots.size())
				next = timeX(((line_dot) dots.get(i + 1)).getTime());
			if (x >= headerwidth - 3 && next - x - 8 > g.getFontMetrics().stringWidth(d.title)) {
				g.setColor(Color.darkGray);
				g.drawString(d.title, x + 6, h - 3);
			}
		}
		g.setColor(Color.red);
		int cx = timeX(timing.getCurrenttime());
		g.drawLine(cx, 0, cx, h);
		g.dispose();
	}
}
