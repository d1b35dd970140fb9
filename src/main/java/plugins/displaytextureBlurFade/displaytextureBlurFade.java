/*
 * Fades between two texture resources with a BlurFader, which this plugin creates on its first
 * render and then reuses. Each frame it caches whichever resources changed and draws nothing until
 * both textures are known. Once both are there, it sets blending and texturing state and hands
 * both textures, the blend value and the angle to the fader, which uploads the uniforms and draws
 * the quad.
 */
package plugins.displaytextureBlurFade;

import opengl.common_2;

import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vResource;

public class displaytextureBlurFade extends plugin implements pluginIF {

	public vResource whichtexture;
	public vResource whichtexture2;
	public vKFFloat amount = new vKFFloat();
	public vKFFloat angle = new vKFFloat();
	public vBool flip;
	public vBool alpha;
	public vKFFloat blend;
	
	private boolean initok = false;
	
	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
		whichtexture2.setResourceType(new resource_textureFile());
	}

	
	resource_textureFile text = null;
	resource_textureFile text2 = null;

	public void render() {

		// Built once, on the first render, and kept in the fader field declared after this method.
		if(fader == null)
			fader = new BlurFader();
		
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GLU.gluPerspective(35, (float) common_2.currentContextWidth / (float) common_2.currentContextHeight, 1, 1000000);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();

		if (whichtexture.getResource() != null && whichtexture.wasChanged())
			text = (resource_textureFile) whichtexture.getResource();

		if (whichtexture2.getResource() != null && whichtexture2.wasChanged())
			text2 = (resource_textureFile) whichtexture2.getResource();
		
		// Both textures must have arrived at least once; until then the projection set above is
		// the only change a frame makes.
		if (text == null)
			return;
		if (text2 == null)
			return;

		GL11.glLoadIdentity();
		
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		
		common_2.checkGLError("errortext0");
		
		GL11.glEnable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);

		common_2.checkGLError("errortext1");
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glColor3f(1, 1, 1);
		
		// With alpha on, blend controls how much of the quad shows; a blend of exactly 1 skips the
		// fader entirely.
		if (alpha.getValue() == true) {
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			// fully faded out, nothing to draw; depth testing back on as after a drawn fade
			if (blend.getKeyframedFloatValue() == 1.0f) {
				GL11.glEnable(GL11.GL_DEPTH_TEST);
				return;
			}
		} else {
			GL11.glDisable(GL11.GL_BLEND);
		}
		
		
		common_2.checkGLError("errortext3");
		
		// Both textures are rebound to their units every frame, not only when a resource changes.
		text.enable();
		// The fader gets the cached textures, so a cleared slot keeps its last texture.
		fader.setTexture(0, text);
		
		fader.setTexture(1, text2);
			
		// setPercent caps this at 0.99, so blend 1.0 with alpha off still reaches the shader as
		// 0.99.
		fader.setPercent(blend.getKeyframedFloatValue());
		fader.setAngle(angle.getKeyframedFloatValue());
		fader.render();
		System.out.println("jojo");
	}

	private BlurFader fader = null;
	
	public String getAuthor() {
		return null;
	}

	public float getVersion() {
		return 0;
	}

}
