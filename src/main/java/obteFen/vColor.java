/*
 * Holds a colour as three separately keyframed float channels, titled r, g and b, plus its own
 * title.
 */
package obteFen;

/**
 * A colour parameter of three keyframed channels.
 */
public class vColor {

	public vKFFloat r, g, b;

	String title = "";

	public vColor() {
		r = new vKFFloat();
		g = new vKFFloat();
		b = new vKFFloat();
		r.setTitle("r");
		g.setTitle("g");
		b.setTitle("b");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String newTitle) {
		title = newTitle;
	}
}
