/*
 * Mutable holder for one int, starting at 0.
 */
package v3d.math;

public class Vec1i {
public int x=0;

public Vec1i() {
}
public Vec1i(int _x) {
	x=_x;
}
}
