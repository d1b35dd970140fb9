package resource;

/**
 * A file (or a texture made by code) that the resource manager holds and loads on the GL thread.
 */
public interface resourceIF {

	public String getFilename();

	public void setFilename(String filename);

	public String getPath();

	public void setPath(String path);

	public String getTypeDescr();

	public void load();

	public boolean loaded();
}
