package plugins.ssao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.GL11;

import plugins.outline.outline;
import plugins.ssaoBlur.ssaoBlur;

import resource.resource_texture;
import scene.layer;

/**
 * outline, ssao and ssaoBlur on small made-up colour and depth textures (depth in the red
 * channel), one frame each in a 64x32 window: 4 pixels a texel.
 */
public class depthEffectsTest {

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(64, 32);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	/**
	 * 16x8 texels of colour a, the columns from..to (inclusive) of colour b.
	 */
	static resource_texture texture(int a, int b, int from, int to) {
		BufferedImage img = new BufferedImage(16, 8, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 16; x++)
				img.setRGB(x, y, x >= from && x <= to ? b : a);
		resource_texture t = new resource_texture("t", 16, 8, true);
		t.loadFromImage(img);
		return t;
	}

	static int red(int rgb) {
		return rgb >> 16;
	}

	@Test
	public void outlineBlackAtADepthEdgeOnly() {
		outline o = (outline) new layer("outline").plug_2;
		o.depth.setResource(texture(0xff808080, 0xffffffff, 8, 15));
		gltest.startFrame();
		GL11.glClearColor(1, 1, 1, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		o.render();
		assertEquals(0, gltest.pixel(33, 16));
		assertEquals(0xffffff, gltest.pixel(8, 16));
		assertEquals(0xffffff, gltest.pixel(56, 16));
	}

	@Test
	public void ssaoDarkensTheFarSideOfAnEdge() {
		ssao s = (ssao) new layer("ssao").plug_2;
		s.whichtexture.setResource(texture(0xffffffff, 0xffffffff, 0, 0));
		// near wall (depth 0.5) on the left, far floor (1.0) on the right
		s.depth.setResource(texture(0xff808080, 0xffffffff, 8, 15));
		s.ao.setValue(1);
		s.mul.setValue(0.5f);
		s.aocap.setValue(1);
		s.finCapEnd.setValue(1);
		// far distance 4.8: the wall is 2.4 nearer than the floor, within aoCap 3
		s.camRange.setValue(0.0002f);
		gltest.startFrame();
		s.render();
		int corner = red(gltest.pixel(33, 16));
		assertTrue("occluded: " + corner, corner < 200);
		assertEquals(0xffffff, gltest.pixel(58, 16));
		assertEquals(0xffffff, gltest.pixel(20, 16));
	}

	@Test
	public void ssaoBlurSpreadsTheDarkening() {
		ssaoBlur b = (ssaoBlur) new layer("ssaoBlur").plug_2;
		b.bg.setResource(texture(0xffffffff, 0xffffffff, 0, 0));
		// the ssao pass darkened column 8 only
		b.whichtexture2.setResource(texture(0xffffffff, 0xff000000, 8, 8));
		b.mask.setResource(texture(0xff808080, 0xff808080, 0, 0));
		b.amount.setValue(0.5f);
		gltest.startFrame();
		b.render();
		int beside = red(gltest.pixel(26, 16));
		int on = red(gltest.pixel(33, 16));
		assertTrue("beside: " + beside, beside < 240);
		assertTrue("on: " + on, on > 100 && on < 240);
		assertEquals(0xffffff, gltest.pixel(2, 16));

		// a slot cleared later keeps drawing the last texture
		b.mask.setResource(null);
		gltest.startFrame();
		b.render();
		assertEquals(on, red(gltest.pixel(33, 16)));
	}
}
