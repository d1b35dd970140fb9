package gui;

import scene.layer;

public class guilayer extends layer {
	public guilayer(String title, String pluginname, boolean b) {
		super(pluginname);
		this.title = title;
	}
}
