/*
 * Loads a COLLADA cube written by daeexample into a fresh temporary folder for each test and
 * checks the resulting g3d_world. That covers bodies, mesh index counts, materials with colour,
 * texture and two-sidedness, camera names and field of view, lights and animation length. Other
 * tests damage the file first: the texture is deleted, the normal input is removed, or the XML is
 * cut short. load builds a resource_dae directly, without the resource manager.
 */
package resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import g3d.daeexample;
import g3d.g3d_bodyMesh;
import g3d.g3d_material;
import g3d.g3d_world;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import opengl.common_2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class resource_daeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	g3d_world load() {
		resource_dae r = new resource_dae();
		r.setPath(folder.getRoot().getPath() + "/");
		r.setFilename("cube.dae");
		r.load();
		return r.world;
	}

	@Test
	public void loadsTheWorldTheFileHolds() throws Exception {
		daeexample.write(folder.getRoot());
		// as the editor and the viewer add it
		resource_dae r = (resource_dae) common_2.resman.add(folder.getRoot().getPath() + "/", "cube.dae");
		r.load();
		g3d_world w = r.world;

		assertEquals(1, w.bodies.length);
		assertEquals(2, w.bodies[0].multiplemeshes.size());
		// 8 triangles, then 2 quads as 4 triangles
		assertEquals(24, w.bodies[0].multiplemeshes.get(0).posindex.length);
		assertEquals(12, w.bodies[0].multiplemeshes.get(1).posindex.length);

		assertEquals(2, w.materials.length);
		g3d_material colored = w.materials[0], textured = w.materials[1];
		assertEquals("colored", colored.title);
		assertEquals("textured", textured.title);
		// Identity comparison: the second mesh must point at the very material object held in
		// w.materials.
		assertTrue(w.bodies[0].multiplemeshes.get(1).material == textured);
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, new float[] { colored.colorDiffuseFB.get(0),
				colored.colorDiffuseFB.get(1), colored.colorDiffuseFB.get(2), colored.colorDiffuseFB.get(3) }, 0.001f);
		assertNull(colored.texture);
		assertEquals("checker.png", textured.texture.getFilename());
		assertTrue(textured.twosided);

		assertArrayEquals(new String[] { "front", "side", "corner" }, w.getStringArrayCameraNames());
		// xfov 60 at 16:9
		assertEquals(36.0f, w.cameras.get(1).yfov, 0.1f);
		assertEquals(2, w.lights.size());
		assertEquals(2f, w.animlength, 0.001f);
	}

	@Test
	public void missingTextureLeavesMaterialUntextured() throws Exception {
		daeexample.write(folder.getRoot());
		// The texture is deleted after writing, so the material refers to a file that is no longer
		// there; the meshes must still load.
		new File(folder.getRoot(), "checker.png").delete();
		g3d_world w = load();
		assertNull(w.materials[1].texture);
		assertEquals(2, w.bodies[0].multiplemeshes.size());
	}

	@Test
	public void flatNormalsWithoutNormalInput() throws Exception {
		daeexample.write(folder.getRoot());
		File f = new File(folder.getRoot(), "cube.dae");
		String dae = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		FileWriter w = new FileWriter(f);
		// With the NORMAL input removed, the loader has to derive face normals from the positions.
		w.write(dae.replace("<input semantic=\"NORMAL\" source=\"#nor\" offset=\"1\"/>", ""));
		w.close();
		g3d_bodyMesh m = load().bodies[0].multiplemeshes.get(1);
		// the first triangle of the right (+X) quad
		assertArrayEquals(new float[] { 1, 0, 0 }, new float[] { m.vbo.normals.get(0), m.vbo.normals.get(1),
				m.vbo.normals.get(2) }, 0.001f);
	}

	@Test
	public void unreadableFileGivesEmptyWorldWithDefaultCamera() throws Exception {
		FileWriter w = new FileWriter(new File(folder.getRoot(), "cube.dae"));
		// The XML is cut off with open tags, so parsing cannot complete.
		w.write("<COLLADA><library_geometries>");
		w.close();
		g3d_world world = load();
		assertEquals(0, world.bodies.length);
		assertArrayEquals(new String[] { "default" }, world.getStringArrayCameraNames());
	}
}
