/*
 * Wraps a Scene that V3dloader builds from path plus filename. reload clears loaded and the
 * manager's allloaded flag.
 */
package resource;

import opengl.common_2;

import v3d.Scene;
import v3d.V3dloader;

public class resource_v3d extends resource_2 implements resourceIF {

	public  int id = -1;

	public static String typedescr = "v3d";

	public boolean ispbuffer = false;

	public String getTypeDescr() {
		return typedescr;
	}

	boolean loaded = false;

	public boolean loaded() {
		return loaded;
	}



	public String getInfo() {
		return "no info";
	}

	public void reload() {
		common_2.resman.allloaded = false;
		loaded = false;

	}

	public static String myClassName = "v3d";

	public Scene scene;

	public void load() {

		V3dloader loader = new V3dloader();
		// Each load parses the file again and replaces scene.
		scene = loader.load(path, filename);

		loaded = true;
	}

}
