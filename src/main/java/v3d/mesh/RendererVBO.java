/*
 * Uploads a mesh into one VBO per material on first render and draws them on each call. Animated
 * meshes get dynamic buffers that are refreshed as time moves. Static meshes give up their arrays
 * after the first upload.
 */
package v3d.mesh;

import java.util.ArrayList;

import v3d.material.Material;
import v3d.math.Vec2f;
import v3d.math.Vec3f;
import v3d.math.Vec3s;
import v3d.math.Vec4s;

public class RendererVBO implements RendererIF {

	ArrayList<VBO> vbos = null;
	
	@Override
	public void render(float time, Mesh m) {
		
		if (vbos == null) {
			vbos = new ArrayList<VBO>();
			for (	Material mat : m.materials) {
				VBO v = new VBO();
				
				if (m.animVertices.size() > 0)
					v.type = VBO.TYPE_DYNAMIC;
				
				v.rebuildBuffer(m, mat, time);
				vbos.add(v);
			}
		}

		if (m.animVertices.size() > 0) {
			for (VBO v : vbos) {
				float t = (time - v.lastRebuild);
				// Example: lastRebuild 1.00 and time 1.02 keeps the buffer, while 1.04 or a jump
				// back to 0.9 rebuilds it.
				if (t > 0.033f || t < -0.033f) {				//rebuild animated buffers at most about 30 times per second
					//refresh the data with the buffer's own material
					v.rebuildBuffer(m, v.material, time);
					
				}
			}
		} else {
			//assume mesh data static
			if (m.vertices != null) {
				// Later VBO rebuilds see null vertices and return early.
				m.vertices  = null;
				m.faces  = new Vec4s[0];
				m.normals  = new Vec3f[0];
				m.textureCoords  = new Vec2f[0];
				m.textureFaces  = new Vec3s[0];
				
			}
		}
		
		
		
		if (vbos == null) {
			System.out.println("no vbos");
			return;
		}
		
		boolean cycle = true;
		if (cycle) {
			for (VBO v : vbos) {
				v.draw();
			}
		}
		
		
		
	}

	
	
	
}
