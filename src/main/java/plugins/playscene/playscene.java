package plugins.playscene;

import opengl.common_2;

import plug.plugin;
import plug.pluginIF;

import obteFen.vInt;
import obteFen.vKFFloat;
import obteFen.vKFInt;

public class playscene extends plugin implements pluginIF {

	@Override
	public String getName() {
		return "play scene";
	}


	@Override
	public String getAuthor() {
		return "demo coder";
	}

	@Override
	public float getVersion() {
		return 1.0f;
	}


	public vKFInt whichscene;
	public vKFFloat fade;

	public playscene() {
	}

	@Override
	public void init() {

	}

	@Override
	public void plugInit() {
		whichscene.setValue(0);
	}

	@Override
	public void render() {
		// Timing areas are rebuilt from scratch each frame, so stale areas from edited keys don't
		// pile up.
		vInt[] keys=(vInt[])whichscene.getKeys();
		for (int i=0; i<common_2.scenes.length; i++) {
			common_2.scenes[i].clearTimingAreas();
		}
		// Each key with a scene of 0 or more owns the span up to the next key's time. The last key
		// runs to 100000. Negative keys and keys past the last scene mark no scene.
		for (int i=0; i<keys.length; i++) {
			if (keys[i].value>=0 && keys[i].value<common_2.scenes.length) {
				float end=100000;
				if (i+1<keys.length) {
					end=keys[i+1].time;
				}
				common_2.scenes[keys[i].value].addTimingArea(keys[i].time, end);
			}
		}
		// Skips negative values, values past the last scene and the scene equal to
		// `common_2.currentscene`.
		if (whichscene.getKeyframedValue()!=common_2.currentscene&&
			whichscene.getKeyframedValue()>=0 && whichscene.getKeyframedValue()<common_2.scenes.length) {
			common_2.scenes[whichscene.getKeyframedValue()].render();
		}
	}
}
