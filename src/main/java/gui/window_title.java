package gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A title bar: the title in the first colour on the second.
 */
public class window_title extends JComponent {
	String title;
	Color textColor, barColor;

	static Font titlefont = new Font("verdana", Font.BOLD, 20);

	public window_title(String title, Color textColor, Color barColor) {
		this.title = title;
		this.textColor = textColor;
		this.barColor = barColor;
		setFocusable(false);
	}

	public void paintComponent(Graphics g) {
		Graphics2D gd = (Graphics2D) g;
		gd.setColor(barColor);
		gd.fillRect(0, 0, getWidth(), getHeight());
		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		gd.setFont(titlefont);
		gd.setColor(textColor);
		// baseline centred for the font's ascent
		gd.drawString(title, 10, (getHeight() + gd.getFontMetrics().getAscent()) / 2 - 2);
	}
}
