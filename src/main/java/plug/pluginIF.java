package plug;

/**
 * An effect plugin: created by name, set up once, rendered every frame of its layer.
 */
public interface pluginIF {

	public String getName();

	public String getAuthor();

	public float getVersion();

	public void init();

	public void render();
}
