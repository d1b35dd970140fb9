package obteFen;

import resource.resourceIF;

/**
 * A resource parameter: the type it takes (its type description filters the editor's choice) and
 * the chosen resource. wasChanged() is true once after a resource is set.
 */
public class vResource {

	resourceIF resourceType = null;

	resourceIF resource = null;

	boolean changed = false;

	String title = "";

	public void setResourceType(resourceIF type) {
		resourceType = type;
	}

	public resourceIF getResourceType() {
		return resourceType;
	}

	public void setResource(resourceIF r) {
		resource = r;
		changed = true;
	}

	public resourceIF getResource() {
		return resource;
	}

	/**
	 * Reading clears the flag.
	 */
	public boolean wasChanged() {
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
