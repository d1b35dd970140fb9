package resource;

import java.awt.image.BufferedImage;

import camera.testcamera;

/**
 * The live picture of a camera as a texture. The camera starts in load() (on the AWT thread, so no
 * GL there); each bind on the GL thread uploads the newest picture. A camera has no file: its
 * name gets the prefix of the built-in textures, which the manager does not look for on disk.
 */
public class resource_qtcam extends resource_texture implements resourceIF {

	testcamera cam = null;

	public void setFilename(String filename) {
		super.setFilename("_vsys_" + filename);
	}

	public void load() {
		if (cam == null) {
			cam = new testcamera(320, 240);
			cam.start();
		}
		loaded = true;
	}

	public void bind() {
		BufferedImage img = cam.grab();
		if (img != null)
			loadFromImage(img);
		super.bind();
	}
}
