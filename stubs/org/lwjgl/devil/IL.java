/*
 * Imitates the DevIL binding by decoding files with javax.imageio into RGBA byte buffers, kept per
 * generated image name; the other calls read the one bound image.
 */
package org.lwjgl.devil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;

/**
 * Stand-in for LWJGL's DevIL binding (the DevIL image library cannot be had). Only the members
 * that opengl.devilImage calls: images are decoded with javax.imageio into RGBA bytes, rows top
 * first, and kept per image name.
 */
public class IL {

	public static final int IL_RGBA = 0x1908;
	public static final int IL_BYTE = 0x1400;
	public static final int IL_IMAGE_WIDTH = 0x0DE4;
	public static final int IL_IMAGE_HEIGHT = 0x0DE5;

	static HashMap<Integer, IL> images = new HashMap<Integer, IL>();
	static int nextName = 1;
	static IL bound = null;

	int width, height;
	ByteBuffer data;

	public static void create() {
	}

	public static void ilGenImages(IntBuffer names) {
		for (int i = names.position(); i < names.limit(); i++) {
			images.put(nextName, new IL());
			names.put(i, nextName++);
		}
	}

	public static void ilBindImage(int name) {
		bound = images.get(name);
	}

	public static void ilDeleteImages(IntBuffer names) {
		for (int i = names.position(); i < names.limit(); i++)
			images.remove(names.get(i));
	}

	/**
	 * False for a missing or unreadable file.
	 */
	public static boolean ilLoadImage(String filename) {
		try {
			BufferedImage img = ImageIO.read(new File(filename));
			if (img == null || bound == null)
				return false;
			bound.width = img.getWidth();
			bound.height = img.getHeight();
			bound.data = BufferUtils.createByteBuffer(bound.width * bound.height * 4);
			for (int y = 0; y < bound.height; y++)
				for (int x = 0; x < bound.width; x++) {
					int argb = img.getRGB(x, y);
					bound.data.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
				}
			bound.data.flip();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Images are always held as RGBA bytes.
	 */
	public static boolean ilConvertImage(int format, int type) {
		return bound != null;
	}

	public static int ilGetInteger(int mode) {
		if (mode == IL_IMAGE_WIDTH)
			return bound.width;
		if (mode == IL_IMAGE_HEIGHT)
			return bound.height;
		return 0;
	}

	public static ByteBuffer ilGetData() {
		return bound.data;
	}

	/**
	 * Ignores z, depth, format and type and always copies RGBA bytes from the bound image, where
	 * DevIL converts them to the requested format.
	 */
	public static void ilCopyPixels(int x, int y, int z, int width, int height, int depth, int format, int type, ByteBuffer dest) {
		for (int row = 0; row < height; row++)
			for (int col = 0; col < width * 4; col++)
				dest.put(dest.position() + row * width * 4 + col, bound.data.get(((y + row) * bound.width + x) * 4 + col));
	}

	/**
	 * Reverses the row order of the bound image.
	 */
	static void flip() {
		int row = bound.width * 4;
		byte[] a = new byte[row], b = new byte[row];
		for (int y = 0; y < bound.height / 2; y++) {
			int top = y * row, bottom = (bound.height - 1 - y) * row;
			bound.data.position(top);
			bound.data.get(a);
			bound.data.position(bottom);
			bound.data.get(b);
			bound.data.position(top);
			bound.data.put(b);
			bound.data.position(bottom);
			bound.data.put(a);
		}
		bound.data.rewind();
	}
}
