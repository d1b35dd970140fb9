/*
 * Draws a curve through a list of control points as a red line strip, and the control points
 * themselves as large dots. The curve is rebuilt lazily: addPoint, both setPoints overloads,
 * setResolution and the list constructor set recalc, and the next render runs calc before drawing.
 * calc samples each segment with Hermite, one axis at a time, and uses getPoint to reach
 * neighbours past either end of the list.
 */
package v3d;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

import v3d.math.Quaterion;
import v3d.math.Vec3f;

public class BSpline extends Node implements NodeIF {

	/**
	 * Selects how getPoint treats indexes past the ends; when true the last segment runs from the
	 * final point back to the first.
	 */
	public boolean closed = true;
	private List<Vec3f> points = new ArrayList<Vec3f>();
	private List<Vec3f> smoothedPoints = new ArrayList<Vec3f>();
	boolean recalc = false;
	/**
	 * Each segment yields resolution + 1 samples, so the shared end of two segments appears twice
	 * in smoothedPoints.
	 */
	private int resolution = 5;

	public Vec3f scale = new Vec3f();
	public Vec3f pos = new Vec3f();
	public Quaterion rotation = new Quaterion();
	private String name = "";

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public List<Vec3f> getSmoothedPoints() {
		return smoothedPoints;
	}

	public List<Vec3f> getPoints() {
		return points;
	}

	/**
	 * The given object is stored, so later edits to p move the point without setting recalc.
	 */
	public void addPoint(Vec3f p) {
		points.add(p);
		System.out.println(p.x + " / " + p.y + " / " + p.z);
		recalc = true;
	}

	public BSpline() {
		type = NODETYPE_SHAPE;
		setOrder(990);
	}

	/**
	 * The caller's list is kept, so edits made through it skip recalc.
	 */
	public BSpline(List<Vec3f> _points) {
		this();
		points = _points;
		recalc = true;
	}

	@Override
	public void render(float time) {
		// Rebuilds the curve before the transform is pushed; translate, rotate and scale stay
		// inside the push/pop pair.
		if (recalc)
			calc();

		GL11.glPushMatrix();
		// translate
		pos.glTranslate();
		// rotate
		rotation.getMatrix().glMulMatrix();
		// scale
		GL11.glScalef(scale.x, scale.y, scale.z);


		// Colour material and blending stay off after this node renders.
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor4f(1.0f, 0, 0, 1);
		GL11.glBegin(GL11.GL_LINE_STRIP);
			for (Vec3f p : smoothedPoints)
				p.glVertex();
		GL11.glEnd();

		// draw points
		GL11.glPointSize(10.0f);
		GL11.glBegin(GL11.GL_POINTS);
			for (Vec3f p : points) {
				p.glVertex();
			}
		GL11.glEnd();

		GL11.glPopMatrix();
	}

	// open splines clamp to the end points, closed ones wrap around
	Vec3f getPoint(int i) {
		if (closed == false) {
			if (i < 0)
				return points.get(0);
			else if (i >= points.size())
				return points.get(points.size() - 1);
			else
				return points.get(i);
		} else {
			// Wrapping covers one lap: with 4 points, -1 gives index 3 and 5 gives index 1.
			if (i < 0)
				return points.get(points.size() + i);
			else if (i >= points.size()) {
				return points.get(i - points.size());
			} else
				return points.get(i);
		}
	}


	public void calc() {

		// n points give n segments from point i to i+1, with i-1 and i+2 shaping the tangents; 4
		// points at resolution 5 give 24 samples.
		int segments = points.size();

		// Clears the current list in place, so a list obtained from getSmoothedPoints sees the new
		// samples.
		smoothedPoints.removeAll(smoothedPoints);
		// A one-point closed spline asks getPoint(2) and throws; the samples so far are kept and
		// recalc is still cleared.
		try {

			// Interpolate the points in between
			for (int i = 0; i <= segments - 1; i++)
				for (int j = 0; j <= resolution; j++) {
					// f runs from 0 to 1 inclusive.
					float f = j / (float) (resolution);

					Vec3f p = new Vec3f(   Hermite(
												getPoint(i - 1).x,
												getPoint(i + 0).x,
												getPoint(i + 1).x,
												getPoint(i + 2).x, f),

											Hermite(
												getPoint(i - 1).y,
												getPoint(i + 0).y,
												getPoint(i + 1).y,
												getPoint(i + 2).y, f),

											Hermite(
												getPoint(i - 1).z,
												getPoint(i + 0).z,
												getPoint(i + 1).z,
												getPoint(i + 2).z, f)
					);

					smoothedPoints.add(p);
				}

		} catch (Exception ex) {
			System.out.println("calc exception:" + ex);
		}

		recalc = false;
	}



	/**
	 * Cubic Hermite from B to C with tangents (C-A)/2 and (D-B)/2; F=0 returns B, F=1 returns C.
	 * With A=B=0, C=D=1, F=0.5: a0=0.5, a1=0.125, a2=-0.125, a3=0.5, m0=m1=0.5, result 0.5.
	 */
	public float Hermite(float A, float B, float C, float D, float F) {
		float mu2 = F * F;
		float mu3 = mu2 * F;

		float m0 = (B - A + (C - B)) / 2;
		float m1 = (C - B + (D - C)) / 2;

		float a0 = 2 * mu3 - 3 * mu2 + 1;
		float a1 = mu3 - 2 * mu2 + F;
		float a2 = mu3 - mu2;
		float a3 = -2 * mu3 + 3 * mu2;

		return (a0 * B + a1 * m0 + a2 * m1 + a3 * C);

	}


	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
		recalc = true;
	}

	public void setPoints(List<Vec3f> points) {
		this.points = points;
		recalc = true;
	}

	/**
	 * Does not set recalc; the next calc clears and refills this list.
	 */
	public void setSmoothedPoints(List<Vec3f> smoothedPoints) {
		this.smoothedPoints = smoothedPoints;
	}

	/**
	 * Appends x, y, z triples to the existing points; a length not divisible by 3 throws after the
	 * complete triples are added.
	 */
	public void setPoints(float arr[]) {
		for (int i = 0; i < arr.length; i += 3)
		addPoint(new Vec3f(
				arr[i + 0],
				arr[i + 1],
				arr[i + 2]
				));

	}

}
