/*
 * Starts the program in a separate JVM, using the same Java, library path and class path, with a
 * temporary folder as its working folder. That folder holds an example DAE, and the test passes
 * once the program's merged output says it is loading that file by its bare name.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import g3d.daeexample;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program started in its own process, as from a shell.
 */
public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(timeout = 120000)
	public void aDaeNamedWithoutAFolderIsReadFromTheWorkingFolder() throws Exception {
		File dir = folder.getRoot();
		daeexample.write(dir);
		File demo = new File(dir, "c:/demo");
		demo.mkdirs();
		daeexample.writeDemoImages(demo);
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.library.path=" + new File(System.getProperty("java.library.path")).getAbsolutePath(),
				"-cp", System.getProperty("java.class.path"), "unnamed.Main", "cube.dae");
		pb.directory(dir);
		pb.redirectErrorStream(true);
		Process p = pb.start();
		boolean loading = false;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			// Reading stops at the first matching line, so a program that keeps running cannot
			// block the test; the timeout covers a program that never prints that line.
			while (!loading && (line = r.readLine()) != null)
				loading = line.equals("resman loading resource: cube.dae");
		} finally {
			p.destroyForcibly();
			p.waitFor();
		}
		assertTrue(loading);
	}
}
