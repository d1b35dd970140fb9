package scene;

/**
 * Something a scene renders every frame.
 */
public interface layerIF {

	public void render();
}
