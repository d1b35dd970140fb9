package g3d;

/**
 * One sample of a point cache.
 */
public class pointcache_points {
	public g3d_vertex[] vertices;
	public float check = 0;

	/**
	 * A checksum of the coordinates: equal samples get equal checks.
	 */
	public void genCheck() {
		int h = 1;
		for (int i = 0; i < vertices.length; i++) {
			h = 31 * h + Float.floatToIntBits(vertices[i].posx);
			h = 31 * h + Float.floatToIntBits(vertices[i].posy);
			h = 31 * h + Float.floatToIntBits(vertices[i].posz);
		}
		check = h;
	}
}
