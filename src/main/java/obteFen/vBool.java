package obteFen;

/**
 * A plain switch of the control panel. hasChanged() is true once after each change.
 */
public class vBool {

	public boolean value = false;

	boolean changed = false;

	String title = "";

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean v) {
		value = v;
		changed = true;
	}

	/**
	 * Toggles the value and marks it changed.
	 */
	public void changevalue() {
		setValue(!value);
	}

	/**
	 * Reading clears the flag.
	 */
	public boolean hasChanged() {
		boolean result = changed;
		changed = false;
		return result;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String newTitle) {
		title = newTitle;
	}
}
