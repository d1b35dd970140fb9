package gui;

import scene.layer;

/**
 * A layer of the editor: a plugin with the title shown in the layer list and the control panel.
 * controlplug marks the layer common_2.setControlPlug makes (it belongs to no scene).
 */
public class guilayer extends layer {

	public boolean controlplug = false;

	public guilayer(String title, String pluginname, boolean controlplug) {
		super(pluginname);
		this.title = title;
		this.controlplug = controlplug;
	}
}
