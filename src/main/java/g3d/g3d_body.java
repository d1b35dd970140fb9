package g3d;

import java.util.List;

public class g3d_body {
	public static int rotator = 0;
	public List<g3d_bodyMesh> multiplemeshes = null;
}
