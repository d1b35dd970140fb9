package g3d;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.vector.Matrix4f;

/**
 * A perspective camera at a node, looking down the node's -Z with +Y up.
 */
public class g3d_camera {
	public String title = "";
	public g3d_node node = null;
	// vertical field of view in degrees
	public float yfov = 45, znear = 0.1f, zfar = 1000;
	static FloatBuffer fb = BufferUtils.createFloatBuffer(16);

	/**
	 * Loads the projection (at the project's 16:9) and the view into the modelview matrix.
	 */
	void glLoad() {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GLU.gluPerspective(yfov, 16f / 9f, znear, zfar);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		Matrix4f view = Matrix4f.invert(node.world, null);
		fb.clear();
		if (view != null)
			view.store(fb);
		else
			new Matrix4f().store(fb);
		fb.flip();
		GL11.glLoadMatrix(fb);
	}
}
