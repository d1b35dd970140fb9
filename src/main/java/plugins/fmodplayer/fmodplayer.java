/*
 * Plays an FMOD audio resource and drives the global timeline from its playback position. render
 * runs only in the editor or once the show has started. It answers the play, forward, rewind and
 * reset toggles. updatetime copies the track position in seconds into the current scene's timing
 * and common_2.currentTime, at most once every 70 ms. Outside the editor, currentTime is finally
 * set from mp3time.
 */
package plugins.fmodplayer;

import opengl.common_2;

import org.lwjgl.Sys;

import plug.plugin;
import plug.pluginIF;

import resource.resource_mp3_fmod;

import obteFen.vBool;
import obteFen.vResource;

public class fmodplayer  extends	plugin implements pluginIF {

	public String getName() {return "fmod player";}
	public String getAuthor() {return "jdoe";}
	public float getVersion() {return 1.0f;}
	public void init() {
		mp3.setResourceType(new resource_mp3_fmod());
	}
	public vResource mp3;
	public vBool play;public vBool reset;
	public vBool rewind;
	public vBool foward;
	resource_mp3_fmod mp3file=null;
	boolean firsttime=true;
	public void render() {
	
		if (!common_2.guimode && !common_2.sumoStarted){return;}
		mp3file=(resource_mp3_fmod) mp3.getResource();
		if (mp3file==null){return;}
		// Outside the editor the first frame starts playback, even if play is off.
		if (play.hasChanged() || firsttime && !common_2.guimode){
			
			if (play.getValue() || firsttime && !common_2.guimode){
				mp3file.setCurrentTime();
				mp3file.play();
				
			} else {
				mp3file.stop();
			}
			firsttime=false;
			updatetime();
		}
		if (foward.hasChanged()){
			// getTime is in milliseconds, as the /1000 conversions show, so forward and rewind
			// step one second.
			mp3file.setTime(mp3file.getTime()+1000);
			updatetime();
		}
		if (rewind.hasChanged()){
			mp3file.setTime(mp3file.getTime()-1000);
			updatetime();
		}
		
		if (play.getValue()){updatetime();
		common_2.currentTime=mp3file.getTime()/1000.0f;
		}
		
		if (reset.hasChanged()){mp3file.reset();
			updatetime();
		}
		if (!common_2.guimode){
			if (tfirsttime){
				tfirsttime=false;
				starttime=Sys.getTime();
			}
			
			// While rendering to images, mp3time is not refreshed here and keeps its last value.
			if (!common_2.rendertoImages){
				common_2.currentTime=(Sys.getTime()-starttime)/1000.0f;
				mp3time=mp3file.getTime()/1000.0f;
			}
			common_2.currentTime=mp3time;
		}
	}
	/**
	 * mp3time is static, so every instance shares it.
	 */
	public static float mp3time=0;
	boolean tfirsttime=true;
	long starttime=0;
	long lasttime=0;
	
	public void updatetime(){
		// With lasttime at 1000, a call at 1050 is skipped and a call at 1080 updates, because
		// 1080 > 1070.
		if (System.currentTimeMillis()>lasttime+70){
			common_2.scenes[common_2.currentscene].setTimingCurrentTime(mp3file.getTime()/1000.0f);
			common_2.currentTime=mp3file.getTime()/1000.0f;
			lasttime=System.currentTimeMillis();
		}
	}
}
