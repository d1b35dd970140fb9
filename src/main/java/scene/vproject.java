package scene;

public class vproject {
	public static String currentFile = "";

	public void load(String filename) {
	}

	public void save(String filename) {
	}

	public static void saveas() {
	}
}
