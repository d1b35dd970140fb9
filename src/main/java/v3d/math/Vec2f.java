/*
 * Two floats used as texture coordinates. glTexCoord scales them by w and h, so (0.5, 0.25) with
 * 256 and 128 gives (128, 32).
 */
package v3d.math;

import org.lwjgl.opengl.GL11;

public class Vec2f {
public float x=0;
public float y=0;

public Vec2f() {
}
public Vec2f(float _x, float _y) {
	x=_x;
	y=_y;
}

public void glTexCoord(int w, int h) {
	GL11.glTexCoord2f(x * w, y*h);
}

}
