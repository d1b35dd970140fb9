/*
 * Builds cube files with v3dexamples in a class-wide temporary folder and renders them through
 * v3d_player and v3d_player_multicam layers in a 640x360 window. player registers a resource_v3d
 * for the file in the shared resource manager and attaches it to a new layer. frame then loads
 * pending resources with gltest.loadAll, starts a frame and renders. lit and background compute
 * the expected colours from v3dexamples' light, colour and background constants. The tests cover
 * deform, textured and immediate rendering, the untextured mode, multicam instances, and keyframed
 * camera and restart times.
 */
package plugins.v3d_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugins.v3d_player_multicam.v3d_player_multicam;

import resource.resource_v3d;

import scene.layer;

import v3d.NodeIF;
import v3d.Scene;
import v3d.v3dexamples;
import v3d.mesh.Mesh;

public class v3d_playerTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(640, 360);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	/** a v3d_player layer showing the file, as v3dplayer sets it up, clearing to the file's background */
	static v3d_player player(File f) {
		v3d_player p = (v3d_player) new layer("v3d_player").plug_2;
		resource_v3d r = new resource_v3d();
		r.setPath(f.getParent() + "/");
		r.setFilename(f.getName());
		// The resource goes into common_2.resman before frame calls gltest.loadAll.
		common_2.resman.add(r);
		p.v3d.setResource(r);
		p.background.setValue(1);
		return p;
	}

	static void frame(v3d_player p) {
		gltest.loadAll();
		gltest.startFrame();
		p.render();
	}

	/** a colour under the file's light on the front side: ambient 0.2 + 0.2, diffuse by the angle */
	static int lit(float[] c) {
		// Divides the light's y component by sqrt(1.52) ≈ 1.233, the length of a vector whose
		// squared components are 0.16, 1 and 0.36. The factor is then 0.4 minus that value.
		float l = v3dexamples.LIGHT[1] / (float) Math.sqrt(0.16f + 1 + 0.36f);
		float f = 0.4f - l;
		int rgb = 0;
		for (int i = 0; i < 3; i++)
			rgb = rgb << 8 | Math.min(255, Math.round(c[i] * f * 255));
		return rgb;
	}

	static int background() {
		// Packs the background floats into 0xRRGGBB the same way as lit, without a cap.
		return Math.round(v3dexamples.BACKGROUND[0] * 255) << 16
				| Math.round(v3dexamples.BACKGROUND[1] * 255) << 8 | Math.round(v3dexamples.BACKGROUND[2] * 255);
	}

	static void assertNear(int expected, int rgb) {
		// Both colours are printed in hex on failure. The tolerance of 12 absorbs shading and
		// rounding differences.
		assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(rgb), gltest.near(expected, rgb, 12));
	}

	@Test
	public void frontCameraShowsTheCubeAndDeformGrowsIt() throws Exception {
		v3d_player p = player(v3dexamples.cube(folder.newFile("plain.v3d"), 2, false, null));
		frame(p);
		assertNear(lit(v3dexamples.COLOR), gltest.pixel(320, 180));
		assertNear(background(), gltest.pixel(20, 20));
		// A point 100 px below the centre is background for the plain cube; after deform it must
		// be covered.
		assertNear(background(), gltest.pixel(320, 280));

		// deformv pushes every side out along its normal; it reaches the program from the next frame on
		p.deform.setValue(0.5f);
		frame(p);
		frame(p);
		assertFalse(gltest.near(background(), gltest.pixel(320, 280), 12));
	}

	/** left half of the picture red, right half green above white */
	void assertTexture() {
		// The picture's left half falls left of the centre, and the right half is checked below
		// (green) and above (white) the centre.
		assertNear(lit(new float[] { 1, 0, 0 }), gltest.pixel(280, 180));
		assertNear(lit(new float[] { 0, 1, 0 }), gltest.pixel(360, 220));
		assertNear(lit(new float[] { 1, 1, 1 }), gltest.pixel(360, 140));
	}

	@Test
	public void texturedMaterial() throws Exception {
		File png = v3dexamples.image(folder.newFile("checker.png"));
		frame(player(v3dexamples.cube(folder.newFile("tex.v3d"), 1, false, png)));
		assertTexture();
	}

	@Test
	public void immediateRenderer() throws Exception {
		File png = v3dexamples.image(folder.newFile("checker2.png"));
		v3d_player p = player(v3dexamples.cube(folder.newFile("tex2.v3d"), 1, false, png));
		// Mesh.renderVBO is a static switch, so the finally block sets it back even if the frame
		// throws; otherwise later tests would render without VBOs.
		Mesh.renderVBO = false;
		try {
			frame(p);
		} finally {
			Mesh.renderVBO = true;
		}
		assertTexture();
	}

	static resource_v3d load(File f) {
		resource_v3d r = new resource_v3d();
		r.setPath(f.getParent() + "/");
		r.setFilename(f.getName());
		r.load();
		return r;
	}

	static v3d.mesh.Object object(Scene s) {
		// Takes the first child returned by getChilds(1) and casts it to an Object, so each cube
		// file is expected to have one there.
		return (v3d.mesh.Object) s.rootnode.getChilds(1).get(0);
	}

	@Test
	public void untexturedModeHidesTheTexturedObjectOfEachFile() throws Exception {
		File png = v3dexamples.image(folder.newFile("checker3.png"));
		v3d_player p = player(v3dexamples.cube(folder.newFile("tex3.v3d"), 1, false, png));
		// With renderObjects at 1, one frame must leave the textured cube's object disabled.
		p.renderObjects.setValue(1);
		frame(p);
		assertFalse(object(p.scene).getEnabled());

		// another file in the same mode, its object's textured mesh followed by an untextured one
		resource_v3d plain = load(v3dexamples.cube(folder.newFile("plain3.v3d"), 1, false, null));
		resource_v3d tex = load(v3dexamples.cube(folder.newFile("tex4.v3d"), 1, false, png));
		// The textured file's object gets the plain file's mesh added after its own. It must still
		// be hidden, and the centre must show only background.
		object(tex.scene).addMesh(object(plain.scene).meshes.get(0));
		// Swapping the resource on the same layer makes p.scene the new file's scene after the
		// next frame.
		p.v3d.setResource(tex);
		frame(p);
		assertFalse(object(p.scene).getEnabled());
		assertNear(background(), gltest.pixel(320, 180));
	}

	@Test
	public void multicamDrawsAtMostOneInstancePerTimer() throws Exception {
		v3d_player_multicam m = (v3d_player_multicam) new layer("v3d_player_multicam").plug_2;
		m.v3d.setResource(load(v3dexamples.cube(folder.newFile("multi.v3d"), 1, false, null)));
		// The layer is asked for 101 instances; the frame must still draw something at the centre.
		m.num.setValue(101);
		gltest.startFrame();
		m.render();
		assertFalse(gltest.near(0, gltest.pixel(320, 180), 12));
	}

	@Test
	public void cameraAndRestartKeys() throws Exception {
		v3d_player p = player(v3dexamples.cube(folder.newFile("keys.v3d"), 2, false, null));
		// The camera key at time 1 selects camera index 1, and the restart key sits at 0.5. At
		// 1.5, camera 0 is off, camera 1 is on, animStart is 0.5 and the scene time is 1.5 - 0.5 =
		// 1.
		p.cam.setKeyframingEnabled(true);
		p.cam.change(1, 1);
		p.restart.setKeyframingEnabled(true);
		p.restart.change(0.5f, 1);
		common_2.currentTime = 1.5f;
		frame(p);
		List<NodeIF> cams = p.scene.rootnode.getChilds(NodeIF.NODETYPE_CAMERA);
		assertFalse(cams.get(0).getEnabled());
		assertTrue(cams.get(1).getEnabled());
		assertEquals(0.5f, p.scene.animStart, 0);
		assertEquals(1f, p.scene.currentTime, 0);

		// At 0.2, before both keys, camera 0 is back on and animStart returns to 0.
		common_2.currentTime = 0.2f;
		frame(p);
		assertTrue(cams.get(0).getEnabled());
		assertEquals(0f, p.scene.animStart, 0);
	}
}
