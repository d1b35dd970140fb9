package gui;

import java.awt.Color;
import java.awt.Font;

public class guiSettings {
	public static Color globalbackground = new Color(200, 200, 200);
	public static Color black = Color.black;
	public static Font mysmallfont = new Font("Verdana", Font.PLAIN, 10);
	// the current layer's row, the current scene's cell and the cells of scenes holding layers
	public static Color current = new Color(255, 160, 60);
	public static Color filled = new Color(150, 170, 210);

	public static void loadSettings() {
	}

	public static void saveSettings() {
	}
}
