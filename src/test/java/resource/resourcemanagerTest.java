/*
 * Tests the shared common_2.resman in a 320x180 window. It checks that the file extension chooses
 * the resource class and that unknown types are refused. It also checks that textures load through
 * gltest.loadAll, including one from the current folder, and that the row order of an uploaded
 * image is right. png writes a w×h image with a red top row and blue rows below into the
 * class-wide temporary folder. It returns the folder path with a trailing slash, in the form add
 * takes.
 */
package resource;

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
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;

import v3d.v3dwriter;

public class resourcemanagerTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	String png(String name, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, y == 0 ? 0xffff0000 : 0xff0000ff);
		ImageIO.write(img, "png", new File(folder.getRoot(), name));
		return folder.getRoot().getPath() + "/";
	}

	@Test
	public void loaderFollowsFileExtension() throws Exception {
		String path = png("a.png", 2, 2);
		new v3dwriter().save(new File(folder.getRoot(), "b.v3d"));
		assertTrue(common_2.resman.add(path, "a.png") instanceof resource_textureFile);
		assertTrue(common_2.resman.add(path, "b.v3d") instanceof resource_v3d);
	}

	@Test
	public void addsOnlyFilesOfAKnownType() throws Exception {
		String path = png("photo.png", 2, 2);
		new File(folder.getRoot(), "notes.txt").createNewFile();
		// Counts resources before the .txt is offered: add must return null and leave the count
		// unchanged.
		int n = common_2.resman.getAllResources().size();
		assertEquals(null, common_2.resman.add(path, "notes.txt"));
		assertEquals(n, common_2.resman.getAllResources().size());
		common_2.resman.numResources("texture");
		assertEquals("photo.png", common_2.resman.add(path, "photo.png").getFilename());
	}

	@Test
	public void textureOfTheCurrentFolderLoadsFromIt() throws Exception {
		// The file lives under target, relative to the working folder, and is added with path
		// "./". It is deleted right after loadAll, so its width can only come from that load.
		File f = new File("target/resourcemanagerTest.png");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", f);
		resource_textureFile t = (resource_textureFile) common_2.resman.add("./", f.getPath());
		gltest.loadAll();
		f.delete();
		assertEquals(3, t.width);
	}

	@Test
	public void textureFileLoadsThroughDevil() throws Exception {
		String path = png("top.png", 5, 3);
		resource_textureFile t = (resource_textureFile) common_2.resman.add(path, "top.png");
		gltest.loadAll();
		assertTrue(t.loaded());
		assertEquals(5, t.width);
		assertEquals(3, t.height);
		// rows are uploaded bottom first, so the image's red top row is the texture's last row
		java.nio.ByteBuffer b = BufferUtils.createByteBuffer(5 * 3 * 4);
		GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, t.getID());
		GL11.glGetTexImage(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
		// Each row is 5 × 4 = 20 bytes, so row 2 starts at byte 40 and its red byte is 0xff. Row 0
		// has blue (byte 2) at 0xff and red (byte 0) at 0.
		assertEquals(0xff, b.get(2 * 5 * 4) & 0xff);
		assertEquals(0xff, b.get(2) & 0xff);
		assertEquals(0, b.get(0) & 0xff);
	}
}
