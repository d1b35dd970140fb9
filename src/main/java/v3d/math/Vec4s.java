/*
 * Four shorts; the constructor takes m first, then x, y and z.
 */
package v3d.math;

public class Vec4s {
public short x=0;
public short y=0;
public short z=0;
public short m=0;

public Vec4s() {
}
public Vec4s(short _m,short _x, short _y, short _z) {
	x=_x;
	y=_y;
	z=_z;
	m=_m;
}
}
