/*
 * Draws one or two scene textures through the error.vs/error.fs shader into a centered 16:9 band,
 * with noise, color, blur, contrast and fade values passed as uniforms. render draws the scenes
 * into two FBOs created on first use, binds them to texture units 0 and 2 and the noise texture to
 * unit 1, and then draws a textured quad under the shader. The public float fields are copied into
 * uniforms on every bindError call, so callers must set them before drawing. The first render call
 * that has a noise texture only builds the shader and draws nothing.
 */
package plugins.playscenefade;

import opengl.FBO;
import opengl.common_2;

import org.lwjgl.opengl.GL11;

import resource.resource_shaderFragment;
import resource.resource_shaderVertex;
import resource.resource_textureFile;

import v3d.ShaderProgram;

public class playsceneError  {

	public static final int FADE_BLEND=0;
	public static final int FADE_BLUR=1;
	/**
	 * Stays null until initShader runs; fade_offset checks it to decide whether to build the
	 * shader.
	 */
	ShaderProgram shader=null;
	FBO fbo1;
	FBO fbo2;

	/**
	 * Set by initShader and checked by render, so the shader is built only once.
	 */
	boolean inited=false;

	int uni_rgboffset=0;
	float rgboffset=2f;
	public float noiseAmount;
	public float noisePos;
	public float rausch;
	public float red;
	public float blue;
	public float green;
	public float blur;
	public float contrast;
	/**
	 * Overwritten with fadePercent on each render call and sent as the fade uniform.
	 */
	public float fade=0;
	private int fadeMode;


	playsceneError() {
	}


	public void renderScene(int which) {
		if (which !=common_2.currentscene && which >= 0 && which<common_2.scenes.length) {
			common_2.scenes[which].render();
		}
	}
	public void render(int scene1,int scene2,resource_textureFile noise,float fadePercent) {
		// Without a noise texture nothing is drawn, not even the scene.
		if (noise==null){
			return;
		}
		// The call that builds the shader returns without drawing, so drawing starts on the next
		// frame.
		if (!inited) {
			initShader();
			return;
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
		// A scene2 of -1 means one scene only: fbo2 is not drawn into and is not bound to unit 2.
		if (scene2!=-1){
		fbo2.bind();
		common_2.previousFrameBuffer=fbo2.frameBuffer;
		//render scene 2
		renderScene(scene2);
		common_2.previousFrameBuffer=0;
		fbo2.unbind();
		}
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_BLEND);
		fade=fadePercent;
		shader.setMultiTexture(0,fbo1.getTexture().getID(),"tex0");
		if (scene2!=-1){
			shader.setMultiTexture(2,fbo2.getTexture().getID(),"tex1");
		}
		shader.setMultiTexture(1,noise.getID(),"tex_noise");
		renderError();
	}

	public void initShader() {
		inited=true;
		shader=new ShaderProgram();
		resource_shaderVertex rsh=new resource_shaderVertex();
		rsh.setFilename("error.vs");
		rsh.setPath(common_2.getShaderDir());
		System.out.println("2");
		resource_shaderFragment rsh2=new resource_shaderFragment();
		rsh2.setFilename("error.fs");
		rsh2.setPath(common_2.getShaderDir());
		System.out.println("3");
		rsh.load();
		System.out.println("4");
		rsh2.load();
		System.out.println("5");
		shader.changeShader(rsh2.shader);
		shader.changeShader(rsh.shader);
		common_2.checkGLError("- error while initializing materialrenderershaderthing!!!!!!!!...");
		common_2.checkGLError("- error while initializing materialrenderershaderthing###...");
		System.out.println("init shader ok");

	}

	public void bindError() {
		shader.bind();


		// Each uniform's location is fetched by name on every bind, and then its value is set.
		shader.setUniform1f(shader.setUniformLocation("rgboffset"), rgboffset);
		shader.setUniform1f(shader.setUniformLocation("noiseamount"), noiseAmount);
		shader.setUniform1f(shader.setUniformLocation("noisepos"), noisePos);
		shader.setUniform1f(shader.setUniformLocation("rausch"), rausch);
		shader.setUniform1f(shader.setUniformLocation("time"), common_2.currentTime);
		// Color values are doubled and blur is scaled by 25, so a keyframed 0.5 becomes 1.0 for a
		// color and 12.5 for blur.
		shader.setUniform1f(shader.setUniformLocation("red"), red * 2f);
		shader.setUniform1f(shader.setUniformLocation("green"), green * 2f);
		shader.setUniform1f(shader.setUniformLocation("blue"), blue * 2f);
		shader.setUniform1f(shader.setUniformLocation("blur"), blur * 25f);
		// A contrast of exactly 0 is sent unchanged; any other value is lowered by 0.5, so 0.75
		// becomes 0.25 and 0.2 becomes -0.3.
		if (contrast == 0) {
			shader.setUniform1f(shader.setUniformLocation("contrast"), contrast);
		} else {
			shader.setUniform1f(shader.setUniformLocation("contrast"), contrast - 0.5f);
		}
		shader.setUniform1f(shader.setUniformLocation("fade"), fade);
		shader.setUniform1i(shader.setUniformLocation("fademode"), fadeMode);

	}

	public void unbindError() {
		shader.unbind();
	}
	public void renderError() {

		bindError();
		renderFullscreen();
		unbindError();
	}

	public void renderFullscreen() {
		common_2.switchTo2d();
		// The clear covers the whole context, so the area outside the band stays black.
		GL11.glClearColor(0,0,0,1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);

		// letterboxed 16:9 area, centered vertically
		int height = (int) (common_2.currentContextWidth * 0.5625f);
		int y1 = (common_2.currentContextHeight - height) / 2;
		// y2 mirrors y1 from the bottom edge: at 1920x1200 the band runs from 60 to 1140.
		int y2 = common_2.currentContextHeight - (common_2.currentContextHeight - height) / 2;
		GL11.glColor4f(1, 1, 1, 1);

		GL11.glBegin(GL11.GL_QUADS);

		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, y1);

		// Texture coordinates come from fbo1's size in texel units, so the quad samples all of
		// that target.
		GL11.glTexCoord2f(0, 1*fbo1.getTexture().height);
		GL11.glVertex2f(0, y2);

		GL11.glTexCoord2f(1*fbo1.getTexture().width, 1*fbo1.getTexture().height);
		GL11.glVertex2f(common_2.currentContextWidth, y2);
		GL11.glColor4f(1, 1, 1, 1);
		GL11.glTexCoord2f(1*fbo1.getTexture().width, 0);
		GL11.glVertex2f(common_2.currentContextWidth, y1);

		GL11.glEnd();
		common_2.switchTo3d();
	}

	public void setFadeMode(int mode) {
		fadeMode=mode;
	}
	
}
