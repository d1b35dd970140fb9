package plugins.kfswitch;

import obteFen.vKFBoolean;

import plug.plugin;

/**
 * Test-only plugin: a keyframed switch, which no plugin in the build has yet.
 */
public class kfswitch extends plugin {
	public vKFBoolean on;
}
