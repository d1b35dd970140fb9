package plugins.evoke2008;

import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

/**
 * A picture at its pixel size at (x, y), top-left origin, drawn blended inside Screen.render()'s
 * 2D block.
 */
public class Overlay {

	int x, y;
	resource_textureFile tex;

	public Overlay(int x, int y, resource_textureFile tex) {
		this.x = x;
		this.y = y;
		this.tex = tex;
	}

	public void draw() {
		GL11.glColor4f(1, 1, 1, 1);
		CompoResults.drawRect(tex, x, y, tex.width, tex.height);
		GL11.glDisable(GL11.GL_BLEND);
	}
}
