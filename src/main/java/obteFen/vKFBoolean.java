/*
 * Stores a keyframed switch as an inner vKFInt holding 1 for on and 0 for off, and hands keys,
 * keyframing, removal and moves to it. Any nonzero stored value reads as true. Reads and writes
 * without a time use common_2.currentTime.
 */
package obteFen;

import opengl.common_2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keyframed switch: keys of 0 and 1 in a vKFInt, each holding up to the next key.
 */
public class vKFBoolean extends vKeyframed implements vKeyFramedType {

	public static String classSimpleName = "vKFBoolean";

	public vKFInt values = new vKFInt();

	public boolean getKeyframedValue() {
		return getValue(common_2.currentTime);
	}

	public boolean getValue(float time) {
		return values.getValue(time) != 0;
	}

	public void setValue(boolean value) {
		change(common_2.currentTime, value);
	}

	public void change(float time, boolean value) {
		values.change(time, value ? 1 : 0);
	}

	public Object[] getKeys() {
		return values.getKeys();
	}

	public boolean getKeyframingEnabled() {
		return values.getKeyframingEnabled();
	}

	public void setKeyframingEnabled(boolean enabled) {
		values.setKeyframingEnabled(enabled);
	}

	public void removeAt(float time) {
		values.removeAt(time);
	}

	public void move(float time, float newTime) {
		values.move(time, newTime);
	}

	public Element saveXML(Document doc) {
		// The inner vKFInt writes its own class name and title. The element is renamed to
		// vKFBoolean, and its title is overwritten with this parameter's.
		Element element = (Element) doc.renameNode(values.saveXML(doc), null, classSimpleName);
		element.setAttribute("title", getTitle());
		return element;
	}
}
