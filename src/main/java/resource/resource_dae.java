package resource;

import g3d.g3d_body;
import g3d.g3d_bodyMesh;
import g3d.g3d_camera;
import g3d.g3d_light;
import g3d.g3d_material;
import g3d.g3d_node;
import g3d.g3d_vbo;
import g3d.g3d_world;

import help.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import opengl.common_2;

import org.lwjgl.BufferUtils;
import org.lwjgl.util.vector.Matrix4f;
import org.lwjgl.util.vector.Vector3f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A COLLADA 1.4 file read into a g3d_world: meshes (triangles, polylist), materials and their
 * profile_COMMON effects and images, perspective cameras, lights, the node tree of the visual
 * scene and baked matrix animations.
 */
public class resource_dae extends resource_2 implements resourceIF {
	public static String myClassName = "dae";
	public static String typedescr = "dae";
	public g3d_world world = null;
	boolean loaded = false;

	HashMap<String, Element> ids;
	HashMap<String, g3d_material> materials;
	HashMap<String, g3d_node> nodes;
	List<g3d_body> bodies;
	g3d_material defaultmaterial;

	public resource_dae() {
	}

	public String getTypeDescr() {
		return typedescr;
	}

	public boolean loaded() {
		return loaded;
	}

	/**
	 * Builds a new world from the file; a file that cannot be read leaves an empty world. A world
	 * without a camera gets one, "default", on the +Z axis.
	 */
	public void load() {
		world = new g3d_world();
		try {
			InputStream in;
			if (common_2.loadFromJar)
				in = common_2.getJarInputStream(filename);
			else
				in = new FileInputStream(path + filename);
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			f.setExpandEntityReferences(false);
			Document doc = f.newDocumentBuilder().parse(in);
			in.close();
			read(doc);
		} catch (Exception e) {
			log.add("dae: " + path + filename + " " + e);
			e.printStackTrace();
		}
		if (world.cameras.size() == 0) {
			g3d_camera c = new g3d_camera();
			c.title = "default";
			c.node = new g3d_node();
			c.node.local.translate(new Vector3f(0, 0, 10));
			world.rootnode.children.add(c.node);
			world.cameras.add(c);
		}
		loaded = true;
	}

	void read(Document doc) {
		ids = new HashMap<String, Element>();
		NodeList all = doc.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			if (e.hasAttribute("id"))
				ids.put(e.getAttribute("id"), e);
		}

		// materials in document order
		materials = new HashMap<String, g3d_material>();
		List<g3d_material> mlist = new ArrayList<g3d_material>();
		NodeList ml = doc.getElementsByTagName("material");
		for (int i = 0; i < ml.getLength(); i++) {
			Element me = (Element) ml.item(i);
			g3d_material m = new g3d_material();
			m.title = me.hasAttribute("name") ? me.getAttribute("name") : me.getAttribute("id");
			m.setName(me.getAttribute("id"));
			Element ie = child(me, "instance_effect");
			if (ie != null && ref(ie.getAttribute("url")) != null)
				readEffect(m, ref(ie.getAttribute("url")));
			materials.put(me.getAttribute("id"), m);
			mlist.add(m);
		}

		// the node tree of the scene's visual scene, or else of the first one
		nodes = new HashMap<String, g3d_node>();
		bodies = new ArrayList<g3d_body>();
		Element vs = null;
		NodeList ivs = doc.getElementsByTagName("instance_visual_scene");
		if (ivs.getLength() > 0)
			vs = ref(((Element) ivs.item(0)).getAttribute("url"));
		if (vs == null && doc.getElementsByTagName("visual_scene").getLength() > 0)
			vs = (Element) doc.getElementsByTagName("visual_scene").item(0);
		world.rootnode.name = "root";
		if (vs != null)
			for (Element ne : children(vs, "node"))
				readNode(ne, world.rootnode);

		// baked matrix animations: channel target "nodeid/sid"
		NodeList cl = doc.getElementsByTagName("channel");
		for (int i = 0; i < cl.getLength(); i++) {
			Element ce = (Element) cl.item(i);
			g3d_node n = nodes.get(ce.getAttribute("target").split("/")[0]);
			Element sampler = ref(ce.getAttribute("source"));
			if (n == null || sampler == null)
				continue;
			float[] times = null, values = null;
			for (Element ie : children(sampler, "input")) {
				if (ie.getAttribute("semantic").equals("INPUT"))
					times = floats(ref(ie.getAttribute("source")));
				if (ie.getAttribute("semantic").equals("OUTPUT"))
					values = floats(ref(ie.getAttribute("source")));
			}
			if (times == null || values == null || times.length == 0 || values.length != times.length * 16)
				continue;
			n.keytimes = times;
			n.keys = new float[times.length][];
			for (int k = 0; k < times.length; k++)
				n.keys[k] = columnMajor(values, k * 16);
			world.animlength = Math.max(world.animlength, times[times.length - 1]);
		}

		if (defaultmaterial != null)
			mlist.add(defaultmaterial);
		world.materials = mlist.toArray(new g3d_material[0]);
		world.bodies = bodies.toArray(new g3d_body[0]);
	}

	/**
	 * The profile_COMMON technique: transparency first, as the colour setters take their alpha
	 * from it.
	 */
	void readEffect(g3d_material m, Element effect) {
		Element pc = child(effect, "profile_COMMON");
		Element te = pc == null ? null : child(pc, "technique");
		Element shading = null;
		String[] kinds = { "phong", "blinn", "lambert", "constant" };
		for (int i = 0; te != null && shading == null && i < kinds.length; i++)
			shading = child(te, kinds[i]);
		if (shading != null) {
			float[] tr = value(shading, "transparency", "float");
			if (tr != null)
				m.setTransparency(tr[0]);
			float[] c = value(shading, "diffuse", "color");
			if (c != null)
				m.setColorDiffuse(c[0], c[1], c[2]);
			c = value(shading, "ambient", "color");
			if (c != null)
				m.setColorAmbient(c[0], c[1], c[2]);
			c = value(shading, "specular", "color");
			if (c != null)
				m.setColorSpecular(c[0], c[1], c[2]);
			c = value(shading, "shininess", "float");
			if (c != null)
				m.setShininess(c[0]);
			Element d = child(shading, "diffuse");
			if (d != null && child(d, "texture") != null)
				m.texture = texture(pc, child(d, "texture").getAttribute("texture"));
		}
		NodeList ds = effect.getElementsByTagName("double_sided");
		if (ds.getLength() > 0 && ds.item(0).getTextContent().trim().equals("1"))
			m.twosided = true;
	}

	/**
	 * The image of a texture, through its sampler2D and surface parameters or named directly.
	 * Only jpg, gif and png files that exist are added to the resource manager; else null.
	 */
	resource_textureFile texture(Element profile, String name) {
		String image = name;
		Element sampler = param(profile, name);
		if (sampler != null && child(sampler, "sampler2D") != null) {
			Element surface = param(profile, text(child(child(sampler, "sampler2D"), "source")));
			if (surface != null && child(surface, "surface") != null)
				image = text(child(child(surface, "surface"), "init_from"));
		}
		Element ie = ids.get(image);
		if (ie == null || child(ie, "init_from") == null)
			return null;
		String file = text(child(ie, "init_from")).replace('\\', '/');
		if (file.startsWith("file://"))
			file = file.substring(7);
		if (!new File(file).isAbsolute())
			file = path + file;
		String texpath = file.substring(0, file.lastIndexOf('/') + 1);
		String texname = file.substring(file.lastIndexOf('/') + 1);
		String lower = texname.toLowerCase();
		if (!lower.endsWith(".jpg") && !lower.endsWith(".gif") && !lower.endsWith(".png")) {
			log.add("dae: texture type not loaded: " + file);
			return null;
		}
		// the resource manager ends the program for a missing file
		if (!common_2.loadFromJar && !resourcemanager.fileExist(file)) {
			System.out.println("dae: texture file not found: " + file);
			return null;
		}
		return (resource_textureFile) common_2.resman.add(texpath, texname);
	}

	Element param(Element profile, String sid) {
		for (Element p : children(profile, "newparam"))
			if (p.getAttribute("sid").equals(sid))
				return p;
		return null;
	}

	void readNode(Element ne, g3d_node parent) {
		g3d_node n = new g3d_node();
		n.name = ne.hasAttribute("name") ? ne.getAttribute("name") : ne.getAttribute("id");
		nodes.put(ne.getAttribute("id"), n);
		parent.children.add(n);
		for (Node c = ne.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (!(c instanceof Element))
				continue;
			Element e = (Element) c;
			String tag = e.getNodeName();
			if (tag.equals("matrix")) {
				FloatBuffer fb = BufferUtils.createFloatBuffer(16);
				fb.put(columnMajor(floats(e), 0)).flip();
				Matrix4f m = new Matrix4f();
				m.load(fb);
				Matrix4f.mul(n.local, m, n.local);
			} else if (tag.equals("translate")) {
				float[] v = floats(e);
				n.local.translate(new Vector3f(v[0], v[1], v[2]));
			} else if (tag.equals("rotate")) {
				float[] v = floats(e);
				n.local.rotate((float) Math.toRadians(v[3]), new Vector3f(v[0], v[1], v[2]));
			} else if (tag.equals("scale")) {
				float[] v = floats(e);
				n.local.scale(new Vector3f(v[0], v[1], v[2]));
			} else if (tag.equals("instance_geometry")) {
				Element geom = ref(e.getAttribute("url"));
				if (geom != null)
					readBody(n, geom, e);
			} else if (tag.equals("instance_camera")) {
				Element ce = ref(e.getAttribute("url"));
				if (ce != null)
					readCamera(n, ce);
			} else if (tag.equals("instance_light")) {
				Element le = ref(e.getAttribute("url"));
				if (le != null)
					readLight(n, le);
			} else if (tag.equals("node")) {
				readNode(e, n);
			}
		}
	}

	void readCamera(g3d_node n, Element ce) {
		g3d_camera c = new g3d_camera();
		c.node = n;
		c.title = n.name.length() > 0 ? n.name : ce.getAttribute("name");
		NodeList pl = ce.getElementsByTagName("perspective");
		if (pl.getLength() > 0) {
			Element p = (Element) pl.item(0);
			float aspect = 16f / 9f;
			if (child(p, "aspect_ratio") != null)
				aspect = floats(child(p, "aspect_ratio"))[0];
			if (child(p, "yfov") != null)
				c.yfov = floats(child(p, "yfov"))[0];
			else if (child(p, "xfov") != null)
				c.yfov = (float) Math.toDegrees(2 * Math.atan(Math.tan(Math.toRadians(floats(child(p, "xfov"))[0]) / 2) / aspect));
			if (child(p, "znear") != null)
				c.znear = floats(child(p, "znear"))[0];
			if (child(p, "zfar") != null)
				c.zfar = floats(child(p, "zfar"))[0];
		}
		world.cameras.add(c);
	}

	void readLight(g3d_node n, Element le) {
		Element tc = child(le, "technique_common");
		if (tc == null)
			return;
		for (Node t = tc.getFirstChild(); t != null; t = t.getNextSibling()) {
			if (!(t instanceof Element))
				continue;
			Element e = (Element) t;
			g3d_light l = new g3d_light();
			l.node = n;
			if (e.getNodeName().equals("ambient"))
				l.type = g3d_light.AMBIENT;
			else if (e.getNodeName().equals("directional"))
				l.type = g3d_light.DIRECTIONAL;
			else if (e.getNodeName().equals("point") || e.getNodeName().equals("spot"))
				l.type = g3d_light.POINT;
			else
				continue;
			if (child(e, "color") != null) {
				float[] c = floats(child(e, "color"));
				l.color = new float[] { c[0], c[1], c[2], 1 };
			}
			if (child(e, "constant_attenuation") != null)
				l.constant = floats(child(e, "constant_attenuation"))[0];
			if (child(e, "linear_attenuation") != null)
				l.linear = floats(child(e, "linear_attenuation"))[0];
			if (child(e, "quadratic_attenuation") != null)
				l.quadratic = floats(child(e, "quadratic_attenuation"))[0];
			world.lights.add(l);
		}
	}

	/**
	 * One body per instance_geometry, one mesh per triangles or polylist element. A node whose
	 * "<name>.pc2" lies beside the file takes its vertices from that point cache.
	 */
	void readBody(g3d_node n, Element geom, Element instance) {
		Element mesh = child(geom, "mesh");
		if (mesh == null)
			return;
		// material symbols of the instance
		HashMap<String, String> bind = new HashMap<String, String>();
		NodeList iml = instance.getElementsByTagName("instance_material");
		for (int i = 0; i < iml.getLength(); i++) {
			Element im = (Element) iml.item(i);
			bind.put(im.getAttribute("symbol"), im.getAttribute("target").replace("#", ""));
		}
		g3d_body b = new g3d_body();
		b.node = n;
		for (Node c = mesh.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeName().equals("triangles") || c.getNodeName().equals("polylist")) {
				g3d_bodyMesh bm = readMesh((Element) c);
				if (bm == null)
					continue;
				String symbol = ((Element) c).getAttribute("material");
				bm.material = materials.get(bind.containsKey(symbol) ? bind.get(symbol) : symbol);
				if (bm.material == null) {
					if (defaultmaterial == null)
						defaultmaterial = new g3d_material();
					bm.material = defaultmaterial;
				}
				b.multiplemeshes.add(bm);
			}
		bodies.add(b);
		String pc2 = n.name + ".pc2";
		if (common_2.loadFromJar ? common_2.jarFile.getJarEntry(pc2) != null : new File(path + pc2).exists())
			b.loadPointcache(path, pc2);
	}

	/**
	 * The corners of a primitive element, polygons split into fans; the inputs of VERTEX are read
	 * at its offset. Without NORMAL every triangle gets its flat normal.
	 */
	g3d_bodyMesh readMesh(Element prim) {
		int stride = 0;
		Element posSrc = null, norSrc = null, texSrc = null;
		int posOff = 0, norOff = 0, texOff = 0;
		List<Element> inputs = new ArrayList<Element>();
		List<Integer> offsets = new ArrayList<Integer>();
		for (Element ie : children(prim, "input")) {
			int off = Integer.parseInt(ie.getAttribute("offset"));
			stride = Math.max(stride, off + 1);
			Element src = ref(ie.getAttribute("source"));
			if (src == null)
				continue;
			if (ie.getAttribute("semantic").equals("VERTEX")) {
				for (Element vi : children(src, "input")) {
					inputs.add(vi);
					offsets.add(off);
				}
			} else {
				inputs.add(ie);
				offsets.add(off);
			}
		}
		for (int i = 0; i < inputs.size(); i++) {
			String sem = inputs.get(i).getAttribute("semantic");
			Element src = ref(inputs.get(i).getAttribute("source"));
			if (sem.equals("POSITION")) {
				posSrc = src;
				posOff = offsets.get(i);
			} else if (sem.equals("NORMAL") && norSrc == null) {
				norSrc = src;
				norOff = offsets.get(i);
			} else if (sem.equals("TEXCOORD") && texSrc == null) {
				texSrc = src;
				texOff = offsets.get(i);
			}
		}
		if (posSrc == null || child(prim, "p") == null)
			return null;
		int[] p = ints(child(prim, "p"));
		// the start of each corner in p
		List<Integer> corners = new ArrayList<Integer>();
		if (prim.getNodeName().equals("polylist")) {
			int[] vcount = ints(child(prim, "vcount"));
			int start = 0;
			for (int i = 0; i < vcount.length; i++) {
				for (int k = 1; k < vcount[i] - 1; k++) {
					corners.add((start) * stride);
					corners.add((start + k) * stride);
					corners.add((start + k + 1) * stride);
				}
				start += vcount[i];
			}
		} else {
			for (int i = 0; i + stride <= p.length; i += stride)
				corners.add(i);
		}
		int nc = corners.size() - corners.size() % 3;
		float[] pos = floats(posSrc), nor = norSrc == null ? null : floats(norSrc), tex = texSrc == null ? null : floats(texSrc);
		int posStride = stride(posSrc), norStride = stride(norSrc), texStride = stride(texSrc);
		float[] vp = new float[nc * 3], vn = new float[nc * 3], vt = tex == null ? null : new float[nc * 2];
		g3d_bodyMesh bm = new g3d_bodyMesh();
		bm.posindex = new int[nc];
		for (int i = 0; i < nc; i++) {
			int c = corners.get(i);
			int pi = p[c + posOff];
			bm.posindex[i] = pi;
			System.arraycopy(pos, pi * posStride, vp, i * 3, 3);
			if (nor != null)
				System.arraycopy(nor, p[c + norOff] * norStride, vn, i * 3, 3);
			if (tex != null)
				System.arraycopy(tex, p[c + texOff] * texStride, vt, i * 2, 2);
		}
		if (nor == null)
			for (int i = 0; i < nc; i += 3) {
				Vector3f a = new Vector3f(vp[i * 3 + 3] - vp[i * 3], vp[i * 3 + 4] - vp[i * 3 + 1], vp[i * 3 + 5] - vp[i * 3 + 2]);
				Vector3f b = new Vector3f(vp[i * 3 + 6] - vp[i * 3], vp[i * 3 + 7] - vp[i * 3 + 1], vp[i * 3 + 8] - vp[i * 3 + 2]);
				Vector3f fn = Vector3f.cross(a, b, null);
				if (fn.length() > 0)
					fn.normalise();
				for (int k = 0; k < 3; k++) {
					vn[(i + k) * 3] = fn.x;
					vn[(i + k) * 3 + 1] = fn.y;
					vn[(i + k) * 3 + 2] = fn.z;
				}
			}
		bm.vbo = new g3d_vbo(vp, vn, vt);
		return bm;
	}

	/**
	 * A row-major 4x4 matrix from values at start, in GL's column-major order.
	 */
	static float[] columnMajor(float[] v, int start) {
		float[] m = new float[16];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				m[c * 4 + r] = v[start + r * 4 + c];
		return m;
	}

	/**
	 * The values of a child of shading, read from its element of the given kind
	 * (e.g. diffuse/color, shininess/float).
	 */
	static float[] value(Element shading, String name, String kind) {
		Element e = child(shading, name);
		if (e == null || child(e, kind) == null)
			return null;
		return floats(child(e, kind));
	}

	Element ref(String url) {
		return ids.get(url.startsWith("#") ? url.substring(1) : url);
	}

	/**
	 * The accessor stride of a source (1 when it has none).
	 */
	static int stride(Element source) {
		if (source == null)
			return 1;
		NodeList al = source.getElementsByTagName("accessor");
		if (al.getLength() == 0 || !((Element) al.item(0)).hasAttribute("stride"))
			return 1;
		return Integer.parseInt(((Element) al.item(0)).getAttribute("stride"));
	}

	/**
	 * The numbers of an element, or of the float_array of a source.
	 */
	static float[] floats(Element e) {
		if (e.getNodeName().equals("source"))
			e = child(e, "float_array");
		String t = text(e);
		if (t.length() == 0)
			return new float[0];
		String[] s = t.split("\\s+");
		float[] f = new float[s.length];
		for (int i = 0; i < s.length; i++)
			f[i] = Float.parseFloat(s[i]);
		return f;
	}

	static int[] ints(Element e) {
		String t = text(e);
		if (t.length() == 0)
			return new int[0];
		String[] s = t.split("\\s+");
		int[] f = new int[s.length];
		for (int i = 0; i < s.length; i++)
			f[i] = Integer.parseInt(s[i]);
		return f;
	}

	static String text(Element e) {
		return e == null ? "" : e.getTextContent().trim();
	}

	static Element child(Element e, String tag) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(tag))
				return (Element) n;
		return null;
	}

	static List<Element> children(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(tag))
				l.add((Element) n);
		return l;
	}
}
