package v3d.mesh;

/**
 * Renderer that Mesh creates lazily when Mesh.renderVBO is false, instead of the VBO path.
 */
public class RendererIntermediate implements RendererIF  {

	@Override
	public void render(float time, Mesh m) {
		throw new Error("Unresolved compilation problems: \n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n\tm.material cannot be resolved or is not a field\n");
	}

	
}
