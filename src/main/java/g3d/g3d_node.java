package g3d;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Matrix4f;

/**
 * A node of the scene tree: its transform relative to the parent, optionally a baked matrix
 * animation, and its transform in the world at the last update.
 */
public class g3d_node {
	/**
	 * The "ruckel" jitter: every drawn node turns by a random angle of up to +-half this many
	 * degrees about each axis, new every frame; 0 means none.
	 */
	public static float randomfloatMultiplier = 0;
	static Random random = new Random();
	static FloatBuffer fb = BufferUtils.createFloatBuffer(16);

	public String name = "";
	public Matrix4f local = new Matrix4f();
	public Matrix4f world = new Matrix4f();
	public List<g3d_node> children = new ArrayList<g3d_node>();
	// baked animation: key times and column-major matrices
	public float[] keytimes = null;
	public float[][] keys = null;

	/**
	 * Computes the world transforms of this node and its children at the time.
	 */
	public void update(float time, Matrix4f parent) {
		if (keys != null)
			local.load(keyMatrix(time));
		if (parent == null)
			world.load(local);
		else
			Matrix4f.mul(parent, local, world);
		for (int i = 0; i < children.size(); i++)
			children.get(i).update(time, world);
	}

	/**
	 * The keys interpolated linearly, held before the first and after the last.
	 */
	FloatBuffer keyMatrix(float time) {
		int k = 0;
		while (k < keytimes.length - 1 && keytimes[k + 1] <= time)
			k++;
		float f = 0;
		if (k < keytimes.length - 1 && time > keytimes[k])
			f = (time - keytimes[k]) / (keytimes[k + 1] - keytimes[k]);
		fb.clear();
		for (int i = 0; i < 16; i++)
			fb.put(f == 0 ? keys[k][i] : keys[k][i] + (keys[k + 1][i] - keys[k][i]) * f);
		fb.flip();
		return fb;
	}

	/**
	 * Multiplies the world transform (and the jitter) onto the current GL matrix.
	 */
	public void glMultMatrix() {
		fb.clear();
		world.store(fb);
		fb.flip();
		GL11.glMultMatrix(fb);
		if (randomfloatMultiplier != 0) {
			GL11.glRotatef((random.nextFloat() - 0.5f) * randomfloatMultiplier, 1, 0, 0);
			GL11.glRotatef((random.nextFloat() - 0.5f) * randomfloatMultiplier, 0, 1, 0);
			GL11.glRotatef((random.nextFloat() - 0.5f) * randomfloatMultiplier, 0, 0, 1);
		}
	}
}
