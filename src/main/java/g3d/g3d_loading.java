package g3d;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

/**
 * The loading bar shown while resources load.
 */
public class g3d_loading {

	/**
	 * Draws a bar across the middle of the context, filled to progress (0..1).
	 */
	public void draw(float progress) {
		int w = common_2.currentContextWidth;
		int h = common_2.currentContextHeight;
		common_2.switchTo2d();
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glColor3f(0.3f, 0.3f, 0.3f);
		GL11.glRectf(w * 0.1f, h * 0.48f, w * 0.9f, h * 0.52f);
		GL11.glColor3f(1f, 1f, 1f);
		GL11.glRectf(w * 0.1f, h * 0.48f, w * (0.1f + 0.8f * progress), h * 0.52f);
		common_2.switchTo3d();
	}
}
