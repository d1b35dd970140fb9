package v3d.math;

import org.lwjgl.opengl.GL11;

public class Vec3f {
public float x=0;
public float y=0;
public float z=0;

public Vec3f() {
}
public Vec3f(float _x, float _y, float _z) {
	x=_x;
	y=_y;
	z=_z;
}

/**
 * Takes the first three values.
 */
public void set(float[] f) {
	x=f[0];
	y=f[1];
	z=f[2];
}

/**
 * Scales to length 1 in place; a zero vector stays as it is.
 */
public void normalize() {
	float l=(float)Math.sqrt(x*x+y*y+z*z);
	if(l==0)return;
	x/=l;
	y/=l;
	z/=l;
}

public void glTranslate() {
	GL11.glTranslatef(x, y, z);
}

public void glVertex() {
	GL11.glVertex3f(x, y, z);
}
}
