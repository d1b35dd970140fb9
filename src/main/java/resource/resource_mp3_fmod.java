package resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import opengl.common_2;

/**
 * Music from an .mp3 or .ogg file. load() decodes the whole file through javax.sound into 16 bit
 * samples; play() writes them to a javax.sound line from the current position. Times are in
 * milliseconds: the position is the line's played position plus where playing started.
 */
public class resource_mp3_fmod extends resource_2 implements resourceIF {

	public static String myClassName = "mp3_fmod";

	static String typedescr = "mp3";

	boolean loaded = false;

	AudioFormat format = null;

	byte[] samples = null;

	// where playing started (or the position while stopped)
	int startTime = 0;

	long playStarted = 0;

	// the line while playing, else null
	volatile SourceDataLine line = null;

	public String getTypeDescr() {
		return typedescr;
	}

	public String getInfo() {
		if (samples == null) return "not loaded";
		return format.getChannels() + " ch, " + (int)format.getSampleRate() + " Hz, " + getLength() / 1000.0f + " s";
	}

	/**
	 * Reads the file (from the demo's jar when loading from it) and decodes it; on an error it stays
	 * silent.
	 */
	public void load() {
		try {
			InputStream in;
			if (common_2.loadFromJar)
				in = common_2.getJarInputStream(filename);
			else
				in = new FileInputStream(path + filename);
			padded data = new padded(readAll(in));
			AudioInputStream coded = AudioSystem.getAudioInputStream(data);
			AudioFormat f = coded.getFormat();
			if (f.getEncoding().toString().startsWith("VORBIS"))
				data.pad = data.available() / 27 + 1;
			format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, f.getSampleRate(), 16, f.getChannels(), f.getChannels() * 2, f.getSampleRate(), false);
			samples = readAll(AudioSystem.getAudioInputStream(format, coded));
		} catch (Exception e) {
			System.out.println("cannot decode " + path + filename + ": " + e);
		}
		loaded = true;
	}

	/**
	 * The file's bytes, then pad zero bytes one a read: the Vorbis decoder takes one page out per
	 * read and drops the pages still buffered when the data end (a page is at least 27 bytes).
	 */
	static class padded extends ByteArrayInputStream {
		int pad = 0;

		padded(byte[] b) {
			super(b);
		}

		public synchronized int read(byte[] b, int off, int len) {
			if (pos < count || pad == 0 || len == 0) return super.read(b, off, len);
			pad--;
			b[off] = 0;
			return 1;
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[65536];
		int n;
		while ((n = in.read(b)) != -1)
			out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}

	public boolean loaded() {
		return loaded;
	}

	/**
	 * The length in milliseconds.
	 */
	public int getLength() {
		if (samples == null) return 0;
		return (int)(samples.length / format.getFrameSize() * 1000L / (long)format.getSampleRate());
	}

	/**
	 * Plays from the current position on a new line; does nothing while playing.
	 */
	public synchronized void play() {
		if (line != null || samples == null) return;
		final SourceDataLine l;
		try {
			l = AudioSystem.getSourceDataLine(format);
			l.open(format);
			l.start();
		} catch (Exception e) {
			System.out.println("no sound line: " + e);
			return;
		}
		line = l;
		playStarted = System.currentTimeMillis();
		final int from = (int)(startTime * (long)format.getSampleRate() / 1000) * format.getFrameSize();
		new Thread("music") {
			public void run() {
				// a tenth of a second a write, until stop() takes the line away
				int chunk = (int)format.getSampleRate() / 10 * format.getFrameSize();
				int pos = from;
				while (pos < samples.length && line == l) {
					pos += l.write(samples, pos, Math.min(chunk, samples.length - pos));
				}
				if (line == l) l.drain();
			}
		}.start();
	}

	/**
	 * Stops the line and keeps the position.
	 */
	public synchronized void stop() {
		if (line == null) return;
		startTime = getTime();
		SourceDataLine l = line;
		line = null;
		l.stop();
		l.flush();
		l.close();
	}

	/**
	 * While playing: where playing started plus the line's played position, which counts what the
	 * sound server took at once; so it is held to the time since play().
	 */
	public synchronized int getTime() {
		if (line == null) return startTime;
		long played = line.getLongFramePosition() * 1000 / (long)format.getSampleRate();
		played = Math.min(played, System.currentTimeMillis() - playStarted);
		return Math.min(getLength(), startTime + (int)played);
	}

	/**
	 * Moves to time (clamped to the music), going on playing from there when playing.
	 */
	public synchronized void setTime(int time) {
		boolean playing = line != null;
		stop();
		startTime = Math.max(0, Math.min(time, getLength()));
		if (playing) play();
	}

	public void reset() {
		setTime(0);
	}

	/**
	 * Moves to common_2.currentTime.
	 */
	public void setCurrentTime() {
		setTime((int)(common_2.currentTime * 1000));
	}
}
