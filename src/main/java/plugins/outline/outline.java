/*
 * Draws a texture taken from the depth resource across the whole screen through the outline shader
 * pair, with alpha blending and no depth test. The shader is built on the first render call. Each
 * render sets a perspective projection, picks up the current texture, binds it on unit 0 and draws
 * one screen-sized quad. flip decides which screen edge receives texture row 0.
 */
package plugins.outline;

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
import obteFen.vResource;


	public class outline extends plugin implements pluginIF  {




		public vResource depth;
		public vBool flip;

		public void init() {
			// Sets depth's resource type to texture files, matching the cast in render.
			depth.setResourceType(new resource_textureFile());
		}




		private  boolean initok = false;
		private  ShaderProgram shader;

		private void shaderInit() {
			// initok is set before loading, so if loading fails, later frames do not try the build
			// again.
			initok = true;

			shader = new ShaderProgram();

			resource_shaderVertex rsh = new resource_shaderVertex();
			rsh.setFilename("outline.vs");
			rsh.setPath(common_2.getShaderDir());

			resource_shaderFragment rsh2 = new resource_shaderFragment();
			rsh2.setFilename("outline.fs");
			rsh2.setPath(common_2.getShaderDir());

			rsh.load();
			rsh2.load();

			// The fragment shader and then the vertex shader are attached to the same program.
			shader.changeShader(rsh2.shader);
			shader.changeShader(rsh.shader);

			common_2.checkGLError("- error while initializing materialrenderershaderthing!!!!!!!!...");
			System.out.println("init shader ok");


		}






		@Override
		public String getAuthor() {

			return null;
		}


		resource_textureFile text = null;

		@Override
		public void render() {

			if(!initok) shaderInit();

			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glLoadIdentity();
			// The projection uses a 35-degree field of view with the context's aspect ratio, near
			// plane 1 and far plane 1000000.
			GLU.gluPerspective(35.0f, (float) common_2.currentContextWidth / (float) common_2.currentContextHeight, 1f, 1000000.0f);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glLoadIdentity();

			if (depth.getResource() != null) {
				// text keeps the last non-null resource, so a frame where depth has none still
				// draws the previous texture. render returns early only if no texture has been
				// seen yet.
				text = (resource_textureFile) depth.getResource();
			}
				common_2.checkGLError("errortexta");

			if (text == null) return;

			GL11.glLoadIdentity();
				GL11.glDisable(GL11.GL_CULL_FACE);
				GL11.glDisable(GL11.GL_LIGHTING);
				GL11.glDisable(GL11.GL_BLEND);

			common_2.checkGLError("errortext0");

				GL11.glEnable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);

				GL13.glActiveTexture(GL13.GL_TEXTURE0);
				common_2.checkGLError("errortext1");

				GL11.glDisable(GL11.GL_DEPTH_TEST);
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

				GL11.glColor3f(0,1,0);
				common_2.checkGLError("errortext3");



					shader.setMultiTexture(0, text.getID(), "texture0");



					shader.bind();

			renderFullscreen();


				shader.unbind();

				// Restores the depth test and turns off rectangle texturing on unit 0 after the
				// quad. Blending stays enabled.
				GL11.glEnable(GL11.GL_DEPTH_TEST);

				GL13.glActiveTexture(GL13.GL_TEXTURE0);
				GL11.glDisable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);


				common_2.checkGLError("errortext2");


		}

		public void renderFullscreen () {
			common_2.switchTo2d();


			// Texture coordinates are in texels, as rectangle textures use. By default texture row
			// 0 goes to y = height; with flip set it goes to y = 0. At height 600, the default
			// maps t = 0 to y = 600.
			int y1 = common_2.currentContextHeight, y2 = 0;
			if (flip.getValue()) {
				y1 = 0; y2 = common_2.currentContextHeight;
			}

			GL11.glColor4f(1,1,1,1);
			GL11.glBegin(GL11.GL_QUADS);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex2f(0, y1);

			GL11.glTexCoord2f(0, 1*text.height);
			GL11.glVertex2f(0, y2);

			GL11.glTexCoord2f(1*text.width, 1*text.height);
			GL11.glVertex2f(common_2.currentContextWidth,y2);

			GL11.glColor4f(1,1,1,1);
			GL11.glTexCoord2f(1*text.width, 0);
			GL11.glVertex2f(common_2.currentContextWidth,y1);

			GL11.glEnd();


			common_2.switchTo3d();

		}





		@Override
		public float getVersion() {
			return 0;
		}



	}
