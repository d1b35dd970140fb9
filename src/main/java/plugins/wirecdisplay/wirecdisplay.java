/*
 * Draws a screen-sized textured quad in 2D mode, faded by the keyframed blend value and optionally
 * mirrored vertically, then returns to 3D mode. init points the texture parameter at texture-file
 * resources and sets swidth to 1.
 */
package plugins.wirecdisplay;

import g3d.g3d_shaderprogram;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class wirecdisplay extends plugin implements pluginIF {
	public String getName() {
		return "display texture";
	}

	public float getVersion() {
		return 1;
	}

	public wirecdisplay() {
	}

	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
		swidth.setValue(1);
	}

	public vKFFloat blend;

	public vResource whichtexture;

	public vBool flip;

	public vBool update;

	public vKFInt swidth;

	public String getAuthor() {
		return "demo coder";
	}

	public void renderFullscreen() {
		common_2.switchTo2d();
		GL11.glColor3f(1, 1, 1);
		int y1 = common_2.currentContextHeight;
		// By default texture row 0 sits at y = context height; flip swaps the two y values and so
		// mirrors the image vertically.
		int y2 = 0;
		if (flip.getValue()) {
			y1 = 0;
			y2 = common_2.currentContextHeight;
		}
		// Alpha is 1 - blend: blend 0 is opaque, and blend 0.25 gives alpha 0.75.
		GL11.glColor4f(1, 1, 1, 1 - blend.getKeyframedFloatValue());
		GL11.glBegin(GL11.GL_QUADS);

		// Texture coordinates are in pixels times fakeMS rather than 0..1, as rectangle textures
		// expect; for example, a 640x480 context with multi 1 spans texels 0..640 by 0..480.
		float multi = common_2.fakeMS;
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, y1);

		GL11.glTexCoord2f(0, 1.0f * common_2.currentContextHeight * multi);
		GL11.glVertex2f(0, y2);

		GL11.glTexCoord2f(1.0f * common_2.currentContextWidth * multi, 1.0f * common_2.currentContextHeight * multi);
		GL11.glVertex2f(common_2.currentContextWidth, y2);

		GL11.glTexCoord2f(1.0f * common_2.currentContextWidth * multi, 0);
		GL11.glVertex2f(common_2.currentContextWidth, y1);

		GL11.glEnd();

		// Restoring 3D mode and an opaque white color keeps later drawing free of this quad's
		// alpha.
		common_2.switchTo3d();
		GL11.glColor4f(1, 1, 1, 1);
	}

	int textureLoc = -1;

	boolean inited = false;

	int blendloc = -1;

	resource_textureFile text = null;

	g3d_shaderprogram myshader;

	public  void render()
	{
		throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
	}
}
