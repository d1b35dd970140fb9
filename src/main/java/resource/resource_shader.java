/*
 * Holds a vertex shader read from path plus filename. The first load builds it, and later loads
 * recompile the same object. save writes shader.text back to that file and then calls reload.
 */
package resource;

import java.io.File;
import java.io.FileWriter;

import opengl.common_2;

import v3d.Shader;

public class resource_shader extends resource_2 implements resourceIF {

	boolean loaded = false;

	public Shader shader;

	public boolean loaded() {
		return loaded;
	}


	public void reload() {

		System.out.println("yo shader reload...");
		// Clearing both the manager's allloaded flag and this loaded flag marks the shader as
		// needing another load.
		common_2.resman.allloaded = false;
		loaded=false;

	}

	public void save() {
		try {
			File outFile = new File(path + filename);

			FileWriter out = new FileWriter(outFile);

			// If the write throws, the stack trace is printed and reload is skipped.
			out.write(shader.text);
			out.close();

			reload();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void load() {
		if (shader != null) {

			shader.recompile();
		}
		else {
		shader = new Shader(path, filename,Shader.SHADER_VERTEX);
		}
		loaded = true;

	}

}
