/*
 * Sends later drawing into an FBO whose colour target is the chosen texture resource. The FBO is
 * created on the first changed, non-null selection and retargeted on later changes. Until one
 * exists render does nothing; after that, render binds it on every call.
 */
package plugins.framebufferStart;

import opengl.FBO;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vResource;

public class framebufferStart extends	plugin implements pluginIF {
	public String getName() {return "framebuffer";}
	public String getAuthor() {return "jdoe";}
	public float getVersion() {return 1.0f;}
	public vResource whichBuffer=new vResource(); 
	FBO fbo;

	public void init() {
		whichBuffer.setResourceType(new resource_textureFile());
	}
	
	public void render() {
		if (this.whichBuffer.getResource()!=null && this.whichBuffer.wasChanged()){
			if (fbo==null){
				fbo=new FBO((resource_textureFile)this.whichBuffer.getResource(),FBO.TYPE_RENDER_COLOR_AND_DEPTH_BUFFER);
			} else {
				fbo.setTexture((resource_textureFile)whichBuffer.getResource());
			}
		}
		if (fbo==null){return;}
		fbo.bind();
				}

}
