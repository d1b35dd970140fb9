package v3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import resource.resource_v3d;

import v3d.material.Material;
import v3d.mesh.Mesh;

public class V3dloaderTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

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
		assertEquals(24, m.vertices.length);
		assertEquals(12, m.faces.length);
		assertEquals(36, m.normals.length);
		assertEquals(-1f, m.normals[0].y, 0);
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
		assertEquals(-7f, ((Camera) cams.get(1)).eye.y.getValue(0), 0);
		assertEquals(60 * 0.5625f * 1.05f, ((Camera) cams.get(1)).fov, 0.001);

		Light l = (Light) s.rootnode.getChilds(NodeIF.NODETYPE_LIGHT).get(0);
		assertEquals("sun", l.getName());
		assertEquals(0.6f, l.lightpos.get(2), 0);
	}
}
