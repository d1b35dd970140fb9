package plugins.fmodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import opengl.common_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import resource.resource_mp3_fmod;
import resource.resourcemanager;

import scene.layer;
import scene.sceneIF;
import scene.scene_2;

/**
 * An fmodplayer layer of the current scene with a 3 s tone, rendered frame by frame as the
 * editor and the demo player do. Times are compared as ranges.
 */
public class fmodplayerTest {

	scene_2 scene;

	fmodplayer player;

	resource_mp3_fmod music;

	@Before
	public void setUp() {
		scene = new scene_2();
		common_2.scenes = new sceneIF[] { scene };
		common_2.currentscene = 0;
		common_2.currentTime = 0;
		layer l = new layer("fmodplayer");
		scene.addLayer(l);
		player = (fmodplayer) l.plug_2;
		common_2.resman = new resourcemanager();
		music = (resource_mp3_fmod) common_2.resman.add("src/test/resources/music/", "tone.mp3");
		music.load();
		player.mp3.setResource(music);
	}

	@After
	public void stop() {
		music.stop();
	}

	// renders frames for ms milliseconds, the first one over 70 ms after the last (fmodplayer moves
	// the timeline at most once per 70 ms, and a busy machine may stall a frame)
	void frames(int ms) throws Exception {
		Thread.sleep(80);
		long end = System.currentTimeMillis() + ms;
		do {
			scene.render();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	void assertRange(String what, float min, float max, float time) {
		assertTrue(what + ": " + time + " not in " + min + ".." + max, time >= min && time <= max);
	}

	@Test
	public void editorPlayFollowsTheMusic() throws Exception {
		common_2.guimode = true;
		common_2.currentTime = 0.5f;
		// the file is chosen but play is off: no music, the timeline stays
		frames(300);
		assertEquals(0.5f, common_2.currentTime, 0);
		assertEquals(0, music.getTime());

		player.play.changevalue();
		frames(800);
		assertRange("timeline after 0.8 s from 0.5 s", 0.9f, 1.5f, common_2.currentTime);
		assertEquals(music.getTime() / 1000.0f, common_2.currentTime, 0.1f);

		player.play.changevalue();
		frames(100);
		int stopped = music.getTime();
		frames(300);
		assertEquals(stopped, music.getTime());
	}

	@Test
	public void editorJumps() throws Exception {
		common_2.guimode = true;
		common_2.currentTime = 1;
		player.play.changevalue();
		frames(100);
		player.play.changevalue();
		frames(100);
		int t = music.getTime();
		player.foward.changevalue();
		frames(100);
		assertEquals(t + 1000, music.getTime());
		assertEquals(t / 1000.0f + 1, common_2.currentTime, 0.001f);
		player.rewind.changevalue();
		frames(100);
		player.rewind.changevalue();
		frames(100);
		assertEquals(t - 1000, music.getTime());
		player.reset.changevalue();
		frames(100);
		assertEquals(0, music.getTime());
		assertEquals(0, common_2.currentTime, 0);
	}

	@Test
	public void demoTimeIsTheMusic() throws Exception {
		common_2.guimode = false;
		common_2.sumoStarted = false;
		frames(200);
		assertEquals(0, music.getTime());
		// the demo starts: the music plays from the start although play is off
		common_2.sumoStarted = true;
		frames(1000);
		assertRange("demo time after 1 s", 0.6f, 1.5f, common_2.currentTime);
		assertEquals(music.getTime() / 1000.0f, common_2.currentTime, 0.1f);
	}
}
