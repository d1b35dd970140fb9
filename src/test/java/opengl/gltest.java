package opengl;

import java.nio.ByteBuffer;
import java.util.Vector;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import resource.resourceIF;

/**
 * Test helper: an LWJGL window of the given size in the display stand-in, the render loop's
 * resource loading, and reading back pixels.
 */
public class gltest {

	/**
	 * Opens the window, sets the context size and registers the render targets (common_2.init).
	 */
	public static void open(int width, int height) throws Exception {
		Display.setDisplayMode(new DisplayMode(width, height));
		Display.create();
		common_2.currentContextWidth = width;
		common_2.currentContextHeight = height;
		common_2.init();
		loadAll();
	}

	public static void close() {
		Display.destroy();
	}

	/**
	 * Loads every resource not loaded yet, as the render loops do before a frame.
	 */
	public static void loadAll() {
		Vector resources = common_2.resman.getAllResources();
		for (int i = 0; i < resources.size(); i++) {
			resourceIF r = (resourceIF) resources.get(i);
			if (!r.loaded())
				r.load();
		}
		common_2.resman.allloaded = true;
	}

	/**
	 * Clears and sets up the frame as the render loops do.
	 */
	public static void startFrame() {
		common_2.glInit(common_2.currentContextWidth, common_2.currentContextHeight);
		GL11.glClearColor(0, 0, 0, 0);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glLoadIdentity();
	}

	/**
	 * The colour at (x, y) of the frame being drawn (origin bottom left) as 0xRRGGBB.
	 */
	public static int pixel(int x, int y) {
		ByteBuffer b = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
		return ((b.get(0) & 0xff) << 16) | ((b.get(1) & 0xff) << 8) | (b.get(2) & 0xff);
	}

	/**
	 * True when each channel of the two colours differs by at most tolerance.
	 */
	public static boolean near(int rgb1, int rgb2, int tolerance) {
		for (int shift = 0; shift <= 16; shift += 8)
			if (Math.abs(((rgb1 >> shift) & 0xff) - ((rgb2 >> shift) & 0xff)) > tolerance)
				return false;
		return true;
	}
}
