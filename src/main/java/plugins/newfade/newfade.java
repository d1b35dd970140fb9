/*
 * Fetches two pbuffer resources at init and manages an off-screen framebuffer pass. start binds a
 * framebuffer, gives it depth storage and points drawing at a rectangle texture. end undoes the
 * binding, so each start needs a matching end. Sizes in the pass are the context size times
 * fakeMS, so the off-screen target can differ from the window.
 */
package plugins.newfade;

import g3d.g3d_shaderprogram;

import java.nio.IntBuffer;

import opengl.common_2;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import plug.plugin;
import plug.pluginIF;

import resource.resource_pbuffer;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;

public class newfade extends plugin implements pluginIF  {

	public vKFFloat speed;
	public newfade() { }

	public String getName() {
		return "display texture"; }
	public float getVersion() {
		return 1.0f; }
	public void init() {
		// Both lookups use fixed resource names, and the casts expect the resource manager to
		// return pbuffer resources.
		texture1 = (resource_pbuffer) common_2.resman.getResourceByFileName("pbuffer4");
		texture2 = (resource_pbuffer) common_2.resman.getResourceByFileName("pbuffer5");
	}
	public String getAuthor() {
		return "demoauthor"; }

	resource_pbuffer texture1, texture2;

	public void renderFullscreen () {
		common_2.switchTo2d();

		// Draw a quad that spans the whole screen.
		GL11.glColor3f(1,1,1);

		int y1 = 0, y2 = common_2.currentContextHeight;

		GL11.glBegin(GL11.GL_QUADS);

		// Texture coordinates run in pixels scaled by fakeMS, while the quad covers only the
		// screen pixels. For example, an 800-pixel-wide context with fakeMS 2 reaches s = 1600 at
		// the right edge.
		float multi = common_2.fakeMS;
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, y1);

		GL11.glTexCoord2f(0, 1*common_2.currentContextHeight*multi);

		GL11.glVertex2f(0, y2);
		GL11.glTexCoord2f(1*common_2.currentContextWidth*multi, 1*common_2.currentContextHeight*multi);
		GL11.glVertex2f(common_2.currentContextWidth, y2);

		GL11.glColor4f(0,1,0,1);
		GL11.glTexCoord2f(1*common_2.currentContextWidth*multi, 0);
		GL11.glVertex2f(common_2.currentContextWidth, y1);

		GL11.glEnd();

		common_2.switchTo3d();
	}

	public vBool update;

	int textureLoc = -1;
	boolean inited = false;
	int blendloc = -1;
	float currentblend = -1;
	float lastblend = -1;
	g3d_shaderprogram myshader;




	int frameBuffer = -1;
	int depthbuffer = -1;
	public vKFInt whichscene;
	int currentscene = -1;
	int lastscene = -1;
	float starttime = 0;

	public void render(){
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method checkFrameBufferStatus() in the type FBO is not applicable for the arguments (int)\n");
	}





	public void start(int textureID) {

		// The framebuffer is bound first so the attachments below land on it. Depth storage is
		// reallocated at the scaled size on every start.
		EXTFramebufferObject.glBindFramebufferEXT(  EXTFramebufferObject.GL_FRAMEBUFFER_EXT,frameBuffer);
		EXTFramebufferObject.glBindRenderbufferEXT( EXTFramebufferObject.GL_RENDERBUFFER_EXT, depthbuffer);
		EXTFramebufferObject.glRenderbufferStorageEXT( EXTFramebufferObject.GL_RENDERBUFFER_EXT, GL11.GL_DEPTH_COMPONENT, (int) (common_2.currentContextWidth*common_2.fakeMS), (int) (common_2.currentContextHeight*common_2.fakeMS));
		EXTFramebufferObject.glFramebufferRenderbufferEXT( EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_DEPTH_ATTACHMENT_EXT, EXTFramebufferObject.GL_RENDERBUFFER_EXT, depthbuffer);
		// The colour target is level 0 of a rectangle texture, and its size should match the
		// scaled depth storage so the two attachments agree.
		EXTFramebufferObject.glFramebufferTexture2DEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_COLOR_ATTACHMENT0_EXT, ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB , textureID, 0);

		// Saves the viewport so end() can restore the window's viewport after the off-screen pass.
		GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);

		GL11.glViewport(0,0,(int) (common_2.currentContextWidth*common_2.fakeMS), (int) (common_2.currentContextHeight*common_2.fakeMS));

		// glInit gets the same scaled size as the viewport, keeping the projection in step with
		// the target.
		common_2.glInit((int) (common_2.currentContextWidth*common_2.fakeMS), (int) (common_2.currentContextHeight*common_2.fakeMS));


		IntBuffer ib = BufferUtils.createIntBuffer(2);
		ib.put(0, EXTFramebufferObject.GL_COLOR_ATTACHMENT0_EXT);
		// Directs fragment output to colour attachment 0, the texture attached above.
		GL20.glDrawBuffers(ib);


		// Clears both buffers so the pass starts from an empty colour target and a fresh depth
		// buffer for the depth test enabled next.
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}


	/**
	 * Pops the viewport that start pushed, then binds 0 for the renderbuffer and framebuffer so
	 * later drawing goes back to the window. It is static and touches no instance state.
	 */
	public static void end() {
		GL11.glPopAttrib();
		EXTFramebufferObject.glBindRenderbufferEXT(EXTFramebufferObject.GL_RENDERBUFFER_EXT, 0);
		EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
	}






}
