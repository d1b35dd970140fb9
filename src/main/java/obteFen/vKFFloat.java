/*
 * Holds one float value that can either stay constant or change over time through a list of
 * time-value keys. With keyframing off, only keyframes[0].value is read and written; with it on,
 * change inserts or updates keys and keeps them sorted by time. getValue then picks a key
 * (absolute mode) or blends between neighbouring keys (linear mode). Edits set the changed flag,
 * which getChanged reads and clears. getValue also records currentkey, which getNextValue and
 * getPercent read, so those two rely on an earlier getValue call.
 */
package obteFen;

import common.keyframe;

import help.help_2;

import java.util.Arrays;
import java.util.Comparator;

import opengl.common_2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class vKFFloat extends vKeyframed implements vKeyFramedType {
	
	public static String classSimpleName="vKFFloat";
	
	/**
	 * Starts with one key at time 0 and value 0, so keyframes[0] always exists for the
	 * non-keyframed path.
	 */
	public vKFFloat()
	{
		keyframes=new vFloat[1];
		keyframes[0]=new vFloat (0f,0f);
	}

	public void addKey(float time,float value) {

		change(time,value);
	}
	
	boolean changed=false;
	
	/**
	 * Read-and-clear: reports whether any edit happened since the previous call, then resets the
	 * flag.
	 */
	public boolean getChanged() {
		boolean result=changed;
		changed=false;
		return result;
	}
	
	public void removeAt(float time)
	{
		// push the key to the end of the sorted array, then cut it off
		move(time,9999999f);
		// Trims only when the last key carries the sentinel time, which normally means a key
		// matched time; if none matched, the array keeps its length.
		if (keyframes[keyframes.length-1].time == 9999999f)
			keyframes = (vFloat[])help_2.resizeArray(keyframes, keyframes.length-1);


		// An emptied track gets a new key at time 0 with value 0.
		if (keyframes.length == 0) { keyframes = new vFloat[] { new vFloat(0f,0f) }; change(0f,0f);  }

		
	}
	
	/**
	 * Retimes only the first key whose time equals exactly (float ==), then re-sorts so the key
	 * lands in its new position.
	 */
	public void move(float time, float newTime) {
		
		for (int i=0;i<keyframes.length;i++) { 
			if (time == keyframes[i].time) {
				keyframes[i].time=newTime;
				break;
			}
		}
		this.sortKeys();
		
	}

	public void sortKeys() {
		// Orders keys by ascending time; keys with equal times compare as 0, and Arrays.sort on
		// objects keeps their existing order.
		Arrays.sort(keyframes, new Comparator() {
			
			public int compare(Object o1, Object o2) {
				vFloat ia = (vFloat) o1;
				vFloat ib = (vFloat) o2;
				if (ia.time > ib.time)
					return 1;
				if (ia.time < ib.time)
					return -1;
				return 0;

			}
		});

	}
	
	/**
	 * Hands back the live keyframes array itself, so changes made by callers alter this track.
	 */
	public Object[] getKeys() {
		
		return keyframes;
	}
	
	public void setValue(float value) { 
		
	
		change(common_2.currentTime,value);
		changed=true;
		
		
	}
	
	public void addKey(float value) {
		
		change(common_2.currentTime,value);
				
		changed=true;
		  
	}
	

	private boolean loop=false;
	public int currentkey=0;
	
	public vFloat[] keyframes=null;
	
	public void change(keyframe kf) {
		
		change(kf.time,kf.value);
		changed=true;

	}
	
	
	/**
	 * With keyframing off the time is ignored and the single value is overwritten. With it on,
	 * every key at exactly this time gets the new value; otherwise a key is appended and the array
	 * re-sorted. For example, keys at 0 and 2 plus change(1,5) become keys at 0, 1 and 2.
	 */
	public void change(float time, float value) {
		changed=true;
		if (!keyframed) { 
			
				keyframes[0].value=value;
			
		} else { 
			// timelength only ever grows, to the latest key time passed in; the loop logic in
			// getValue wraps by it.
			if (time > timelength) { timelength=time; }
			if (keyframes != null) { 

				int c;
				boolean alldone=false;
				for (c=0; c<keyframes.length; c++)
				{ 
					if (keyframes[c].time == time) { keyframes[c].value=value; alldone=true; }
				}
				if (!alldone) { 
					keyframes = (vFloat[])help_2.resizeArray(keyframes, keyframes.length+1);
					keyframes[keyframes.length-1]=new vFloat(time,value);
				}

				this.sortKeys();
				return;
				
			} else { 
				
				help_2.resizeArray(keyframes, 1);

				keyframes[0]=new vFloat (time, value);
				

			}
			
			
		}
	}
	
	public float timelength=0;
	
	public void setloop(boolean looping) {
		loop = looping;
		
		
		
	}

	public float getNextValue() { 
		
		// At the last key there is no next one, so the current key's own value is returned.
		if ( currentkey+1 > keyframes.length-1) {
		
			return keyframes[currentkey].value;
		} else return keyframes[currentkey+1].value;

		 
	}
	
	/**
	 * Fraction of the way from currentkey to the next key; keys at 2 and 4 with time 3 give 0.5.
	 */
	public float getPercent(float time) { 
		if (currentkey == keyframes.length-1) return 0f;
		return (time-keyframes[currentkey].time)/(keyframes[currentkey+1].time-keyframes[currentkey].time);
	}
	
	public float getValue() {
		
		return this.getValue(common_2.currentTime);
		
	}
	
	public float getKeyframedFloatValue() {
		
		return this.getValue(common_2.currentTime);
	}
	
	public float getValue(float time) {

		
		float val=-1f;
		
		if (!keyframed) { return keyframes[0].value; }
		
		// Step mode: holds the value of the last key at or before time; before the first key,
		// which stays 0, so the first key's value is returned.
		if ( interPolationType==INTERPOLATION_ABSOLUTE)
		{
			int c,which=0;
			for (c=0; c<this.keyframes.length; c++)
			{
				if (this.keyframes[c].time <= time) { which=c;
				currentkey=c;
				}

				
			}
			return keyframes[which].value;
		}
		
		if (interPolationType==INTERPOLATION_LINEAR) { 
		
		
		
		
		if (keyframes.length==1) return keyframes[0].value;
		if (loop) {

			  if (time >= keyframes[keyframes.length-1].time )
			  {

				  // Wraps the time back into the track length; with timelength 4, time 9 becomes 5
				  // and then 1.
				  while (time > timelength) {
					  
				  
				      time -= timelength;

				  }
			  } 
			
		}
		
		
		
		// which stays -1 when time comes before every key.
		int c, which=-1;
		for (c=0; c<this.keyframes.length; c++)
		{
			if (keyframes[c].time <= time) { which=c;
			currentkey=c;}

			
		}
		
		if (( which != -1) && ( which != keyframes.length-1 )){
			int next=which+1;
			
			 
			
			

				// Keys (1,10) and (3,20) at time 2 give a fraction of 0.5, so the result below is
				// 15.
				val= ((time-keyframes[which].time) / ((keyframes[next].time-keyframes[which].time)));

				
				val=keyframes[which].value+val*(keyframes[next].value-keyframes[which].value);
			

			}
			else { 
				currentkey=keyframes.length-1;
				return keyframes[keyframes.length-1].value;
			}
		
		
		
		}
		// Stays -1 only when the interpolation type is neither linear nor absolute.
		return val;
		
		
	}

	public vFloat get(int which)
	{ 
		return keyframes[which];
	}
	
	public void remove(int which)
	{
		
		
	}

	
	/**
	 * Writes a vFloat element with the title, keyframing flag and interpolation type, plus one key
	 * child per keyframe holding t and v as decimal strings.
	 */
	public Element saveXML(Document doc) {
		Element element = doc.createElement("vFloat");
		element.setAttribute("title", this.getTitle());
		element.setAttribute("keyframed", this.getKeyframingEnabled() + "");
		element.setAttribute("interPolationType", this.getInterpolationType() + "");
		for (int kfi = 0; kfi < this.keyframes.length; kfi++) {
			Element kfe = doc.createElement("key");
			kfe.setAttribute("t", this.keyframes[kfi].time + "");
			kfe.setAttribute("v", this.keyframes[kfi].value + "");
			element.appendChild(kfe);
		}
		
		return element;
	}
	
	public void printKeys() {
		System.out.println("----"); 
		vFloat[] keys = (vFloat[])this.getKeys();
		for (int i = 0; i< keys.length; i++) {
			System.out.println(keys[i].time + " - " + keys[i].value);
		}
		
		
	}
	
}
