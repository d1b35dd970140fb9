package resource;

import g3d.g3d_world;

public class resource_dae extends resource_2 implements resourceIF {
	public static String myClassName = "dae";
	public g3d_world world = null;
	boolean loaded = false;

	public void load() {
		loaded = true;
	}

	public boolean loaded() {
		return loaded;
	}
}
