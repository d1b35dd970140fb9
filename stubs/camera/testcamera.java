package camera;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Stand-in for a video camera: this machine has none, and the movie runtime that grabbed its
 * pictures cannot be had. A thread paints a moving test picture (colour bars, a moving bar and
 * the time) 25 times a second; grab() hands on the newest picture once.
 */
public class testcamera extends Thread {

	static Color[] bars = { Color.white, Color.yellow, Color.cyan, Color.green, Color.magenta, Color.red, Color.blue };

	int width, height;

	BufferedImage newest = null;

	long start = System.currentTimeMillis();

	public testcamera(int width, int height) {
		this.width = width;
		this.height = height;
		setDaemon(true);
	}

	public void run() {
		while (true) {
			BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			for (int i = 0; i < bars.length; i++) {
				g.setColor(bars[i]);
				g.fillRect(i * width / bars.length, 0, width / bars.length + 1, height);
			}
			long t = System.currentTimeMillis() - start;
			g.setColor(Color.black);
			g.fillRect((int) (t / 10 % width), 0, width / 16, height);
			g.setFont(new Font("Monospaced", Font.BOLD, height / 8));
			g.drawString(t / 1000 + "." + t / 100 % 10 + "s", width / 20, height - height / 10);
			g.dispose();
			synchronized (this) {
				newest = img;
			}
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * The newest picture, or null when there is none since the last call.
	 */
	public synchronized BufferedImage grab() {
		BufferedImage img = newest;
		newest = null;
		return img;
	}
}
