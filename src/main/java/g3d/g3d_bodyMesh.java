package g3d;

import v3d.mesh.VBO;

public class g3d_bodyMesh {
	public VBO vbo = null;
}
