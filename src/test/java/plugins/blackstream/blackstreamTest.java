/*
 * Renders the blackstream plugin into a 640 by 360 window over a white clear and finds its strokes
 * by scanning for pixels that are not white. One test loads a spline file and checks where the
 * strokes sit at time 0. One sets a child count with no file loaded. One draws a single
 * ChildSpline whose range wraps past the end of its spline.
 */
package plugins.blackstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.opengl.GL11;

import resource.resource_v3d;

import scene.layer;

import v3d.BSpline;
import v3d.v3dexamples;
import v3d.math.Vec3f;

public class blackstreamTest {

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

	static void whiteFrame() {
		gltest.startFrame();
		GL11.glClearColor(1, 1, 1, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * A pixel counts as dark when gltest.near finds it more than 4 away from white, so faint edge
	 * pixels still count.
	 */
	static boolean dark(int x, int y) {
		return !gltest.near(0xffffff, gltest.pixel(x, y), 4);
	}

	@Test
	public void strokesStartAlongTheFilesSpline() throws Exception {
		File f = v3dexamples.spline(folder.newFile("stream.v3d"));
		layer l = new layer("blackstream");
		blackstream b = (blackstream) l.plug_2;
		resource_v3d r = new resource_v3d();
		r.setPath(f.getParent() + "/");
		r.setFilename(f.getName());
		common_2.resman.add(r);
		b.v3d.setResource(r);
		b.numChilds.setValue(4);
		gltest.loadAll();
		whiteFrame();
		l.render();

		// With numChilds set to 4, one render leaves 20 entries in childs, the count this
		// assertion pins.
		assertEquals(20, b.childs.size());
		// at time 0 the strokes lie in the first tenth of the spline, which starts at the left
		int left = 0, right = 0;
		// Scans every second column over rows 100 to 259 and splits dark pixels at column 200, so
		// any stroke drawn right of that fails the test.
		for (int x = 0; x < 640; x += 2)
			for (int y = 100; y < 260; y++)
				if (dark(x, y)) {
					if (x < 200)
						left++;
					else
						right++;
				}
		assertTrue(left > 0);
		assertEquals(0, right);
	}

	@Test
	public void childCountSetBeforeAFileDrawsNothing() {
		layer l = new layer("blackstream");
		blackstream b = (blackstream) l.plug_2;
		b.numChilds.setValue(4);
		whiteFrame();
		l.render();
		// Without a v3d resource, rendering creates no children although numChilds is set.
		assertEquals(0, b.childs.size());
	}

	@Test
	public void wrappedStrokeHeadStaysOnTheSpline() throws Exception {
		List<Vec3f> points = new ArrayList<Vec3f>();
		for (int i = 0; i < 4; i++)
			points.add(new Vec3f(-12 + i * 8, 0, 0));
		BSpline base = new BSpline();
		base.setPoints(points);
		base.setResolution(10);
		base.calc();
		ChildSpline c = new ChildSpline(points, 0);
		c.col = 1;
		// runs past the end of the spline, so its head is drawn from the first points again
		c.start = 0.99f;
		// start 0.99 plus length 0.05 reaches 1.04, past the spline's end of 1.
		c.length = 0.05f;
		whiteFrame();
		GL11.glTranslatef(0, 0, -20);
		c.draw(base, 0, 10);

		// the spline starts at x -12 (about pixel 59): nothing left of it
		for (int y = 176; y < 185; y++)
			assertTrue(!dark(20, y));
	}
}
