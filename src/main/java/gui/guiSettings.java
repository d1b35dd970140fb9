package gui;

import java.awt.Color;
import java.awt.Font;

public class guiSettings {
	public static Color globalbackground = new Color(200, 200, 200);
	public static Color black = Color.black;
	public static Font mysmallfont = new Font("Verdana", Font.PLAIN, 10);

	public static void loadSettings() {
	}

	public static void saveSettings() {
	}
}
