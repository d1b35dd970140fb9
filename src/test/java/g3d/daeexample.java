/*
 * Generates a small COLLADA test scene and its images from code. main makes the output folder from
 * the argument and calls write, which saves the checker texture before the .dae text that names
 * it. It then writes the two JPEGs to a separate fixed demo folder. All content comes from fixed
 * pixel formulas and one string literal, so each run produces the same pictures and text. Any I/O
 * error ends main with the exception.
 */
package g3d;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

/**
 * Writes the example for the DAE viewer and the tests: cube.dae (a cube with a red material
 * "colored" and a checker textured material "textured", the cameras "front", "side" and
 * "corner", a white sun and an orange lamp, a two-key baked matrix animation of the node "cube"),
 * its texture checker.png, and the demo folder's env.jpg and rtzbg.jpg.
 *
 * java -cp target/test-classes:$CP g3d.daeexample example/   (writes example/ and c:/demo/)
 */
public class daeexample {

	public static void main(String[] args) throws Exception {
		// The target folder is the first argument, else example relative to the working folder;
		// mkdirs also creates missing parents and just returns false when the folder already
		// exists.
		File dir = new File(args.length > 0 ? args[0] : "example");
		dir.mkdirs();
		write(dir);
		// The demo images go to this fixed folder, whatever the argument says.
		File demo = new File("c:/demo");
		demo.mkdirs();
		writeDemoImages(demo);
		System.out.println("wrote " + new File(dir, "cube.dae") + " and " + demo + "/env.jpg, rtzbg.jpg");
	}

	/**
	 * Packed 0xRRGGBB values, matching the TYPE_INT_RGB images below, which have no alpha.
	 */
	static final int YELLOW = 0xffdc00, BLUE = 0x003cff;

	/**
	 * cube.dae and checker.png (6x6 texels, 3x3 squares, yellow in the middle).
	 */
	public static void write(File dir) throws Exception {
		BufferedImage img = new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB);
		// Each 2x2 texel block takes one color: an even (x/2 + y/2) gives yellow, so the block at
		// x, y = 2..3 is yellow (1+1=2) and x=3, y=0 is blue (1+0=1).
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 6; x++)
				img.setRGB(x, y, (x / 2 + y / 2) % 2 == 0 ? YELLOW : BLUE);
		// The dae's image entry names checker.png without a folder, so the texture must sit beside
		// cube.dae.
		ImageIO.write(img, "png", new File(dir, "checker.png"));
		// FileWriter uses the platform's default charset; the text is all ASCII, so the utf-8
		// declaration still holds.
		FileWriter w = new FileWriter(new File(dir, "cube.dae"));
		w.write(dae());
		w.close();
	}

	/**
	 * env.jpg (a dark blue gradient, the env map of untextured materials) and rtzbg.jpg.
	 */
	public static void writeDemoImages(File demo) throws Exception {
		// Each row is one color, since x is not used: red is y, green 20+y and blue 40+2y, so row
		// 10 is 0x0a1e3c and the last row, 31, is 0x1f3366.
		BufferedImage env = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 32; y++)
			for (int x = 0; x < 32; x++)
				env.setRGB(x, y, (y << 16) | ((20 + y) << 8) | (40 + 2 * y));
		// JPEG is lossy, so readers get colors near these values, not exact ones.
		ImageIO.write(env, "jpg", new File(demo, "env.jpg"));
		// Shift binds tighter than |, so green is 2x (0..126) and blue is 4y (0..140) with no red;
		// the far corner x=63, y=35 is 0x007e8c.
		BufferedImage bg = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 36; y++)
			for (int x = 0; x < 64; x++)
				bg.setRGB(x, y, (x * 2) << 8 | (y * 4));
		ImageIO.write(bg, "jpg", new File(demo, "rtzbg.jpg"));
	}

	/**
	 * The geometry indexes three sources per corner (8 positions, 6 normals, 4 UVs) at offsets 0,
	 * 1 and 2, so each corner takes three numbers in p. The triangles hold 8 triangles x 3 corners
	 * x 3 = 72 numbers, covering four faces; the polylist's vcount 4 4 gives two quads of 12
	 * numbers each for the other two faces.
	 */
	static String dae() {
		// The symbols colored-sym and textured-sym are bound to their materials in the cube node's
		// instance_geometry, and the textured effect reaches checker-img through its sampler and
		// surface params. The animation's second matrix differs from identity only by 0.5 as the
		// fourth value of the second row, a move of 0.5 along y reached at time 2, and its channel
		// names cube-node/transform, the sid of the node's matrix. Camera cam45 gives yfov, camx
		// gives xfov with an aspect ratio.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<COLLADA xmlns=\"http://www.collada.org/2005/11/COLLADASchema\" version=\"1.4.1\">\n"
				+ "<library_images><image id=\"checker-img\"><init_from>checker.png</init_from></image></library_images>\n"
				+ "<library_effects>\n"
				+ " <effect id=\"colored-fx\"><profile_COMMON><technique sid=\"common\"><phong>\n"
				+ "  <ambient><color>0.1 0 0 1</color></ambient><diffuse><color>1 0 0 1</color></diffuse>\n"
				+ "  <specular><color>0.5 0.5 0.5 1</color></specular><shininess><float>50</float></shininess>\n"
				+ "  <transparency><float>1</float></transparency>\n"
				+ " </phong></technique></profile_COMMON></effect>\n"
				+ " <effect id=\"textured-fx\"><profile_COMMON>\n"
				+ "  <newparam sid=\"checker-surface\"><surface type=\"2D\"><init_from>checker-img</init_from></surface></newparam>\n"
				+ "  <newparam sid=\"checker-sampler\"><sampler2D><source>checker-surface</source></sampler2D></newparam>\n"
				+ "  <technique sid=\"common\"><lambert><diffuse><texture texture=\"checker-sampler\" texcoord=\"UV\"/></diffuse></lambert>\n"
				+ "  <extra><technique profile=\"GOOGLEEARTH\"><double_sided>1</double_sided></technique></extra></technique>\n"
				+ " </profile_COMMON></effect>\n"
				+ "</library_effects>\n"
				+ "<library_materials>\n"
				+ " <material id=\"colored-mat\" name=\"colored\"><instance_effect url=\"#colored-fx\"/></material>\n"
				+ " <material id=\"textured-mat\" name=\"textured\"><instance_effect url=\"#textured-fx\"/></material>\n"
				+ "</library_materials>\n"
				+ "<library_geometries><geometry id=\"cube-geo\"><mesh>\n"
				+ " <source id=\"pos\"><float_array id=\"pos-a\" count=\"24\">-1 -1 1 1 -1 1 1 1 1 -1 1 1 -1 -1 -1 1 -1 -1 1 1 -1 -1 1 -1</float_array>\n"
				+ "  <technique_common><accessor source=\"#pos-a\" count=\"8\" stride=\"3\"/></technique_common></source>\n"
				+ " <source id=\"nor\"><float_array id=\"nor-a\" count=\"18\">0 0 1 0 0 -1 1 0 0 -1 0 0 0 1 0 0 -1 0</float_array>\n"
				+ "  <technique_common><accessor source=\"#nor-a\" count=\"6\" stride=\"3\"/></technique_common></source>\n"
				+ " <source id=\"uv\"><float_array id=\"uv-a\" count=\"8\">0 0 1 0 1 1 0 1</float_array>\n"
				+ "  <technique_common><accessor source=\"#uv-a\" count=\"4\" stride=\"2\"/></technique_common></source>\n"
				+ " <vertices id=\"verts\"><input semantic=\"POSITION\" source=\"#pos\"/></vertices>\n"
				// front, back, top, bottom: vertex, normal, uv
				+ " <triangles material=\"colored-sym\" count=\"8\">\n"
				+ "  <input semantic=\"VERTEX\" source=\"#verts\" offset=\"0\"/><input semantic=\"NORMAL\" source=\"#nor\" offset=\"1\"/>\n"
				+ "  <input semantic=\"TEXCOORD\" source=\"#uv\" offset=\"2\" set=\"0\"/>\n"
				+ "  <p>0 0 0 1 0 1 2 0 2 0 0 0 2 0 2 3 0 3  5 1 0 4 1 1 7 1 2 5 1 0 7 1 2 6 1 3\n"
				+ "   3 4 0 2 4 1 6 4 2 3 4 0 6 4 2 7 4 3  4 5 0 5 5 1 1 5 2 4 5 0 1 5 2 0 5 3</p>\n"
				+ " </triangles>\n"
				// right and left as quads
				+ " <polylist material=\"textured-sym\" count=\"2\">\n"
				+ "  <input semantic=\"VERTEX\" source=\"#verts\" offset=\"0\"/><input semantic=\"NORMAL\" source=\"#nor\" offset=\"1\"/>\n"
				+ "  <input semantic=\"TEXCOORD\" source=\"#uv\" offset=\"2\" set=\"0\"/>\n"
				+ "  <vcount>4 4</vcount><p>1 2 0 5 2 1 6 2 2 2 2 3  4 3 0 0 3 1 3 3 2 7 3 3</p>\n"
				+ " </polylist>\n"
				+ "</mesh></geometry></library_geometries>\n"
				+ "<library_cameras>\n"
				+ " <camera id=\"cam45\" name=\"cam45\"><optics><technique_common><perspective>\n"
				+ "  <yfov>45</yfov><znear>0.1</znear><zfar>100</zfar></perspective></technique_common></optics></camera>\n"
				+ " <camera id=\"camx\" name=\"camx\"><optics><technique_common><perspective>\n"
				+ "  <xfov>60</xfov><aspect_ratio>1.7778</aspect_ratio><znear>0.1</znear><zfar>100</zfar></perspective></technique_common></optics></camera>\n"
				+ "</library_cameras>\n"
				+ "<library_lights>\n"
				+ " <light id=\"sun-light\"><technique_common><directional><color>1 1 1</color></directional></technique_common></light>\n"
				+ " <light id=\"lamp-light\"><technique_common><point><color>1 0.6 0.2</color>\n"
				+ "  <constant_attenuation>1</constant_attenuation><linear_attenuation>0</linear_attenuation>\n"
				+ "  <quadratic_attenuation>0</quadratic_attenuation></point></technique_common></light>\n"
				+ "</library_lights>\n"
				+ "<library_animations><animation id=\"cube-anim\">\n"
				+ " <source id=\"t\"><float_array id=\"t-a\" count=\"2\">0 2</float_array>\n"
				+ "  <technique_common><accessor source=\"#t-a\" count=\"2\" stride=\"1\"/></technique_common></source>\n"
				+ " <source id=\"m\"><float_array id=\"m-a\" count=\"32\">1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1  1 0 0 0 0 1 0 0.5 0 0 1 0 0 0 0 1</float_array>\n"
				+ "  <technique_common><accessor source=\"#m-a\" count=\"2\" stride=\"16\"/></technique_common></source>\n"
				+ " <sampler id=\"cube-sampler\"><input semantic=\"INPUT\" source=\"#t\"/><input semantic=\"OUTPUT\" source=\"#m\"/></sampler>\n"
				+ " <channel source=\"#cube-sampler\" target=\"cube-node/transform\"/>\n"
				+ "</animation></library_animations>\n"
				+ "<library_visual_scenes><visual_scene id=\"scene\">\n"
				+ " <node id=\"cube-node\" name=\"cube\"><matrix sid=\"transform\">1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1</matrix>\n"
				+ "  <instance_geometry url=\"#cube-geo\"><bind_material><technique_common>\n"
				+ "   <instance_material symbol=\"colored-sym\" target=\"#colored-mat\"/>\n"
				+ "   <instance_material symbol=\"textured-sym\" target=\"#textured-mat\"/>\n"
				+ "  </technique_common></bind_material></instance_geometry></node>\n"
				+ " <node id=\"front-node\" name=\"front\"><translate>0 0 5</translate><instance_camera url=\"#cam45\"/></node>\n"
				+ " <node id=\"side-node\" name=\"side\"><translate>5 0 0</translate><rotate>0 1 0 90</rotate><instance_camera url=\"#camx\"/></node>\n"
				+ " <node id=\"corner-node\" name=\"corner\"><translate>4 3.4 4</translate><rotate>0 1 0 45</rotate><rotate>1 0 0 -31</rotate>\n"
				+ "  <instance_camera url=\"#cam45\"/></node>\n"
				+ " <node id=\"sun-node\" name=\"sun\"><rotate>0 1 0 20</rotate><rotate>1 0 0 -30</rotate><instance_light url=\"#sun-light\"/></node>\n"
				+ " <node id=\"lamp-node\" name=\"lamp\"><translate>3 -2 3</translate><instance_light url=\"#lamp-light\"/></node>\n"
				+ "</visual_scene></library_visual_scenes>\n"
				+ "<scene><instance_visual_scene url=\"#scene\"/></scene>\n"
				+ "</COLLADA>\n";
	}
}
