/*
 * Slides two scenes horizontally. Each scene is rendered into its own FBO, and both textures are
 * then drawn side by side as full-context quads. The second texture starts one context width left
 * of the first, and both move right by percent times the width. Nothing is drawn until
 * pbuffer_fade2 is loaded, and the FBOs are created on first use.
 */
package plugins.playscenefade;

import opengl.FBO;
import opengl.common_2;

import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

public class fade_scroll  {

	FBO fbo1;
	FBO fbo2;
	
	
	fade_scroll() {
	}


	
	public void renderScene(int which) {
		if (which !=common_2.currentscene && which >= 0 && which<common_2.scenes.length) {
			common_2.scenes[which].render();
		}
	}


	
	
	
	/**
	 * Uses the same two named render targets as the other faders, so any fader sharing them
	 * overwrites their contents.
	 */
	public void render(int scene1, int scene2, float percent,playsceneError err) {
		// The targets registered this frame are loaded at the start of the next one.
		if (!common_2.resman.getResourceByFileName("pbuffer_fade2").loaded()) return;
		if (fbo1==null) {
			fbo1=new FBO((resource_textureFile)common_2.resman.getResourceByFileName("pbuffer_fade1"),FBO.TYPE_RENDER_COLOR_BUFFER);
		}
		if (fbo2==null) {
			fbo2=new FBO((resource_textureFile)common_2.resman.getResourceByFileName("pbuffer_fade2"),FBO.TYPE_RENDER_COLOR_BUFFER);
		}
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
		
		// render the two textures next to each other
		GL11.glLoadIdentity();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glColor4f(1, 1, 1, 1);
		common_2.switchTo2dd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		// Example: with width 1920 and percent 0.25, scroll is 480. The second scene spans x from
		// -1440 to 480 and the first from 480 to 2400; the part past 1920 lies off screen.
		int scroll=(int)((common_2.currentContextWidth*percent));
		displaytexture(scroll-common_2.currentContextWidth,0,fbo2.getTexture());
		displaytexture(scroll,0,fbo1.getTexture());
		fbo1.getTexture().disable();
		common_2.switchTo3d();
	}

	/**
	 * The v coordinate runs from tex.height at vertex y 0 down to 0 at the context height, so the
	 * image is flipped vertically compared with fade_blend's quad. Coordinates are in texel units.
	 */
	public void displaytexture(int x,int y,resource_textureFile tex) {
		tex.enable();
		tex.bind();
		
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0, tex.height);
		GL11.glVertex2f(x, 0);

		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(x, common_2.currentContextHeight);

		GL11.glTexCoord2f(tex.width, 0);
		GL11.glVertex2f(x + common_2.currentContextWidth, common_2.currentContextHeight);

		GL11.glTexCoord2f(tex.width, tex.height);
		GL11.glVertex2f(x + common_2.currentContextWidth, 0);
		GL11.glEnd();

	}
	
	
}
