/*
 * Blends two scenes through a BlurFader. Each scene is rendered into its own FBO, and the fader,
 * the FBOs and their targets are all created on the first render call. The fader then gets the
 * second scene's texture in slot 0, the first scene's in slot 1 and the percent, and draws. Depth
 * test and blending are switched off before it draws.
 */
package plugins.playscenefade;

import opengl.FBO;
import opengl.common_2;

import org.lwjgl.opengl.GL11;

import plugins.displaytextureBlurFade.BlurFader;

import resource.resource_textureFile;

public class fade_blur implements if_fade {

	/**
	 * Created on the first render call, not together with this object.
	 */
	BlurFader fader=null;
	FBO fbo1;
	FBO fbo2;
	
	
	fade_blur() {
	}


	public void renderScene(int which) {
		if (which !=common_2.currentscene && which >= 0 && which<common_2.scenes.length) {
			common_2.scenes[which].render();
		}
	}


	@Override
	public void render(int scene1, int scene2, float percent) {
		if (fader==null) {
			fader=new BlurFader();
		}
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
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_BLEND);
		fader.setTexture(0,fbo2.getTexture());
		fader.setTexture(1,fbo1.getTexture());
		fader.setPercent(percent);
		fader.render();
		
	}
	
	
}
