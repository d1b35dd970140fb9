package help;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

/**
 * Small array and file helpers.
 */
public class help_2 {

	/**
	 * A new array of the same component type and the new length, holding the old elements that
	 * fit; added slots are null (or 0).
	 */
	public static Object resizeArray(Object oldArray, int newSize) {
		int oldSize = Array.getLength(oldArray);
		Object newArray = Array.newInstance(oldArray.getClass().getComponentType(), newSize);
		System.arraycopy(oldArray, 0, newArray, 0, Math.min(oldSize, newSize));
		return newArray;
	}

	/**
	 * Copies a file, creating the target's folder when it is missing. Errors are printed.
	 */
	public static void copyfile(String from, String to) {
		try {
			File target = new File(to);
			if (target.getParentFile() != null)
				target.getParentFile().mkdirs();
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(target);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0)
				out.write(buf, 0, len);
			in.close();
			out.close();
		} catch (Exception e) {
			System.out.println("copyfile " + from + " -> " + to + ": " + e);
		}
	}

	/**
	 * Splits at the last / or \ into {folder with its separator, file name}; a bare name gives
	 * {"", name}.
	 */
	public static String[] getPathFilename(String s) {
		int i = Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\'));
		return new String[] { s.substring(0, i + 1), s.substring(i + 1) };
	}
}
