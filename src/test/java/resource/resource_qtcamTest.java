/*
 * Starts the editor and sends its key c to the main window's key listeners on the Swing thread. It
 * then expects a resource_qtcam named cam in the resource manager's texture list. After loading,
 * it polls by binding the texture until it has a width. Then it reads the pixels back and polls
 * until they differ from the first picture, showing that the texture keeps updating.
 */
package resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.gui_timingTest;
import gui.mainwindow;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import opengl.common_2;
import opengl.gltest;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;

public class resource_qtcamTest {

	/**
	 * Reads the rectangle texture that is currently bound, so c.bind() must come right before; the
	 * size is width × height × 4 RGBA bytes.
	 */
	ByteBuffer picture(resource_textureFile t) {
		ByteBuffer b = BufferUtils.createByteBuffer(t.width * t.height * 4);
		GL11.glGetTexImage(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
		return b;
	}

	@Test
	public void cameraKeyAddsALiveTexture() throws Exception {
		gui_timingTest.startEditor();
		gltest.open(320, 180);
		// the editor's key c
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				KeyEvent e = new KeyEvent(mainwindow.myFrame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_C, 'c');
				for (KeyListener l : mainwindow.myFrame.getKeyListeners())
					l.keyPressed(e);
			}
		});
		resource_qtcam c = (resource_qtcam) common_2.resman.getResourceByFileName("cam");
		assertTrue(Arrays.asList(common_2.resman.getResourceNamesArray("texture")).contains(c.getFilename()));
		gltest.loadAll();

		// the camera paints its pictures in its own time: wait for them (this machine is slow)
		for (int i = 0; i < 100 && c.width == 0; i++) {
			Thread.sleep(50);
			c.bind();
		}
		assertEquals(320, c.width);
		ByteBuffer first = picture(c);
		ByteBuffer later = first;
		// ByteBuffer.equals compares the remaining bytes, so the loop ends as soon as any pixel
		// has changed, or after 5 s.
		for (int i = 0; i < 100 && later.equals(first); i++) {
			Thread.sleep(50);
			c.bind();
			later = picture(c);
		}
		assertFalse(first.equals(later));
		gltest.close();
	}
}
