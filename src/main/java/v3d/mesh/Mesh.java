/*
 * Stores mesh geometry unpacked from flat arrays by the setters and draws it each frame. render
 * stops early without materials. When animVertices is non-empty, it blends the two keyframes
 * around the current step into vertices and normals in place. It then hands the mesh to the VBO
 * renderer, or to an immediate-mode renderer created on first use when the static renderVBO flag
 * is off. Renderers read the public arrays directly, and the VBO renderer may discard them for
 * meshes that are not animated.
 */
package v3d.mesh;

import java.util.ArrayList;
import java.util.List;

import v3d.material.Material;
import v3d.math.Vec1i;
import v3d.math.Vec2f;
import v3d.math.Vec3f;
import v3d.math.Vec3s;
import v3d.math.Vec4s;

import obteFen.vKFFloat;

public class Mesh {

	public Vec3f[] vertices;
	/**
	 * Indexed per face corner (face l, corner k at l*3+k), not per vertex.
	 */
	public Vec3f[] normals;
	public Vec3s[] textureFaces;
	public Vec2f[] textureCoords;
	
	/**
	 * Each face holds vertex indices x, y, z and m, the material id that renderers compare with
	 * Material.id.
	 */
	public Vec4s[] faces;
	private String name;
	
	public ArrayList<Material> materials;
	public ArrayList<Vec1i> materialIDs;
	
	public List<AnimVerts> animVertices = new ArrayList<AnimVerts>();
	public List<AnimVerts> animNormals = new ArrayList<AnimVerts>();

	
	
	public static boolean renderVBO = true;
	public RendererIF rendererVBO;
	public RendererIF rendererIntermediate = null;
	
	/**
	 * Maps time to a keyframe step; its integer part indexes animVertices and animNormals.
	 */
	public vKFFloat animStep;
	
	public Mesh(){
		name = "no name";
		rendererVBO = new RendererVBO();
		animStep = new vKFFloat();
		
		animStep.setInterPolationType(vKFFloat.INTERPOLATION_ABSOLUTE);
		animStep.setKeyframingEnabled(true);
	}
	
	public void render(float time) {
		
		if (materials == null) {
			System.out.println("mesh materials NULL!!!" + getName());
			return;
		}
		
		// A failed blend skips drawing for this frame.
		if (animVertices.size() >0 && updateVertexAnim(time) == false) {
			return;
		}
		//render the whole mesh in one go

		
		if (renderVBO) {
			rendererVBO.render(time, this);
		} else {
			if (rendererIntermediate == null) {
				rendererIntermediate = new RendererIntermediate();
			}
			rendererIntermediate.render(time, this);
		}
		
	}
	
	


	public void setTextureFaces(short[] textureFaces) {
		
		this.textureFaces = new Vec3s[textureFaces.length / 3];
		for (int i = 0; i < textureFaces.length; i += 3) {
			this.textureFaces[i / 3] = new Vec3s(textureFaces[i + 0], textureFaces[i + 1], textureFaces[i + 2]);
		}
		
	}

	public void setTextureCoords(float[] textureCoords) {
		this.textureCoords = new Vec2f[textureCoords.length / 2];
		for (int i = 0; i < textureCoords.length; i += 2) {
			Vec2f tuv = new Vec2f(textureCoords[i + 0], textureCoords[i + 1]);
			this.textureCoords[i / 2] = tuv;
		}
	}

	public void setVertices(float[] vertices) {
		this.vertices = new Vec3f[vertices.length / 3];
		int count = 0;
		for (int i = 0; i < vertices.length; i += 3) {
			this.vertices[count] = new Vec3f(vertices[i + 0], vertices[i + 1], vertices[i + 2]);
			count++;
		}

		
	}

	
	public void setNormals(float[] normals) {
		this.normals = new Vec3f[normals.length / 3];
		int count = 0;
		for (int i = 0; i < normals.length; i+= 3) {
			this.normals[count] = new Vec3f(normals[i+0], normals[i+1], normals[i+2]);
			this.normals[count].normalize();	//one time 
			count++;
		}

	}

	public void setFaces(short[] faces) {
		this.faces = new Vec4s[faces.length / 4];
		int count = 0;
		for (int i = 0; i < faces.length; i+= 4) {
			this.faces[count] = new Vec4s(faces[i+0], faces[i+1], faces[i+2], faces[i+3]);
			count++;
		}

	}
	
	/**
	 * return true if the vertexdata is ready
	 * 
	 * @param time
	 * @return
	 */
	boolean updateVertexAnim(float time) {
		// Both steps are truncated to int, so they must be valid indices into animVertices and
		// animNormals.
		int step = (int) animStep.getValue(time); 
		int nextStep = (int) animStep.getNextValue();
		
		//last frame?
		if (nextStep >= animStep.keyframes.length)
			return true;
		
		// perc blends linearly: with s1.x 2, s2.x 6 and perc 0.25 the vertex x becomes 2 + 4 *
		// 0.25 = 3.
		float perc = animStep.getPercent(time);
		
		AnimVerts s1 = animVertices.get(step);
		AnimVerts s2 = animVertices.get(nextStep);

		// Writing a longer frame into this array would overrun it, so the mesh is not drawn.
		if ( vertices.length < s1.vertices.length) {
			return false;
		}
			 
		for (int i = 0; i < s1.vertices.length; i++) {
			vertices[i].x = s1.vertices[i].x + (s2.vertices[i].x - s1.vertices[i].x) * perc;
			vertices[i].y = s1.vertices[i].y + (s2.vertices[i].y - s1.vertices[i].y) * perc;
			vertices[i].z = s1.vertices[i].z + (s2.vertices[i].z - s1.vertices[i].z) * perc;
		}

		
		//cycle the normals too
		s1 = animNormals.get(step);
		s2 = animNormals.get(nextStep);
		for (int i = 0; i < s1.vertices.length; i++) {
			normals[i].x = s1.vertices[i].x + (s2.vertices[i].x - s1.vertices[i].x) * perc;
			normals[i].y = s1.vertices[i].y + (s2.vertices[i].y - s1.vertices[i].y) * perc;
			normals[i].z = s1.vertices[i].z + (s2.vertices[i].z - s1.vertices[i].z) * perc;
		}
		
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
}
