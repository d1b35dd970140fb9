/*
 * Applies material settings through fixed-function GL state: lighting, face culling, depth writes,
 * alpha blending and a rectangle texture. unbind undoes the state changes that bind made.
 */
package v3d.material;

import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;

public class MaterialRendererPlainGL implements MaterialRendererIF{


	MaterialSettings settings;

	@Override
	public void reload() {

	}

	@Override
	public void setSettings(MaterialSettings m) {
		this.settings=m;

	}

	@Override
	public void bind() {
		// Lighting goes off only when self-illumination is exactly 100, and unbind turns it back
		// on under the same test.
		if(settings.selfillumination==100)GL11.glDisable(GL11.GL_LIGHTING);
		if(settings.twosided)GL11.glDisable(GL11.GL_CULL_FACE);
		else GL11.glEnable(GL11.GL_CULL_FACE);

		// Any opacity other than 100 turns off depth writes while the material draws.
		if(settings.opacity!=100)GL11.glDepthMask(false);
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		GL11.glEnable (GL11.GL_BLEND);
		GL11.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		if(settings.mapDiffuse!=null)
		{
			GL11.glEnable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
			settings.mapDiffuse.texture.bind();
		}

	}

	@Override
	public void unbind() {

		// Repeats the tests from bind, so the settings must not change between bind and unbind, or
		// the restored state won't match what was changed.
		if(settings.mapDiffuse!=null)
		{
		GL11.glDisable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
		}
		if(settings.selfillumination==100)GL11.glEnable(GL11.GL_LIGHTING);
		if(settings.twosided)GL11.glEnable(GL11.GL_CULL_FACE);
		if(settings.opacity!=100)GL11.glDepthMask(true);
	}

}
