/*
 * Builds two rings of points, an outer one at radius and an inner one at innerradius. It draws the
 * space between them as a hollow tube segment 1.3 tall, made of quads. Each segment has a bottom
 * cap and a top cap in col1, and an outer wall and an inner wall in col2. percent limits how far
 * round the ring is drawn, and everymode with everyxstep skips segments. Changing a radius needs a
 * fresh call to init, because the point positions are computed only there.
 */
package plugins.tubes;

import g3d.g3d_vertex;

import org.lwjgl.opengl.GL11;

import obteFen.vColor;

public class circ {
	g3d_vertex[] points;
	g3d_vertex[] innerPoints;
	
	/**
	 * Both arrays hold numPoints+1 entries so that segment i can read point i+1.
	 */
	int numPoints = 50;
	
	float radius =1;
	float innerradius =.2f;
	
	float lightcolorr = .8f;
	float lightcolorg = .8f;
	float lightcolorb = .8f;
	
	public circ() {
		points = new g3d_vertex[numPoints+1];
		innerPoints = new g3d_vertex[numPoints+1];
		init();
	}
	float alpha1 = 1.0f;
	float alpha2 = 1.0f;
	public void init() {
		// 6.3 is a little over 2π (about 6.283). With a step of 0.126, the last points pass a full
		// turn, so the ring closes with a small overlap.
		float full = 6.3f;
		float step = full / numPoints;
		int pointcounter = 0;
		for(float i=0;i<full;i+=step) {
			points[pointcounter] = new g3d_vertex();
			points[pointcounter].posx = (float) Math.cos(i)*radius;
			points[pointcounter].posy = (float) Math.sin(i)*radius;
			pointcounter++;
		}
		pointcounter = 0;
		for(float i=0;i<full;i+=step) {
			innerPoints[pointcounter] = new g3d_vertex();
			innerPoints[pointcounter].posx = (float) Math.cos(i)*innerradius;
			innerPoints[pointcounter].posy = (float) Math.sin(i)*innerradius;
			pointcounter++;
		}
	}
	boolean everymode = false;
	/**
	 * Fraction of the segments to draw. For example, 0.5 with 50 points draws segments 0 to 24,
	 * which is half the ring.
	 */
	float percent = .1f;
	int everyxstep = 1;
	public void draw(vColor col1,vColor col2) {
		float height =1.3f;
		GL11.glBegin(GL11.GL_QUADS);
		for(int i=0;i<numPoints*percent;i++) {
			// A step of 0 draws every segment. Otherwise, with step 2, everymode draws i = 0, 3, 6
			// and so on, and the other mode draws the rest (1, 2, 4, 5 and so on).
			if(
					everyxstep == 0 || everymode&&i%(everyxstep+1)==0 ||
					!everymode&&i%(everyxstep+1)!=0) {
				// Order: the cap at z 0, the cap at height (col1), then the outer wall and the
				// inner wall (col2).
				GL11.glColor4f(col1.r.getKeyframedFloatValue(),col1.g.getKeyframedFloatValue(),col1.b.getKeyframedFloatValue(),alpha1);
				GL11.glVertex3f(points[i].posx, points[i].posy, 0);
				GL11.glVertex3f(points[i+1].posx, points[i+1].posy, 0);

				GL11.glVertex3f(innerPoints[i+1].posx, innerPoints[i+1].posy, 0);
				GL11.glVertex3f(innerPoints[i].posx, innerPoints[i].posy, 0);
				
				GL11.glVertex3f(points[i].posx, points[i].posy, height);
				GL11.glVertex3f(points[i+1].posx, points[i+1].posy, height);

				GL11.glVertex3f(innerPoints[i+1].posx, innerPoints[i+1].posy, height);
				GL11.glVertex3f(innerPoints[i].posx, innerPoints[i].posy, height);
				
				// The wall colour is set once here, and it applies to both walls that follow.
				GL11.glColor4f(col2.r.getKeyframedFloatValue(),col2.g.getKeyframedFloatValue(),col2.b.getKeyframedFloatValue(),alpha2);
				GL11.glVertex3f(points[i].posx, points[i].posy, height);
				GL11.glVertex3f(points[i+1].posx, points[i+1].posy, height);
				GL11.glVertex3f(points[i+1].posx, points[i+1].posy, 0);
				GL11.glVertex3f(points[i].posx, points[i].posy, 0);
				GL11.glVertex3f(innerPoints[i].posx, innerPoints[i].posy, height);
				GL11.glVertex3f(innerPoints[i+1].posx, innerPoints[i+1].posy, height);
				GL11.glVertex3f(innerPoints[i+1].posx, innerPoints[i+1].posy, 0);
				GL11.glVertex3f(innerPoints[i].posx, innerPoints[i].posy, 0);
				
			}
			
		}
		GL11.glEnd();
		
		
		// Depth testing is left on after the tube is drawn.
		GL11.glEnable( GL11.GL_DEPTH_TEST );
	}
}
