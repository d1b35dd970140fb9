package plug;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;

/**
 * Finds plugins by name: plugin "x" is the class plugins.x.x.
 */
public class pluginloader {

	public pluginloader() {
	}

	/**
	 * A new instance of plugins.name.name, or null when there is no such plugin.
	 */
	public static plugin getPlugin(String name) {
		try {
			return (plugin) Class.forName("plugins." + name + "." + name).newInstance();
		} catch (Throwable e) {
			System.out.println("plugin not found: " + name);
			return null;
		}
	}

	/**
	 * The names of the plugins in the plugins package on the classpath, class folders and jars
	 * alike, sorted.
	 */
	public static String[] getPluginNames() {
		TreeSet<String> names = new TreeSet<String>();
		try {
			Enumeration<URL> urls = pluginloader.class.getClassLoader().getResources("plugins");
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if (url.getProtocol().equals("jar")) {
					Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
					while (entries.hasMoreElements()) {
						String[] parts = entries.nextElement().getName().split("/");
						if (parts.length == 3 && parts[0].equals("plugins") && parts[2].equals(parts[1] + ".class"))
							names.add(parts[1]);
					}
				} else {
					File[] dirs = new File(url.toURI()).listFiles();
					for (int i = 0; dirs != null && i < dirs.length; i++)
						if (new File(dirs[i], dirs[i].getName() + ".class").exists())
							names.add(dirs[i].getName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names.toArray(new String[0]);
	}
}
