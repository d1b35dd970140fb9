package scene;

import gui.gui_scene;
import gui.guilayer;
import gui.mainwindow;

import java.awt.FileDialog;
import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import obteFen.vBool;
import obteFen.vColor;
import obteFen.vFloat;
import obteFen.vInt;
import obteFen.vKFBoolean;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

import opengl.common_2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import resource.resourceIF;

/**
 * A project file (XML): the resources backed by a file, then per non-empty scene its layers in
 * render order with plugin name, title and the saved form of their parameters.
 */
public class vproject {
	public static String currentFile = "";

	/**
	 * The layers of a scene of either kind (players' scene_2 or the editor's gui_scene).
	 */
	static Vector<layer> getLayers(sceneIF s) {
		if (s instanceof gui_scene)
			return ((gui_scene) s).layers;
		return ((scene_2) s).layers;
	}

	/**
	 * Reads a project back into common_2.scenes (every scene's old layers go) and adds its
	 * resources. A missing or unreadable file prints a message and changes nothing.
	 */
	public void load(String filename) {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filename)).getDocumentElement();
		} catch (Exception e) {
			System.out.println("project not readable: " + filename + " " + e);
			return;
		}
		// resources first, the vResource parameters resolve against them
		for (Element e : children(root, "resource"))
			common_2.resman.add(e.getAttribute("path"), e.getAttribute("filename"));

		for (int i = 0; i < common_2.scenes.length; i++) {
			getLayers(common_2.scenes[i]).clear();
			// an emptied editor scene has no current layer until one is added
			if (common_2.scenes[i] instanceof gui_scene)
				((gui_scene) common_2.scenes[i]).setCurrent(-1);
		}
		for (Element se : children(root, "scene")) {
			int num = Integer.parseInt(se.getAttribute("num"));
			if (num < 0 || num >= common_2.scenes.length)
				continue;
			for (Element le : children(se, "layer")) {
				String plugname = le.getAttribute("plugin");
				layer l;
				if (common_2.guimode)
					l = new guilayer(le.getAttribute("title"), plugname, false);
				else
					l = new layer(plugname);
				l.title = le.getAttribute("title");
				if (l.plug_2 != null)
					loadParameters(le, l.plug_2.getParameters());
				common_2.scenes[num].addLayer(l);
			}
		}
		if (common_2.guimode)
			mainwindow.changeScene(common_2.currentscene);
	}

	/**
	 * Fills each saved parameter into the plugin's parameter of the same title and kind.
	 */
	static void loadParameters(Element le, Vector params) {
		for (Element pe : children(le, null)) {
			String title = pe.getAttribute("title");
			String kind = pe.getTagName();
			for (Object p : params) {
				if (p instanceof vKFFloat && kind.equals("vFloat") && ((vKFFloat) p).getTitle().equals(title))
					loadFloat(pe, (vKFFloat) p);
				if (p instanceof vKFInt && kind.equals("vKFInt") && ((vKFInt) p).getTitle().equals(title))
					loadInt(pe, (vKFInt) p);
				if (p instanceof vKFBoolean && kind.equals("vKFBoolean") && ((vKFBoolean) p).getTitle().equals(title))
					loadInt(pe, ((vKFBoolean) p).values);
				if (p instanceof vBool && kind.equals("vBool") && ((vBool) p).getTitle().equals(title))
					// set directly: a restored value is no change
					((vBool) p).value = Boolean.parseBoolean(pe.getAttribute("value"));
				if (p instanceof vColor && kind.equals("vColor") && ((vColor) p).getTitle().equals(title)) {
					vColor c = (vColor) p;
					for (Element ce : children(pe, "vFloat")) {
						if (ce.getAttribute("title").equals("r"))
							loadFloat(ce, c.r);
						if (ce.getAttribute("title").equals("g"))
							loadFloat(ce, c.g);
						if (ce.getAttribute("title").equals("b"))
							loadFloat(ce, c.b);
					}
				}
				if (p instanceof vResource && kind.equals("vResource") && ((vResource) p).getTitle().equals(title)
						&& pe.hasAttribute("filename")) {
					resourceIF r = common_2.resman.getResourceByFileName(pe.getAttribute("filename"));
					if (r != null)
						((vResource) p).setResource(r);
					else
						System.out.println("project: resource not found: " + pe.getAttribute("filename"));
				}
			}
		}
	}

	static void loadFloat(Element e, vKFFloat f) {
		f.setKeyframingEnabled(Boolean.parseBoolean(e.getAttribute("keyframed")));
		f.setInterPolationType(Integer.parseInt(e.getAttribute("interPolationType")));
		Vector<Element> keys = children(e, "key");
		if (keys.size() == 0)
			return;
		vFloat[] k = new vFloat[keys.size()];
		for (int i = 0; i < k.length; i++) {
			k[i] = new vFloat(Float.parseFloat(keys.get(i).getAttribute("t")), Float.parseFloat(keys.get(i).getAttribute("v")));
			if (k[i].time > f.timelength)
				f.timelength = k[i].time;
		}
		f.keyframes = k;
	}

	static void loadInt(Element e, vKFInt f) {
		f.setKeyframingEnabled(Boolean.parseBoolean(e.getAttribute("keyframed")));
		Vector<Element> keys = children(e, "key");
		if (keys.size() == 0)
			return;
		vInt[] k = new vInt[keys.size()];
		for (int i = 0; i < k.length; i++)
			k[i] = new vInt(Float.parseFloat(keys.get(i).getAttribute("t")), Integer.parseInt(keys.get(i).getAttribute("v")));
		f.keyframes = k;
	}

	/**
	 * The child elements of e with that tag name (any tag for null), in order.
	 */
	static Vector<Element> children(Element e, String tag) {
		Vector<Element> v = new Vector<Element>();
		NodeList nl = e.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag)))
				v.add((Element) n);
		}
		return v;
	}

	/**
	 * Writes the project to exactly this path, creating its folder when missing.
	 */
	public void save(String filename) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("vproject");
			doc.appendChild(root);
			// only resources backed by a file; pbuffers and other code-made ones have none
			Vector res = common_2.resman.getAllResources();
			for (int i = 0; i < res.size(); i++) {
				resourceIF r = (resourceIF) res.get(i);
				if (r != null && new File(r.getPath() + r.getFilename()).isFile()) {
					Element re = doc.createElement("resource");
					re.setAttribute("path", r.getPath());
					re.setAttribute("filename", r.getFilename());
					root.appendChild(re);
				}
			}
			for (int i = 0; i < common_2.scenes.length; i++) {
				Vector<layer> layers = getLayers(common_2.scenes[i]);
				if (layers.size() == 0)
					continue;
				Element se = doc.createElement("scene");
				se.setAttribute("num", "" + i);
				root.appendChild(se);
				for (layer l : layers) {
					Element le = doc.createElement("layer");
					le.setAttribute("plugin", l.pluginname);
					le.setAttribute("title", l.title);
					se.appendChild(le);
					if (l.plug_2 != null)
						saveParameters(doc, le, l.plug_2.getParameters());
				}
			}
			File f = new File(filename);
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(f));
			System.out.println("project saved: " + filename);
		} catch (Exception e) {
			System.out.println("project not saved: " + filename + " " + e);
		}
	}

	/**
	 * The saved form of each parameter; a v2DPoint is left out (its x and y are parameters of
	 * their own).
	 */
	static void saveParameters(Document doc, Element le, Vector params) {
		for (Object p : params) {
			if (p instanceof vKFFloat)
				le.appendChild(((vKFFloat) p).saveXML(doc));
			if (p instanceof vKFInt)
				le.appendChild(((vKFInt) p).saveXML(doc));
			if (p instanceof vKFBoolean)
				le.appendChild(((vKFBoolean) p).saveXML(doc));
			if (p instanceof vBool) {
				Element e = doc.createElement("vBool");
				e.setAttribute("title", ((vBool) p).getTitle());
				e.setAttribute("value", ((vBool) p).value + "");
				le.appendChild(e);
			}
			if (p instanceof vColor) {
				vColor c = (vColor) p;
				Element e = doc.createElement("vColor");
				e.setAttribute("title", c.getTitle());
				e.appendChild(c.r.saveXML(doc));
				e.appendChild(c.g.saveXML(doc));
				e.appendChild(c.b.saveXML(doc));
				le.appendChild(e);
			}
			if (p instanceof vResource) {
				vResource r = (vResource) p;
				Element e = doc.createElement("vResource");
				e.setAttribute("title", r.getTitle());
				if (r.getResource() != null)
					e.setAttribute("filename", r.getResource().getFilename());
				le.appendChild(e);
			}
		}
	}

	/**
	 * Asks for a file (editor only) and saves the project there; it becomes the current file.
	 */
	public static void saveas() {
		FileDialog fd = new FileDialog(mainwindow.myFrame, "save project as...", FileDialog.SAVE);
		fd.setVisible(true);
		fd.dispose();
		if (fd.getFile() == null) {
			System.out.println("save project: cancelled");
			return;
		}
		currentFile = fd.getDirectory() + fd.getFile();
		new vproject().save(currentFile);
		mainwindow.setStatus("project saved as: " + currentFile);
	}
}
