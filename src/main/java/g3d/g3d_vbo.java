package g3d;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.GL11;

/**
 * The triangles of one body mesh: position, normal and (optional) texture coordinate per corner,
 * kept in client memory and drawn as vertex arrays.
 */
public class g3d_vbo {
	public boolean wireframe = false;

	public FloatBuffer positions, normals, texcoords;

	int count = 0;

	/**
	 * tex may be null for a mesh without texture coordinates.
	 */
	public g3d_vbo(float[] pos, float[] nor, float[] tex) {
		count = pos.length / 3;
		positions = BufferUtils.createFloatBuffer(pos.length);
		positions.put(pos).flip();
		normals = BufferUtils.createFloatBuffer(nor.length);
		normals.put(nor).flip();
		if (tex != null) {
			texcoords = BufferUtils.createFloatBuffer(tex.length);
			texcoords.put(tex).flip();
		}
	}

	/**
	 * Writes new positions from the point list; posindex gives the point of each corner.
	 */
	public void setPositions(g3d_vertex[] points, int[] posindex) {
		for (int i = 0; i < count; i++) {
			g3d_vertex v = points[posindex[i]];
			positions.put(i * 3, v.posx);
			positions.put(i * 3 + 1, v.posy);
			positions.put(i * 3 + 2, v.posz);
		}
	}

	/**
	 * Draws filled triangles, or their edges when wireframe is set.
	 */
	public void draw() {
		// client arrays need no buffer object bound
		ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, 0);
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
		GL11.glVertexPointer(3, 0, positions);
		GL11.glNormalPointer(0, normals);
		if (texcoords != null) {
			GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			GL11.glTexCoordPointer(2, 0, texcoords);
		}
		if (wireframe)
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_LINE);
		GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, count);
		if (wireframe)
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
		GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
	}
}
