package g3d;

public class g3d_node {
	public static float randomfloatMultiplier = 0;
}
