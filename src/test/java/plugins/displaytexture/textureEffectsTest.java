/*
 * Each test gets a plugin from a new layer, sets its texture and parameters, renders one frame and
 * reads back pixel colours at chosen points. Textures come from halves, which paints two colours
 * side by side and is wrapped by texture into a resource_texture. The overlay test instead writes
 * a PNG under the temporary folder and registers it with the shared resource manager, so the
 * plugin finds it by file name. The framebuffer test renders an inner scene into a render target,
 * then draws that target with a second displaytexture to see what it holds.
 */
package plugins.displaytexture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugins.displaytextureBlur.displaytextureBlur;
import plugins.displaytextureBlurFade.displaytextureBlurFade;
import plugins.exospectoverlays.exospectoverlays;
import plugins.framebufferStart.framebufferStart;

import resource.resource_texture;
import resource.resource_textureFile;
import scene.layer;
import scene.scene_2;

/**
 * displaytexture, its blur and blur fade, the overlays and the framebuffer layers, one frame each
 * in a 64x32 window.
 */
public class textureEffectsTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(64, 32);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	/**
	 * A texture whose left half is one colour and right half another.
	 */
	static BufferedImage halves(int w, int h, int left, int right) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, x < w / 2 ? left : right);
		return img;
	}

	static resource_texture texture(int w, int h, int left, int right) {
		resource_texture t = new resource_texture("t", w, h, true);
		t.loadFromImage(halves(w, h, left, right));
		return t;
	}

	@Test
	public void displaytextureFullscreenAndPlaced() {
		displaytexture dt = (displaytexture) new layer("displaytexture").plug_2;
		dt.whichtexture.setResource(texture(100, 50, 0xffff0000, 0xff0000ff));
		dt.fullscreen.setValue(true);
		gltest.startFrame();
		dt.render();
		// Fullscreen stretches the 100 by 50 texture over the 64 pixel wide window, so column 10
		// lies in the red half and column 54 in the blue half.
		assertEquals(0xff0000, gltest.pixel(10, 16));
		assertEquals(0x0000ff, gltest.pixel(54, 16));

		// size 0.5 makes the quad half a unit wide at z -1, about 28 pixels here; x 60 moves it
		// 17 pixels right through mypos
		dt.fullscreen.setValue(false);
		dt.x.setValue(60);
		gltest.startFrame();
		dt.render();
		// Column 20 now lies outside the placed quad and reads black; row 28 at column 55 is also
		// outside it.
		assertEquals(0, gltest.pixel(20, 16));
		assertEquals(0x0000ff, gltest.pixel(55, 16));
		assertEquals(0, gltest.pixel(55, 28));
	}

	@Test
	public void fullwidthSpansTheView() {
		displaytexture dt = (displaytexture) new layer("displaytexture").plug_2;
		// red, green and blue thirds
		BufferedImage img = halves(30, 10, 0xffff0000, 0xff0000ff);
		for (int y = 0; y < 10; y++)
			for (int x = 10; x < 20; x++)
				img.setRGB(x, y, 0xff00ff00);
		resource_texture t = new resource_texture("t", 30, 10, true);
		t.loadFromImage(img);
		dt.whichtexture.setResource(t);
		dt.mode.setValue(1);
		gltest.startFrame();
		dt.render();
		// With mode 1 the texture spans the view's width, so columns 2, 32 and 61 of the 64 pixel
		// window fall into the red, green and blue thirds.
		assertEquals(0xff0000, gltest.pixel(2, 16));
		assertEquals(0x00ff00, gltest.pixel(32, 16));
		assertEquals(0x0000ff, gltest.pixel(61, 16));
	}

	@Test
	public void blurSoftensAnEdge() {
		displaytextureBlur b = (displaytextureBlur) new layer("displaytextureBlur").plug_2;
		b.whichtexture.setResource(texture(16, 8, 0xff000000, 0xffffffff));
		b.amount.setValue(0.5f);
		gltest.startFrame();
		b.render();
		// Only the lowest byte, blue, is read: black and white have equal channels, so one channel
		// tells how grey the pixel is. Column 30 sits near where the black half meets the white
		// half, and 40 to 215 rules out both pure ends.
		int edge = gltest.pixel(30, 16) & 0xff;
		assertTrue("grey at the edge: " + edge, edge > 40 && edge < 215);
		// Far from the edge the black half stays pure black.
		assertEquals(0, gltest.pixel(4, 16));
	}

	@Test
	public void blurFadeMixesHalfWay() {
		displaytextureBlurFade f = (displaytextureBlurFade) new layer("displaytextureBlurFade").plug_2;
		f.whichtexture.setResource(texture(8, 8, 0xffff0000, 0xffff0000));
		f.whichtexture2.setResource(texture(8, 8, 0xff0000ff, 0xff0000ff));
		f.blend.setValue(0.5f);
		gltest.startFrame();
		f.render();
		// An even mix of red and blue at blend 0.5 gives about 0x800080, within 8 as gltest.near
		// measures it.
		assertTrue(Integer.toHexString(gltest.pixel(32, 16)), gltest.near(gltest.pixel(32, 16), 0x800080, 8));

		// the first slot cleared keeps its texture; a new second one is taken all the same
		f.whichtexture.setResource(null);
		f.whichtexture2.setResource(texture(8, 8, 0xff00ff00, 0xff00ff00));
		gltest.startFrame();
		f.render();
		// Red stays in the first slot, so mixing it with the new green gives about 0x808000.
		assertTrue(Integer.toHexString(gltest.pixel(32, 16)), gltest.near(gltest.pixel(32, 16), 0x808000, 8));
	}

	@Test
	public void overlayIsFoundByFileNameAndDrawnTextured() throws Exception {
		File dir = new File(folder.getRoot(), "plugins/exospectoverlays");
		dir.mkdirs();
		ImageIO.write(halves(8, 8, 0xff00ff00, 0xff0000ff), "png", new File(dir, "overlay2.png"));
		// The file is registered by root path plus relative name and loaded by loadAll before the
		// plugin is built, so which set to 1 can pick overlay2.png.
		common_2.resman.add(folder.getRoot().getPath() + "/", "plugins/exospectoverlays/overlay2.png");
		gltest.loadAll();
		exospectoverlays o = (exospectoverlays) new layer("exospectoverlays").plug_2;
		o.which.setValue(1);
		// 13 by 7 pixels, its middle 20 pixels right of and 8 below the window's
		o.size.setValue(0.1f);
		o.x.setValue(20);
		o.y.setValue(-8);
		gltest.startFrame();
		o.render();
		// Columns 50 and 54 lie either side of the overlay's middle at about column 52, in its
		// green and blue halves, while the window centre stays black.
		assertEquals(0x00ff00, gltest.pixel(50, 8));
		assertEquals(0x0000ff, gltest.pixel(54, 8));
		assertEquals(0, gltest.pixel(32, 16));
	}

	@Test
	public void layersBetweenFramebufferStartAndEndFillTheTarget() {
		// pbuffer2 and pbuffer3 are taken by file name from the shared resource manager, which the
		// test expects to hold them as resource_textureFile objects.
		resource_textureFile target = (resource_textureFile) common_2.resman.getResourceByFileName("pbuffer2");
		scene_2 inner = new scene_2();
		inner.addLayer("framebufferStart");
		inner.addLayer("displaytexture");
		inner.addLayer("framebufferEnd");
		((framebufferStart) inner.layers.get(0).plug_2).whichBuffer.setResource(target);
		displaytexture red = (displaytexture) inner.layers.get(1).plug_2;
		red.whichtexture.setResource(texture(4, 4, 0xffff0000, 0xffff0000));
		red.fullscreen.setValue(true);
		gltest.startFrame();
		inner.render();
		// Between framebufferStart and framebufferEnd the red quad goes into the target, so the
		// window itself stays black.
		assertEquals(0, gltest.pixel(32, 16));

		displaytexture show = (displaytexture) new layer("displaytexture").plug_2;
		show.whichtexture.setResource(target);
		show.fullscreen.setValue(true);
		// No startFrame comes before this render, so the window still holds the last frame's
		// black, and red at the centre can only come from the target.
		show.render();
		assertEquals(0xff0000, gltest.pixel(32, 16));

		// another target chosen later is the one filled
		resource_textureFile other = (resource_textureFile) common_2.resman.getResourceByFileName("pbuffer3");
		((framebufferStart) inner.layers.get(0).plug_2).whichBuffer.setResource(other);
		gltest.startFrame();
		inner.render();
		show.whichtexture.setResource(other);
		show.render();
		assertEquals(0xff0000, gltest.pixel(32, 16));
	}
}
