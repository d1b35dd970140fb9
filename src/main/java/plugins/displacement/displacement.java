/*
 * Holds keyframed blend and position settings and two texture-file resources, mask and
 * whichtexture, whose types are set in init. renderFullscreen switches to 2D, draws one quad
 * covering the current context, and switches back to 3D.
 */
package plugins.displacement;

import g3d.g3d_shaderprogram;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class displacement extends plugin implements pluginIF {

	@Override
	public String getName() {
		return "display texture";
	}

	@Override
	public float getVersion() {
		return 1f;
	}
	
	public vKFFloat blend;
	public vKFInt x,y;
	public vResource mask,whichtexture;
	public vBool flip,update;
	
	@Override
	public void init() {
		this.whichtexture.setResourceType(new resource_textureFile());
		this.mask.setResourceType(new resource_textureFile());
	}

	@Override
	public String getAuthor() {
		return "demo_author";
	}
	
	public void renderFullscreen() {
		opengl.common_2.switchTo2d();
		GL11.glColor3f(1, 1, 1);
		int y1=opengl.common_2.currentContextHeight;
		int y2=0;
		// Unflipped, the first vertex sits at the context height and the second at 0; flip
		// reverses this.
		if (flip.getValue()) {
			y1 = 0;
			y2 = opengl.common_2.currentContextHeight;
		}

		GL11.glColor4f(1, 1, 1, 1 - blend.getKeyframedFloatValue());
		GL11.glBegin(GL11.GL_QUADS);
		// Texture coordinates are in pixels scaled by fakeMS: a 1920 by 1080 context with multi 2
		// maps the far corner to 3840, 2160.
		float multi=opengl.common_2.fakeMS;
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, y1);
		GL11.glTexCoord2f(0, 1 * opengl.common_2.currentContextHeight*multi);
		GL11.glVertex2f(0, y2);
		GL11.glTexCoord2f(1 * opengl.common_2.currentContextWidth*multi, 1 * opengl.common_2.currentContextHeight*multi);
		GL11.glVertex2f(opengl.common_2.currentContextWidth, y2);

		// This colour change gives the last corner green at full alpha, while the other three use
		// the blend alpha.
		GL11.glColor4f(0, 1, 0, 1);
		GL11.glTexCoord2f(1 * opengl.common_2.currentContextWidth*multi, 0);
		GL11.glVertex2f(opengl.common_2.currentContextWidth, y1);

		GL11.glEnd();

		opengl.common_2.switchTo3d();
	}

	int textureLoc=-1;
	boolean inited=false;
	int blendloc=-1;
	resource_textureFile text=null;
	g3d_shaderprogram myshader;
	
	@Override
	public void render() {
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
	}

}
