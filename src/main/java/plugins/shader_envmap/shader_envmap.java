/*
 * Plugin built on shader_default that exposes a base texture, a cubemap slot and two keyframed
 * blend floats. Its init restricts both resource slots to texture files, the cubemap included. The
 * other fields keep an init flag, a texture id, a fragment-shader resource and two location
 * values, each starting at -1.
 */
package plugins.shader_envmap;

import plug.pluginIF;

import plugins.shader_default.shader_default;

import resource.resource_shaderFragment;
import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vResource;

public class shader_envmap extends shader_default implements pluginIF {

	public vResource texture;
	public vResource cubemap;
	public vKFFloat blend_color;
	public vKFFloat blend_env;
	
	public String getName() {
		return "shader envmap";
	}

	public String getAuthor() {
		return "jdoe";
	}

	public float getVersion() {
		return 1.0f;
	}

	boolean init = true;
	public void init() {
		// texture and cubemap must be non-null by the time init runs, because both are
		// dereferenced here.
		texture.setResourceType(new resource_textureFile());
		cubemap.setResourceType(new resource_textureFile());
	}

	int textureID = -1;
	resource_shaderFragment rsh2;
    int location_blend_color = -1;
    int location_blend_env = -1;

	public void render() {
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
	}
}
