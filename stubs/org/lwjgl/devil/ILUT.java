package org.lwjgl.devil;

/**
 * Stand-in for LWJGL's DevIL toolkit binding: only the members that opengl.devilImage calls. The
 * texture upload itself is done by devilImage through OpenGL.
 */
public class ILUT {

	public static final int ILUT_OPENGL = 0;

	public static void create() {
	}

	public static boolean ilutRenderer(int renderer) {
		return true;
	}
}
