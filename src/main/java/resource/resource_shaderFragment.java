package resource;

import v3d.Shader;

public class resource_shaderFragment extends resource_shader implements
		resourceIF {

	public static String myClassName = "shaderFragment";

	static String typedescr = "fragmentShader";


	/**
	 * Same as the base load, but passes SHADER_FRAGMENT where the base and vertex classes pass
	 * SHADER_VERTEX.
	 */
	public void load() {
		if (shader != null) {

			shader.recompile();
		}
		else {
		shader = new Shader(path, filename,Shader.SHADER_FRAGMENT);
		}
		loaded = true;

	}
	public String getTypeDescr() {
		return typedescr;
	}

}
