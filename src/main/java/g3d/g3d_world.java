package g3d;

import java.util.ArrayList;
import java.util.List;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

/**
 * A loaded 3d scene: its node tree, bodies, materials, cameras and lights, drawn at the current
 * time through the chosen camera.
 */
public class g3d_world {
	public List<g3d_camera> cameras = new ArrayList<g3d_camera>();
	public List<g3d_light> lights = new ArrayList<g3d_light>();
	public g3d_body[] bodies = new g3d_body[0];
	public g3d_material[] materials = new g3d_material[0];
	public g3d_node rootnode = new g3d_node();
	public float animlength = 0, animstart = 0, timestart = 0;
	public boolean loop = false;
	// a light index in range lights only with that light, any other value with all
	public int currentlight = 0;
	int currentcam = 0;

	/**
	 * An index out of range is ignored.
	 */
	public void setCam(int which) {
		if (which >= 0 && which < cameras.size())
			currentcam = which;
	}

	public String[] getStringArrayCameraNames() {
		String[] names = new String[cameras.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = cameras.get(i).title;
		return names;
	}

	/**
	 * The world's time: seconds since timestart, from animstart on, wrapped into the animation
	 * when looping.
	 */
	public float getTime() {
		float t = common_2.currentTime - timestart + animstart;
		if (loop && animlength > 0) {
			t = t % animlength;
			if (t < 0)
				t += animlength;
		}
		return t;
	}

	public void render() {
		if (cameras.size() == 0)
			return;
		float t = getTime();
		rootnode.update(t, null);

		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		cameras.get(currentcam).glLoad();

		for (int i = 0; i < 8; i++) {
			g3d_light.glLight(GL11.GL_LIGHT0 + i, GL11.GL_AMBIENT, g3d_light.black);
			g3d_light.glLight(GL11.GL_LIGHT0 + i, GL11.GL_DIFFUSE, g3d_light.black);
			g3d_light.glLight(GL11.GL_LIGHT0 + i, GL11.GL_SPECULAR, g3d_light.black);
			GL11.glDisable(GL11.GL_LIGHT0 + i);
		}
		if (lights.size() == 0) {
			// g3d_material.bind enables lighting: a white light from the upper right of the eye
			GL11.glPushMatrix();
			GL11.glLoadIdentity();
			g3d_light.glLight(GL11.GL_LIGHT0, GL11.GL_POSITION, new float[] { 1, 1, 1, 0 });
			g3d_light.glLight(GL11.GL_LIGHT0, GL11.GL_DIFFUSE, new float[] { 1, 1, 1, 1 });
			g3d_light.glLight(GL11.GL_LIGHT0, GL11.GL_SPECULAR, new float[] { 1, 1, 1, 1 });
			GL11.glEnable(GL11.GL_LIGHT0);
			GL11.glPopMatrix();
		}
		int n = 0;
		for (int i = 0; i < lights.size() && n < 8; i++) {
			if (currentlight >= 0 && currentlight < lights.size() && i != currentlight)
				continue;
			lights.get(i).glSetup(GL11.GL_LIGHT0 + n);
			n++;
		}

		for (int i = 0; i < bodies.length; i++)
			bodies[i].render(t);

		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor4f(1, 1, 1, 1);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
	}
}
