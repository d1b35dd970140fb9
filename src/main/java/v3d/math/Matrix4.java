/*
 * Stores a 4x4 matrix in a direct buffer of 16 floats in column-major order for GL. Callers
 * address elements in row-major order, which convMatrix translates. Arrays passed to the
 * constructor or to set are row-major and are transposed as they are stored. The translation sits
 * at row-major elements 3, 7 and 11.
 */
package v3d.math;

import g3d.g3d_vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;

public class Matrix4 {

	public FloatBuffer fb = null;


	float get(int i) {
		return fb.get(convMatrix[i]);
	}


	// maps a row-major index to the column-major buffer position
	static int[] convMatrix = new int[] {
			0, 4, 8, 12,
			1, 5, 9, 13,
			2, 6, 10, 14,
			3, 7, 11, 15 };


	/**
	 * Example: row-major mx[3], the x translation, lands at buffer index 12. flip leaves the
	 * position at 0 and the limit at 16, so GL reads all 16 values and the next put starts at 0.
	 * mx needs at least 16 elements.
	 */
	void createbuffer(float[] mx) {
		float m[] = new float[16];
		m[0] = mx[0];
		m[4] = mx[1];
		m[8] = mx[2];
		m[12] = mx[3];
		m[1] = mx[4];
		m[5] = mx[5];
		m[9] = mx[6];
		m[13] = mx[7];
		m[2] = mx[8];
		m[6] = mx[9];
		m[10] = mx[10];
		m[14] = mx[11];
		m[3] = mx[12];
		m[7] = mx[13];
		m[11] = mx[14];
		m[15] = mx[15];
		fb.put(m).flip();
	}


	public Matrix4(float[] f) {
		// 64 bytes hold 16 floats. Native byte order matches what GL reads.
		fb = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
		createbuffer(f);
	}


	public Matrix4() {
		fb = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
		createbuffer(
				new float[] {
				1, 0, 0, 0,
				0, 1, 0, 0,
				0, 0, 1, 0,
				0, 0, 0, 1 });
	}



	public void set(int which, float value) {
		fb.put(convMatrix[which], value);
	}


	public void set(float[] f) {
		createbuffer(f);
	}


	public void glMulMatrix() {
		GL11.glMultMatrix(fb);
	}



	public void glTranslate() {
		GL11.glTranslatef(get(3), get(7), get(11));
	}


	public void setTranslation(g3d_vertex t) {
		fb.put(convMatrix[3], t.posx);
		fb.put(convMatrix[7], t.posy);
		fb.put(convMatrix[11], t.posz);
	}


	/**
	 * Returns a new vertex on each call.
	 */
	public g3d_vertex getTranslation() {
		g3d_vertex tempTrans = new g3d_vertex();

		tempTrans.set(get(3), get(7), get(11));
		return tempTrans;
	}


}
