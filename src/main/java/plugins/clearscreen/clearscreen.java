/*
 * Clears the colour and depth buffers each frame, using the keyframed red, green and blue of color
 * with zero alpha as the clear colour.
 */
package plugins.clearscreen;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import obteFen.vColor;

public class clearscreen extends plugin implements pluginIF {

	@Override
	public String getName() {
		return "clearscreen";
	}
	public vColor color;

	@Override
	public String getAuthor() {
		return "demo_author";
	}

	@Override
	public float getVersion() {
		return 1.50f;
	}

	@Override
	public void init() {
	}

	@Override
	public void render() {
		// The channels are read again on every call, so keyframed colour changes show on the next
		// frame.
		GL11.glClearColor(color.r.getKeyframedFloatValue(),color.g.getKeyframedFloatValue(),color.b.getKeyframedFloatValue(), 0.0f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT| GL11.GL_DEPTH_BUFFER_BIT);
	}
}
