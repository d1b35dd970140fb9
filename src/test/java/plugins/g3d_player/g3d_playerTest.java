/*
 * Writes an example cube model and its images into the temporary folder, loads them and renders a
 * g3d_player layer inside a gui_scene at 320 by 180, reading the centre pixel. The tests switch
 * camera, material override and wireframe, and check that each takes effect only in the frame
 * drawn with it. After rendering, the world's materials, its meshes and the static material
 * override are left as they were.
 */
package plugins.g3d_player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import g3d.daeexample;
import g3d.g3d_material;
import g3d.g3d_world;
import gui.controlpanel;
import gui.gui_scene;
import gui.guilayer;
import gui.mainwindow;

import java.io.File;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.opengl.GL11;

import resource.resource_dae;

public class g3d_playerTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static gui_scene scene;
	static g3d_player p;

	static final int RED = 0xff0000, YELLOW = 0xffdc00, PINK = 0xffb3b3;

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
		File dir = folder.getRoot();
		daeexample.write(dir);
		daeexample.writeDemoImages(dir);
		String path = dir.getPath() + "/";
		common_2.resman.add(path, "env.jpg");
		resource_dae r = (resource_dae) common_2.resman.add(path, "cube.dae");
		gltest.loadAll();
		mainwindow.mycontrolpanel = new controlpanel(20);
		scene = new gui_scene();
		guilayer l = new guilayer("g3d_player", "g3d_player", false);
		p = (g3d_player) l.plug_2;
		p.bm.setResource(r);
		scene.addLayer(l);
		common_2.currentTime = 0;
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	int frame() {
		gltest.startFrame();
		scene.render();
		return gltest.pixel(160, 90);
	}

	@Test
	public void drawsTheWorldThroughTheCamera() {
		p.cam.setValue(0);
		// frame() runs twice here, once for the message and once for the check, so the tested
		// pixel comes from a second render.
		assertTrue(Integer.toHexString(frame()), gltest.near(frame(), RED, 40));
		// the side camera looks at the textured face
		p.cam.setValue(1);
		assertTrue(Integer.toHexString(frame()), gltest.near(frame(), YELLOW, 30));
		// p and scene are shared statics, so the camera goes back to 0 for the other test.
		p.cam.setValue(0);
	}

	@Test
	public void materialfAndWireframeHoldForOneFrame() {
		frame();
		g3d_world w = p.w;
		// a v3d shader material leaves colour material on
		GL11.glEnable(GL11.GL_COLOR_MATERIAL);
		p.materialf.setValue(2);
		assertTrue(Integer.toHexString(frame()), gltest.near(frame(), PINK, 50));
		// The static override is null again after rendering, so material 2 applies only inside the
		// frame.
		assertNull(g3d_material.materialOverwrite);
		p.materialf.setValue(0);

		p.wireframe.setValue(1);
		frame();
		// beside the face's diagonal only the background is left
		assertTrue(gltest.near(gltest.pixel(135, 115), 0, 20));
		assertTrue(gltest.near(gltest.pixel(185, 65), 0, 20));
		// Wireframe leaves the flags on the material and on the mesh's vbo false.
		assertFalse(w.materials[0].wireframe);
		assertFalse(w.bodies[0].multiplemeshes.get(0).vbo.wireframe);
		p.wireframe.setValue(0);

		assertTrue(gltest.near(frame(), RED, 40));
		// With both settings back at 0 the face is solid red again, also at 135,115.
		assertTrue(gltest.near(gltest.pixel(135, 115), RED, 40));
	}
}
