/*
 * Runs a full-screen blur-style shader pass that combines three textures, with the files
 * ssao_blur.vs and ssao_blur.fs. On the first render it builds the shader once. Each render caches
 * whichever of the three texture slots changed, and draws only after all three caches hold a
 * texture. It binds the textures to units 0 to 2, turns the keyframed settings into uniforms, and
 * draws a screen quad whose alpha is 1 - blend. When the alpha flag is set, that quad is
 * alpha-blended over the framebuffer. Depth testing is off while drawing and is turned back on
 * after a drawn or skipped pass.
 */
package plugins.ssaoBlur;

import opengl.common_2;

import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.util.glu.GLU;

import plug.plugin;
import plug.pluginIF;

import resource.resource_shaderFragment;
import resource.resource_shaderVertex;
import resource.resource_textureFile;

import v3d.ShaderProgram;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vResource;

public class ssaoBlur extends plugin implements pluginIF {
	
	public vResource bg;
	public vResource whichtexture2;
	public vResource mask;
	public vKFFloat amount=new vKFFloat();
	public vKFFloat angle=new vKFFloat();
	public vBool flip;
	public vBool alpha;
	public vKFFloat blend;
	public vKFFloat contrast;
	public vKFFloat camRange;
	public vKFFloat camRange2;
	
	@Override
	public void init() {
		// All three slots are typed as texture files, because render casts each resource to
		// resource_textureFile.
		bg.setResourceType(new resource_textureFile());
		whichtexture2.setResourceType(new resource_textureFile());
		mask.setResourceType(new resource_textureFile());
	}

	@Override
	public float getVersion() {
		return 0;
	}

	/**
	 * This is set first in shaderInit, so the shader is built only once, even if loading throws.
	 */
	private boolean initok = false;
	private ShaderProgram shader;
	
	private void shaderInit() {
		initok = true;
		shader = new ShaderProgram();
		System.out.println("1");
		resource_shaderVertex rsh = new resource_shaderVertex();
		rsh.setFilename("ssao_blur.vs");
		rsh.setPath(common_2.getShaderDir());
		System.out.println("2");
		resource_shaderFragment rsh2 = new resource_shaderFragment();
		rsh2.setFilename("ssao_blur.fs");
		rsh2.setPath(common_2.getShaderDir());
		System.out.println("3");
		rsh.load();System.out.println("4");
		rsh2.load();System.out.println("5");
		shader.changeShader(rsh2.shader);
		shader.changeShader(rsh.shader);
		common_2.checkGLError("- error while initializing materialrenderershaderthing!!!!!!!!...");
		common_2.checkGLError("- error while initializing materialrenderershaderthing###...");
		System.out.println("init shader ok");
	}
	/**
	 * Each cache keeps the last non-null resource of its slot and is replaced only when that slot
	 * reports a change.
	 */
	resource_textureFile text =null;
	resource_textureFile textmask =null;
	resource_textureFile textbg =null;
	@Override
	public void render() {
		
		if(!initok) {
			shaderInit();
		}
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GLU.gluPerspective(35.0f, (float)common_2.currentContextWidth / (float)common_2.currentContextHeight,
				1.0f,1000000f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		
		if(whichtexture2.getResource() != null && whichtexture2.wasChanged()) {
			text = (resource_textureFile) whichtexture2.getResource();			
		}
		
		if(bg.getResource() != null && bg.wasChanged()) {
			textbg = (resource_textureFile)bg.getResource();
		}
		
		if(mask.getResource() != null && mask.wasChanged()) {
			textmask = (resource_textureFile) mask.getResource();
		}
		
		common_2.checkGLError("errortexta");
		
		// Any missing cache ends the pass before GL state is changed, so all three textures must
		// have been seen at least once.
		if(text == null) {
			return;
		}
		
		if(textmask == null) {
			return;
		}
		
		if(textbg == null) {
			return;
		}
		GL11.glLoadIdentity();
		
		GL11.glDisable( GL11.GL_CULL_FACE );
		GL11.glDisable( GL11.GL_LIGHTING );
		GL11.glDisable(GL11.GL_BLEND);
		common_2.checkGLError("errortext0");
		
		GL11.glEnable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		common_2.checkGLError("errortext1");
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		
		GL11.glColor3f(1,1,1);
		
		// When the alpha flag is off, blending is switched off here explicitly and the quad
		// overwrites what is behind it.
		if(alpha.getValue()) {
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA);
			// With blending on, blend 1 would make the quad alpha 1 - 1 = 0, so the pass returns
			// before binding or drawing, with depth testing back on as after a drawn pass.
			if(blend.getKeyframedFloatValue()==1.0f) {
				GL11.glEnable(GL11.GL_DEPTH_TEST);
				return;
			}
		} else {
			GL11.glDisable(GL11.GL_BLEND);
		}
		
		// Textures come from the caches, so a cleared slot keeps its last texture. Units: 0 is tex1,
		// 1 is mask, 2 is bg.
		shader.setMultiTexture(0, text.getID(), "tex1");
		
		shader.setMultiTexture(1, textmask.getID(), "mask");
		
		shader.setMultiTexture(2, textbg.getID(), "bg");
		
		common_2.checkGLError("errortext3");
		
		shader.bind();
		// The keyframed values are scaled to the shader's ranges. For example, amount 0.5 gives
		// 5.0, and angle 0.25 gives 90 degrees.
		shader.setUniform1f(shader.setUniformLocation("amount"), amount.getKeyframedFloatValue()*10.0f);
		shader.setUniform1f(shader.setUniformLocation("angle"), angle.getKeyframedFloatValue()*360.0f);
		// The shader receives the raw blend value, while renderFullscreen puts 1 - blend into the
		// quad's colour alpha.
		shader.setUniform1f(shader.setUniformLocation("alpha"), blend.getKeyframedFloatValue());
		shader.setUniform1f(shader.setUniformLocation("contrast"), contrast.getKeyframedFloatValue());
		
		// The mask's height in texels is passed as a float, so the shader knows the mask's size
		// apart from tex1's.
		shader.setUniform1f(shader.setUniformLocation("maskheight"), textmask.height);
		
		// These use one tenth of the ssao pass's scales. With both values at 0.5 the uniform is
		// (-100, 1200).
		shader.setUniform2f(shader.setUniformLocation("camerarange"), -200.0f*camRange2.getKeyframedFloatValue(), 2400*camRange.getKeyframedFloatValue());
	
		renderFullscreen();
		shader.unbind();
		
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		common_2.checkGLError("errortext2");
	}

	@Override
	public String getAuthor() {
		return null;
	}
	
	/**
	 * Draws one quad from (0, y1) to (width, y2) in 2D mode, with flip swapping which edge gets
	 * texture v = 0.
	 */
	public void renderFullscreen() {
		common_2.switchTo2d();
		int y1 = common_2.currentContextHeight;
		int y2 = 0;
		if(flip.getValue()) {
			y1 = 0;
			y2 = common_2.currentContextHeight;
		}
		// Alpha is 1 - blend, so blend 0.25 gives 0.75. With blending on, that makes the result 75
		// percent this pass over 25 percent of the existing framebuffer.
		GL11.glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(0, 0); 	GL11.glVertex2f(0,					y1);
			// Texture coordinates are in texels and use only tex1's size, even though the mask and
			// bg textures are also bound.
			GL11.glTexCoord2f(0, 1*text.height); 	GL11.glVertex2f(0,		y2);
			GL11.glTexCoord2f(1*text.width, 1*text.height); 	GL11.glVertex2f(common_2.currentContextWidth,		y2);
			GL11.glTexCoord2f(1*text.width, 0); 	GL11.glVertex2f(common_2.currentContextWidth,		y1);
		GL11.glEnd();
		common_2.switchTo3d();
	}
}
