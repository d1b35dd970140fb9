package help;

/**
 * Measures the time from its creation to stop() and prints it with its name.
 */
public class stopwatch {

	String name;

	long starttime = System.currentTimeMillis();

	public stopwatch(String name) {
		this.name = name;
	}

	public void stop() {
		System.out.println(name + ": " + (System.currentTimeMillis() - starttime) / 1000f + "s");
	}
}
