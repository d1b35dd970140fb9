/*
 * Cross-fades two scenes. Each scene is rendered into its own offscreen framebuffer. Both textures
 * are then drawn as full-context quads with alpha blending: the second scene at alpha percent,
 * then the first on top at alpha 1 - percent. The two FBOs are created on the first render call
 * from the resources named "pbuffer_fade1" and "pbuffer_fade2", so those must be registered by
 * then. While a scene draws, common_2.previousFrameBuffer holds that FBO's framebuffer, and it is
 * reset to 0 afterwards.
 */
package plugins.playscenefade;

import opengl.FBO;
import opengl.common_2;

import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

public class fade_blend implements if_fade {

	FBO fbo1;
	FBO fbo2;
	
	
	fade_blend() {
	}


	/**
	 * Negative indices, indices past the last scene and the index equal to common_2.currentscene
	 * draw nothing into the bound target.
	 */
	public void renderScene(int which) {
		if (which !=common_2.currentscene && which >= 0 && which<common_2.scenes.length) {
			common_2.scenes[which].render();
		}
	}


	@Override
	public void render(int scene1, int scene2, float percent) {
		if (fbo1==null) {
			fbo1=new FBO((resource_textureFile)common_2.resman.getResourceByFileName("pbuffer_fade1"),FBO.TYPE_RENDER_COLOR_BUFFER);
		}
		if (fbo2==null) {
			fbo2=new FBO((resource_textureFile)common_2.resman.getResourceByFileName("pbuffer_fade2"),FBO.TYPE_RENDER_COLOR_BUFFER);
		}
		fbo1.bind();
		common_2.previousFrameBuffer=fbo1.frameBuffer;
		//render scene 1
		renderScene(scene1);
		common_2.previousFrameBuffer=0;
		fbo1.unbind();
		fbo2.bind();
		common_2.previousFrameBuffer=fbo2.frameBuffer;
		renderScene(scene2);
		common_2.previousFrameBuffer=0;
		fbo2.unbind();
		common_2.glInit(common_2.currentContextWidth,common_2.currentContextHeight);
		// render the two textures on top of each other
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
		common_2.switchTo2d(common_2.currentContextWidth,common_2.currentContextHeight);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_LIGHTING);
		// Example: at percent 0.25 the second scene goes down at alpha 0.25, and the first is
		// blended over it at alpha 0.75.
		GL11.glColor4f(1,1,1,percent);
		displaytexture(0,0,fbo2.getTexture());
		GL11.glColor4f(1,1,1,1-percent);
		displaytexture(0,0,fbo1.getTexture());
		common_2.switchTo3d();
		GL11.glLoadIdentity();
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		
	}

	/**
	 * Texture coordinates run up to tex.width and tex.height rather than 0..1, so they are in
	 * texel units. The quad covers the whole context, shifted right by x.
	 */
	public void displaytexture(int x,int y,resource_textureFile tex) {
		tex.enable();
		tex.bind();
		
		GL11.glEnable(GL11.GL_COLOR_MATERIAL);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(x, 0);

		GL11.glTexCoord2f(0, tex.height);
		GL11.glVertex2f(x, common_2.currentContextHeight);

		GL11.glTexCoord2f(tex.width, tex.height);
		GL11.glVertex2f(x + common_2.currentContextWidth, common_2.currentContextHeight);

		GL11.glTexCoord2f(tex.width, 0);
		GL11.glVertex2f(x + common_2.currentContextWidth, 0);
		GL11.glEnd();

	}
	
	
}
