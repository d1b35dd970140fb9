package resource;

/**
 * A loader class by name and the file name extensions it takes.
 */
public class resourceType {

	public String loaderclass;

	public String[] filenameExtensions;

	public resourceType(String loaderclass, String[] filenameExtensions) {
		this.loaderclass = loaderclass;
		this.filenameExtensions = filenameExtensions;
	}
}
