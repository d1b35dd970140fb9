/*
 * Checks the editor tabs against live OpenGL state in a 64x64 window. open supplies the mainwindow
 * fields the tabs write to and two gui_scenes, with scene 0 current. Both tests share these. draw
 * renders a full-frame quad with a shader program, after loading any pending resources, and
 * returns the centre pixel. One test edits, saves and breaks a shader through the shader editor;
 * the other checks the g3d tabs list the current scene's players and their materials.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import g3d.g3d_material;
import g3d.g3d_world;

import java.awt.TextArea;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.ListModel;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugins.g3d_player.g3d_player;

import resource.resource_shader;

import v3d.ShaderProgram;

public class tabsTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static gui_scene scene;

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(64, 64);
		mainwindow.mycontrolpanel = new controlpanel(20);
		mainwindow.info = new gui_statusline();
		mainwindow.shaderlog = new TextArea();
		// Scene 1 lets the second test add a player that must not be listed.
		common_2.scenes = new gui_scene[] { new gui_scene(), new gui_scene() };
		common_2.currentscene = 0;
		scene = (gui_scene) common_2.scenes[0];
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	static String path() {
		return folder.getRoot().getPath() + "/";
	}

	static void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(folder.getRoot(), name));
		w.write(text);
		w.close();
	}

	static String read(String name) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(new File(folder.getRoot(), name).toPath()));
	}

	/**
	 * The centre pixel of a quad over the whole frame drawn with the program.
	 */
	static int draw(ShaderProgram p) {
		gltest.loadAll();
		gltest.startFrame();
		p.bind();
		common_2.switchTo2d();
		org.lwjgl.opengl.GL11.glBegin(org.lwjgl.opengl.GL11.GL_QUADS);
		org.lwjgl.opengl.GL11.glVertex2f(0, 0);
		org.lwjgl.opengl.GL11.glVertex2f(64, 0);
		org.lwjgl.opengl.GL11.glVertex2f(64, 64);
		org.lwjgl.opengl.GL11.glVertex2f(0, 64);
		org.lwjgl.opengl.GL11.glEnd();
		common_2.switchTo3d();
		p.unbind();
		return gltest.pixel(32, 32);
	}

	@Test
	public void savedShaderRelinksAndBrokenOneLogsItsError() throws Exception {
		write("t.vs", "void main() { gl_Position = ftransform(); }\n");
		write("t.fs", "void main() { gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0); }\n");
		common_2.resman.add(path(), "t.vs");
		resource_shader fs = (resource_shader) common_2.resman.add(path(), "t.fs");
		gltest.loadAll();
		ShaderProgram p = new ShaderProgram();
		p.changeShader(fs.shader);
		p.changeShader(((resource_shader) common_2.resman.getResourceByFileName("t.vs")).shader);
		// The program links both loaded shaders and draws the fragment shader's red.
		assertEquals(0xff0000, draw(p));

		tab_shadereditor.create();
		// Selecting t.fs loads its source into the editor's text area.
		tab_shadereditor.auswahl.setSelectedValue("t.fs", false);
		assertTrue(tab_shadereditor.text.getText().contains("1.0, 0.0, 0.0"));
		tab_shadereditor.text.setText("void main() { gl_FragColor = vec4(0.0, 0.0, 1.0, 1.0); }\n");
		// Save writes the file, and the next draw, which runs loadAll first, renders blue with the
		// same program.
		tab_shadereditor.save();
		assertTrue(read("t.fs").contains("0.0, 0.0, 1.0"));
		assertEquals(0x0000ff, draw(p));

		// A source with a syntax error still saves and draws, and the compile error ends up in
		// shaderlog.
		tab_shadereditor.text.setText("void main() { gl_FragColor = vec4(0.0, 1.0; }\n");
		tab_shadereditor.save();
		draw(p);
		assertTrue(mainwindow.shaderlog.getText().contains("error"));
	}

	@Test
	public void g3dTabsListTheCurrentScenesPlayersAndMaterials() {
		tab_g3dmaterials.updateLists();
		tab_g3dPaintOrder.create();
		tab_g3dmaterials.create();
		scene.addLayer(new guilayer("first", "g3d_player", false));
		scene.addLayer(new guilayer("clear", "clearscreen", false));
		scene.addLayer(new guilayer("second", "g3d_player", false));
		((gui_scene) common_2.scenes[1]).addLayer(new guilayer("other", "g3d_player", false));
		// No player has a world yet, so there are no materials.
		assertEquals(0, tab_g3dmaterials.materials.getModel().getSize());

		// Moving "second" above "clear" gives first, second, clear. The player list keeps this
		// layer order and skips clearscreen and scene 1.
		scene.moveCurrentLayer(-1);
		Vector players = tab_g3dPaintOrder.getG3dPlayers();
		assertEquals(2, players.size());
		assertTrue(((String) players.get(0)).contains("first"));
		assertTrue(((String) players.get(1)).contains("second"));
		assertEquals(2, tab_g3dPaintOrder.g3dplayers.getModel().getSize());

		g3d_world w = new g3d_world();
		w.materials = new g3d_material[] { new g3d_material(), new g3d_material() };
		w.materials[0].title = "steel";
		w.materials[1].title = "glass";
		((g3d_player) scene.layers.get(0).plug_2).w = w;
		tab_g3dmaterials.updateLists();
		ListModel m = tab_g3dmaterials.materials.getModel();
		assertEquals(2, m.getSize());
		assertEquals("steel", m.getElementAt(0));
		assertEquals("glass", m.getElementAt(1));
	}
}
