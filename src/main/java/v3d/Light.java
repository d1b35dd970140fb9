/*
 * Sets up fixed-function lighting on GL_LIGHT1 each time it renders, from four direct float
 * buffers the GL calls read. Order 10 sorts it after a sibling camera, so its position is
 * transformed by that camera's modelview.
 */
package v3d;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Light extends Node implements NodeIF {

	public FloatBuffer colorDiffuseFB = BufferUtils.createFloatBuffer(4);
	public FloatBuffer colorAmbientFB = BufferUtils.createFloatBuffer(4);
	public FloatBuffer colorSpecularFB = BufferUtils.createFloatBuffer(4);
	/**
	 * Not filled here; callers must put and rewind four values before render.
	 */
	public FloatBuffer lightpos= BufferUtils.createFloatBuffer(4);

	public Light() {
		type=NODETYPE_LIGHT;
		setOrder(10);
		// Rewinding returns each buffer to position 0 so GL reads all four values.
		colorAmbientFB.put(new float[] { 0.2f, 0.2f, 0.2f, 1.0f }).rewind();
		
		colorSpecularFB.put(new float[] { 1.0f, 1.0f, 1.0f, 1.0f }).rewind();
		colorDiffuseFB.put(new float[] { 1.0f, 1.0f, 1.0f, 1.0f }).rewind();
	}

	@Override
	public void render(float time) {
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_POSITION, lightpos);
		GL11.glEnable(GL11.GL_LIGHTING);
		// The same ambient buffer sets both the global ambient and the light's own ambient term.
		GL11.glLightModel(GL11.GL_LIGHT_MODEL_AMBIENT, colorAmbientFB);

		GL11.glEnable(GL11.GL_LIGHT1);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_AMBIENT,  colorAmbientFB);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_DIFFUSE, colorDiffuseFB);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_SPECULAR, colorSpecularFB);
	}
}
