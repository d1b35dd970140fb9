/*
 * Reads little-endian binary data from a file, or from the jar when common_2.loadFromJar is set,
 * through one buffered stream that each read method advances, so callers must read fields in the
 * order they were written. Int and float readers assemble four bytes low byte first, and
 * readString consumes a trailing zero byte after the fixed-length text. Errors are printed; some
 * readers end the process instead of returning.
 */
package v3d;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import opengl.common_2;

import v3d.math.Vec3f;

public class Binarystream {

	FileInputStream fstream = null;
	BufferedInputStream in;


	Binarystream(String path, String filename) {

		// If opening fails the exception is printed and in stays null, so later reads fail.
		try {
			if (common_2.loadFromJar) {
				InputStream jarStream = common_2.getJarInputStream(filename);
				in = new BufferedInputStream(jarStream);
			} else {
				fstream = new FileInputStream(path + filename);
				in = new BufferedInputStream(fstream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public String readString(int num) {

		try {
			byte b[] = new byte[num];
			in.read(b, 0, num);
			// Skips the zero terminator; the bytes are decoded with the platform default charset.
			myReadByte(); // 0byte
			return new String(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public float[] readFloatArray(int num) {
		float arr[] = new float[num];

		for (int i = 0; i < num; i++)
			arr[i] = readFloat();

		return arr;
	}

	public int[] readIntArray(int num) {
		int arr[] = new int[num];

		for (int i = 0; i < num; i++)
			arr[i] = readInt();

		return arr;
	}


	public short[] readShortArray(int num) {
		short arr[] = new short[num];

		for (int i = 0; i < num; i++)
			arr[i] = readShort();

		return arr;
	}


	public byte[] readByteArray(int numElements) {
		byte arr[] = new byte[numElements];
		for (int i = 0; i < numElements; i++)
			arr[i] = myReadByte();
		return arr;
	}


	Vec3f readVec3f() {
		return new Vec3f(readFloat(), readFloat(), readFloat());
	}

	byte readByte() {
		try {
			return myReadByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * At end of stream read returns -1 and leaves b[0] at 0, so reading past the end yields 0.
	 */
	public byte myReadByte() {
		byte b[] = new byte[1];
		try {
			in.read(b);
		} catch (Exception e) {
			e.printStackTrace();
			// Any I/O error here ends the process.
			System.exit(0);
		}
		return b[0];
	}


	// little endian
	int readInt() {
		int accum = 0;
		try {
			for (int shiftBy = 0; shiftBy < 32; shiftBy += 8) {
				// Masking with 0xff stops negative bytes from sign-extending over higher bits;
				// bytes 01 00 00 00 give 1.
				accum |= (myReadByte() & 0xff) << shiftBy;
			}
			return accum;
		} catch (Exception e) {
			System.out.println("binarystream error...");
			e.printStackTrace();
			System.exit(0);
		}
		return accum;
	}

	/**
	 * Scratch buffer shared by every readShort call on this stream.
	 */
	byte arr[] = new byte[2];

	public short readShort() {

		try {
			in.read(arr, 0, 2);
			int low = arr[0] & 0xff;
			int high = arr[1] & 0xff;
			high <<= 8;


			// Bytes 34 12 give 0x1234; the cast keeps the low 16 bits, so FF FF gives -1, the same
			// value as the error return.
			return (short) (low | high);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}


	public float readFloat() {
		int accum = 0;

		try {
			for (int shiftBy = 0; shiftBy < 32; shiftBy += 8) {
				accum |= (myReadByte() & 0xff) << shiftBy;
			}

		} catch (Exception e) {
			System.out.println("binarystream error...");
			System.exit(0);

		}
		// Reinterprets the bits as an IEEE 754 float: bytes 00 00 80 3F give 1.0f.
		return Float.intBitsToFloat(accum);
	}
}
