package scene;

import plug.plugin;
import plug.pluginloader;

/**
 * One layer of a scene: a plugin made by name, with its title.
 */
public class layer implements layerIF {

	public plugin plug_2 = null;

	public String pluginname = "";

	public String title = "";

	/**
	 * Makes and sets up the plugin at once; plug_2 stays null for an unknown name.
	 */
	public layer(String name) {
		pluginname = name;
		title = name;
		plug_2 = pluginloader.getPlugin(name);
		if (plug_2 != null)
			plug_2.pluginit();
	}

	public void render() {
		if (plug_2 != null)
			plug_2.render();
	}
}
