/*
 * Three shorts, each starting at 0.
 */
package v3d.math;

public class Vec3s {
public short x=0;
public short y=0;
public short z=0;

public Vec3s() {
}
public Vec3s(short _x, short _y, short _z) {
	x=_x;
	y=_y;
	z=_z;
}
}
