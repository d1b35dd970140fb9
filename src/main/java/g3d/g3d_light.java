package g3d;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector4f;

/**
 * A light at a node: ambient, directional (shining down the node's -Z) or point (spots are lit as
 * points).
 */
public class g3d_light {
	public static final int AMBIENT = 0, DIRECTIONAL = 1, POINT = 2;
	public int type = DIRECTIONAL;
	public float[] color = { 1, 1, 1, 1 };
	public float constant = 1, linear = 0, quadratic = 0;
	public g3d_node node = null;
	static FloatBuffer fb = BufferUtils.createFloatBuffer(4);
	static float[] black = { 0, 0, 0, 1 };

	/**
	 * Sets up and enables the GL light; the view must be the current modelview.
	 */
	void glSetup(int gllight) {
		Vector4f p = new Vector4f(0, 0, 1, 0);
		if (type == POINT)
			p.set(0, 0, 0, 1);
		org.lwjgl.util.vector.Matrix4f.transform(node.world, p, p);
		glLight(gllight, GL11.GL_POSITION, new float[] { p.x, p.y, p.z, p.w });
		glLight(gllight, GL11.GL_AMBIENT, type == AMBIENT ? color : black);
		glLight(gllight, GL11.GL_DIFFUSE, type == AMBIENT ? black : color);
		glLight(gllight, GL11.GL_SPECULAR, type == AMBIENT ? black : color);
		GL11.glLightf(gllight, GL11.GL_CONSTANT_ATTENUATION, constant);
		GL11.glLightf(gllight, GL11.GL_LINEAR_ATTENUATION, linear);
		GL11.glLightf(gllight, GL11.GL_QUADRATIC_ATTENUATION, quadratic);
		GL11.glEnable(gllight);
	}

	static void glLight(int gllight, int what, float[] v) {
		fb.clear();
		fb.put(v).flip();
		GL11.glLight(gllight, what, fb);
	}
}
