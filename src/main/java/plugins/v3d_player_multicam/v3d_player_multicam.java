/*
 * Plays one v3d scene many times with staggered timing. Loading a new resource fills one freeTimer
 * per slot, each started at a random point in the animation. Each frame then draws up to num
 * instances, each with its own rotation, camera index and timer time.
 */
package plugins.v3d_player_multicam;

import common.freeTimer;
import common.timer;

import org.lwjgl.Sys;
import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_v3d;

import v3d.Scene;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class v3d_player_multicam extends plugin implements pluginIF {

	public String getName() {
		return "v3d player";
	}

	public String getAuthor() {
		return "demo coder";
	}

	public float getVersion() {
		return 1.0f;
	}

	public v3d_player_multicam() {

	}

	public vResource v3d;

	public vKFInt cam;

	public vKFInt restart;

	public vKFFloat animstart;
	
	public vKFInt num;

	public Scene scene = null;

	int oldcam = -1;

	public void init() {
		v3d.setResourceType(new resource_v3d());
	}

	timer mytime = new timer();

	/**
	 * One timer per instance; at most 100 instances are drawn.
	 */
	freeTimer []timers = new freeTimer [100];
	
	int oldrestart = -1;

	public void render() {

		if (v3d.wasChanged()) {
			resource_v3d bw = (resource_v3d) v3d.getResource();

			if (bw != null) {
				scene = bw.scene;
				for (int i=0;i< timers.length;i++)
				{
					timers[i] = new freeTimer();
					// Backdating the start by random*animLength*1000 Sys.getTime units starts each
					// timer partway into the animation; maxTime caps it at animLength.
					timers[i].starttime = Sys.getTime()-(long)((float)Math.random()*scene.animLength*1000);
					timers[i].maxTime = scene.animLength;
				}
			}
		}
		if (scene == null)
			return;


		float oldtime = -1;
		for (int i=0;i<num.getKeyframedValue() && i<timers.length;i++)
		{
			// two instances running in sync: re-randomise all timers
			if (oldtime!=-1 && oldtime==timers[i].getTime())
			{
				// Only neighbouring instances are compared; a match restarts every timer at a new
				// random offset before this instance is drawn.
				for (int j=0;j< timers.length;j++)
				{
					timers[j].starttime = Sys.getTime()-(long)((float)Math.random()*scene.animLength*1000);
					timers[j].maxTime = scene.animLength;
				}
			}
			// The i*360 term adds whole turns only, so the visible angle comes from time*100; with
			// no matrix push or pop, each rotation stacks on the earlier ones.
			GL11.glRotatef(i*360+timers[i].getTime()*100, 1, 1, 1);

			scene.setCam(i);
			scene.render(timers[i].getTime());
			oldtime = timers[i].getTime();
		}

	}
}
