/*
 * Loads an image file through devilImage into an OpenGL rectangle texture, keeping its GL id and
 * size. bind, enable and disable all use the GL_TEXTURE_RECTANGLE_ARB target. reload clears loaded
 * and the manager's allloaded flag.
 */
package resource;

import help.log;

import opengl.common_2;
import opengl.devilImage;

import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;

public class resource_textureFile extends resource_2
		implements resourceIF {

	public boolean ispbuffer = false;

	public static String typedescr = "texture";

	public int width;

	public int height;

	public String getTypeDescr() {
		return typedescr;
	}

	boolean loaded = false;

	public boolean loaded() {
		return loaded;
	}

	public void enable() {
		GL11.glEnable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);

	}

	public void disable() {

		GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0);
		GL11.glDisable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);

	}

	public void bind() {
		// id stays -1 until a load succeeds, so before then binding is skipped.
		if (id != -1)
			GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, getID());

	}

	public String getInfo() {
		return "" + width + "x" + height + " glid:" + getID();
	}

	public void reload() {
		common_2.resman.allloaded = false;
		loaded = false;

	}

	public void load() {
		long starttime = System.currentTimeMillis();

		log.add("____");
		log.add("loading resource texture...: " + path + " -- " + filename);
		// A bare "./" path whose file is not there is replaced by a fixed directory before loading.
		if (path.equals("./") && !resourcemanager.fileExist(path + filename))
			path = "c:/demo/";

		try {
			try {

				id = devilImage.loadTexture(path, filename, true);

				// The size comes from devilImage's static fields, read right after loadTexture
				// returns.
				width = devilImage.width;
				height = devilImage.height;

			} catch (Exception e) {
				log.add("loadtexture " + e);
				e.printStackTrace();
			}
		} catch (Exception e) {
			log.adderr("res_texture", "texture constructor:" + e);
		}

		// loaded is set even when loading threw, in which case id keeps its earlier value.
		loaded = true;

		// The elapsed milliseconds are divided by 1000.0f, so 1250 ms logs as 1.25s.
		log.add("res_texture", "--- loaded texture: " + filename + " in:"
				+ ((System.currentTimeMillis() - starttime) / 1000.0f) + "s");

	}

	public int id = -1;

	public int getID() {
		return id;
	}

}
