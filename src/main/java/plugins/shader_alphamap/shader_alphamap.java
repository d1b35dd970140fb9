/*
 * Plugin built on shader_default that exposes a base texture, a second texture used as an alpha
 * map, and two keyframed blend floats. Its init limits both resource slots to texture files. The
 * other fields hold an init flag, a texture id, a fragment-shader resource and two location
 * values, each of which starts at -1.
 */
package plugins.shader_alphamap;

import plug.pluginIF;

import plugins.shader_default.shader_default;

import resource.resource_shaderFragment;
import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vResource;

public class shader_alphamap extends shader_default implements pluginIF {

	public vResource texture;
	public vResource alphamap;
	public vKFFloat blend_color;
	public vKFFloat blend_env;

	public String getName() {
		return "shader alphamap";
	}

	public String getAuthor() {
		return "jdoe";
	}

	public float getVersion() {
		return 1.0f;
	}

	boolean init = true;
	public void init() {
		// Both slots must already be assigned here, since init dereferences each of them.
		texture.setResourceType(new resource_textureFile());
		alphamap.setResourceType(new resource_textureFile());
	}
	int textureID = -1;
	resource_shaderFragment rsh2;
    int location_blend_color = -1;
    int location_blend_alpha = -1;

	public void render() {
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
	}
}
