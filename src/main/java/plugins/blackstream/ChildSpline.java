package plugins.blackstream;

import java.util.List;

import org.lwjgl.opengl.GL11;

import v3d.BSpline;
import v3d.math.Vec3f;

/**
 * Jittered copy of a point list, drawn each frame as a short segment that runs along a base
 * spline.
 */
public class ChildSpline {
	BSpline child;
	float start=0;
	float length=0.009f;
	float col=0.5f;
	float lw=0;
	public ChildSpline(List<Vec3f> points,float distance){
		// Alpha is random in [-0.2, 0.8) and then clamped, so about one child in five gets alpha
		// 0.
		col=(float)Math.random()-0.2f;
		if(col<0){
			col=0;
		}
		// Start offset in [0, 0.1) staggers the children along the path.
		start=(float)Math.random()*0.1f;
		lw=(float)Math.random()*3+1;
		child=new BSpline();
		for(Vec3f p:points){
			// Each coordinate moves by up to ±distance/2; with 1.5 that is ±0.75.
			child.addPoint(new Vec3f(p.x+(float)Math.random()*distance-distance*0.5f, p.y+(float)Math.random()*distance-distance*0.5f, p.z+(float)Math.random()*distance-distance*0.5f));
		}
		child.setResolution(10);
		child.calc();
	}
	public void draw(BSpline base,float time,float globalDistance){
		GL11.glLineWidth(lw);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(0,0,0,col);
		float perc=start+time;
		GL11.glBegin(GL11.GL_LINE_STRIP);

		// Time grows without bound, so this wraps perc into (0, 1].
		while(perc>1){
			perc=perc-1;
		}
		List<Vec3f> smoothedPoints=child.getSmoothedPoints();
		// Both splines are read at the same index, so base needs at least as many smoothed points
		// as this child.
		int first=(int) (perc*smoothedPoints.size());
		// With 1000 points and length 0.009 the segment is 9 points; perc 0.995 gives first 995
		// and end 1004.
		int end=first+(int)(smoothedPoints.size()*length);

		// A segment running past the end draws its wrapped head from index 0 first, then the tail
		// up to the last point as a strip of its own.
		if(end>=smoothedPoints.size()){ //overlap
			for(int i=0;i<end-smoothedPoints.size();i++){
				Vec3f p=smoothedPoints.get(i);
				Vec3f b=base.getSmoothedPoints().get(i);
				GL11.glVertex3f(b.x+(b.x-p.x)*globalDistance,b.y+(b.y-p.y)*globalDistance,b.z+(b.z-p.z)*globalDistance);
			}
			GL11.glEnd();
			GL11.glBegin(GL11.GL_LINE_STRIP);
			end=smoothedPoints.size();
		}
		for(int i=first;i<end;i++){
			Vec3f p=smoothedPoints.get(i);
			Vec3f b=base.getSmoothedPoints().get(i);
			GL11.glVertex3f(b.x+(b.x-p.x)*globalDistance,b.y+(b.y-p.y)*globalDistance,b.z+(b.z-p.z)*globalDistance);
		}
		GL11.glEnd();

	}
}
