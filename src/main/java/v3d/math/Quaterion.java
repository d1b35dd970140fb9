/*
 * Holds a rotation quaternion as x, y, z, w and turns it into a rotation matrix. getMatrix fills
 * one reused Matrix4 and the scratch fields, so the returned matrix is overwritten by the next
 * call on the same object.
 */
package v3d.math;

public class Quaterion {
float x=0;
float y=0;
float z=0;
float w=0;
public Quaterion() {
}
public Quaterion(float _x, float _y, float _z, float _w) {
	x=_x;
	y=_y;
	z=_z;
	w=_w;
}

public void set(float[] f) {
	x=f[0];
	y=f[1];
	z=f[2];
	w=f[3];
}

private float tempx2=0;
private float tempy2=0;
private float tempz2=0;
private float tempxy=0;
private float tempxz=0;
private float tempyz=0;
private float tempwx=0;
private float tempwy=0;
private float tempwz=0;
private Matrix4 tempMatrix=new Matrix4();

/**
 * The input is not normalized, so only a unit quaternion gives a pure rotation. Example: x=y=z=0
 * and w=1 gives the identity, because every product is 0.
 */
public Matrix4 getMatrix() {
	tempx2=x*x;
	tempy2=y*y;
	tempz2=z*z;
	tempxy=x*y;
	tempxz=x*z;
	tempyz=y*z;
	tempwx=w*x;
	tempwy=w*y;
	tempwz=w*z;
	tempMatrix.set(new float[]{
			(1.0f - 2.0f * (tempy2 + tempz2)),
			2.0f * (tempxy - tempwz),
			2.0f * (tempxz + tempwy),
			0.0f,

			2.0f * (tempxy + tempwz),
			(1.0f - 2.0f * (tempx2 + tempz2)),
			2.0f * (tempyz - tempwx),
			0.0f,

			2.0f * (tempxz - tempwy),
			2.0f * (tempyz + tempwx),
			1.0f - 2.0f * (tempx2 + tempy2),
			0.0f,

			0f,
			0f,
			0f,
			1f});
	return tempMatrix;
	}
}
