/*
 * Runs a full-screen shader pass over a colour texture and a depth texture. On the first render it
 * builds the shader from the files ssao.vs and ssao.fs. Each render then resets the matrices and
 * caches the colour texture whenever its slot changes. If a colour texture has been cached, it
 * binds both textures and the shader, turns the keyframed settings into uniforms, and draws one
 * screen-sized quad through renderFullscreen. Depth testing is off while the quad is drawn and is
 * turned back on afterwards.
 */
package plugins.ssao;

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

public class ssao extends plugin implements pluginIF {
	
	public vResource whichtexture;
	public vResource depth;
	public vKFFloat finCapEnd;
	public vKFFloat finCapStart;
	public vKFFloat finCapSub;
	public vBool flip;
	public vKFFloat aocap;
	public vKFFloat mul;
	public vKFFloat ao;
	public vKFFloat camRange;
	public vKFFloat camRange2;
	
	@Override
	public void init() {
		// Both slots are typed as texture files, because render casts their resources to
		// resource_textureFile.
		whichtexture.setResourceType(new resource_textureFile());
		depth.setResourceType(new resource_textureFile());
	}

	@Override
	public float getVersion() {
		return 0;
	}

	/**
	 * This is set at the start of shaderInit, so shaderInit runs once, even if a load inside it
	 * throws.
	 */
	private boolean initok = false;
	private ShaderProgram shader;
	
	private void shaderInit() {
		initok = true;
		shader = new ShaderProgram();
		System.out.println("1");
		resource_shaderVertex rsh = new resource_shaderVertex();
		rsh.setFilename("ssao.vs");
		rsh.setPath(common_2.getShaderDir());
		System.out.println("2");
		resource_shaderFragment rsh2 = new resource_shaderFragment();
		rsh2.setFilename("ssao.fs");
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
	 * Holds the last non-null colour texture, updated only when the slot reports a change.
	 * Clearing the slot keeps the old texture, and renderFullscreen sizes its quad from this one.
	 */
	resource_textureFile text =null;

	@Override
	public void render() {
		
		if(!initok) {
			shaderInit();
		}
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// The aspect ratio is width over height. For example, a 1920x1080 context gives about
		// 1.78, with near and far planes at 1 and 1000000.
		GLU.gluPerspective(35.0f, (float)common_2.currentContextWidth / (float)common_2.currentContextHeight,
				1.0f,1000000f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		
		if(whichtexture.getResource() != null && whichtexture.wasChanged()) {
			text = (resource_textureFile) whichtexture.getResource();			
		}
		
		common_2.checkGLError("errortexta");
		
		// Returns before any GL state is changed, so nothing is drawn until a colour texture has
		// been cached once.
		if(text == null) {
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
		// Depth testing is turned off so the quad is drawn whatever is in the depth buffer. The
		// end of render turns it back on.
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		
		GL11.glColor3f(1,1,1);
		
		common_2.checkGLError("errortext3");
		
		// whichtexture goes to unit 0 as texture1 and depth to unit 1 as texture0. Set before the
		// bind, which binds them.
		if(whichtexture.getResource() != null) {
			// This local shadows the cached field and reads the slot's current resource, while the
			// quad size still comes from the cached field.
			resource_textureFile text = (resource_textureFile) whichtexture.getResource();
			shader.setMultiTexture(0, text.getID(), "texture1");
		}
		if(depth.getResource() != null) {
			resource_textureFile depthTexture = (resource_textureFile) depth.getResource();
			shader.setMultiTexture(1, depthTexture.getID(), "texture0");
		}
		
		shader.bind();
		// The shader gets ao shifted down by one, so ao 0.5 becomes -0.5.
		shader.setUniform1f(shader.setUniformLocation("uao"), ao.getKeyframedFloatValue()-1.0f);
		shader.setUniform1f(shader.setUniformLocation("finCapStart"), finCapStart.getKeyframedFloatValue());
		shader.setUniform1f(shader.setUniformLocation("finCapEnd"), finCapEnd.getKeyframedFloatValue());
		shader.setUniform1f(shader.setUniformLocation("finCapSub"), finCapSub.getKeyframedFloatValue());
		
		// Both values are scaled by 3. For example, aocap 0.5 gives aoCap 1.5, and mul 0.5 gives
		// 0.5*3+0.5 = 2.0.
		shader.setUniform1f(shader.setUniformLocation("aoCap"), aocap.getKeyframedFloatValue()*3.0f);
		shader.setUniform1f(shader.setUniformLocation("mul"), mul.getKeyframedFloatValue()*3.0f+0.5f);
		
		// The first component is -2000 times camRange2 and the second is 24000 times camRange.
		// With both at 0.5 the uniform is (-1000, 12000).
		shader.setUniform2f(shader.setUniformLocation("camerarange"), -2000.0f*camRange2.getKeyframedFloatValue(), 24000*camRange.getKeyframedFloatValue());
	
		shader.setUniform2f(shader.setUniformLocation("screensize"), common_2.currentContextWidth,common_2.currentContextHeight);
		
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
	 * Draws one quad from (0, y1) to (width, y2) in 2D mode. Texture v = 0 sits at y = height
	 * unless flip is set, which moves it to y = 0. This needs text to be non-null, which render
	 * checks before calling it.
	 */
	public void renderFullscreen() {
		common_2.switchTo2d();
		int y1 = common_2.currentContextHeight;
		int y2 = 0;
		if(flip.getValue()) {
			y1 = 0;
			y2 = common_2.currentContextHeight;
		}
		
		GL11.glColor4f(1,1,1,1);
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(0, 0); 	GL11.glVertex2f(0,					y1);
			// Texture coordinates are in texels because render enabled rectangle textures. For
			// example, a 1280x720 texture gives a far corner of (1280, 720).
			GL11.glTexCoord2f(0, 1*text.height); 	GL11.glVertex2f(0,		y2);
			GL11.glTexCoord2f(1*text.width, 1*text.height); 	GL11.glVertex2f(common_2.currentContextWidth,		y2);
			GL11.glColor4f(1,1,1,1);
			GL11.glTexCoord2f(1*text.width, 0); 	GL11.glVertex2f(common_2.currentContextWidth,		y1);
			
		GL11.glEnd();
		common_2.switchTo3d();
	}
}
