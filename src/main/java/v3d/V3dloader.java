/*
 * Reads a binary scene file chunk by chunk and builds a Scene of mesh objects, cameras, lights,
 * shapes and materials. Each chunk starts with a short id, a byte type and an int size, and the
 * type and size give an element count that the id handlers pass to the stream's array and string
 * readers. Data is gathered in temporary objects, which are attached to the scene's root node or
 * material list when their end chunk arrives, so data chunks must come before the matching end
 * chunk. After the EOF chunk, setCam(0) is called and every mesh's material ids are matched
 * against the loaded materials.
 */
package v3d;

import help.help_2;
import help.stopwatch;

import java.util.ArrayList;

import opengl.common_2;

import resource.resource_textureFile;

import v3d.material.Material;
import v3d.material.TextureMap;
import v3d.math.Vec1i;
import v3d.mesh.AnimVerts;
import v3d.mesh.Mesh;

public class V3dloader {

	// GLOBAL
	public final short CHUNK_VERSION = 1;
	public final short CHUNK_BACKGROUNDCOLOR = 5;
	public final short CHUNK_ANIMATION_FPS = 10;
	public final short CHUNK_ANIMATION_SAMPLERATE_MESH = 11;
	public final short CHUNK_ANIMATION_SAMPLERATE_ANIM = 13;
	public final short CHUNK_ANIMATION_LENGTH = 12;
	// MESHOBJECT
	public final short CHUNK_MOBJECT = 200;
	/**
	 * Ids in the 200s carry per-object data. Every one of them writes into the object most
	 * recently started by CHUNK_MOBJECT, until CHUNK_MOBJECT_END adds that object to the root
	 * node.
	 */
	public final short CHUNK_MOBJECT_NAME = 201;
	public final short CHUNK_MOBJECT_POS = 202;
	public final short CHUNK_MOBJECT_ROT = 203;
	public final short CHUNK_MOBJECT_SCALE = 204;
	/**
	 * NUMVERTICES and NUMFACES have no case in load, so they fall to the default branch and their
	 * payload bytes are skipped.
	 */
	public final short CHUNK_MOBJECT_NUMVERTICES = 205;
	public final short CHUNK_MOBJECT_NUMFACES = 206;
	public final short CHUNK_MOBJECT_WIRECOLOR = 215;
	public final short CHUNK_MOBJECT_MESH_NORMALS = 216;
	public final short CHUNK_MOBJECT_POS_ANIM = 217;
	public final short CHUNK_MOBJECT_ROT_ANIM = 218;
	public final short CHUNK_MOBJECT_VISIBILITY = 219;
	public static final short CHUNK_MOBJECT_END = 299;
	/**
	 * Ids 301 to 350 fill the current Mesh. CHUNK_MOBJECT_MESH_END hands that mesh to the current
	 * object, so it must arrive before CHUNK_MOBJECT_END.
	 */
	public static final short CHUNK_MOBJECT_MESH_VERTICES = 301;

	public static final short CHUNK_MOBJECT_MESH_FACES = 302;
	public static final short CHUNK_MOBJECT_MESH_MATERIAL = 303;
	public static final short CHUNK_MOBJECT_MESH_TEXTURE_CHANNEL = 304;
	public static final short CHUNK_MOBJECT_MESH_TEXTURECOORDS = 305;
	public static final short CHUNK_MOBJECT_MESH_TEXTUREFACES = 306;
	public static final short CHUNK_MOBJECT_MESH_ANIM_FRAME = 307;
	public static final short CHUNK_MOBJECT_MESH_MULTIMATERIAL = 308;
	public static final short CHUNK_MOBJECT_MESH_END = 350;

	// CAMERA
	public static final short CHUNK_CAMERA = 400;
	/**
	 * CHUNK_CAMERA and CHUNK_CAMERA_ROTATION have no case in load and are skipped. Camera data
	 * goes into a temporary Camera that is only replaced at CHUNK_CAMERA_END.
	 */
	public static final short CHUNK_CAMERA_POS = 401;
	public static final short CHUNK_CAMERA_TARGET = 402;
	public static final short CHUNK_CAMERA_NAME = 403;
	public static final short CHUNK_CAMERA_ROTATION = 404;
	public static final short CHUNK_CAMERA_FOV = 405;
	public static final short CHUNK_CAMERA_TARGET_ANIM = 407;
	public static final short CHUNK_CAMERA_POS_ANIM = 408;
	public static final short CHUNK_CAMERA_END = 449;

	// LIGHT
	public static final short CHUNK_LIGHT = 450;
	/**
	 * CHUNK_LIGHT and CHUNK_LIGHT_MULTIPLIER are skipped by the default branch. The name, position
	 * and colour chunks fill the pending Light.
	 */
	public static final short CHUNK_LIGHT_NAME = 451;
	public static final short CHUNK_LIGHT_POS = 452;
	public static final short CHUNK_LIGHT_COLOR = 453;
	public static final short CHUNK_LIGHT_MULTIPLIER = 454;
	public static final short CHUNK_LIGHT_END = 499;

	// Material
	public static final short CHUNK_MATERIAL_ID = 600;
	public static final short CHUNK_MATERIAL_NAME = 601;
	public static final short CHUNK_MATERIAL_DIFFUSE = 602;
	public static final short CHUNK_MATERIAL_AMBIENT = 603;
	public static final short CHUNK_MATERIAL_SPECULAR = 604;
	public static final short CHUNK_MATERIAL_OPACITY = 605;
	public static final short CHUNK_MATERIAL_TWOSIDED = 606;
	public static final short CHUNK_MATERIAL_FACETED = 607;
	public static final short CHUNK_MATERIAL_WIRED = 608;
	public static final short CHUNK_MATERIAL_SPECULARLEVEL = 609;
	public static final short CHUNK_MATERIAL_GLOSSINESS = 610;
	public static final short CHUNK_MATERIAL_SELFILLUMINATION = 611;

	/**
	 * Of the map ids, only diffuse, opacity and reflection start a TextureMap in load. The other
	 * map ids fall to the default branch.
	 */
	public static final short CHUNK_MATERIAL_MAP_AMBIENT = 631;
	public static final short CHUNK_MATERIAL_MAP_DIFFUSE = 632;
	public static final short CHUNK_MATERIAL_MAP_SPECULAR = 633;
	public static final short CHUNK_MATERIAL_MAP_SPECULARLEVEL = 634;
	public static final short CHUNK_MATERIAL_MAP_GLOSSINESS = 635;
	public static final short CHUNK_MATERIAL_MAP_SELFILLUMINATION = 636;
	public static final short CHUNK_MATERIAL_MAP_OPACITY = 637;
	public static final short CHUNK_MATERIAL_MAP_FILTERCOLOR = 638;
	public static final short CHUNK_MATERIAL_MAP_BUMP = 639;
	public static final short CHUNK_MATERIAL_MAP_REFLECTION = 640;
	public static final short CHUNK_MATERIAL_MAP_REFRACTION = 641;
	public static final short CHUNK_MATERIAL_MAP_DISPLACEMENT = 642;
	public static final short CHUNK_MATERIAL_MAP_FILENAME = 645;
	public static final short CHUNK_MATERIAL_MAP_END = 660;
	public static final short CHUNK_MATERIAL_END = 699;

	// Shape
	public static final short CHUNK_SHAPE = 750;
	public static final short CHUNK_SHAPE_NAME = 751;
	public static final short CHUNK_SHAPE_KNOTS = 752;
	public static final short CHUNK_SHAPE_POS = 753;
	public static final short CHUNK_SHAPE_ROT = 754;
	public static final short CHUNK_SHAPE_SCALE = 755;
	public static final short CHUNK_SHAPE_END = 780;

	// General

	public static final short CHUNK_EOF = 9000;

	// CHUNK TYPES

	public final byte CHUNKTYPE_FLOAT = 0x1;
	/**
	 * The type code sets the element count from the payload size. Float and int count 4 bytes
	 * each, short counts 2, a string counts size minus one, and any other type counts bytes. For
	 * example, a float chunk of size 12 gives 3 elements.
	 */
	public final byte CHUNKTYPE_INT = 0x2;
	public final byte CHUNKTYPE_STRING = 0x3;
	public final byte CHUNKTYPE_EMPTY = 0x4;
	public final byte CHUNKTYPE_BYTE = 0x5;
	public final byte CHUNKTYPE_SHORT = 0x6;

	/**
	 * Returns the finished Scene. Chunks are handled strictly in file order, and the loop ends
	 * only after a chunk with id CHUNK_EOF has been processed.
	 */
	public Scene load(String path, String filename) {
		stopwatch timer = new stopwatch("v3d loading time");
		Binarystream bin = new Binarystream(path, filename);
		System.out.println("read:" + path + filename);

		// A value of -1 marks static mesh data. CHUNK_MOBJECT_MESH_ANIM_FRAME sets it to a frame
		// number, and only CHUNK_MOBJECT resets it, so every later mesh in the same object is
		// treated as animated.
		int currentframeMeshAnim = -1;

		Scene myscene = new Scene();

		int numElements = -1;
		short chunkID;

		byte chunkTYPE;

		int size;
		boolean cont = true;

		// skip the four header bytes
		bin.readByte();
		bin.readByte();
		bin.readByte();
		bin.readByte();

		// Light, Camera and Material have no begin chunk, so these first instances receive data
		// right away. Each one is replaced only after its end chunk has stored it.
		BSpline tempShape = new BSpline();
		Light tempLight = new Light();

		TextureMap tempTextureMap = new TextureMap(0);

		Material tempMaterial = new Material();

		Camera tempCam = new Camera();
		Mesh tempMesh = new Mesh();
		v3d.mesh.Object tempMeshObject = new v3d.mesh.Object();
		// These defaults apply until global chunks override them. Because CHUNK_ANIMATION_LENGTH
		// divides by fps, an fps chunk that comes after it has no effect on the length.
		int fps = 60;
		int samplerate_mesh = 1;
		int samplerate_anim = 1;

		while (cont) {
			// The count is reset each pass so a value from the previous chunk is never reused.
			numElements = -1;
			chunkID = bin.readShort();
			chunkTYPE = bin.readByte();
			size = bin.readInt();

			// The EOF chunk still goes through the switch below. It has no case of its own, so its
			// size bytes are skipped before the loop stops.
			if (chunkID == CHUNK_EOF) {
				cont = false;
			}

			switch (chunkTYPE) {
			// FLOAT
			case CHUNKTYPE_FLOAT:
				numElements = size / 4;
				break;
			// INT
			case CHUNKTYPE_INT:
				numElements = size / 4;
				break;
			// STRING
			case CHUNKTYPE_STRING:
				numElements = size - 1;
				break;
			// SHORT
			case CHUNKTYPE_SHORT:
				numElements = size / 2;
				break;
			// OTHERWISE
			default:
				numElements = size;
				break;
			}

			switch (chunkID) {
			case CHUNK_VERSION:
				bin.readFloat();
				break;
			case CHUNK_BACKGROUNDCOLOR:
				myscene.backgroundcolor = bin.readVec3f();
				break;
			case CHUNK_ANIMATION_FPS:
				fps = bin.readInt();
				break;
			case CHUNK_ANIMATION_SAMPLERATE_MESH:
				samplerate_mesh = bin.readInt();
				// The mesh rate also overwrites the animation rate, so
				// CHUNK_ANIMATION_SAMPLERATE_ANIM only takes effect if it comes after this chunk.
				samplerate_anim = samplerate_mesh;
				System.out.println("samplerate mesh:" + samplerate_mesh);
				break;
			case CHUNK_ANIMATION_SAMPLERATE_ANIM:
				samplerate_anim = bin.readInt();
				System.out.println("samplerate anim:" + samplerate_anim);
				break;
			case CHUNK_ANIMATION_LENGTH:
				// The cast makes this a float division, so 120 frames at 60 fps gives 2.0 seconds
				// instead of a truncated integer.
				myscene.animLength = (float) bin.readInt() / (float) fps;
				break;
			case CHUNK_MOBJECT:
				tempMeshObject = new v3d.mesh.Object();
				currentframeMeshAnim = -1;
				break;
			case CHUNK_MOBJECT_MESH_END:
				// The mesh is stored by reference and a fresh Mesh is started, so chunks after
				// this point cannot change the stored one.
				tempMeshObject.addMesh(tempMesh);
				tempMesh = new Mesh();
				break;
			case CHUNK_MOBJECT_NAME:
				tempMeshObject.setName(bin.readString(numElements));
				break;
			case CHUNK_MOBJECT_POS:
				tempMeshObject.pos.set(bin.readFloatArray(numElements));
				break;
			case CHUNK_MOBJECT_ROT:
				tempMeshObject.rotation.set(bin.readFloatArray(numElements));
				break;
			case CHUNK_MOBJECT_SCALE:
				tempMeshObject.scale.set(bin.readFloatArray(numElements));
				break;
			case CHUNK_MOBJECT_WIRECOLOR:
				tempMeshObject.wireColor.set(bin.readFloatArray(numElements));
				break;
			case CHUNK_MOBJECT_MESH_NORMALS:
				// Normals given as bytes end the whole process.
				if (chunkTYPE == CHUNKTYPE_BYTE) {
					System.out.println("normals as bytes not supported");
					System.exit(1);
				} else {
					// In animated mode, each frame's normals are kept as an AnimVerts entry and
					// also overwrite the mesh's current normals. After loading, the mesh therefore
					// holds the last frame's normals.
					if (currentframeMeshAnim == -1)
						tempMesh.setNormals(bin.readFloatArray(numElements));
					else {
						AnimVerts v = new AnimVerts();
						float[] fverts = bin.readFloatArray(numElements);
						v.setVertices(fverts);
						tempMesh.setNormals(fverts);
						tempMesh.animNormals.add(v);

					}
				}
				break;

			case CHUNK_MOBJECT_POS_ANIM:
				// The flat float array is turned into a keyframed track using the current
				// animation sample rate and fps, so those global chunks must come first.
				tempMeshObject.posAnim = v3d.mesh.Object.getKeyFramedVertex(
						samplerate_anim, fps, bin.readFloatArray(numElements));
				break;

			case CHUNK_MOBJECT_ROT_ANIM:
				tempMeshObject.rotationAnim = v3d.mesh.Object
						.getKeyFramedQuaternion(samplerate_anim, fps,
								bin.readFloatArray(numElements));
				break;
			case CHUNK_MOBJECT_VISIBILITY:
				float[] fv = bin.readFloatArray(numElements);
				tempMeshObject.visibilityTrack = v3d.mesh.Object
						.getKeyFramedFloat(samplerate_anim, fps, fv);
				break;
			case CHUNK_MOBJECT_END:
				myscene.rootnode.addChild(tempMeshObject);
				break;
			case CHUNK_MOBJECT_MESH_VERTICES:
				// An animated frame appends its vertices to animVertices and registers time
				// frame/fps against that entry's index. For example, frame 30 at fps 60 maps time
				// 0.5 to the newest index. The mesh's own vertices end up as the last frame read.
				if (currentframeMeshAnim == -1)
					tempMesh.setVertices(bin.readFloatArray(numElements));
				else {
					AnimVerts v = new AnimVerts();
					float[] fverts = bin.readFloatArray(numElements);
					v.setVertices(fverts);
					tempMesh.setVertices(fverts);
					tempMesh.animVertices.add(v);
					tempMesh.animStep.change(
							(float) currentframeMeshAnim / (float) fps,
							tempMesh.animVertices.size() - 1);
				}

				break;
			case CHUNK_MOBJECT_MESH_FACES:
				tempMesh.setFaces(bin.readShortArray(numElements));
				break;
			case CHUNK_MOBJECT_MESH_MATERIAL:
				// The list is created on the first material chunk. Each chunk appends one int id
				// and duplicates are kept.
				if (tempMesh.materialIDs == null)
					tempMesh.materialIDs = new ArrayList();

				tempMesh.materialIDs.add(new Vec1i(bin.readInt()));
				break;
			case CHUNK_MOBJECT_MESH_TEXTURECOORDS:
				tempMesh.setTextureCoords(bin.readFloatArray(numElements));
				break;
			case CHUNK_MOBJECT_MESH_TEXTUREFACES:
				tempMesh.setTextureFaces(bin.readShortArray(numElements));
				break;
			case CHUNK_MOBJECT_MESH_ANIM_FRAME:
				currentframeMeshAnim = bin.readInt();
				break;
			case CHUNK_MOBJECT_MESH_MULTIMATERIAL:
				break;
			// material
			case CHUNK_MATERIAL_END:
				// The finished material is added to the scene and a fresh one is started, so
				// settings never carry over to the next material.
				myscene.materials.add(tempMaterial);
				tempMaterial = new Material();
				break;
			case CHUNK_MATERIAL_ID:
				tempMaterial.id = bin.readInt();
				break;
			case CHUNK_MATERIAL_NAME:
				String name = bin.readString(numElements);
				tempMaterial.settings.title = name;
				tempMaterial.title = name;
				break;
			case CHUNK_MATERIAL_DIFFUSE:
				tempMaterial.settings.setDiffuse(bin
						.readFloatArray(numElements));
				break;
			case CHUNK_MATERIAL_AMBIENT:
				tempMaterial.settings.setAmbient(bin
						.readFloatArray(numElements));
				break;
			case CHUNK_MATERIAL_SPECULAR:
				tempMaterial.settings.setSpecular(bin
						.readFloatArray(numElements));
				break;
			// The two-sided, faceted and wired chunks are flags. Their presence alone sets the
			// flag and no payload is read.
			case CHUNK_MATERIAL_TWOSIDED:
				tempMaterial.settings.twosided = true;
				break;
			case CHUNK_MATERIAL_OPACITY:
				// Opacity and self-illumination read exactly one float, whatever numElements says.
				tempMaterial.settings.opacity = bin.readFloat();
				break;
			case CHUNK_MATERIAL_FACETED:
				tempMaterial.settings.faceted = true;
				break;
			case CHUNK_MATERIAL_WIRED:
				tempMaterial.settings.wireframe = true;
				break;
			case CHUNK_MATERIAL_GLOSSINESS:
				tempMaterial.settings.setGlossiness(bin
						.readFloatArray(numElements));
				break;
			case CHUNK_MATERIAL_SELFILLUMINATION:
				tempMaterial.settings.selfillumination = bin.readFloat();
				break;

			case CHUNK_MATERIAL_MAP_DIFFUSE:
				// The map remembers the chunk id that opened it. CHUNK_MATERIAL_MAP_END uses that
				// id to decide which material slot receives the map.
				tempTextureMap = new TextureMap(
						CHUNK_MATERIAL_MAP_DIFFUSE);
				break;
			case CHUNK_MATERIAL_MAP_OPACITY:
				tempTextureMap = new TextureMap(
						CHUNK_MATERIAL_MAP_OPACITY);
				break;
			case CHUNK_MATERIAL_MAP_REFLECTION:
				tempTextureMap = new TextureMap(
						CHUNK_MATERIAL_MAP_REFLECTION);
				break;
			case CHUNK_MATERIAL_MAP_FILENAME:
				// The string is split by help_2.getPathFilename, and its first two parts go to the
				// resource manager. The returned resource is cast to resource_textureFile.
				String[] s = help_2.getPathFilename(bin
						.readString(numElements));
				tempTextureMap.texture = (resource_textureFile) (common_2.resman
						.add(s[0], s[1]));
				break;
			case CHUNK_MATERIAL_MAP_END:
				// A map whose type matches none of the three checks is not stored on the material.
				if (tempTextureMap.type == CHUNK_MATERIAL_MAP_DIFFUSE)
					tempMaterial.settings.mapDiffuse = tempTextureMap;
				if (tempTextureMap.type == CHUNK_MATERIAL_MAP_OPACITY)
					tempMaterial.settings.mapOpacity = tempTextureMap;
				if (tempTextureMap.type == CHUNK_MATERIAL_MAP_REFLECTION)
					tempMaterial.settings.mapReflection = tempTextureMap;

				break;
			// camera
			case CHUNK_CAMERA_POS:
				float[] eye = bin.readFloatArray(numElements);
				// Each of the three coordinates is written through change with 0 as its first
				// argument. The payload must hold at least 3 floats, or indexing throws.
				tempCam.eye.x.change(0, eye[0]);
				tempCam.eye.y.change(0, eye[1]);
				tempCam.eye.z.change(0, eye[2]);
				break;
			case CHUNK_CAMERA_TARGET:
				float[] target = bin.readFloatArray(numElements);
				tempCam.target.x.change(0, target[0]);
				tempCam.target.y.change(0, target[1]);
				tempCam.target.z.change(0, target[2]);
				break;
			case CHUNK_CAMERA_NAME:
				tempCam.setName(bin.readString(numElements));
				System.out.println(tempCam.getName());
				break;
			case CHUNK_CAMERA_FOV:
				float fov = bin.readFloat();
				// The stored fov is the file value times 0.5625 times 1.05. For example, 60
				// becomes 35.4375.
				tempCam.fov = fov * (0.5625f) * 1.05f;
				break;

			case CHUNK_CAMERA_TARGET_ANIM:
				// The animated track replaces the whole target object. CHUNK_CAMERA_TARGET writes
				// into whichever target object is present at that moment.
				tempCam.target = v3d.mesh.Object.getKeyFramedVertex(
						samplerate_anim, fps, bin.readFloatArray(numElements));
				break;
			case CHUNK_CAMERA_POS_ANIM:
				tempCam.eye = v3d.mesh.Object.getKeyFramedVertex(
						samplerate_anim, fps, bin.readFloatArray(numElements));
				break;

			case CHUNK_CAMERA_END:
				// Cameras are added disabled. Which camera becomes active is left to the setCam
				// call after the loop.
				tempCam.setEnabled(false);
				myscene.rootnode.addChild(tempCam);
				tempCam = new Camera();
				break;

			case CHUNK_LIGHT_NAME:
				tempLight.setName(bin.readString(numElements));
				break;
			case CHUNK_LIGHT_POS:
				float[] lightpos = bin.readFloatArray(numElements);
				// Rewinding after the put moves the buffer position back to zero, so readers see
				// the stored values from the start.
				tempLight.lightpos.put(lightpos).rewind();
				break;
			case CHUNK_LIGHT_COLOR:
				tempLight.colorDiffuseFB.put(
						bin.readFloatArray(numElements)).rewind();
				break;
			case CHUNK_LIGHT_END:
				myscene.rootnode.addChild(tempLight);
				tempLight = new Light();
				break;

			case CHUNK_SHAPE:
				// A shape has an explicit begin chunk that creates a new disabled BSpline. This
				// ensures name, knots and transform chunks never touch the previous shape.
				tempShape = new BSpline();
				tempShape.setResolution(5);
				tempShape.setEnabled(false);
				break;
			case CHUNK_SHAPE_NAME:
				tempShape.setName(bin.readString(numElements));
				break;
			case CHUNK_SHAPE_KNOTS:
				tempShape.setPoints(bin.readFloatArray(numElements));
				break;
			case CHUNK_SHAPE_POS:
				tempShape.pos.set(bin.readFloatArray(numElements));
				break;
			case CHUNK_SHAPE_ROT:
				tempShape.rotation.set(bin.readFloatArray(numElements));
				break;
			case CHUNK_SHAPE_SCALE:
				tempShape.scale.set(bin.readFloatArray(numElements));
				break;
			case CHUNK_SHAPE_END:
				// calc runs only after the knots and transform chunks have been read, with the
				// resolution and closed flag set again just before it.
				myscene.rootnode.addChild(tempShape);
				tempShape.setResolution(5);
				tempShape.closed = false;
				tempShape.calc();
				break;
			default:
				// unknown or unhandled chunk: skip its payload
				try {
					// The unknown payload is consumed byte by byte so the next read starts at the
					// following chunk header. Any exception is printed and the loop carries on.
					for (int i = 0; i < size; i++) {
						bin.myReadByte();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		// This is called once all cameras have been added to the root node, because index 0 refers
		// to the scene's cameras as loaded.
		myscene.setCam(0);

		// resolve material ids of every mesh to the loaded materials
		for (NodeIF n : myscene.rootnode.childs) {
			if (n.getNodeType() == NodeIF.NODETYPE_MESHOBJECT) {
				v3d.mesh.Object obj = (v3d.mesh.Object) n;
				for (Mesh m : obj.meshes) {
					boolean foundmaterial = false;
					for (Material mat : myscene.materials) {
						if (m.materialIDs != null)
							for (Vec1i materialID : m.materialIDs) {
								if (materialID.x == mat.id) {

									// A title containing "_last2" also contains "_last", so the
									// second check runs after the first. Such an object ends with
									// order 220, while other "_last" titles give 200.
									if (mat.title.contains("_last"))
										obj.setOrder(200);
									if (mat.title.contains("_last2"))
										obj.setOrder(220);

									if (m.materials == null)
										m.materials = new ArrayList<Material>();

									m.materials.add(mat);
									foundmaterial = true;
								}
							}
					}
					// A mesh with no matching id only triggers this message, and its materials
					// list stays as it was.
					if (foundmaterial == false)
						System.out.println(obj.getName()
								+ " material not found!!!!!!!");
				}
			}
		}
		// The timer covers parsing and material matching together.
		timer.stop();
		return myscene;
	}
}
