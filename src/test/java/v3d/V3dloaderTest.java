/*
 * Opens a small GL window once for the class and checks loading and rendering pieces. A
 * v3dexamples cube file is loaded through resource_v3d into a Scene, and its object, mesh arrays,
 * resolved material, two cameras and light are checked. Other tests cover a BSpline built from a
 * point list and then given new points, the depth and culling state set by the plain material
 * renderer, shader type selection by material title, and a Shader whose file is missing.
 */
package v3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.opengl.GL11;

import resource.resource_texture;
import resource.resource_v3d;

import v3d.material.Material;
import v3d.material.MaterialRendererPlainGL;
import v3d.material.MaterialSettings;
import v3d.material.MaterialShaderLib;
import v3d.material.TextureMap;
import v3d.math.Vec3f;
import v3d.mesh.Mesh;

public class V3dloaderTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void open() throws Exception {
		// The GL context is opened once before all tests and closed after the last one; tests that
		// render or read GL state depend on it.
		gltest.open(320, 180);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	@Test
	public void fileGivesObjectMeshMaterialCamerasAndLight() throws Exception {
		File png = v3dexamples.image(new File(folder.getRoot(), "checker.png"));
		v3dexamples.cube(new File(folder.getRoot(), "c.v3d"), 2, false, png);
		resource_v3d r = new resource_v3d();
		r.setPath(folder.getRoot().getPath() + "/");
		r.setFilename("c.v3d");
		r.load();
		Scene s = r.scene;

		assertEquals(0.5f, s.backgroundcolor.z, 0);
		assertEquals(1f, s.animLength, 0);

		List<NodeIF> objects = s.rootnode.getChilds(NodeIF.NODETYPE_MESHOBJECT);
		assertEquals(1, objects.size());
		v3d.mesh.Object o = (v3d.mesh.Object) objects.get(0);
		assertEquals("cube", o.getName());
		assertEquals(1f, o.scale.z, 0);
		Mesh m = o.meshes.get(0);
		// Six sides of 4 corners give 24 vertices, and 6 × 2 triangles give 12 faces. The 108
		// normal floats, one vector per triangle corner, give 36 vectors, and normals[0] belongs
		// to the first side, (0,-1,0).
		assertEquals(24, m.vertices.length);
		assertEquals(12, m.faces.length);
		assertEquals(36, m.normals.length);
		assertEquals(-1f, m.normals[0].y, 0);
		// Of the four coordinates written, coordinate 2 is (1,1), and texture face 1 is the second
		// triangle's {0,2,3}.
		assertEquals(1f, m.textureCoords[2].y, 0);
		assertEquals(3, m.textureFaces[1].z);

		// the mesh's material id is resolved to the file's material
		Material mat = s.materials.get(0);
		assertSame(mat, m.materials.get(0));
		assertEquals("checker", mat.title);
		assertEquals(0.3f, mat.settings.colorDiffuseFB.get(1), 0);
		assertEquals("checker.png", mat.settings.mapDiffuse.texture.getFilename());

		List<NodeIF> cams = s.rootnode.getChilds(NodeIF.NODETYPE_CAMERA);
		assertEquals("corner", cams.get(1).getName());
		assertTrue(cams.get(0).getEnabled());
		assertFalse(cams.get(1).getEnabled());
		// Camera 1 was written with eye (6,-7,5), and its stored 60 degrees comes back as 60 ×
		// 0.5625 × 1.05 = 35.4375.
		assertEquals(-7f, ((Camera) cams.get(1)).eye.y.getValue(0), 0);
		assertEquals(60 * 0.5625f * 1.05f, ((Camera) cams.get(1)).fov, 0.001);

		Light l = (Light) s.rootnode.getChilds(NodeIF.NODETYPE_LIGHT).get(0);
		assertEquals("sun", l.getName());
		assertEquals(0.6f, l.lightpos.get(2), 0);
	}

	@Test
	public void splineFromAListIsAShapeAndFollowsNewPoints() {
		List<Vec3f> a = new ArrayList<Vec3f>(), b = new ArrayList<Vec3f>();
		for (int i = 0; i < 4; i++) {
			a.add(new Vec3f(i, 0, 0));
			b.add(new Vec3f(i + 10, 0, 0));
		}
		BSpline s = new BSpline(a);
		assertEquals(NodeIF.NODETYPE_SHAPE, s.type);
		assertEquals(990, s.getOrder());
		s.render(0);
		// Rendering once before and once after setPoints checks that the smoothed points are
		// rebuilt from the new list: 10 is the x of b's first point, where a's first point has x
		// 0.
		s.setPoints(b);
		s.render(0);
		// a closed spline starts at its first point
		assertEquals(10f, s.getSmoothedPoints().get(0).x, 0.001f);
	}

	@Test
	public void plainMaterialKeepsDepthWritesAndTwoSidedFaces() {
		MaterialSettings m = new MaterialSettings();
		MaterialRendererPlainGL r = new MaterialRendererPlainGL();
		r.setSettings(m);
		r.bind();
		assertTrue(GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK));
		r.unbind();
		m.twosided = true;
		r.bind();
		assertFalse(GL11.glIsEnabled(GL11.GL_CULL_FACE));
		r.unbind();
	}

	@Test
	public void shaderTypesByTitle() {
		MaterialSettings m = new MaterialSettings();
		m.title = "toon_skin";
		// 632 is the id of the diffuse map chunk in the files that v3dexamples writes.
		m.mapDiffuse = new TextureMap(632);
		m.mapDiffuse.texture = new resource_texture("skin", 8, 8, true);
		assertEquals(MaterialShaderLib.SHADER_TOON_TEXTURED, MaterialShaderLib.getShaderType(m));
		// no numbered pbuffer in the title: the first one
		m.title = "pbuffer_glass";
		MaterialShaderLib.createShader(MaterialShaderLib.getShaderType(m), m);
		assertSame(common_2.resman.getResourceByFileName("pbuffer"), m.mapDiffuse.texture);
	}

	@Test
	public void missingShaderFileLeavesShaderUnloaded() {
		Shader s = new Shader(folder.getRoot().getPath() + "/", "missing.vs", Shader.SHADER_VERTEX);
		// The test passes only if reload neither throws nor sets loaded for a file that does not
		// exist.
		s.reload();
		assertFalse(s.loaded);
	}
}
