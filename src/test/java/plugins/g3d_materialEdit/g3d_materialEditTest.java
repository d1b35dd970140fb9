/*
 * Checks that g3d_materialEdit takes its world from a g3d_player layer in the current scene. With
 * no such layer w stays null while bm already holds a resource_dae. Once a player is added to
 * scene 1, the next render takes that player's own world object.
 */
package plugins.g3d_materialEdit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import g3d.g3d_world;

import opengl.common_2;

import org.junit.Test;

import plugins.g3d_player.g3d_player;

import resource.resource_dae;
import scene.layer;
import scene.sceneIF;
import scene.scene_2;

public class g3d_materialEditTest {

	@Test
	public void picksTheWorldOfTheCurrentScene() {
		scene_2 s = new scene_2();
		common_2.scenes = new sceneIF[] { new scene_2(), s };
		common_2.currentscene = 1;
		g3d_materialEdit m = (g3d_materialEdit) new layer("g3d_materialEdit").plug_2;
		m.render();
		assertNull(m.w);
		assertTrue(m.bm.getResource() instanceof resource_dae);

		layer l = new layer("g3d_player");
		((g3d_player) l.plug_2).w = new g3d_world();
		s.addLayer(l);
		m.render();
		assertSame(((g3d_player) l.plug_2).w, m.w);
	}
}
