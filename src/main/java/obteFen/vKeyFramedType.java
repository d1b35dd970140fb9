package obteFen;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A parameter that can be keyframed: the timeline lines and the project files work through this.
 */
public interface vKeyFramedType {

	public String getTitle();

	public Object[] getKeys();

	public boolean getKeyframingEnabled();

	public void setKeyframingEnabled(boolean enabled);

	public void removeAt(float time);

	public void move(float time, float newTime);

	public Element saveXML(Document doc);
}
