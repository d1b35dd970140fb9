/*
 * Drawing strategy that Mesh.render delegates to, given the current time.
 */
package v3d.mesh;

public interface RendererIF {

	public void render(float time, Mesh m);
}
