/*
 * Base state for keyframed tracks: interpolation mode, title, visibility and whether keyframing is
 * on. Subclasses in this package read the fields directly, such as keyframed and interPolationType
 * in vKFFloat.getValue.
 */
package obteFen;

public class vKeyframed {  
	public static int INTERPOLATION_LINEAR=0; 
	public static int INTERPOLATION_ABSOLUTE=1;
	
	int interPolationType=INTERPOLATION_LINEAR; 
	
	String title="";
	
	boolean visible=true;
	
	public void setVisible(boolean isVisible) { 
		
		this.visible = isVisible;
	}
	
	public boolean getVisible() { return visible; }
	
	
	public void setInterPolationType(int type) {
		this.interPolationType=type;
	}
	
	/**
	 * Toggles between linear (0) and absolute (1); any value above 1 wraps back to 0.
	 */
	public void changeInterpolationType() { interPolationType++; if (interPolationType > 1) { interPolationType = 0; } }
	public int getInterpolationType() { return interPolationType; }

	
	public String getTitle() {
		
		return title;
	}
	
	public void setTitle(String newTitle) {
			title = newTitle;
	}
	/**
	 * When false, subclasses treat the track as one constant value.
	 */
	boolean keyframed=false;
	
	
	public boolean getKeyframingEnabled() {
		
		return keyframed;
		
	}
	
	public void setKeyframingEnabled(boolean enabled)
	{
		
		keyframed=enabled;
		
	}
	
	
	
}
