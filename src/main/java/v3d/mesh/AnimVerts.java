/*
 * Holds one keyframe of positions or normals, unpacked from flat x,y,z triples; Mesh blends two of
 * these per frame.
 */
package v3d.mesh;

import v3d.math.Vec3f;

public class AnimVerts {

	
	public Vec3f[] vertices;

	
	public AnimVerts(){
	
	}
	
	
	public void setVertices(float[] vertices) {
		this.vertices = new Vec3f[vertices.length / 3];
		int count = 0;
		for (int i = 0; i < vertices.length; i += 3) {
			this.vertices[count] = new Vec3f(vertices[i + 0], vertices[i + 1], vertices[i + 2]);
			count++;
		}

		
	}
	
	
	
	
}
