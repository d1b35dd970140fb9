package g3d;

public class pointcache_points {
	public g3d_vertex[] vertices;
	public float check = 0;

	public void genCheck() {
	}
}
