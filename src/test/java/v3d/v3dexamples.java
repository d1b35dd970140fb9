package v3d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Makes the example files of the README (java v3d.v3dexamples [folder], default target/v3d):
 * cube.v3d (one cube, one camera), cube2cams.v3d (a growing cube, two cameras),
 * cube_textured.v3d with checker.png beside it, and stream.v3d (a spline for blackstream).
 * Texture file names are written as absolute paths.
 */
public class v3dexamples {

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "target/v3d");
		dir.mkdirs();
		cube(new File(dir, "cube.v3d"), 1, false, null);
		cube(new File(dir, "cube2cams.v3d"), 2, true, null);
		cube(new File(dir, "cube_textured.v3d"), 2, false, image(new File(dir, "checker.png")));
		spline(new File(dir, "stream.v3d"));
		System.out.println("written to " + dir);
	}

	/** the cube's colour (material 0) */
	public static final float[] COLOR = { 0.9f, 0.3f, 0.1f, 1 };
	public static final float[] BACKGROUND = { 0.1f, 0.2f, 0.5f };
	/** directional light, seen from the front camera a little from the left and above */
	public static final float[] LIGHT = { -0.4f, -1, 0.6f, 0 };

	/** face normal n and edges u, v with u x v = n, so each face winds counter-clockwise seen from outside */
	static final float[][] SIDES = {
			{ 0, -1, 0, 1, 0, 0, 0, 0, 1 }, { 0, 1, 0, -1, 0, 0, 0, 0, 1 },
			{ 1, 0, 0, 0, 1, 0, 0, 0, 1 }, { -1, 0, 0, 0, -1, 0, 0, 0, 1 },
			{ 0, 0, 1, 1, 0, 0, 0, 1, 0 }, { 0, 0, -1, -1, 0, 0, 0, 1, 0 } };

	/**
	 * A cube from -1 to 1 at the origin, z up, four vertices per side; camera 0 "front" looks from
	 * -y at the front side (0,-1,0), camera 1 "corner" from the front right above. grow: a second
	 * mesh frame at 1 s with the cube 1.6 times as big. texture: a diffuse map on every side.
	 */
	public static File cube(File f, int cameras, boolean grow, File texture) throws Exception {
		v3dwriter w = new v3dwriter();
		w.floats(1, 1).floats(5, BACKGROUND).ints(10, 60).ints(12, 60);
		w.empty(200).string(201, "cube").floats(202, 0, 0, 0).floats(203, 0, 0, 0, 1).floats(204, 1, 1, 1);
		short[] faces = new short[6 * 2 * 4];
		short[] texfaces = new short[6 * 2 * 3];
		float[] normals = new float[6 * 2 * 9];
		for (int s = 0; s < 6; s++) {
			int b = s * 4;
			int[][] tris = { { b, b + 1, b + 2 }, { b, b + 2, b + 3 } };
			int[][] tex = { { 0, 1, 2 }, { 0, 2, 3 } };
			for (int t = 0; t < 2; t++) {
				int fi = s * 2 + t;
				faces[fi * 4] = 0;
				for (int k = 0; k < 3; k++) {
					faces[fi * 4 + 1 + k] = (short) tris[t][k];
					texfaces[fi * 3 + k] = (short) tex[t][k];
					for (int c = 0; c < 3; c++)
						normals[fi * 9 + k * 3 + c] = SIDES[s][c];
				}
			}
		}
		w.shorts(302, toInts(faces)).ints(303, 0);
		if (grow) {
			w.ints(307, 0).floats(301, vertices(1)).floats(216, normals);
			w.ints(307, 60).floats(301, vertices(1.6f)).floats(216, normals);
		} else
			w.floats(301, vertices(1)).floats(216, normals);
		if (texture != null)
			w.floats(305, 0, 0, 1, 0, 1, 1, 0, 1).shorts(306, toInts(texfaces));
		w.empty(350).empty(299);

		w.ints(600, 0).string(601, texture != null ? "checker" : "cube");
		w.floats(602, COLOR).floats(603, COLOR).floats(604, 1, 1, 1, 1).floats(605, 100);
		if (texture != null)
			w.empty(632).string(645, texture.getAbsolutePath()).empty(660);
		w.empty(699);

		String[] names = { "front", "corner" };
		float[][] eyes = { { 0, -8, 0 }, { 6, -7, 5 } };
		for (int c = 0; c < cameras; c++)
			w.empty(400).string(403, names[c]).floats(401, eyes[c]).floats(402, 0, 0, 0).floats(405, 60).empty(449);
		w.empty(450).string(451, "sun").floats(452, LIGHT).floats(453, 1, 1, 1).empty(499);
		return w.save(f);
	}

	static float[] vertices(float size) {
		float[] v = new float[6 * 4 * 3];
		float[][] corners = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
		for (int s = 0; s < 6; s++)
			for (int k = 0; k < 4; k++)
				for (int c = 0; c < 3; c++)
					v[(s * 4 + k) * 3 + c] = size * (SIDES[s][c] + corners[k][0] * SIDES[s][3 + c] + corners[k][1] * SIDES[s][6 + c]);
		return v;
	}

	static int[] toInts(short[] s) {
		int[] r = new int[s.length];
		for (int i = 0; i < s.length; i++)
			r[i] = s[i];
		return r;
	}

	/** 8x8 picture: left half red, right half white (with a green top right quarter) */
	public static File image(File f) throws Exception {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 4, 8);
		g.setColor(Color.WHITE);
		g.fillRect(4, 0, 4, 8);
		g.setColor(Color.GREEN);
		g.fillRect(4, 0, 4, 4);
		g.dispose();
		ImageIO.write(img, "png", f);
		return f;
	}

	/**
	 * White background and one open spline in front of the unmoved GL view (z -20), across the
	 * screen from left to right; blackstream draws its child strokes along it.
	 */
	public static File spline(File f) throws Exception {
		v3dwriter w = new v3dwriter();
		w.floats(1, 1).floats(5, 1, 1, 1).ints(10, 60).ints(12, 60);
		w.empty(750).string(751, "stream").floats(752, -12, -2, 0, -4, 2, 0, 4, -2, 0, 12, 2, 0);
		w.floats(753, 0, 0, -20).floats(754, 0, 0, 0, 1).floats(755, 1, 1, 1).empty(780);
		return w.save(f);
	}
}
