/*
 * Plugin that declares keyframed integer coordinates, a 2D point, a keyframed multiplier, and
 * resource slots for a fragment shader, a vertex shader and a texture, along with LWJGL helpers
 * for shader work. getProgramCode loads a file's bytes into a direct buffer that is ready to read.
 * printLogInfo prints an ARB shader object's info log and then checks for OpenGL errors.
 * renderQuad draws a small white quad one unit back, with texture coordinates for unit 0.
 */
package plugins.shader;

import g3d.g3d_shader;
import g3d.g3d_shaderprogram;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.Util;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.v2DPoint;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class shader extends plugin implements pluginIF {

	public vKFInt x;
	public vKFInt y;
	public v2DPoint mypos;
	public vKFFloat multi;
	public vResource fragmentShader;
	public vResource vertexShader;
	g3d_shader vs;
	public vResource whichtexture;

	public String getName() {
		return "shadertest";
	}

	public String getAuthor() {
		return "jdoe";
	}

	public float getVersion() {
		return 0.0f;
	}

	int programObject = -1;

	public void init() {
		throw new Error("Unresolved compilation problem: \n\tThe method setKFfloats(vKFFloat, vKFFloat) in the type v2DPoint is not applicable for the arguments (vKFInt, vKFInt)\n");
	}

	g3d_shaderprogram shader = null;

	resource_textureFile text = null;

	public void render() {
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
	}

	/**
	 * Reads a file into a direct buffer, trying the class path first and then a file-system path.
	 * If neither opens, the message is printed and null is returned.
	 */
	private static ByteBuffer getProgramCode(String filename) {
		ByteBuffer shaderPro;
		ClassLoader fileLoader = shader.class.getClassLoader();
		// getResourceAsStream returns null instead of throwing when the name is not on the class
		// path, and that null selects the file-system fallback below.
		InputStream fileInputStream = fileLoader.getResourceAsStream(filename);
		byte shaderCode[] = null;
		try {
			if (fileInputStream == null) {
				fileInputStream = new FileInputStream(filename);
			}
			DataInputStream dataStream = new DataInputStream(fileInputStream);
			// The array is sized from available(), so all the content must be available at once;
			// if readFully gets fewer bytes it throws EOFException, which the catch below turns
			// into a null result.
			shaderCode = new byte[fileInputStream.available()];
			dataStream.readFully(shaderCode);
			fileInputStream.close();
			dataStream.close();
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}
		shaderPro = BufferUtils.createByteBuffer(shaderCode.length);
		shaderPro.put(shaderCode);
		// flip sets the limit to the bytes written and the position back to 0; without it, a
		// reader would see no remaining bytes.
		shaderPro.flip();
		return shaderPro;
	}

	private void printLogInfo(int obj) {
		IntBuffer iVal = BufferUtils.createIntBuffer(1);

		// The length is read into the one-int buffer first so the log buffer can be allocated at
		// exactly that size.
		ARBShaderObjects.glGetObjectParameterARB(obj,
				ARBShaderObjects.GL_OBJECT_INFO_LOG_LENGTH_ARB, iVal);

		int length = iVal.get();
		System.out.println("Info log length:" + length);
		if (length > 0) {
			// We have some info; we need to output it.
			ByteBuffer infoLog = BufferUtils.createByteBuffer(length);
			// get() moved the position to 1, so flip resets it to 0 with limit 1, letting
			// glGetInfoLogARB write the returned length back into the same buffer.
			iVal.flip();
			ARBShaderObjects.glGetInfoLogARB(obj, iVal, infoLog);

			byte[] infoBytes = new byte[length];
			infoLog.get(infoBytes);
			String out = new String(infoBytes);
			System.out.println("Info log:\n" + out);
		}

		// Util.checkGLError throws if any of the calls above left an OpenGL error pending.
		Util.checkGLError();
	}

	public void renderQuad() {
		GL11.glColor3f(1, 1, 1);
		// The translation is applied to the current matrix and is not undone here, so the caller
		// must save and restore the matrix for repeated calls not to drift.
		GL11.glTranslatef(0, 0, -1);
		// With x = y = 0 and width = height = 0.5, every corner lies at ±0.25, so the quad spans
		// -0.25 to 0.25 on both axes; u = 1 is the top texture row and v = 0 the bottom.
		float x = 0, y = 0, width = .5f, height = .5f, u = 1, v = 0;

		GL11.glBegin(GL11.GL_QUADS);

		// Vertices go counter-clockwise from top-left to bottom-left, bottom-right and top-right,
		// each setting its unit 0 texture coordinate before the position.
		GL11.glTexCoord2f(0, u);
		GL13.glMultiTexCoord2f(GL13.GL_TEXTURE0, 0, u);
		GL11.glVertex3f(x - (width / 2), -y + (height / 2), 0);

		GL13.glMultiTexCoord2f(GL13.GL_TEXTURE0, 0, v);
		GL11.glVertex3f(x - width / 2, -y - (height / 2), 0);

		GL13.glMultiTexCoord2f(GL13.GL_TEXTURE0, 1, v);
		GL11.glVertex3f(x + (width / 2), -y - (height / 2), 0);

		GL13.glMultiTexCoord2f(GL13.GL_TEXTURE0, 1, u);
		GL11.glVertex3f(x + (width / 2), -y + (height / 2), 0);
		GL11.glEnd();

	}

}
