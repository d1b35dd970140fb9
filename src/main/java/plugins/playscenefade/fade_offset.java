/*
 * Transition that renders two scenes into FBOs and draws both through the shader held in err,
 * inside a centered 16:9 band. The second scene's quad grows from the band's top edge by percent
 * of the band height, and then the first scene's quad covering the whole band is drawn. Nothing
 * happens until the pbuffer_fade2 resource is loaded; after that the FBOs and, if needed, the
 * shader are created. The caller must assign err before render, because render reads err.shader at
 * once.
 */
package plugins.playscenefade;

import opengl.FBO;
import opengl.common_2;

import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

public class fade_offset implements if_fade {

	FBO fbo1;
	FBO fbo2;
	/**
	 * Set by playscenefade right before each render call; it supplies the shader and the uniforms
	 * set in bindError.
	 */
	playsceneError err;
	
	fade_offset() {
	}


	public void renderScene(int which) {
		if (which !=common_2.currentscene && which >= 0 && which<common_2.scenes.length) {
			common_2.scenes[which].render();
		}
	}


	
	
	@Override
	public void render(int scene1, int scene2, float percent) {
		// The targets registered this frame are loaded at the start of the next one.
		if (!common_2.resman.getResourceByFileName("pbuffer_fade2").loaded()) return;
		// initShader also sets err.inited, so a later call to err.render skips its own shader
		// setup.
		if (err.shader==null) err.initShader();
		if (fbo1==null) {
			fbo1=new FBO((resource_textureFile)common_2.resman.getResourceByFileName("pbuffer_fade1"),FBO.TYPE_RENDER_COLOR_BUFFER);
		}
		if (fbo2==null) {
			fbo2=new FBO((resource_textureFile)common_2.resman.getResourceByFileName("pbuffer_fade2"),FBO.TYPE_RENDER_COLOR_BUFFER);
		}
		// Each target gets an identity matrix, a cleared color and depth buffer, and blending off
		// before its scene draws, so nothing from earlier frames is left in it.
		fbo1.bind();
		GL11.glLoadIdentity();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glDisable(GL11.GL_BLEND);
		common_2.previousFrameBuffer=fbo1.frameBuffer;
		//render scene 1
		renderScene(scene1);
		common_2.previousFrameBuffer=0;
		fbo1.unbind();
		fbo2.bind();
		GL11.glLoadIdentity();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glDisable(GL11.GL_BLEND);
		common_2.previousFrameBuffer=fbo2.frameBuffer;
		renderScene(scene2);
		common_2.previousFrameBuffer=0;
		fbo2.unbind();
		
		// render the two textures on top of each other
		GL11.glLoadIdentity();
		GL11.glClearColor(0,0,0,1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glColor4f(1, 1, 1, 1);
		common_2.switchTo2d();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		// Example: at 1920x1200 the band height is 1080 and y1 is 60. At percent 0.5, scroll is
		// 540.
		int height = (int) (common_2.currentContextWidth * 0.5625f);
		int y1 = (common_2.currentContextHeight - height) / 2;
		int scroll=(int)((height*percent));
		fbo1.getTexture().enable();
		fbo2.getTexture().enable();
		// Sampler units 0 and 2 get the same texture, so tex0 and tex1 in the shader see one scene
		// for each quad.
		err.shader.setMultiTexture(0, fbo2.getTexture().getID(), "tex0");
		err.shader.setMultiTexture(2, fbo2.getTexture().getID(), "tex1");
		err.bindError();
		displaytexture(0,scroll,fbo2.getTexture(),percent);
		err.unbindError();
		err.shader.setMultiTexture(0, fbo1.getTexture().getID(), "tex0");
		err.shader.setMultiTexture(2, fbo1.getTexture().getID(), "tex1");
		err.bindError();
		displaytexture(0,height,fbo1.getTexture(),1);
		err.unbindError();
		common_2.switchTo3d();
	}

	/**
	 * `row` serves both as the texture row and as the vertex offset from `y1`. `y` is the lower
	 * edge relative to `y1`, and `percent` scales how many texel rows are sampled.
	 */
	public void displaytexture(int row,int y,resource_textureFile tex,float percent) {
		
		// The same band as in render: the height is 9/16 of the width, and y1 centers it
		// vertically.
		int height = (int) (common_2.currentContextWidth * 0.5625f);
		int y1 = (common_2.currentContextHeight - height) / 2;
		
		GL11.glBegin(GL11.GL_QUADS);
		
		// Example: for the second scene, row 0, y = scroll and percent 0.5 on a 1080 band at y1 60
		// give a quad from 60 to 600 that samples the first half of the texel rows.
		GL11.glTexCoord2f(0, row);
		GL11.glVertex2f(0, row+y1);

		GL11.glTexCoord2f(0, tex.height*percent);
		GL11.glVertex2f(0, y+y1);

		GL11.glTexCoord2f(tex.width, tex.height*percent);
		GL11.glVertex2f(0 + common_2.currentContextWidth, y+y1);

		GL11.glTexCoord2f(tex.width, row);
		GL11.glVertex2f(0 + common_2.currentContextWidth, row+y1);
		GL11.glEnd();

	}
	
	
}
