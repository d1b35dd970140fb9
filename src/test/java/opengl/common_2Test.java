/*
 * Checks two common_2 drawing helpers in a 320x180 window. createTexture gives a rectangle texture
 * of the requested width, and drawquad maps the 768-unit virtual height onto the window's height.
 */
package opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;

public class common_2Test {

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	@Test
	public void rgbTextureGetsStorage() {
		int id = common_2.createTexture(64, 32, false, false);
		GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, id);
		assertEquals(64, GL11.glGetTexLevelParameteri(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0, GL11.GL_TEXTURE_WIDTH));
		GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0);
	}

	@Test
	public void quadScalesHeightByTheVerticalFactor() {
		gltest.startFrame();
		common_2.switchTo2d();
		GL11.glColor3f(1, 1, 1);
		// half the 1024x768 virtual space: half of the 180 pixels
		common_2.drawquad(0, 0, 512, 384);
		common_2.switchTo3d();
		// 384 / 768 of 180 rows is 90, counted from the bottom: row 85 lies inside the quad and is
		// white, while row 95 lies outside it and is still black.
		assertEquals(0xffffff, gltest.pixel(10, 85));
		assertTrue(gltest.near(0, gltest.pixel(10, 95), 0));
	}
}
