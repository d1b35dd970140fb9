/*
 * Loads shader source from the jar, the classpath or the file system and compiles it into one ARB
 * shader object that reload reuses. The constructor stores the path and filename and compiles at
 * once; reload re-reads the same file and recompiles into the same ID. updateProgram and loaded
 * are set after each compile and nothing here clears them.
 */
package v3d;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import opengl.common_2;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBFragmentShader;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.ARBVertexShader;
import org.lwjgl.opengl.GL11;


public class Shader {

	int type = 0;
	public String text = ""; // shader source text
	/**
	 * -1 means no GL object yet; the first compile creates one and later compiles replace its
	 * source.
	 */
	int shaderID = -1;
	public static final int SHADER_FRAGMENT = 1;
	public static final int SHADER_VERTEX = 2;
	public boolean loaded = false;
	public boolean updateProgram = false;
	boolean bound = false;
	/**
	 * Remembered so reload reads the same source again.
	 */
	String _filename = "", _path = "";

	public void recompile() {

		ByteBuffer shadebytebuffer = getProgramCode(_path, _filename);
		if (shadebytebuffer == null) {
			System.out.println("shader null");
			return;
		}
		int which = -1;
		if (type == SHADER_FRAGMENT)
			which = ARBFragmentShader.GL_FRAGMENT_SHADER_ARB;
		else
			which = ARBVertexShader.GL_VERTEX_SHADER_ARB;

		if (shaderID == -1)
			shaderID = ARBShaderObjects.glCreateShaderObjectARB(which);

		ARBShaderObjects.glShaderSourceARB(shaderID, shadebytebuffer);
		ARBShaderObjects.glCompileShaderARB(shaderID);
		System.out.println("shader compiled :" + shaderID + " (" + _filename + ")");

		// A GL error is only printed; the shader is still marked loaded.
		int er = GL11.glGetError();
		if (er != 0)
			System.out.println("compiling error.!!");

		updateProgram = true;
		loaded = true;
	}

	/**
	 * Exceptions from recompile are caught here, so the constructor still returns an object.
	 */
	void loadShader(String path, String filename) {
		try {
			_path = path;
			_filename = filename;

			recompile();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Shader(String path, String filename, int shadertype) {
		type = shadertype;
		loadShader(path, filename);
	}

	public void reload() {
		System.out.println("reload shader:" + _filename);
		recompile();
	}

	private ByteBuffer getProgramCode(String path, String filename) {

		ClassLoader fileLoader = Shader.class.getClassLoader();
		InputStream fileInputStream=null;

				// From the jar when loadFromJar is set, otherwise from the classpath; either one
				// returning null falls back to the file system below.
				if (common_2.loadFromJar) {
					fileInputStream = common_2.getJarInputStream(filename);
				}
				else
			fileInputStream =
				fileLoader.getResourceAsStream(path + filename);

		byte shaderCode[] = null;

		try {
			// fall back to the file system
			if (fileInputStream == null) {
				fileInputStream = new FileInputStream(path + filename);
			}

			DataInputStream dataStream = new DataInputStream(fileInputStream);
			// The buffer is sized from available(), and readFully reads exactly that many bytes.
			shaderCode = new byte[fileInputStream.available()];
			dataStream.readFully(shaderCode);
			// Keeps the source text readable through text.
			text = new String(shaderCode);
			fileInputStream.close();
			dataStream.close();
		} catch (Exception e) {
			System.out.println("filename:" + path + filename);
			System.out.println(e+"");
		}

		// If reading failed there is no code: recompile keeps the shader as it was. The flip lets
		// GL read from 0 to the length.
		if (shaderCode == null)
			return null;
		ByteBuffer shaderPro = BufferUtils.createByteBuffer(shaderCode.length);
		shaderPro.put(shaderCode);
		shaderPro.flip();
		return shaderPro;
	}
}
