package g3d;

import java.util.ArrayList;
import java.util.List;

public class g3d_world {
	public List<g3d_camera> cameras = new ArrayList<g3d_camera>();
	public g3d_body[] bodies = new g3d_body[0];
	public g3d_material[] materials = new g3d_material[0];
	public g3d_node rootnode = new g3d_node();
	public float animlength = 0, animstart = 0, timestart = 0;
	public boolean loop = false;
	public int currentlight = 0;

	public void setCam(int which) {
	}

	public void render() {
	}

	public String[] getStringArrayCameraNames() {
		return new String[0];
	}
}
