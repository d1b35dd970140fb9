/*
 * Plugin built on shader_default that declares no public parameters and has an empty init. It
 * keeps an init flag set to true, a texture id and an old alpha value that both start at -1, and a
 * fragment-shader resource.
 */
package plugins.shader_test;

import plug.pluginIF;

import plugins.shader_default.shader_default;

import resource.resource_shaderFragment;

public class shader_test extends shader_default implements pluginIF {

	public String getName() {
		return "shader_test";
	}

	public String getAuthor() {
		return "jdoe";
	}

	public float getVersion() {
		return 1.5f;
	}

	boolean init = true;

	public void init() {
	}

	int textureID = -1;
	resource_shaderFragment rsh2;
	float oldAlpha = -1.0f;

	public void render() {
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
	}
}
