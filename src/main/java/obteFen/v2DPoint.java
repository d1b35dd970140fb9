/*
 * Pairs two keyframed float tracks as x and y with a title; setKFfloats replaces both tracks by
 * reference.
 */
package obteFen;

public class v2DPoint
{
  
	public vKFFloat x = new vKFFloat();
	public vKFFloat y = new vKFFloat();
	String title;
	
	public void redraw() {
	}
	

	public void setKFfloats(vKFFloat newX,vKFFloat newY) {
		
		this.x=newX;
		this.y=newY;
	}
	
	public String getTitle() {
		return title;
		
	}
	
	public void setTitle(String newTitle) {
		
		title=newTitle;
	}
	
	
}
