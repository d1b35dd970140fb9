/*
 * Plugin built on shader_default that exposes one texture resource, and whose init limits that
 * slot to texture files. Its other fields are an init flag set to true, a texture id starting at
 * -1, and a fragment-shader resource.
 */
package plugins.shader_textured;

import plug.pluginIF;

import plugins.shader_default.shader_default;

import resource.resource_shaderFragment;
import resource.resource_textureFile;

import obteFen.vResource;

public class shader_textured extends shader_default implements pluginIF {

	public vResource texture;
	
	public String getName() {
		return "shader_textured";
	}

	public String getAuthor() {
		return "jdoe";
	}

	public float getVersion() {
		return 1.5f;
	}

	boolean init = true;

	public void init() {
		// The texture field has to be assigned before init is called, since this line dereferences
		// it.
		texture.setResourceType(new resource_textureFile());
	}

	int textureID = -1;
	resource_shaderFragment rsh2;

	public void render() {
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
	}
}
