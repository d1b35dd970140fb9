/*
 * Drives the timeline of a running editor. startEditor launches mainwindow on a daemon thread,
 * waits for scene 0's timeline to show, then keeps that timeline in a static field. Before each
 * test, a fresh kfplug's keyframed parameters replace the timeline's lines, and the view is reset
 * to zoom 1, scroll 0, time 0. The helpers make key presses through the frame's key listeners and
 * mouse events on single components. Every Swing change goes through invokeAndWait, so each assert
 * reads the state after the event is handled. The shared common_2.currentTime carries the time
 * across key commands.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import obteFen.vFloat;
import obteFen.vInt;
import obteFen.vKFBoolean;
import obteFen.vKFFloat;
import obteFen.vKFInt;

import opengl.common_2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import plug.plugin;
import plug.pluginloader;

/**
 * The timeline of the running editor: lines of a layer's keyframed parameters, driven by clicks
 * on the lines and widgets and by the frame's key handler.
 */
public class gui_timingTest {

	/**
	 * A plugin with one keyframed float, one int and one boolean; layer() expects their lines in
	 * this field order as lf, li and lb.
	 */
	public static class kfplug extends plugin {
		public vKFFloat f;
		public vKFInt i;
		public vKFBoolean b;
	}

	static gui_timing timing;
	kfplug p;
	line lf, li, lb;

	@BeforeClass
	public static void startEditor() throws Exception {
		common_2.guimode = true;
		new pluginloader();
		common_2.init();
		Thread t = new Thread() {
			public void run() {
				new mainwindow().run();
			}
		};
		// As a daemon thread, the editor loop does not keep the JVM running after the tests end.
		t.setDaemon(true);
		t.start();
		// Polls for at most 300 times 100 ms, about 30 s. A timeout does not fail here; the lines
		// below would fail instead.
		for (int n = 0; n < 300 && (common_2.scenes == null || !(common_2.scenes[0] instanceof gui_scene)
				|| !((gui_scene) common_2.scenes[0]).timing.isShowing()); n++)
			Thread.sleep(100);
		// the editor's thread shows scene 0 once more 200 ms after the window is shown
		Thread.sleep(1000);
		mainwindow.sleeptime = 20;
		timing = mainwindow.getCurrentScene().timing;
	}

	@Before
	public void layer() throws Exception {
		p = new kfplug();
		p.pluginit();
		// The lines are rebuilt on the event thread; invokeAndWait returns only when that is done,
		// so the three get calls below see the new list.
		edt(new Runnable() {
			public void run() {
				// Both the list and the pane are cleared, so no line from an earlier test is left.
				timing.lines.clear();
				timing.keyframelinesPane.removeAll();
				timing.initLines(p.getKeyframedParameters());
				// A fixed zoom, scroll and time give every test the same start mapping between
				// pixels and seconds.
				timing.setzoom(1);
				timing.setScrollTime(0);
				timing.setCurrentTime(0);
				timing.validate();
			}
		});
		lf = (line) timing.lines.get(0);
		li = (line) timing.lines.get(1);
		lb = (line) timing.lines.get(2);
	}

	static void edt(Runnable r) throws Exception {
		// Blocks until the runnable has run on the event thread; an exception inside it comes back
		// wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	static void key(final int code) throws Exception {
		edt(new Runnable() {
			public void run() {
				// Calls the frame's listeners directly, so the key reaches the editor's handler
				// whichever component has focus.
				KeyEvent e = new KeyEvent(mainwindow.myFrame, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
				for (KeyListener l : mainwindow.myFrame.getKeyListeners())
					l.keyPressed(e);
			}
		});
	}

	static void mouse(final Component c, final int id, final int x, final boolean right) throws Exception {
		edt(new Runnable() {
			public void run() {
				int mask = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
				// Mask and button agree, y is fixed at 7, and the click count is 1.
				c.dispatchEvent(new MouseEvent(c, id, 0, mask, x, 7, 1, false, right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
			}
		});
	}

	static void click(Component c, int x) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, false);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, false);
	}

	static void clickDot(line l, float time, boolean right) throws Exception {
		// Only a press is sent, at the pixel the line gives for that time; selecting or marking a
		// dot needs no release.
		mouse(l, MouseEvent.MOUSE_PRESSED, l.timeX(time), right);
	}

	static float[] times(Object[] keys) {
		float[] t = new float[keys.length];
		for (int i = 0; i < keys.length; i++)
			t[i] = line.keyTime(keys[i]);
		return t;
	}

	static void assertTimes(float[] expected, Object[] keys) {
		float[] t = times(keys);
		assertEquals(expected.length, t.length);
		for (int i = 0; i < t.length; i++)
			assertEquals(expected[i], t[i], 1e-4);
	}

	@Test
	public void widgetsWriteKeysWithKeyframingOn() throws Exception {
		// A click on a line switches keyframing on for its parameter, as the next assert checks.
		click(lf, 10);
		click(li, 10);
		click(lb, 10);
		assertTrue(p.f.getKeyframingEnabled() && p.i.getKeyframingEnabled() && p.b.getKeyframingEnabled());

		// knob dragged 50 px right at 0 s, 30 px left at 2 s
		Component knob = lf.getComponent(0);
		mouse(knob, MouseEvent.MOUSE_PRESSED, 5, false);
		mouse(knob, MouseEvent.MOUSE_DRAGGED, 55, false);
		mouse(knob, MouseEvent.MOUSE_RELEASED, 55, false);
		click(li.getComponent(0), 5);
		click(lb.getComponent(0), 5);
		// Each S press moves the time on by 1 s, from 0 to 2.
		key(KeyEvent.VK_S);
		key(KeyEvent.VK_S);
		assertEquals(2f, common_2.currentTime, 1e-6);
		mouse(knob, MouseEvent.MOUSE_PRESSED, 5, false);
		mouse(knob, MouseEvent.MOUSE_DRAGGED, -25, false);
		mouse(knob, MouseEvent.MOUSE_RELEASED, -25, false);
		// Two clicks at 2 s raise the int from 1 to 3, and one click on the boolean at 2 s turns
		// it off again.
		click(li.getComponent(0), 5);
		click(li.getComponent(0), 5);
		click(lb.getComponent(0), 5);

		assertEquals(2, lf.dots.size());
		assertEquals(2f, ((line_dot) lf.dots.get(1)).getTime(), 0);
		// The float keys are 0.5 at 0 s and 0.2 at 2 s, and 0.35 at 1 s is their linear mid-point.
		assertEquals(0.5f, p.f.getValue(0), 1e-4);
		assertEquals(0.2f, p.f.getValue(2), 1e-4);
		assertEquals(0.35f, p.f.getValue(1), 1e-4);
		// integer and boolean keys hold up to the next key
		assertEquals(1, p.i.getValue(1.9f));
		assertEquals(3, p.i.getValue(2.5f));
		assertTrue(p.b.getValue(1.9f));
		assertFalse(p.b.getValue(2.5f));

		// with value titles the integer goes round them
		p.i.setValueTitles(new String[] { "a", "b" });
		// With two titles, right presses step the value 3 round to 0 and then to 1.
		mouse(li.getComponent(0), MouseEvent.MOUSE_PRESSED, 5, true);
		assertEquals(0, p.i.getValue(2.5f));
		mouse(li.getComponent(0), MouseEvent.MOUSE_PRESSED, 5, true);
		assertEquals(1, p.i.getValue(2.5f));

		// keyframing off: the value is the unkeyed one and the line has no dots
		click(lf, 10);
		assertEquals(0, lf.dots.size());
	}

	@Test
	public void keysActOnDots() throws Exception {
		edt(new Runnable() {
			public void run() {
				// Keys end up at 0, 1 and 3 s for the float, and at 0 and 0.5 s for the int:
				// keyframing switched on also leaves a key at 0.
				p.f.setKeyframingEnabled(true);
				p.f.change(0, 0.5f);
				p.f.change(1, 0.2f);
				p.f.change(3, 0.9f);
				p.i.setKeyframingEnabled(true);
				p.i.change(0.5f, 7);
				timing.reBuildLines();
				timing.setCurrentTime(2);
			}
		});
		// e: latest dot before the time, r: the next one after it
		key(KeyEvent.VK_E);
		// From 2 s, E goes back to the float dot at 1 s, and R goes forward to the dot at 3 s.
		assertEquals(1f, common_2.currentTime, 0);
		key(KeyEvent.VK_R);
		assertEquals(3f, common_2.currentTime, 0);
		key(KeyEvent.VK_Q);
		key(KeyEvent.VK_A);
		key(KeyEvent.VK_A);
		key(KeyEvent.VK_W);
		// The Q, A, A, W sequence ends at the time it began, 1 s.
		assertEquals(1f, common_2.currentTime, 1e-5);
		edt(new Runnable() {
			public void run() {
				timing.setCurrentTime(0.3f);
			}
		});
		key(KeyEvent.VK_E);
		assertEquals(10000f, common_2.currentTime, 0);

		// v copies the selected dot's value to the current time, b moves the selected dot there
		mouse(lf, MouseEvent.MOUSE_ENTERED, 300, false);
		clickDot(lf, 1, false);
		edt(new Runnable() {
			public void run() {
				timing.setCurrentTime(4);
			}
		});
		key(KeyEvent.VK_V);
		// V adds a key at 4 s holding 0.2, the value of the selected dot at 1 s.
		assertTimes(new float[] { 0, 1, 3, 4 }, p.f.getKeys());
		assertEquals(0.2f, p.f.getValue(4), 0);
		clickDot(lf, 3, false);
		key(KeyEvent.VK_B);
		// B moves the dot at 3 s to 4 s, so the key at 4 s now holds 0.9.
		assertTimes(new float[] { 0, 1, 4 }, p.f.getKeys());
		assertEquals(0.9f, p.f.getValue(4), 0);

		// 2 and 1 shift the keys of the line under the mouse once
		key(KeyEvent.VK_2);
		// 2 shifts by +0.1 s; then 1 pressed twice shifts by -0.2 s, a net -0.1 s, and the int
		// line is left alone.
		assertTimes(new float[] { 0.1f, 1.1f, 4.1f }, p.f.getKeys());
		key(KeyEvent.VK_1);
		key(KeyEvent.VK_1);
		assertTimes(new float[] { -0.1f, 0.9f, 3.9f }, p.f.getKeys());
		assertTimes(new float[] { 0, 0.5f }, p.i.getKeys());

		// d deletes marked dots, but never a parameter's last key
		clickDot(lf, 0.9f, true);
		clickDot(lf, 3.9f, true);
		clickDot(li, 0.5f, true);
		clickDot(li, 0.5f, true);
		key(KeyEvent.VK_D);
		assertTimes(new float[] { -0.1f }, p.f.getKeys());
		assertTimes(new float[] { 0, 0.5f }, p.i.getKeys());
		// Marking and deleting the float's only key leaves it in place.
		clickDot(lf, -0.1f, true);
		key(KeyEvent.VK_D);
		assertTimes(new float[] { -0.1f }, p.f.getKeys());
		assertEquals(1, lf.dots.size());

		// m and n toggle a marker key at the current time
		int n = gui_timeline.marker.getKeys().length;
		// N adds one marker key holding 1 at the current time, and M takes it away again.
		key(KeyEvent.VK_N);
		assertEquals(n + 1, gui_timeline.marker.getKeys().length);
		assertEquals(1f, gui_timeline.marker.getValue(common_2.currentTime), 0);
		key(KeyEvent.VK_M);
		assertEquals(n, gui_timeline.marker.getKeys().length);
	}

	@Test
	public void backInASceneItsTimelineShowsTheTimeAndNoLineIsUnderTheMouse() throws Exception {
		edt(new Runnable() {
			public void run() {
				p.f.setKeyframingEnabled(true);
				timing.reBuildLines();
				timing.setCurrentTime(2);
			}
		});
		// The float line is under the mouse as the editor leaves for scene 1.
		mouse(lf, MouseEvent.MOUSE_ENTERED, 300, false);
		edt(new Runnable() {
			public void run() {
				mainwindow.changeScene(1);
			}
		});
		// W in scene 1 moves the shared time from 2 to 2.1; back in scene 0, the timeline shows
		// 2.1.
		key(KeyEvent.VK_W);
		edt(new Runnable() {
			public void run() {
				mainwindow.changeScene(0);
			}
		});
		assertEquals(2.1f, timing.getCurrenttime(), 1e-5);
		// 2 shifts nothing now: the float still has its one key at 0, so no line is under the
		// mouse.
		key(KeyEvent.VK_2);
		assertTimes(new float[] { 0 }, p.f.getKeys());
	}

	@Test
	public void zoomAndScrollMapPixelsAndTimes() throws Exception {
		edt(new Runnable() {
			public void run() {
				timing.setzoom(0.5f);
				timing.setScrollTime(2);
			}
		});
		// At zoom 0.5 the visible span is 5 s, so pixels per second is width / 5.
		int pps = timing.getPixelPerSecond();
		assertEquals((int) (timing.getWidth() / 5f), pps);
		for (float t = 2; t < 7; t += 0.37f) {
			int x = timing.getTimeInPixel(t);
			// Pixels are truncated from (t - 2) * pps, for example 0.37 * pps at t = 2.37;
			// converting back is exact to within one pixel's time, 1 / pps.
			assertEquals((int) ((t - 2) * pps), x);
			assertEquals(t, timing.getTimefromPixel(x), 1f / pps);
		}
		edt(new Runnable() {
			public void run() {
				timing.setzoom(0.001f);
			}
		});
		// Zoom is clamped at 0.01.
		assertEquals(0.01f, timing.getZoom(), 0);
		// "-" stops at a whole pixel per second
		for (int n = 0; n < 30; n++)
			click(timing.myzoom, 5);
		assertEquals(1, timing.getPixelPerSecond());

		// the scroll bar puts the visible span's middle under the mouse
		edt(new Runnable() {
			public void run() {
				timing.setzoom(1);
			}
		});
		gui_timelinescroll s = timing.myscroll;
		mouse(s, MouseEvent.MOUSE_PRESSED, s.getWidth() / 2, false);
		// A press in the middle puts the scroll time at half the total minus 5 s, which is half of
		// the span visible at zoom 1.
		assertEquals(s.getTotal() / 2 - 5, timing.settings.scrolltime, 0.1f);
		mouse(s, MouseEvent.MOUSE_PRESSED, 0, false);
		// A press at the left edge stops at 0 and does not go negative.
		assertEquals(0, timing.settings.scrolltime, 0);
	}

	@Test
	public void enterAddsNoResourceWhenTheDialogClosesWithoutAFile() throws Exception {
		int n = common_2.resman.getAllResources().size();
		// Waits up to about 30 s for a showing FileDialog. It then lets it stay open for a second
		// and hides it on the event thread with a folder set but no file.
		Thread closer = new Thread() {
			public void run() {
				try {
					for (int t = 0; t < 300; t++) {
						for (final Window w : Window.getWindows())
							if (w instanceof FileDialog && w.isShowing()) {
								Thread.sleep(1000);
								// the platform still reports a folder, but no file
								edt(new Runnable() {
									public void run() {
										((FileDialog) w).setDirectory(System.getProperty("java.io.tmpdir"));
										w.setVisible(false);
									}
								});
								return;
							}
						Thread.sleep(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		closer.start();
		key(KeyEvent.VK_ENTER);
		// The join makes the count below be read only after the dialog has been dealt with.
		closer.join();
		assertEquals(n, common_2.resman.getAllResources().size());
	}

	@Test
	public void rulerShowsTheAreasOfTheLastFrame() {
		timing.clearTimingAreas();
		timing.addTimingArea(1, 3);
		timing.addTimingArea(6, 100000);
		// Clearing moves the areas added since the last clear to the ruler as four floats (1, 3,
		// 6, 100000); the next clear, with none added, leaves it empty.
		timing.clearTimingAreas();
		assertEquals(4, timing.mytime.areas.size());
		assertEquals(6f, timing.mytime.areas.get(2));
		timing.clearTimingAreas();
		assertEquals(0, timing.mytime.areas.size());
	}
}
