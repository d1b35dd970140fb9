package g3d;

import org.lwjgl.opengl.GL11;

/**
 * The triangles of a body that share one material.
 */
public class g3d_bodyMesh {
	public g3d_vbo vbo = null;
	public g3d_material material = null;
	// the position index of each corner, for the point cache
	public int[] posindex = null;

	public void render() {
		// lighting is off for textured and wireframe materials: the current colour shows
		if (material.texture != null)
			GL11.glColor4f(1, 1, 1, 1);
		else
			GL11.glColor4f(material.colorDiffuseFB.get(0), material.colorDiffuseFB.get(1), material.colorDiffuseFB.get(2), 1);
		material.bind();
		// rectangle textures take texel coordinates: the mesh's 0..1 coordinates are scaled by the tiling
		GL11.glMatrixMode(GL11.GL_TEXTURE);
		GL11.glLoadIdentity();
		GL11.glScalef(material.gettilingU(), material.gettilingV(), 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		vbo.draw();
		GL11.glMatrixMode(GL11.GL_TEXTURE);
		GL11.glLoadIdentity();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		material.unbind();
	}
}
