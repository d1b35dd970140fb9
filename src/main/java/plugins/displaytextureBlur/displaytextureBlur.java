/*
 * Draws the chosen texture as a fullscreen quad through a blur shader, with blur amount, angle and
 * opacity taken from keyframed values. The first render call builds the shader program from
 * blur.vs and blur.fs. Each render sets a perspective projection and picks up the texture resource
 * if it changed. It then sets culling, lighting, depth and blend state, binds the texture and
 * shader, uploads the uniforms and lets renderFullscreen draw the quad in 2D. Afterwards depth
 * testing is switched back on and rectangle texturing off.
 */
package plugins.displaytextureBlur;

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

public class displaytextureBlur extends plugin implements pluginIF {

	public vResource whichtexture;
	public vKFFloat amount = new vKFFloat();
	public vKFFloat angle = new vKFFloat();
	public vBool flip;
	public vBool alpha;
	public vKFFloat blend;
	
	/**
	 * Set by the first render call, which then builds the shader; nothing in this class clears it,
	 * so the shader is loaded once per instance.
	 */
	private boolean initok = false;
	
	private ShaderProgram shader;

	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
	}

	private void shaderInit() {
		initok = true;
		shader = new ShaderProgram();

		System.out.println("1");
		resource_shaderVertex rsh = new resource_shaderVertex();
		rsh.setFilename("blur.vs");
		rsh.setPath(common_2.getShaderDir());
		
		System.out.println("2");
		resource_shaderFragment rsh2 = new resource_shaderFragment();
		rsh2.setFilename("blur.fs");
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
	/**
	 * Last texture taken from whichtexture, kept between frames so that a frame where the resource
	 * is unchanged still draws it.
	 */
	resource_textureFile text = null;

	public void render() {
		if (initok == false){
			shaderInit();
		}

		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Field of view 35 with the context's aspect ratio, e.g. 1280x720 gives about 1.78; the
		// quad itself is drawn after renderFullscreen switches to 2D.
		GLU.gluPerspective(35, (float) common_2.currentContextWidth / (float) common_2.currentContextHeight, 1, 1000000);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();

		// The cached texture is replaced only when the resource is set and reports a change; until
		// one arrives, render returns below without drawing.
		if (whichtexture.getResource() != null && whichtexture.wasChanged())
			text = (resource_textureFile) whichtexture.getResource();
		common_2.checkGLError("errortexta");
		if (text == null)
			return;


		GL11.glLoadIdentity();
		
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		
		common_2.checkGLError("errortext0");
		
		GL11.glEnable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		common_2.checkGLError("errortext1");
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glColor3f(1, 1, 1);
		
		// With alpha on, the quad is blended by its vertex alpha, which renderFullscreen sets to 1
		// minus blend.
		if (alpha.getValue() == true) {
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			// fully faded out, nothing to draw; depth testing and rectangle texturing restored as at
			// the end
			if (blend.getKeyframedFloatValue() == 1.0f) {
				GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glDisable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
				return;
			}
		} else {
			GL11.glDisable(GL11.GL_BLEND);
		}
		
		if(text!=null)
			text.bind();
		common_2.checkGLError("errortext3");
		
		shader.bind();
		
		
		// Keyframed values are scaled before upload: amount 0.3 becomes 3 and angle 0.5 becomes
		// 180.
		shader.setUniform1f(shader.setUniformLocation("amount"), amount.getKeyframedFloatValue()*10);
		shader.setUniform1f(shader.setUniformLocation("angle"), angle.getKeyframedFloatValue()*360);
		shader.setUniform1f(shader.setUniformLocation("alpha"), blend.getKeyframedFloatValue());

		
			renderFullscreen();

		shader.unbind();
		
		GL11.glEnable(GL11.GL_DEPTH_TEST);

		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glDisable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
		
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glDisable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
		
		common_2.checkGLError("errortext2");
		// A changed resource is also attached to sampler tex0 on unit 0, through a local that
		// shadows the field.
		if (whichtexture.getResource() != null && whichtexture.wasChanged()){
			resource_textureFile text = (resource_textureFile) whichtexture.getResource();
			shader.setMultiTexture(0, text.getID(), "tex0");
		}
	}

	/**
	 * Texture coordinates run in texels up to the texture's width and height, because rectangle
	 * textures are addressed in texels rather than 0 to 1.
	 */
	public void renderFullscreen() {
		common_2.switchTo2d();
		
		int y1 = common_2.currentContextHeight;
		int y2 = 0;
		// Unflipped, texel row 0 lands at y equal to the context height and the last row at y 0;
		// flip swaps the two.
		if (flip.getValue()) {
			y1 = 0;
			y2 = common_2.currentContextHeight;
		}

		// The first three corners get alpha 1 minus blend, e.g. blend 0.25 gives 0.75, and the
		// fourth corner is set back to 1 before its vertex.
		GL11.glColor4f(1, 1, 1, 1.0f - blend.getKeyframedFloatValue());
		GL11.glBegin(GL11.GL_QUADS);

		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, y1);

		GL11.glTexCoord2f(0, 1.0f * text.height);
		GL11.glVertex2f(0, y2);

		GL11.glTexCoord2f(1.0f * text.width, 1.0f * text.height);
		GL11.glVertex2f(common_2.currentContextWidth, y2);

		GL11.glColor4f(1, 1, 1, 1);
		GL11.glTexCoord2f(1.0f * text.width, 0);
		GL11.glVertex2f(common_2.currentContextWidth, y1);

		GL11.glEnd();

		common_2.switchTo3d();
	}
	
	public String getAuthor() {
		return null;
	}

	public float getVersion() {
		return 0;
	}

}
