/*
 * Counterpart to framebufferStart: render only calls the static FBO.sunbind, after the plugins
 * whose output went to the framebuffer.
 */
package plugins.framebufferEnd;

import opengl.FBO;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

public class framebufferEnd extends	plugin implements pluginIF {
	public String getName() {return "framebuffer";}
	public String getAuthor() {return "jdoe";}
	public float getVersion() {return 1.0f;}
	resource_textureFile texture;
	
	public void init() {
	}
	int frameBuffer=-1;

	public void render() {
		FBO.sunbind();		
	}

}
