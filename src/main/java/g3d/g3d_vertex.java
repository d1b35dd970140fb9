package g3d;

/**
 * A point or a colour of the g3d world.
 */
public class g3d_vertex {
	public float posx=0, posy=0, posz=0;

	public g3d_vertex() {
	}

	public g3d_vertex(float x, float y, float z) {
		set(x, y, z);
	}

	public void set(float x, float y, float z) {
		posx=x;
		posy=y;
		posz=z;
	}
}
