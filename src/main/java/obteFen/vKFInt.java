package obteFen;

import help.help_2;

import java.util.Arrays;
import java.util.Comparator;

import opengl.common_2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keyframed integer: each key's value holds from its time up to the next key (scene numbers,
 * cameras, modes). With keyframing off only keyframes[0] is used.
 */
public class vKFInt extends vKeyframed implements vKeyFramedType {

	public static String classSimpleName = "vKFInt";

	public vInt[] keyframes = null;

	int currentkey = 0;

	boolean changed = false;

	String[] valueTitles = null;

	public vKFInt() {
		keyframes = new vInt[1];
		keyframes[0] = new vInt(0f, 0);
		interPolationType = INTERPOLATION_ABSOLUTE;
	}

	/**
	 * Reading clears the flag, so only the first caller after a change sees true.
	 */
	public boolean getChanged() {
		boolean result = changed;
		changed = false;
		return result;
	}

	public void setValueTitles(String[] titles) {
		valueTitles = titles;
	}

	public String[] getValueTitles() {
		return valueTitles;
	}

	/**
	 * The index of the key whose span holds the time last asked for.
	 */
	public int getCurrentkey() {
		return currentkey;
	}

	public Object[] getKeys() {
		return keyframes;
	}

	public void setValue(int value) {
		change(common_2.currentTime, value);
	}

	/**
	 * With keyframing off only keyframes[0] changes; otherwise a key at exactly this time is
	 * updated, or a new one is sorted in.
	 */
	public void change(float time, int value) {
		changed = true;
		if (!keyframed) {
			keyframes[0].value = value;
			return;
		}
		for (int c = 0; c < keyframes.length; c++) {
			if (keyframes[c].time == time) {
				keyframes[c].value = value;
				return;
			}
		}
		keyframes = (vInt[]) help_2.resizeArray(keyframes, keyframes.length + 1);
		keyframes[keyframes.length - 1] = new vInt(time, value);
		sortKeys();
	}

	public int getKeyframedValue() {
		return getValue(common_2.currentTime);
	}

	/**
	 * The value of the last key at or before time; before the first key, the first key's value.
	 */
	public int getValue(float time) {
		if (!keyframed)
			return keyframes[0].value;
		int which = 0;
		for (int c = 0; c < keyframes.length; c++) {
			if (keyframes[c].time <= time)
				which = c;
		}
		currentkey = which;
		return keyframes[which].value;
	}

	public void removeAt(float time) {
		move(time, 9999999f);
		if (keyframes[keyframes.length - 1].time == 9999999f)
			keyframes = (vInt[]) help_2.resizeArray(keyframes, keyframes.length - 1);
		if (keyframes.length == 0) {
			keyframes = new vInt[] { new vInt(0f, 0) };
		}
		changed = true;
	}

	public void move(float time, float newTime) {
		for (int i = 0; i < keyframes.length; i++) {
			if (time == keyframes[i].time) {
				keyframes[i].time = newTime;
				break;
			}
		}
		sortKeys();
		changed = true;
	}

	public void sortKeys() {
		Arrays.sort(keyframes, new Comparator() {
			public int compare(Object o1, Object o2) {
				return Float.compare(((vInt) o1).time, ((vInt) o2).time);
			}
		});
	}

	public Element saveXML(Document doc) {
		Element element = doc.createElement(getClass().getSimpleName());
		element.setAttribute("title", getTitle());
		element.setAttribute("keyframed", getKeyframingEnabled() + "");
		for (int kfi = 0; kfi < keyframes.length; kfi++) {
			Element kfe = doc.createElement("key");
			kfe.setAttribute("t", keyframes[kfi].time + "");
			kfe.setAttribute("v", keyframes[kfi].value + "");
			element.appendChild(kfe);
		}
		return element;
	}
}
