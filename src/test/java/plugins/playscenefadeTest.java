/*
 * Drives playscenefade in scene 0 through a keyframed scene switch and checks sample pixels. Fade
 * mixes the colours, offset and scroll split the window between the outgoing and incoming scenes,
 * an untextured scene still shows while scrolling, and a key past the last scene draws nothing.
 * Scenes 1 and 2 are single clearscreen layers, red and blue. Every frame loads pending resources
 * before rendering at a set time.
 */
package plugins;

import static org.junit.Assert.assertTrue;

import obteFen.vColor;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import plugins.clearscreen.clearscreen;
import plugins.playscenefade.playscenefade;

import resource.resource_texture;

import scene.layer;
import scene.sceneIF;
import scene.scene_2;

public class playscenefadeTest {

	static scene_2 s0;

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	static scene_2 clear(float r, float g, float b) {
		scene_2 s = new scene_2();
		layer l = new layer("clearscreen");
		vColor c = ((clearscreen) l.plug_2).color;
		c.r.setValue(r);
		c.g.setValue(g);
		c.b.setValue(b);
		s.addLayer(l);
		return s;
	}

	/**
	 * Scene 0 switches from scene 1 (red) to scene 2 (blue) at 2 s, the transition taking 1 s.
	 */
	static void scenes(int effect) {
		layer l = new layer("playscenefade");
		playscenefade p = (playscenefade) l.plug_2;
		p.whichscene.setKeyframingEnabled(true);
		// Each change takes a time and a scene index: scene 1 from 0 s, scene 2 from 2 s.
		p.whichscene.change(0, 1);
		p.whichscene.change(2, 2);
		p.effect.setValue(effect);
		p.speed.setValue(0.24f);
		p.red.setValue(0.5f);
		p.green.setValue(0.5f);
		p.blue.setValue(0.5f);
		resource_texture noise = new resource_texture("noise", 4, 4, true);
		// The noise texture is loaded directly, so it is ready without waiting for loadAll.
		noise.load();
		p.noise.setResource(noise);
		s0 = new scene_2();
		s0.addLayer(l);
		common_2.scenes = new sceneIF[] { s0, clear(1, 0, 0), clear(0, 0, 1) };
		common_2.currentscene = 0;
	}

	/**
	 * A frame as the render loop draws it: resources registered earlier are loaded first.
	 */
	static void frame(float time) {
		common_2.currentTime = time;
		gltest.loadAll();
		gltest.startFrame();
		s0.render();
	}

	static void expect(int rgb, int x, int y) {
		int c = gltest.pixel(x, y);
		assertTrue(Integer.toHexString(c), gltest.near(rgb, c, 8));
	}

	@Test
	public void fadeMixesTheScenes() {
		scenes(1);
		frame(1);
		frame(1);
		expect(0xff0000, 160, 90);
		frame(2);
		expect(0xff0000, 160, 90);
		frame(2.5f);
		// Halfway through the transition, at 2.5 s, red and blue mix evenly to about 0x800080.
		expect(0x800080, 160, 90);
		frame(2.99f);
		// Near the transition's end only blue is left, within 8.
		expect(0x0000ff, 160, 90);
	}

	@Test
	public void offsetPushesTheSecondSceneIn() {
		// the first frames register the targets and start the first scene inside the transition
		scenes(4);
		frame(0.5f);
		frame(0.5f);
		expect(0xff0000, 160, 90);
		frame(2);
		expect(0xff0000, 160, 90);
		frame(2.5f);
		// At 2.5 s row 45 already shows the incoming blue and row 135 still the outgoing red.
		expect(0x0000ff, 160, 45);
		expect(0xff0000, 160, 135);
		frame(2.99f);
		expect(0x0000ff, 160, 90);
	}

	@Test
	public void scrollPushesTheSecondSceneInFromTheLeft() {
		scenes(2);
		frame(0.5f);
		frame(0.5f);
		expect(0xff0000, 160, 90);
		frame(2.5f);
		// Column 80 shows the incoming blue and column 240 the outgoing red.
		expect(0x0000ff, 80, 90);
		expect(0xff0000, 240, 90);
	}

	@Test
	public void scrollDrawsAnUntexturedSceneAsItIs() {
		scenes(2);
		scene_2 cubes = new scene_2();
		cubes.addLayer(new layer("movingcubes"));
		common_2.scenes[1] = cubes;
		frame(0.5f);
		frame(0.5f);
		frame(2.5f);
		// the outgoing cubes, lit grey, in the right half
		boolean lit = false;
		for (int x = 160; x < 320; x += 2)
			for (int y = 0; y < 180; y += 2)
				lit |= gltest.pixel(x, y) != 0;
		assertTrue(lit);
		expect(0x0000ff, 80, 90);
	}

	@Test
	public void aKeyPastTheLastSceneShowsNoScene() {
		scenes(0);
		((playscenefade) s0.layers.get(0).plug_2).whichscene.change(4, 3);
		frame(1);
		frame(1);
		expect(0xff0000, 160, 90);
		frame(4.5f);
		// Past that key no scene is drawn, so the centre stays black.
		expect(0, 160, 90);
	}
}
