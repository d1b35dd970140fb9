package v3d.mesh;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

import v3d.material.Material;

/**
 * GPU data and index buffers for the faces of one Mesh material, interleaved as position, normal
 * and optional texture coordinates.
 */
public class VBO {
	
	
	Material material; 
	
	/**
	 * -1 means not generated yet; createVBOID returns 0 when the extension is missing.
	 */
	int vboID = -1;
	int indexVboID = -1;

	/**
	 * Picks the usage hint for the data buffer only; the index buffer is always static.
	 */
	int type = TYPE_STATIC;
	
	boolean rebuild = true;
	
	final static int TYPE_STATIC = 1;
	final static int TYPE_DYNAMIC = 2;
	final static int TYPE_STREAM = 3;
	
	public float lastRebuild = 0;
	
	boolean rebuildIndices = true;
	
	public boolean wireframe = false;
	
	public VBO(){
	}

	public void draw() {
		// Stays -1 until a rebuild completes, e.g. when the mesh had no vertices.
		if (indlength  == -1) {
			System.out.println("index NULL!!!");
			return;
		}
		
		

		
		material.bind();
			
			

			GL11.glEnable(GL11.GL_DEPTH_TEST);

			
			
			GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
			GL11.glEnableClientState( GL11.GL_NORMAL_ARRAY );
			if (useTextCoords) {
				GL11.glEnableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
			}
			
			ARBVertexBufferObject.glBindBufferARB( ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, vboID );	// Bind Buffer Object
			
			// With an element buffer bound, the 0L below is an offset into indexVboID, not a client
			// pointer.
			ARBVertexBufferObject.glBindBufferARB( ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB, indexVboID );
			
			// Pointer offsets are relative to the array buffer bound just above, so this must
			// follow that bind.
			setupBufferFormat();
			
			if (wireframe)
				GL11.glDrawElements(GL11.GL_LINE_STRIP, indlength, GL11.GL_UNSIGNED_INT, 0L);
			else
				GL11.glDrawElements(GL11.GL_TRIANGLES, indlength, GL11.GL_UNSIGNED_INT, 0L);
			
			GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);						// Disable Vertex Arrays
			GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);							// Disable Normal Arrays
			if (useTextCoords) {
				GL11.glDisableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
			}
			
		material.unbind();
		
	}
	
	// Use texture coordinates in buffer?
	boolean useTextCoords = true;

	/**
	 * Index count, three per face.
	 */
	int indlength = -1;
	
	/**
	 * this builds a big vertexarray (with normals etc)
	 * from the faces that use the given material, skipping all others
	 * 
	 * 
	 * @param mesh
	 * @param meshMaterial
	 * @param time
	 */
	void rebuildBuffer(Mesh mesh, Material meshMaterial, float time) {
		// Set before the null check, so draw and later rebuilds still use this material.
		material = meshMaterial;
		

		if (mesh.vertices == null) {
			return;
		}

		//build the data
		FloatBuffer myBuffer = null;
		IntBuffer indices = null;

		int indi = 0;
		
		//buffer structure
		/*
			vertex.x, vertex.y, vertex.z, normal.x, normal.y, normal.z, texURotated.x, texURotated.y,
			
		 * per face 3 vertices, each 3 position + 3 normal + 2 texture coords (TU TV)
		 * 
		 * 
		 */
		
		
		int mystride = 3 * 8;
		// Without a diffuse map or texture coordinates a face takes 18 floats, and useTextCoords
		// stays false for this VBO from then on.
		if (meshMaterial.settings.mapDiffuse == null || mesh.textureCoords == null) {
			mystride = 3 * 6;
			useTextCoords = false;
		}
		
		//check how many faces there are with this material
		int facecount = 0;
		// First pass sizes the arrays exactly; e.g. 10 matching faces give 240 floats and 30
		// indices.
		for (int i = 0; i < mesh.faces.length; i++) {
			//TODO check the material performance
			if (mesh.faces[i].m == meshMaterial.id) 
				facecount++;
		}
		
		
		//this array can be static and reused!
		float[] data = new float[facecount * mystride];
		int[] ind = new int[facecount * 3];

		int i = 0;
		// l walks all faces while i counts only matching ones, so output is packed without gaps.
		for (int l = 0; l < mesh.faces.length; l++) {
			
			if (mesh.faces[l].m != meshMaterial.id) {
				continue;
			}
			
			// Each face gets three unshared vertices, so indices simply count up 0, 1, 2, ...
			indi = i * 3;
			int dataindex = i * mystride;
			
			//indices
			ind[indi+0] = indi + 0;
			ind[indi + 1] = indi + 1;
			ind[indi + 2] = indi + 2;				
			
			
			//quad/triangles
			data[dataindex++] = mesh.vertices[mesh.faces[l].x].x;
			data[dataindex++] = mesh.vertices[mesh.faces[l].x].y;
			data[dataindex++] = mesh.vertices[mesh.faces[l].x].z;
			
			if (mesh.normals == null) {
				System.out.println("normals null!");
			}

			// Normals are per face corner, l*3+k, not per vertex index: normals needs three
			// entries per face in faces order.
			data[dataindex++] = mesh.normals[l * 3 + 0].x;
			data[dataindex++] = mesh.normals[l * 3 + 0].y;
			data[dataindex++] = mesh.normals[l * 3 + 0].z;


			//UV texture coords
			if (useTextCoords) {
				// Scaled by texture size, e.g. u 0.5 on a 256-wide texture stores 128.
				data[dataindex++] = mesh.textureCoords[mesh.textureFaces[l].x].x * meshMaterial.settings.mapDiffuse.texture.width;
				data[dataindex++] = mesh.textureCoords[mesh.textureFaces[l].x].y * meshMaterial.settings.mapDiffuse.texture.height;
			}

			
			
			data[dataindex++] = mesh.vertices[mesh.faces[l].y].x;
			data[dataindex++] = mesh.vertices[mesh.faces[l].y].y;
			data[dataindex++] = mesh.vertices[mesh.faces[l].y].z;

			data[dataindex++] = mesh.normals[l * 3 + 1].x;
			data[dataindex++] = mesh.normals[l * 3 + 1].y;
			data[dataindex++] = mesh.normals[l * 3 + 1].z;
			
			if (useTextCoords) {
				data[dataindex++] = mesh.textureCoords[mesh.textureFaces[l].y].x * meshMaterial.settings.mapDiffuse.texture.width;
				data[dataindex++] = mesh.textureCoords[mesh.textureFaces[l].y].y * meshMaterial.settings.mapDiffuse.texture.height;
			}
			
			data[dataindex++] = mesh.vertices[mesh.faces[l].z].x;
			data[dataindex++] = mesh.vertices[mesh.faces[l].z].y;
			data[dataindex++] = mesh.vertices[mesh.faces[l].z].z;

			data[dataindex++] = mesh.normals[l * 3 + 2].x;
			data[dataindex++] = mesh.normals[l * 3 + 2].y;
			data[dataindex++] = mesh.normals[l * 3 + 2].z;
			
			
			if (useTextCoords) {
				data[dataindex++] = mesh.textureCoords[mesh.textureFaces[l].z].x * meshMaterial.settings.mapDiffuse.texture.width;
				data[dataindex++] = mesh.textureCoords[mesh.textureFaces[l].z].y * meshMaterial.settings.mapDiffuse.texture.height;
			}
			
			i++;

			
		}
		
		

		//TODO build ONCE only
		if (rebuildIndices) {
			if (indices == null) {
				indices = BufferUtils.createIntBuffer( ind.length );
			}
			
			// flip sets position 0 and limit to the written length, so the upload sends exactly
			// this data.
			indices.put( ind );
			indices.flip();
		}

		if (myBuffer == null) {
			myBuffer = BufferUtils.createFloatBuffer( data.length );
		}
		
		
		myBuffer.put( data );
		// Without this flip the upload would start at the end of the written data.
		myBuffer.flip();
		
		// Ids are generated once and reused by every rebuild.
		if ( vboID == -1) {
			vboID = createVBOID();
		}
		if ( indexVboID == -1) {
			indexVboID = createVBOID();
		}

		
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glEnableClientState( GL11.GL_NORMAL_ARRAY );
		if (useTextCoords) {
			GL11.glEnableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
		}
		
		ARBVertexBufferObject.glBindBufferARB( ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, vboID );	// Bind Buffer Object


		setupBufferFormat();

		
		
		bufferData( vboID, myBuffer );
		
		
		// Indices are uploaded only on the first rebuild, so this material's face count must not
		// change between rebuilds.
		if (rebuildIndices) {
			//TODO indices need to be kept,
			// even if th mesh does not update
			bufferElementData( indexVboID, indices );
			
			rebuildIndices = false;
		}
		

		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);						// Disable Vertex Arrays
		GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);							// Disable Normal Arrays
		if (useTextCoords) {
			GL11.glDisableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
		}
		

		// RendererVBO compares against this time to throttle animated rebuilds.
		this.lastRebuild = time;
		this.rebuild = false;
		this.indlength = ind.length;
	}

	
	/**
	 * called every frame
	 * set the buffer layout data
	 */
	void setupBufferFormat() {

		// Must match mystride in rebuildBuffer: 8 floats × 4 bytes = 32, or 6 × 4 = 24 without
		// texture coordinates.
		int stride = (3 + 3 + 2) * 4;		//bytes, vertex + normal + 2 texture coords
		
		if (useTextCoords == false) {
			stride = (3 + 3 ) * 4;	
		}

		int offset = 0;

		// Offsets are in bytes into the bound array buffer.
		GL11.glVertexPointer( 3, GL11.GL_FLOAT, stride, offset );			// Set The Vertex Pointer To The Vertex Buffer

		offset = 3 * 4;									// skip the vertex position
		GL11.glNormalPointer(GL11.GL_FLOAT, stride, offset);				// Set The Normal Pointer To The Normal Buffer

		if (useTextCoords) {
			offset = 6 * 4;									// skip the vertex position and normal
			GL11.glTexCoordPointer(2, GL11.GL_FLOAT, stride, offset);
		}
	}

	
	/**
	 * creates a buffer object
	 * @return the id of the buffer, 0 without VBO support
	 */
	public int createVBOID() {
		// Needs a current GL context with capabilities loaded.
		if (GLContext.getCapabilities().GL_ARB_vertex_buffer_object) {
			IntBuffer buffer = BufferUtils.createIntBuffer(1);
			ARBVertexBufferObject.glGenBuffersARB( buffer );
			return buffer.get(0);
		}
		return 0;
	}

	
	/**
	 * bind the FloatBuffer databuffer to the bufferId
	 * @param id
	 * @param buffer
	 */
	void bufferData(int id, FloatBuffer buffer) {
		/*
 		    GL_STATIC_DRAW_ARB specifies that the buffer object's data store will be modified once and used many times.
 		    GL_DYNAMIC_DRAW_ARB specifies that the buffer object's data store will be modified repeatedly and used many times.
 		    GL_STREAM_DRAW_ARB specifies that the buffer object's data store will be modified once and used at most a few times.
		    */

		int mytype = ARBVertexBufferObject.GL_STATIC_DRAW_ARB;
		// TYPE_DYNAMIC is set by RendererVBO for animated meshes that are rebuilt repeatedly.
		if (type == TYPE_DYNAMIC) {
			mytype = ARBVertexBufferObject.GL_DYNAMIC_DRAW_ARB;
		}
		if (type == TYPE_STREAM) {
			mytype = ARBVertexBufferObject.GL_STREAM_DRAW_ARB;
		}
		
		ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, id);

        ARBVertexBufferObject.glBufferDataARB(ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB, buffer,
        		mytype);
	}



	void bufferElementData(int id, IntBuffer buffer) {
		
		// Fixed static hint, since indices are uploaded once.
		int mytype = ARBVertexBufferObject.GL_STATIC_DRAW_ARB;
		
		ARBVertexBufferObject.glBindBufferARB(ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB, id);
        ARBVertexBufferObject.glBufferDataARB(ARBVertexBufferObject.GL_ELEMENT_ARRAY_BUFFER_ARB, buffer,
       		mytype);
	}
	
}
