package org.lwjgl.devil;

/**
 * Stand-in for LWJGL's DevIL utility binding: only the members that opengl.devilImage calls.
 */
public class ILU {

	public static void create() {
	}

	public static boolean iluFlipImage() {
		IL.flip();
		return true;
	}
}
