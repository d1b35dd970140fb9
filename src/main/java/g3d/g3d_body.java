package g3d;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * One instance of a geometry in the world: its meshes, drawn at its node.
 */
public class g3d_body {
	/**
	 * The "shredder" value: every body turns this many degrees about its own y axis, so the bodies
	 * of a scene turn apart; 0 leaves bodies as they are.
	 */
	public static int rotator = 0;
	public List<g3d_bodyMesh> multiplemeshes = new ArrayList<g3d_bodyMesh>();
	public g3d_node node = null;
	pointcache pc = null;

	/**
	 * Animates the vertices from a .pc2 vertex cache whose points are the mesh's positions.
	 */
	public void loadPointcache(String path, String filename) {
		pc = new pointcache();
		pc.load(this, path, filename);
	}

	public void render(float time) {
		if (pc != null && pc.needsRebuild(time)) {
			g3d_vertex[] points = pc.getVertices(time);
			for (int i = 0; i < multiplemeshes.size(); i++)
				multiplemeshes.get(i).vbo.setPositions(points, multiplemeshes.get(i).posindex);
		}
		GL11.glPushMatrix();
		node.glMultMatrix();
		if (rotator != 0)
			GL11.glRotatef(rotator, 0, 1, 0);
		for (int i = 0; i < multiplemeshes.size(); i++)
			multiplemeshes.get(i).render();
		GL11.glPopMatrix();
	}
}
