package gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * The lines of the timeline, one under the other, as wide as the scroll pane's view.
 */
public class gui_timingPane extends JPanel implements Scrollable {

	static int lineheight = 16;

	public gui_timingPane() {
		setLayout(null);
		setFocusable(false);
		setBackground(guiSettings.globalbackground);
	}

	public void doLayout() {
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++)
			c[i].setBounds(0, i * lineheight, getWidth(), lineheight - 1);
	}

	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width, getComponentCount() * lineheight);
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle r, int orientation, int direction) {
		return lineheight;
	}

	public int getScrollableBlockIncrement(Rectangle r, int orientation, int direction) {
		return r.height;
	}

	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
