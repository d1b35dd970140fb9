package resource;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import opengl.common_2;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;

/**
 * A named rectangle texture made by code. The GL texture is created in load(), on the GL thread,
 * unless an id was set.
 */
public class resource_texture extends resource_textureFile implements resourceIF {

	public boolean rgba = true;

	public boolean isDepthTexture = false;

	public resource_texture() {
	}

	public resource_texture(String name, int width, int height, boolean rgba) {
		filename = name;
		this.width = width;
		this.height = height;
		this.rgba = rgba;
	}

	public void setID(int id) {
		this.id = id;
	}

	public void load() {
		if (id == -1)
			id = common_2.createTexture(width, height, rgba, isDepthTexture);
		loaded = true;
	}

	/**
	 * Uploads the picture (bottom row first, as devilImage does), creating the texture when there
	 * is none yet; width and height follow the picture.
	 */
	public void loadFromImage(BufferedImage img) {
		width = img.getWidth();
		height = img.getHeight();
		ByteBuffer data = BufferUtils.createByteBuffer(width * height * 4);
		for (int y = height - 1; y >= 0; y--)
			for (int x = 0; x < width; x++) {
				int argb = img.getRGB(x, y);
				data.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
			}
		data.flip();
		if (id == -1)
			id = common_2.createTexture(width, height, true, false);
		GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, id);
		GL11.glTexImage2D(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA,
				GL11.GL_UNSIGNED_BYTE, data);
		GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0);
		loaded = true;
	}
}
