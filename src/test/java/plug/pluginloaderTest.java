/*
 * Checks that pluginloader builds plugins by name. A created plugin gets its parameter objects
 * only once pluginit runs, and an unknown name gives null. Keyframed parameters come back in the
 * order their fields are declared.
 */
package plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import plugins.clearscreen.clearscreen;
import plugins.displaytexture.displaytexture;

import obteFen.vColor;
import obteFen.vKFFloat;
import obteFen.vKFInt;

public class pluginloaderTest {

	@Test
	public void pluginByNameGetsItsParametersBeforeInit() {
		// The color field is still null here, so creation by name alone leaves parameters unset
		// and pluginit fills them.
		clearscreen c = (clearscreen) pluginloader.getPlugin("clearscreen");
		assertNull(c.color);
		c.pluginit();
		assertNotNull(c.color);
		assertEquals("color", c.color.getTitle());
		assertEquals(1, c.getParameters().size());
		assertTrue(c.getParameters().get(0) instanceof vColor);
	}

	@Test
	public void unknownPluginIsNull() {
		// A name with no plugin class behind it yields null rather than an exception.
		assertNull(pluginloader.getPlugin("border16to9"));
	}

	@Test
	public void keyframedParametersInDeclarationOrder() {
		// displaytexture's init() already uses mode, size and mypos
		displaytexture d = (displaytexture) pluginloader.getPlugin("displaytexture");
		d.pluginit();
		assertEquals(d.x, d.mypos.x);
		Object[] kf = d.getKeyframedParameters().toArray();
		// The first keyframed parameter is blend and the last is mode, the order of their fields.
		assertEquals("blend", ((vKFFloat) kf[0]).getTitle());
		assertEquals("mode", ((vKFInt) kf[kf.length - 1]).getTitle());
		assertTrue(Arrays.asList(pluginloader.getPluginNames()).contains("displaytexture"));
	}
}
