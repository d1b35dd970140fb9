package resource;

/**
 * A texture to render into (through FBO), named "pbuffer..." so the manager looks for no file.
 */
public class resource_pbuffer extends resource_texture implements resourceIF {

	public resource_pbuffer() {
		ispbuffer = true;
	}

	public resource_pbuffer(String name, int width, int height, boolean rgba) {
		super(name, width, height, rgba);
		ispbuffer = true;
	}
}
