package resource;

public class resource_mp3_fmod extends resource_2 implements resourceIF {
	public static String myClassName = "mp3_fmod";
	boolean loaded = false;

	public void load() {
		loaded = true;
	}

	public boolean loaded() {
		return loaded;
	}
}
