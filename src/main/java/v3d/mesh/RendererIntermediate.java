package v3d.mesh;

import org.lwjgl.opengl.GL11;

import v3d.material.Material;
import v3d.math.Vec3f;

/**
 * Renderer that Mesh creates lazily when Mesh.renderVBO is false, instead of the VBO path.
 * Immediate mode, with the same data per corner as VBO.rebuildBuffer.
 */
public class RendererIntermediate implements RendererIF  {

	@Override
	public void render(float time, Mesh m) {
		// static meshes drawn by the VBO renderer before have dropped their arrays
		if (m.vertices == null || m.faces == null || m.normals == null) {
			return;
		}

		for (Material mat : m.materials) {
			// texture coordinates only with a diffuse map, scaled to texels like VBO
			boolean tex = mat.settings.mapDiffuse != null && m.textureCoords != null;

			mat.bind();
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			GL11.glBegin(GL11.GL_TRIANGLES);
			for (int l = 0; l < m.faces.length; l++) {
				if (m.faces[l].m != mat.id) {
					continue;
				}
				corner(m, mat, tex, l, 0, m.faces[l].x, tex ? m.textureFaces[l].x : 0);
				corner(m, mat, tex, l, 1, m.faces[l].y, tex ? m.textureFaces[l].y : 0);
				corner(m, mat, tex, l, 2, m.faces[l].z, tex ? m.textureFaces[l].z : 0);
			}
			GL11.glEnd();
			mat.unbind();
		}
	}

	/**
	 * One face corner: normals are stored per corner in face order (l*3+k).
	 */
	void corner(Mesh m, Material mat, boolean tex, int l, int k, int vertex, int texvertex) {
		Vec3f n = m.normals[l * 3 + k];
		GL11.glNormal3f(n.x, n.y, n.z);
		if (tex) {
			m.textureCoords[texvertex].glTexCoord(mat.settings.mapDiffuse.texture.width, mat.settings.mapDiffuse.texture.height);
		}
		m.vertices[vertex].glVertex();
	}

}
