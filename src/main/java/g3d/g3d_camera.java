package g3d;

public class g3d_camera {
	public String title = "";
}
