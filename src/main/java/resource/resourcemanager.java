/*
 * Keeps every loaded resource in one list and maps file extensions to loader class names, creating
 * loaders by reflection. It resolves paths, falling back to alternativepath, and ends the process
 * when a file is missing. Each add clears allloaded.
 */
package resource;

import gui.mainwindow;

import help.help_2;
import help.log;

import java.io.File;
import java.util.Vector;

import opengl.common_2;

public class resourcemanager {

	/**
	 * Raw Vector of resourceIF objects; some methods also cast its entries to resource_2.
	 */
	Vector resources = new Vector();

	public Vector getAllResources() {
		return resources;
	}

	/**
	 * Counts matches first to size the array, then fills it. The match uses contains and is
	 * case-sensitive, so "Shader" matches both "fragmentShader" and "vertexShader".
	 */
	public String[] getAllResourcesForTree(String type) {
		int acount = 0;
		for (int i = 0; i < resources.size(); i++) {
			resource_2 r = (resource_2)resources.get(i);
			if (r.getTypeDescr().contains(type)) {
				acount++;
			}
		}
		String[] ret = new String[acount];

		int count = 0;
		for (int i = 0; i < resources.size(); i++) {
			resource_2 r = (resource_2)resources.get(i);

			if (r.getTypeDescr().contains(type)) {
				ret[count] = r.filename;
				count++;
			}
		}
		return ret;

	}

	public String[] getAllResourcesForTree() {

		String[] ret = new String[resources.size()];

		int count = 0;
		for (int i = 0; i < resources.size(); i++) {
			resource_2 r = (resource_2)resources.get(i);
				ret[count] = r.filename;
				count++;
		}
		return ret;

	}

	/**
	 * Unlike the tree variant, this needs an exact type match. Each row is filename, type, info,
	 * and every resource's type is printed.
	 */
	public String[][] getAllResourcesList(String filter) {

		int count = 0;
		System.out.println("getAllResourcesList: "+filter);
		
		for (int i = 0; i < resources.size(); i++) {
			resource_2 r = (resource_2)resources.get(i);

			if (r.getTypeDescr().equals(filter)) {
				count++;
			}
			System.out.println("resource: "+r.getTypeDescr());
		}
		String[][] ret = new String[count][3];
		count = 0;
		for (int i = 0; i < resources.size(); i++) {
			resource_2 r = (resource_2)resources.get(i);
			if (r.getTypeDescr().equals(filter)) {
				ret[count][0] = r.filename;
				ret[count][1] = r.getTypeDescr();
				ret[count][2] = r.getInfo();

				count++;
			}
		}
		return ret;

	}

	/**
	 * Stays null until init runs; add(path, filename) calls init on first use.
	 */
	Vector resourceTypes = null;

	public void init() {

		resourceTypes = new Vector();

		resourceTypes.add(new resourceType("resource.resource_textureFile", new String[] {
				"jpg","gif","png" }));

		// mp3 and ogg both map to the same fmod loader class.
		resourceTypes.add(new resourceType("resource.resource_" + resource_mp3_fmod.myClassName, new String[] { "mp3"
		}));

		resourceTypes.add(new resourceType("resource.resource_" + resource_mp3_fmod.myClassName, new String[] { "ogg"
		}));

		resourceTypes.add(new resourceType("resource.resource_" + resource_dae.myClassName, new String[] { "dae"
		}));

		// The class name is built as "resource.resource_" + myClassName, for example
		// "resource.resource_v3d".
		resourceTypes.add(new resourceType("resource.resource_" + resource_v3d.myClassName, new String[] { "v3d"
		}));

		resourceTypes.add(new resourceType("resource.resource_" + resource_shaderFragment.myClassName,
				new String[] { "fs"
				}));
		resourceTypes.add(new resourceType("resource.resource_" + resource_shaderVertex.myClassName, new String[] { "vs"
		}));
		
		
		
		log.add("resourcemanager init");
	}

	/**
	 * Needs a public no-argument constructor; any failure is printed and null is returned.
	 */
	public resourceIF getResourceLoaderInstance(String classname) {
		System.out.println("getResourceInstance");
		resourceIF loader = null;

		try {
			Class loaderclass = Class.forName(classname);
			loader = (resourceIF) loaderclass.newInstance();
		} catch (Exception e) {
			System.out.println(e);
		}
		return loader;
	}

	/**
	 * Prefixed directly onto filenames, so it needs its own trailing separator.
	 */
	public static String alternativepath = "";

	/**
	 * Names starting with pbuffer or _vsys skip the file check. Otherwise a missing file moves the
	 * path to alternativepath, or with loadFromJar it moves there without checking. If neither
	 * applies, the process exits with status 1. Entries are added without a duplicate check.
	 */
	public void add(resourceIF r) {

		if (r.getFilename().startsWith("pbuffer") || r.getFilename().startsWith("_vsys") || fileExist(r.getPath() + r.getFilename())) {
			// ok, go on
		} else {
			if (fileExist(alternativepath + r.getFilename()) || common_2.loadFromJar) {
				r.setPath(alternativepath);
			} else {
				System.out.println("resource file not found:" + r.getPath() + r.getFilename());
				System.exit(1);
			}
		}

		resources.add(r);
		mainwindow.updateTree();
		allloaded = false;
	}

	public static boolean fileExist(String filename) {
		File f = new File(filename);
		if (f.exists() == false) {

			log.add("does not exist:" + filename);
			return false;
		}
		return true;

	}

	/**
	 * Checks run in order. An exact name match returns the existing entry. If an entry's name only
	 * ends with filename, the result is null: with "maps/a.jpg" present, "a.jpg" gives null. A
	 * pbuffer prefix or exactly "_vsys" also gives null.
	 */
	public resourceIF add(String path, String filename) {

		if (alreadyloaded(filename))
			return getResourceByFileName(filename);

		if (getResourceByFileName(filename) != null)
			return null;

		if (filename.startsWith("pbuffer"))
			return null;

		if (filename.equals("_vsys"))
			return null;

		// The javaroot system property replaces the given path with javaroot + "demo/".
		if (System.getProperty("javaroot") != null) {

			path = System.getProperty("javaroot") + "demo" + "/";
			File f = new File(path + filename);
			if ((f.exists() == false) && (!common_2.loadFromJar)) {
				System.out.println("does not exist:" + path + filename);
				System.exit(1);
			}
		}

		if (fileExist(path + filename)) {
			// file exist, everything is ok so far...
		} else {
			if (fileExist(alternativepath + filename) || common_2.loadFromJar) {
				path = alternativepath;
			} else {
				System.out.println("resource file not found:" + path + filename);
				System.exit(1);
			}

		}
		boolean found = false;

		resourceIF r = null;
		try {

			if (resourceTypes == null)
				init();

			for (int i = 0; i < resourceTypes.size(); i++) {

				resourceType rt = (resourceType) resourceTypes.get(i);

				for (int extensionIndex = 0; extensionIndex < rt.filenameExtensions.length; extensionIndex++) {

					// The match ignores case, so "Tex.JPG" picks the texture loader. The loop does
					// not stop at a hit, so the last matching type wins. If nothing matches, r
					// stays null, nothing is added and null is returned.
					if (filename.toLowerCase()
							.endsWith("." + rt.filenameExtensions[extensionIndex].toLowerCase())) {

						log.add("adding resource:" + path + "/" + filename);
						r = getResourceLoaderInstance(rt.loaderclass);

						r.setFilename(filename);
						r.setPath(path);
						allloaded = false;
						found = true;
					}
				}
			}

			if (found)
				resources.add(r);

			mainwindow.updateTree();
			return r;
		} catch (Exception e) {
			System.out.println(e);
				mainwindow.updateTree();
			
			return null;
		}

	}

	/**
	 * Unlike getResourceByFileName, this needs an exact filename match.
	 */
	boolean alreadyloaded(String filename) {
		for (int i = 0; i < resources.size(); i++) {
			resourceIF r = (resourceIF) resources.get(i);

			if (r.getFilename().equals(filename)) {
				return true;
			}
		}

		return false;
	}

	public Vector getResourceNames() {
		Vector v = new Vector();

		for (int i = 0; i < resources.size(); i++) {
			resourceIF r = (resourceIF) resources.get(i);
			Vector info = new Vector();
			info.add(r.getPath());
			info.add(r.getFilename());
			info.add(r.getTypeDescr());

			v.add(info);
		}
		return v;
	}

	/**
	 * Matches with endsWith, and the last matching entry in list order wins.
	 */
	public resourceIF getResourceByFileName(String filename) {
		if (filename == null)
			return null;
		resourceIF r = null;
		resourceIF match = null;
		for (int i = 0; i < resources.size(); i++) {
			r = (resourceIF) resources.get(i);
			if (r == null)
				log.add("OUGH!!!! RESOURCE NOT FOUND!!!!");
			else if (r.getFilename().endsWith(filename)) {
				match = r;
			}
		}

		return match;
	}
	public int numResources(String filter) {
		int count = 0;
		for (int i = 0; i < resources.size(); i++) {
			resourceIF t = (resourceIF) resources.get(i);
			if (t.getTypeDescr().equals(filter)) {
				count++;
			}
		}
		return count;
	}
	public void printAllResources() {
		for (int i = 0; i < resources.size(); i++) {
			resourceIF rif = (resourceIF) resources.get(i);
		}

	}

	/**
	 * The array is sized by numResources with the same exact filter, so the two counts agree.
	 */
	public String[] getResourceNamesArray(String filter) {
		log.add("namesarray:");
		int count = 0;

		String[] titles = new String[numResources(filter)];

		for (int i = 0; i < resources.size(); i++) {
			resourceIF t = (resourceIF) resources.get(i);
			if (t.getTypeDescr().equals(filter)) {
				titles[count] = t.getFilename();
				count++;
			}
			System.out.println("namesarray:"+t.getFilename());
		}
		return titles;
	}

	/**
	 * Starts true; each add and each resource reload sets it false.
	 */
	public boolean allloaded = true;

	public void copyResourcesTo(String toPath) {
		for (int i = 0; i < resources.size(); i++) {
			resourceIF t = (resourceIF) resources.get(i);
			// Names starting with pbuffer or _vsys are not copied, but every name is logged.
			if (!t.getFilename().startsWith("pbuffer") && !t.getFilename().startsWith("_vsys")) {
				help_2.copyfile(t.getPath() + t.getFilename(), toPath + t.getFilename());
			}
			log.add("_" + t.getFilename());

		}
	
	}

}
