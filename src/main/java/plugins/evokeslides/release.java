/*
 * Holds one release's texts, position and play value, filled from release element attributes.
 */
package plugins.evokeslides;

public class release {
	public text artist;
	public text comment=new text("...");
	public text title=new text("...");
	public String play;
	public int pos;
	String spos=""+"AA";
	public text postxt=new text();

	public void render() {
	}

}
