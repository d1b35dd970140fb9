/*
 * Tests vproject save and load. Before each test, fresh clears the shared state: guimode off, a
 * new resource manager, an empty alternative path and a new scene_2 for each of common_2.numScenes
 * scenes. makeProject builds scenes 0 and 5 with keyframed and plain parameters of each kind.
 * After saving, the old scene array is kept, the globals are replaced and the file is loaded.
 * assertSameProject then compares both projects parameter by parameter at the sample times. Other
 * tests cover a missing file, loading in the running editor, and export with copied resources
 * found through the alternative path.
 */
package scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import gui.gui_scene;
import gui.gui_timingTest;
import gui.guilayer;
import gui.mainwindow;

import obteFen.vBool;
import obteFen.vColor;
import obteFen.vKFBoolean;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vKeyframed;
import obteFen.vResource;

import opengl.common_2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugins.clearscreen.clearscreen;
import plugins.displaytexture.displaytexture;
import plugins.kfswitch.kfswitch;

import resource.resourceIF;
import resource.resourcemanager;

public class vprojectTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The sample times fall before the first key (-1), on keys (0, 0.5, 1, 3), between keys (2.5)
	 * and past the last key (10), so held ends and interpolation are both compared.
	 */
	static float[] times = { -1f, 0f, 0.5f, 1f, 2.5f, 3f, 10f };

	@Before
	public void fresh() {
		common_2.guimode = false;
		common_2.resman = new resourcemanager();
		// A new manager and an empty alternative path keep resources registered by an earlier test
		// from being found by file name.
		resourcemanager.alternativepath = "";
		freshScenes();
	}

	void freshScenes() {
		// Sized by common_2.numScenes; the tests use scenes 5 and 7, so it must be at least 8.
		common_2.scenes = new scene_2[common_2.numScenes];
		for (int i = 0; i < common_2.numScenes; i++)
			common_2.scenes[i] = new scene_2();
	}

	scene_2 scene(int i) {
		return (scene_2) common_2.scenes[i];
	}

	String png(String name) throws Exception {
		File dir = folder.newFolder();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, name));
		return dir.getPath() + "/";
	}

	/**
	 * Two scenes with every parameter type, keyframed and not; code-made render targets as well.
	 */
	void makeProject(resourceIF tex) {
		common_2.init();
		scene(0).addLayer("clearscreen");
		vColor c = ((clearscreen) scene(0).layers.get(0).plug_2).color;
		c.r.setKeyframingEnabled(true);
		c.r.change(0f, 0.2f);
		c.r.change(2f, 0.8f);
		c.g.setValue(0.5f);
		c.b.setKeyframingEnabled(true);
		// Channel b is set to absolute interpolation while r keeps the default, so both types go
		// through the round trip, and assertSameFloat compares the type too.
		c.b.setInterPolationType(vKeyframed.INTERPOLATION_ABSOLUTE);
		c.b.change(1f, 0.3f);
		c.b.change(3f, 0.9f);

		layer l = new layer("displaytexture");
		l.title = "picture";
		scene(0).addLayer(l);
		displaytexture d = (displaytexture) l.plug_2;
		d.blend.setKeyframingEnabled(true);
		d.blend.change(0.5f, 0.25f);
		d.blend.change(3f, 1f);
		d.size.setValue(0.75f);
		d.x.setKeyframingEnabled(true);
		d.x.change(1f, -40f);
		d.mode.setKeyframingEnabled(true);
		d.mode.change(1f, 1);
		d.mode.change(3f, 0);
		// fullscreen is set through its field; on load, assertSameProject requires the same value
		// with hasChanged false.
		d.fullscreen.value = true;
		d.alpha.setValue(true);
		d.whichtexture.setResource(tex);

		scene(5).addLayer("kfswitch");
		vKFBoolean on = ((kfswitch) scene(5).layers.get(0).plug_2).on;
		on.setKeyframingEnabled(true);
		on.change(1f, true);
		on.change(3f, false);
		scene(5).addLayer("kfswitch");
		((kfswitch) scene(5).layers.get(1).plug_2).on.setValue(true);
	}

	void assertSameFloat(vKFFloat a, vKFFloat b) {
		assertEquals(a.getKeyframingEnabled(), b.getKeyframingEnabled());
		assertEquals(a.getInterpolationType(), b.getInterpolationType());
		for (float t : times)
			assertEquals(a.getValue(t), b.getValue(t), 0f);
	}

	/**
	 * Same plugins, titles and parameter values at several times, scene by scene.
	 */
	void assertSameProject(scene_2[] saved) {
		for (int s = 0; s < saved.length; s++) {
			Vector<layer> a = saved[s].layers, b = scene(s).layers;
			assertEquals(a.size(), b.size());
			for (int i = 0; i < a.size(); i++) {
				assertEquals(a.get(i).pluginname, b.get(i).pluginname);
				assertEquals(a.get(i).title, b.get(i).title);
				// Parameters are paired by position, so a plugin has to list them in the same
				// order each time it is created.
				Vector pa = a.get(i).plug_2.getParameters(), pb = b.get(i).plug_2.getParameters();
				for (int p = 0; p < pa.size(); p++) {
					Object x = pa.get(p), y = pb.get(p);
					if (x instanceof vKFFloat)
						assertSameFloat((vKFFloat) x, (vKFFloat) y);
					if (x instanceof vColor) {
						assertSameFloat(((vColor) x).r, ((vColor) y).r);
						assertSameFloat(((vColor) x).g, ((vColor) y).g);
						assertSameFloat(((vColor) x).b, ((vColor) y).b);
					}
					if (x instanceof vKFInt) {
						assertEquals(((vKFInt) x).getKeyframingEnabled(), ((vKFInt) y).getKeyframingEnabled());
						for (float t : times)
							assertEquals(((vKFInt) x).getValue(t), ((vKFInt) y).getValue(t));
					}
					if (x instanceof vKFBoolean) {
						assertEquals(((vKFBoolean) x).getKeyframingEnabled(), ((vKFBoolean) y).getKeyframingEnabled());
						for (float t : times)
							assertEquals(((vKFBoolean) x).getValue(t), ((vKFBoolean) y).getValue(t));
					}
					if (x instanceof vBool) {
						assertEquals(((vBool) x).value, ((vBool) y).value);
						// a restored value is no change (fmodplayer would seek)
						assertFalse(((vBool) y).hasChanged());
					}
					// Only set resources are compared: the loaded one must be the manager's
					// tex.png instance, have the same path and report wasChanged.
					if (x instanceof vResource && ((vResource) x).getResource() != null) {
						resourceIF r = ((vResource) y).getResource();
						assertSame(common_2.resman.getResourceByFileName("tex.png"), r);
						assertEquals(((vResource) x).getResource().getPath(), r.getPath());
						assertTrue(((vResource) y).wasChanged());
					}
				}
			}
		}
	}

	@Test
	public void saveAndLoadIntoFreshScenesGiveTheSameProject() throws Exception {
		makeProject(common_2.resman.add(png("tex.png"), "tex.png"));
		String file = folder.getRoot() + "/new/project";
		new vproject().save(file);

		// freshScenes puts new objects into common_2.scenes, so this array still holds the scenes
		// that were saved.
		scene_2[] saved = (scene_2[]) common_2.scenes;
		common_2.resman = new resourcemanager();
		freshScenes();
		// Scene 7 is not in the file; its layer shows whether load empties scenes it does not
		// mention.
		scene(7).addLayer("clearscreen");
		new vproject().load(file);

		assertSameProject(saved);
		assertEquals(2, scene(0).layers.size());
		assertEquals(2, scene(5).layers.size());
		// a scene not in the file loses its old layers
		assertEquals(0, scene(7).layers.size());
		// Loading registers the texture once, even though it was saved from a different manager.
		assertEquals(1, common_2.resman.getAllResources().size());
	}

	@Test
	public void missingProjectFileChangesNothing() throws Exception {
		scene(0).addLayer("clearscreen");
		layer l = scene(0).layers.get(0);
		// The path does not exist: the scene must keep the same layer object, and no resource may
		// be added.
		new vproject().load(folder.getRoot() + "/none");
		assertEquals(1, scene(0).layers.size());
		assertSame(l, scene(0).layers.get(0));
		assertEquals(0, common_2.resman.getAllResources().size());
	}

	/**
	 * In the running editor: scenes that the file lacks, the shown one among them, lose their
	 * layers and have no current layer; the others get the file's layers.
	 */
	@Test
	public void loadInTheEditorEmptiesTheScenesTheFileLacks() throws Exception {
		scene(0).addLayer("clearscreen");
		scene(2).addLayer("kfswitch");
		final String file = folder.getRoot() + "/project";
		new vproject().save(file);

		gui_timingTest.startEditor();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The layers are added on the event thread because the editor is running, and
				// scene 5 is shown before the load runs.
				common_2.scenes[5].addLayer(new guilayer("a", "clearscreen", false));
				common_2.scenes[7].addLayer(new guilayer("b", "kfswitch", false));
				mainwindow.changeScene(5);
				new vproject().load(file);
			}
		});
		gui_scene shown = mainwindow.getCurrentScene();
		assertSame(common_2.scenes[5], shown);
		assertEquals(0, shown.layers.size());
		assertNull(shown.getCurrentLayer());
		assertEquals(0, ((gui_scene) common_2.scenes[7]).layers.size());
		assertEquals("clearscreen", ((gui_scene) common_2.scenes[0]).layers.get(0).pluginname);
		// A scene filled from the file also gets a current layer, here its only kfswitch layer.
		assertEquals("kfswitch", ((gui_scene) common_2.scenes[2]).getCurrentLayer().pluginname);
		mainwindow.myFrame.dispose();
	}

	@Test
	public void exportCopiesFileResourcesAndWritesTheProject() throws Exception {
		String src = png("tex.png");
		makeProject(common_2.resman.add(src, "tex.png"));
		// what the editor's file > export does, in a folder of the test
		String out = folder.getRoot() + "/demofinal/bin/";
		// Copies the file resources first, then writes the project into the data folder next to
		// the copies.
		common_2.resman.copyResourcesTo(out + "temp/");
		new vproject().save(out + "data/demo");

		assertTrue(new File(out + "temp/tex.png").isFile());
		String text = new String(Files.readAllBytes(new File(out + "data/demo").toPath()), "UTF-8");
		assertTrue(text.contains("tex.png"));
		// Render targets made in code must not be written into the project text.
		assertFalse(text.contains("pbuffer"));

		// the player finds the copy by file name in its alternative folder
		new File(src + "tex.png").delete();
		scene_2[] saved = (scene_2[]) common_2.scenes;
		common_2.resman = new resourcemanager();
		// The original png is deleted, so load can only find tex.png in the alternative folder,
		// and the resource takes that folder as its path.
		resourcemanager.alternativepath = out + "temp/";
		freshScenes();
		new vproject().load(out + "data/demo");
		assertEquals(out + "temp/", common_2.resman.getResourceByFileName("tex.png").getPath());
		assertEquals(2, scene(0).layers.size());
		assertSame(common_2.resman.getResourceByFileName("tex.png"),
				((displaytexture) scene(0).layers.get(1).plug_2).whichtexture.getResource());
	}
}
