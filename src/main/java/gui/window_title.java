package gui;

import java.awt.Color;

import javax.swing.JComponent;

public class window_title extends JComponent {
	public window_title(String title, Color c1, Color c2) {
	}
}
