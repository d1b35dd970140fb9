/*
 * Holds a blur-fade shader program, built from blurfade.vs and blurfade.fs in the constructor, and
 * draws a fullscreen quad through it. Callers attach textures to units 0 and 1 with setTexture,
 * set the fade and the angle, then call render, which uploads the uniforms and draws. The quad's
 * texel size comes from tex1, so setTexture(1, ...) has to run before the first render.
 */
package plugins.displaytextureBlurFade;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

import resource.resource_shaderFragment;
import resource.resource_shaderVertex;
import resource.resource_textureFile;

import v3d.ShaderProgram;

public class BlurFader {

	private ShaderProgram shader;
	/**
	 * Fade fraction sent as the alpha uniform; the quad's vertex alpha is 1 minus it.
	 */
	float perc = 0;
	private float angle = 0;

	resource_textureFile tex0;
	resource_textureFile tex1;
	
	public void setAngle(float f) {
		this.angle = f;
	}
	
	public void setPercent(float f) {
		// keep the fade just below fully blended
		if (f > 0.99)f = 0.99f;
		
		perc = f;
	}

	/**
	 * A which other than 0 or 1 stores no texture but still binds to that unit under the name
	 * tex0.
	 */
	public void setTexture(int which, resource_textureFile text) {
		String whichShaderTexture = "tex0";
		if (which == 0) tex0 = text;
		if (which == 1) {
			tex1 = text;
			whichShaderTexture = "tex1";
		}
		shader.setMultiTexture(which, text.getID(), whichShaderTexture);
	}
	
	public BlurFader() {
		shader = new ShaderProgram();

		System.out.println("1");
		resource_shaderVertex rsh = new resource_shaderVertex();
		rsh.setFilename("blurfade.vs");
		rsh.setPath(common_2.getShaderDir());
		
		System.out.println("2");
		resource_shaderFragment rsh2 = new resource_shaderFragment();
		rsh2.setFilename("blurfade.fs");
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
	
	public void render() {

		
		shader.bind();
		
		// The angle is uploaded scaled by 360, so 0.25 arrives as 90.
		shader.setUniform1f(shader.setUniformLocation("angle"), angle*360);
		shader.setUniform1f(shader.setUniformLocation("alpha"), perc);

		
			renderFullscreen();

		shader.unbind();
	}

	public void renderFullscreen() {
		common_2.switchTo2d();
		
		// No flip here: texel row 0 always sits at y 0 and the last row at the context height.
		int y1 = 0;
		int y2 = common_2.currentContextHeight;

		GL11.glColor4f(1, 1, 1, 1 - perc);
		GL11.glBegin(GL11.GL_QUADS);

		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, y1);

		GL11.glTexCoord2f(0, 1.0f * tex1.height);
		GL11.glVertex2f(0, y2);

		GL11.glTexCoord2f(1.0f * tex1.width, 1.0f * tex1.height);
		GL11.glVertex2f(common_2.currentContextWidth, y2);

		GL11.glColor4f(1, 1, 1, 1);
		GL11.glTexCoord2f(1.0f * tex1.width, 0);
		GL11.glVertex2f(common_2.currentContextWidth, y1);

		GL11.glEnd();

		common_2.switchTo3d();
	}
}
