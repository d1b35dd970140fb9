package resource;

import v3d.Shader;

public class resource_shaderFragment extends resource_shader implements
		resourceIF {

	public static String myClassName = "shaderFragment";

	static String typedescr = "fragmentShader";


	/**
	 * Same as the base load, but passes type code 1 where the base and vertex classes pass 2.
	 */
	public void load() {
		if (shader != null) {

			shader.recompile();
		}
		else {
		shader = new Shader(path, filename,1);
		}
		loaded = true;

	}
	public String getTypeDescr() {
		return typedescr;
	}

}
