/*
 * Holds one compo entry read from an XML element. The artist attribute becomes title, the element
 * text plus " by " and the artist becomes the display line, and the place and points attributes
 * become numbers.
 */
package plugins.evoke2008;

import org.w3c.dom.Element;

public class Result {
	
	private String title="";
	private int place=0;
	private int points=0;

	Text titleText;

	public Result(Element el) {
				
		
		setTitle(el.getAttribute("artist"));
		// An element with text "Demo" and artist "X" produces the display line "Demo by X".
		String title = el.getTextContent() + " by "+el.getAttribute("artist");
		titleText = new Text();
		titleText.setMaxHeight(50); titleText.setMaxWidth(800);
		titleText.setText(title);
		
		
		String po = el.getAttribute("points");
		int poi=0;
		// A DOM getAttribute call returns "" for a missing attribute, so missing points become 0.
		// Place has no such fallback: an empty or non-numeric place throws NumberFormatException.
		if (!po.equals("")) poi=Integer.parseInt(po);
		String pl = el.getAttribute("place");
		int pla=Integer.parseInt(pl);
		
		setPoints(poi);
		setPlace(pla);
	}

	
	public String getTitle() {
		return title;
	}

	
	public void setTitle(String title) {
		this.title = title;
	}

	
	public int getPlace() {
		return place;
	}

	
	public void setPlace(int place) {
		this.place = place;
	}

	
	public int getPoints() {
		return points;
	}

	
	public void setPoints(int points) {
		this.points = points;
	}
	
}
