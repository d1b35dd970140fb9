/*
 * Keyframed camera node: when enabled, render replaces the projection and modelview matrices with
 * values sampled at the given time, so nodes drawn after it are viewed through it. It starts
 * disabled; Scene.setCam enables one.
 */
package v3d;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

import v3d.math.Vec3fkeyframed;

public class Camera extends Node implements NodeIF {

	float fov = 45;
// where are we located
	public Vec3fkeyframed eye = new Vec3fkeyframed();
// where are we looking at
	public Vec3fkeyframed target = new Vec3fkeyframed();
	public float znear = 1.0f, zfar = 1000000f;

	public Camera() {
		setEnabled(false);
		type = NODETYPE_CAMERA;
		// Order 5 sorts it before lights and shapes among siblings.
		setOrder(5);
	}


	@Override
	public void render(float time) {

		if (!enabled)
			return;

		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();

//		aspect of monitor
		GLU.gluPerspective(fov, 16f / 9f, znear, zfar);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		// Up vector is +Z.
		GLU.gluLookAt(
			eye.x.getValue(time), eye.y.getValue(time), eye.z.getValue(time),
			target.x.getValue(time), target.y.getValue(time), target.z.getValue(time),
			0.0f, 0.0f, 1.0f);
	}
}
