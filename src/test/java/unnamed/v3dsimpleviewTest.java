/*
 * Writes small .v3d files with v3dwriter and runs v3dsimpleview.main on them. It then checks the
 * viewer's static table model: one row per chunk after a leading row, chunk names, value counts
 * and decoded payloads, and that a truncated file still ends the read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import v3d.v3dwriter;

public class v3dsimpleviewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsEveryChunkOfTheFile() throws Exception {
		File f = new v3dwriter().floats(5, 0.5f, 0, 1).string(201, "box").shorts(302, 0, 1, 2, 3)
				.save(folder.newFile("a.v3d"));
		v3dsimpleview.main(new String[] { f.getPath() });
		// the table starts with one empty row; the chunks follow it
		assertEquals(5, v3dsimpleview.model.getRowCount());
		assertEquals("background color", v3dsimpleview.model.getValueAt(1, 1));
		// Column 4 holds 3 for a chunk of three floats, which is 12 payload bytes, so it counts
		// values, not bytes.
		assertEquals(3, v3dsimpleview.model.getValueAt(1, 4));
		// a float chunk shows the floats, not their bits
		assertEquals("0.5  0.0  1.0  ", v3dsimpleview.model.getValueAt(1, 5));
		assertEquals("<html><b>box</b></html>", v3dsimpleview.model.getValueAt(2, 5));
		assertEquals("0  1  2  3  ", v3dsimpleview.model.getValueAt(3, 5));
		assertEquals(9000, v3dsimpleview.model.getValueAt(4, 0));
	}

	@Test(timeout = 20000)
	public void aFileWithoutTheEndChunkEndsTheRead() throws Exception {
		File f = new v3dwriter().floats(5, 0.5f, 0, 1).save(folder.newFile("b.v3d"));
		RandomAccessFile cut = new RandomAccessFile(f, "rw");
		// Cutting 7 bytes removes exactly the closing empty chunk 9000 (2-byte id, 1-byte type,
		// 4-byte size), so the file ends right after the float chunk.
		cut.setLength(f.length() - 7);
		cut.close();
		v3dsimpleview.main(new String[] { f.getPath() });
		assertEquals("0.5  0.0  1.0  ", v3dsimpleview.model.getValueAt(1, 5));
		assertTrue(v3dsimpleview.model.getRowCount() <= 3);
	}
}
