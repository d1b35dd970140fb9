package resource;

import v3d.Shader;

public class resource_shaderVertex extends resource_shader implements
		resourceIF {

	public static String myClassName = "shaderVertex";

	static String typedescr = "vertexShader";


	/**
	 * Same flow as the base load with SHADER_VERTEX; the class differs in its type description.
	 */
	public void load() {

		if (shader != null) {

			shader.recompile();
		}
		else {
		shader = new Shader(path, filename,Shader.SHADER_VERTEX);
		}
		
		loaded = true;

	}
	public String getTypeDescr() {
		return typedescr;
	}
}
