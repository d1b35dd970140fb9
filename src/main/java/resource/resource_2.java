package resource;

/**
 * Base of every resource: where its file is.
 */
public abstract class resource_2 implements resourceIF {

	public String path = "";

	public String filename = "";

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTypeDescr() {
		return "";
	}

	public String getInfo() {
		return "";
	}
}
