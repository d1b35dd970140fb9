/*
 * Plugin that plays the scene chosen by the keyframed whichscene value and, when the scene
 * changes, runs a transition from the previous scene whose length is set by speed. On each frame
 * it copies keyframed shader values into a shared playsceneError and rebuilds every scene's timing
 * areas from the whichscene keys. On the first render it registers the two fade render targets,
 * then it picks the drawing path according to effect. Once a transition has reached 0.999, the
 * current scene is drawn through playsceneError alone.
 */
package plugins.playscenefade;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_pbuffer;
import resource.resource_textureFile;

import obteFen.vInt;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class playscenefade extends plugin implements pluginIF{

	@Override
	public String getName() {
		return "display texture";
	}


	@Override
	public String getAuthor() {
		return "demo coder";
	}

	@Override
	public float getVersion() {
		return 1.0f;
	}
	
	public vKFFloat speed;
	public vKFInt whichscene;
	public vKFInt effect;
	
	public vKFFloat rgbOff;
	public vKFFloat noisePos;
	public vKFFloat noiseAmount;
	public vKFFloat rausch;
	public vKFFloat red;
	public vKFFloat green;
	public vKFFloat blue;
	public vKFFloat blur;
	public vKFFloat contrast;
	public vResource noise;
	
	public playscenefade() {
	}

	@Override
	public void init() {
		noise.setResourceType(new resource_textureFile());
		// These titles name the effect values 0 to 4 that the switch in render handles.
		effect.setValueTitles(new String[]{"none","fade","scroll","blur","offset"});
	}

	public void renderScene(int which) {
		if (which !=common_2.currentscene && which >= 0 && which<common_2.scenes.length) {
			common_2.scenes[which].render();
		}
	}
	
	fade_scroll fader_scroll=new fade_scroll();
	fade_blur fader_blur=new fade_blur();
	fade_offset fader_offset=new fade_offset();
	playsceneError err=new playsceneError();
	
	/**
	 * -1 until the first scene change. At each change, lastscene takes the old value before
	 * currentscene is updated.
	 */
	int currentscene=-1;
	int lastscene=-1;
	float starttime;
	boolean inited=false;
	@Override
	public void render() {
		err.rgboffset=rgbOff.getKeyframedFloatValue();
		err.noiseAmount=noiseAmount.getKeyframedFloatValue();
		err.noisePos=noisePos.getKeyframedFloatValue();
		err.rausch=rausch.getKeyframedFloatValue();
		err.red=red.getKeyframedFloatValue();
		err.green=green.getKeyframedFloatValue();
		err.blue=blue.getKeyframedFloatValue();
		err.blur=blur.getKeyframedFloatValue();
		err.contrast=contrast.getKeyframedFloatValue();
		vInt[] keys=(vInt[])whichscene.getKeys();
		// Timing areas are rebuilt every frame from the `whichscene` keys. Each key with a scene
		// of 0 up to the last scene runs to the next key's time, and the last key runs to 100000.
		for (int i=0;i<common_2.scenes.length;i++) {
			common_2.scenes[i].clearTimingAreas();
		}
		for (int i=0;i<keys.length;i++) {
			if (keys[i].value>=0 && keys[i].value<common_2.scenes.length){
				float end=100000;
				if (i+1<keys.length) {
					end=keys[i+1].time;
				}
				common_2.scenes[keys[i].value].addTimingArea(keys[i].time,end);
			}
		}
		if (!inited){
			inited=true;
			// Both targets are 16:9 at the context width times fakeMS; width 1920 with fakeMS 1
			// gives 1920x1080. They load after this frame, which is why the scroll and offset
			// faders wait for pbuffer_fade2.
			common_2.resman.add(new resource_pbuffer("pbuffer_fade1",(int)(common_2.currentContextWidth*common_2.fakeMS),(int)(common_2.currentContextWidth*common_2.fakeMS*0.5625f),true));
			common_2.resman.add(new resource_pbuffer("pbuffer_fade2",(int)(common_2.currentContextWidth*common_2.fakeMS),(int)(common_2.currentContextWidth*common_2.fakeMS*0.5625f),true));
		}
		GL11.glDisable(GL11.GL_LIGHTING);
		// A new scene, or a changed whichscene, restarts the transition at the time of the current
		// keyframe rather than at the current time. Jumping into the middle of a span therefore
		// starts the transition part-way through.
		if (whichscene.getKeyframedValue()!=currentscene ||
			whichscene.getChanged()) {
			starttime=whichscene.keyframes[whichscene.getCurrentkey()].time;
			lastscene=currentscene;
			currentscene=whichscene.getKeyframedValue();
			// On the first change there is no earlier scene, so both sides of the transition are
			// the same scene.
			if (lastscene==-1) {
				lastscene=currentscene;
			}
		}
		// The transition lasts (speed + 0.01) * 4 time units. With speed 0.49 it lasts 2, so one
		// unit after the key, percent is 0.5. The added 0.01 keeps the divisor nonzero when speed
		// is 0.
		float percent=(common_2.currentTime-starttime)/((speed.getKeyframedFloatValue()+0.01f)*4f);
		// At 0.999 and above, the current scene is drawn through the error shader with fade 0,
		// whatever the effect is.
		if (percent >=0.999f){
			err.render(currentscene,-1,(resource_textureFile)noise.getResource(),0f);
		}else{
			// Cases 1 and 3 share playsceneError but set different fade modes. Case 2 uses
			// fade_scroll, and case 4 hands err to fade_offset before rendering.
			switch(effect.getKeyframedValue()) {
				case 0:
					renderScene(currentscene);
					break;
				case 1:
					err.setFadeMode(playsceneError.FADE_BLEND);
					err.render(lastscene,currentscene,(resource_textureFile)noise.getResource(),percent);
					break;
				case 2:
					fader_scroll.render(lastscene,currentscene,percent,err);
					break;
				case 3:
					err.setFadeMode(playsceneError.FADE_BLUR);
					err.render(lastscene,currentscene,(resource_textureFile)noise.getResource(),percent);
					break;
				case 4:
					fader_offset.err=err;
					fader_offset.render(lastscene,currentscene,percent);
					break;
			}
		}

	}
}
