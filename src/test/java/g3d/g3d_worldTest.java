package g3d;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import opengl.common_2;
import opengl.gltest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import resource.resource_dae;

public class g3d_worldTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static g3d_world w;

	@BeforeClass
	public static void open() throws Exception {
		gltest.open(320, 180);
		File dir = folder.getRoot();
		daeexample.write(dir);
		daeexample.writeDemoImages(dir);
		writePc2(new File(dir, "cube.pc2"), 0, 1);
		String path = dir.getPath() + "/";
		common_2.resman.add(path, "env.jpg");
		resource_dae r = (resource_dae) common_2.resman.add(path, "cube.dae");
		gltest.loadAll();
		w = r.world;
	}

	@AfterClass
	public static void close() {
		gltest.close();
	}

	/**
	 * Two samples of the cube's 8 points (sampleRate frames apart at 30 fps, the first at frame
	 * start), the second moved by +1 in x.
	 */
	static void writePc2(File f, float start, float sampleRate) throws Exception {
		float[] cube = { -1, -1, 1, 1, -1, 1, 1, 1, 1, -1, 1, 1, -1, -1, -1, 1, -1, -1, 1, 1, -1, -1, 1, -1 };
		ByteBuffer b = ByteBuffer.allocate(32 + 2 * 24 * 4).order(ByteOrder.LITTLE_ENDIAN);
		b.put("POINTCACHE2".getBytes()).put((byte) 0).putInt(1).putInt(8).putFloat(start).putFloat(sampleRate).putInt(2);
		for (int s = 0; s < 2; s++)
			for (int i = 0; i < cube.length; i++)
				b.putFloat(cube[i] + (s == 1 && i % 3 == 0 ? 1 : 0));
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		out.write(b.array());
		out.close();
	}

	float cubeY() {
		gltest.startFrame();
		w.render();
		return w.rootnode.children.get(0).world.m31;
	}

	@Test
	public void clockRunsFromTimestartAndAnimstartAndWraps() {
		common_2.currentTime = 3;
		w.loop = false;
		// held after the last key (0.5 at 2 s)
		assertEquals(0.5f, cubeY(), 0.001f);
		w.loop = true;
		w.timestart = 1;
		w.animstart = 0.5f;
		// 3 - 1 + 0.5 = 2.5, wrapped to 0.5: a quarter of the way
		assertEquals(0.125f, cubeY(), 0.001f);
		w.loop = false;
		w.timestart = 0;
		w.animstart = 0;
	}

	@Test
	public void pointCacheMovesTheVertices() {
		g3d_vbo vbo = w.bodies[0].multiplemeshes.get(0).vbo;
		common_2.currentTime = 0;
		cubeY();
		assertEquals(-1f, vbo.positions.get(0), 0.001f);
		// half way to the second sample
		common_2.currentTime = 0.5f / 30;
		cubeY();
		assertEquals(-0.5f, vbo.positions.get(0), 0.001f);
	}

	@Test
	public void pointCacheCountsFromItsStartFrame() throws Exception {
		File f = new File(folder.getRoot(), "late.pc2");
		writePc2(f, 1, 15);
		pointcache pc = new pointcache();
		pc.load(null, "", f.getPath());
		// (time * 30) / 15: frame 0.5 lies before the start frame 1 and holds the first sample
		assertEquals(-1f, pc.getVertices(0.25f)[0].posx, 0.001f);
		// exactly on frame 1, then on the last frame 2
		assertEquals(-1f, pc.getVertices(0.5f)[0].posx, 0.001f);
		assertEquals(0f, pc.getVertices(1f)[0].posx, 0.001f);
	}
}
