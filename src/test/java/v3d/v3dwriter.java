package v3d;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Test helper that writes .v3d files as V3dloader reads them: 4 header bytes, then chunks of
 * int16 id, byte type, int32 payload size and the payload, little-endian, ended by chunk 9000.
 */
public class v3dwriter {

	ByteArrayOutputStream out = new ByteArrayOutputStream();

	public v3dwriter() {
		out.write(new byte[] { 'V', '3', 'D', 0 }, 0, 4);
	}

	v3dwriter chunk(int id, int type, ByteBuffer payload) {
		ByteBuffer b = ByteBuffer.allocate(7 + payload.position()).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) id).put((byte) type).putInt(payload.position());
		b.put(payload.array(), 0, payload.position());
		out.write(b.array(), 0, b.position());
		return this;
	}

	static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	public v3dwriter floats(int id, float... f) {
		ByteBuffer b = buffer(f.length * 4);
		for (float x : f)
			b.putFloat(x);
		return chunk(id, 1, b);
	}

	public v3dwriter ints(int id, int... v) {
		ByteBuffer b = buffer(v.length * 4);
		for (int x : v)
			b.putInt(x);
		return chunk(id, 2, b);
	}

	public v3dwriter string(int id, String s) {
		ByteBuffer b = buffer(s.length() + 1);
		b.put(s.getBytes()).put((byte) 0);
		return chunk(id, 3, b);
	}

	public v3dwriter empty(int id) {
		return chunk(id, 4, buffer(0));
	}

	public v3dwriter shorts(int id, int... v) {
		ByteBuffer b = buffer(v.length * 2);
		for (int x : v)
			b.putShort((short) x);
		return chunk(id, 6, b);
	}

	/**
	 * Ends the file with chunk 9000 and writes it.
	 */
	public File save(File f) throws Exception {
		empty(9000);
		FileOutputStream fo = new FileOutputStream(f);
		out.writeTo(fo);
		fo.close();
		return f;
	}
}
