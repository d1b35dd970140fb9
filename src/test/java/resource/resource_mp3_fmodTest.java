package resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Plays 3 s tones (8 kHz mono) on the sound stand-in. Times are compared as ranges: the machines
 * are busy.
 */
public class resource_mp3_fmodTest {

	resource_mp3_fmod music;

	resource_mp3_fmod load(String file) {
		music = new resource_mp3_fmod();
		music.setPath("src/test/resources/music/");
		music.setFilename(file);
		music.load();
		return music;
	}

	@After
	public void stop() {
		if (music != null) music.stop();
	}

	void assertRange(String what, int min, int max, int time) {
		assertTrue(what + ": " + time + " not in " + min + ".." + max, time >= min && time <= max);
	}

	@Test
	public void mp3AndOggDecodeWhole() {
		// the Vorbis decoder would drop the pages still buffered at the end: the whole file is 3 s
		assertRange("ogg length", 2900, 3300, load("tone.ogg").getLength());
		assertRange("mp3 length", 2900, 3300, load("tone.mp3").getLength());
	}

	@Test
	public void setTimePlaysFromThere() throws Exception {
		load("tone.ogg").setTime(1500);
		assertEquals(1500, music.getTime());
		music.play();
		Thread.sleep(500);
		assertRange("0.5 s from 1.5 s", 1700, 2300, music.getTime());
		// while playing it goes on from the new time
		music.setTime(500);
		Thread.sleep(300);
		assertRange("0.3 s from 0.5 s", 500, 1000, music.getTime());
		music.reset();
		assertRange("reset", 0, 200, music.getTime());
		music.stop();
		music.setTime(-1000);
		assertEquals(0, music.getTime());
		music.setTime(60000);
		assertEquals(music.getLength(), music.getTime());
	}

	@Test
	public void endOfMusicHoldsTheLength() throws Exception {
		load("tone.mp3").setTime(2800);
		music.play();
		Thread.sleep(1000);
		assertEquals(music.getLength(), music.getTime());
	}
}
