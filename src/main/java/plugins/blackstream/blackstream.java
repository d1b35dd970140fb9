/*
 * Draws a bundle of jittered lines that crawl along the first spline of a loaded 3D scene. When
 * the v3d resource changes, render stores its scene and calls initStream. initStream hides that
 * spline, builds smoothBase from its smoothed points and creates numChilds times five children; a
 * change of numChilds or reset rebuilds the same way. Each frame applies the spline's position and
 * rotation, may clear depth, and has every child draw against smoothBase.
 */
package plugins.blackstream;

import common.freeTimer;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_v3d;

import v3d.BSpline;
import v3d.NodeIF;
import v3d.Scene;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class blackstream extends plugin implements pluginIF {

	@Override
	public String getName() {
		return "blackstream";
	}

	@Override
	public String getAuthor() {
		return "demo_author";
	}

	@Override
	public float getVersion() {
		return 1.50f;
	}

	public vKFFloat start,length,globalDistance;
	public vResource v3d;
	public vKFInt reset;
	public vKFInt cleardepth;

	@Override
	public void init() {
		v3d.setResourceType(new resource_v3d());
	}

	private BSpline base=new BSpline();
	private BSpline smoothBase=new BSpline();
	freeTimer timer=new freeTimer();
	public vKFInt numChilds;

	ArrayList<ChildSpline> childs=new ArrayList<ChildSpline>();
	/**
	 * Uses the first spline under the root node. With no scene or no spline, the previous base and
	 * children are kept.
	 */
	void initStream() {
		if(scene==null || scene.rootnode.getChilds(NodeIF.NODETYPE_SHAPE).size()==0){
			System.out.println("0 splines in scene...");
			return;
		}
		base=(BSpline) scene.rootnode.getChilds(NodeIF.NODETYPE_SHAPE).get(0);

		base.setEnabled(false);
		smoothBase=new BSpline();
		base.setResolution(10);
		base.calc();
		smoothBase.setPoints(base.getSmoothedPoints());
		smoothBase.setResolution(10);
		smoothBase.calc();

		childs=new ArrayList<ChildSpline>();
		for(int i=0;i<numChilds.getKeyframedValue()*5;i++){
			childs.add(new ChildSpline(base.getSmoothedPoints(),1.5f));
		}
	}
	Scene scene=null;
	@Override
	public void render() {
		if(this.v3d.getResource()!=null && this.v3d.wasChanged()){
			scene=((resource_v3d) v3d.getResource()).scene;
			initStream();
		}
		if(base==null){
			return;
		}

		if(numChilds.getChanged()){
			initStream();
		}
		if(reset.getChanged()){
			initStream();
		}
		base.pos.glTranslate();
		base.rotation.getMatrix().glMulMatrix();
		if(cleardepth.getKeyframedValue()==1){
			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		}
		// Timer time is scaled by 0.1, so ChildSpline's wrap of start plus time sweeps one lap per
		// ten timer units; the distance keyframe is scaled by 600.
		for(final ChildSpline child:childs)child.draw(smoothBase, timer.getTime()*0.1f,globalDistance.getKeyframedFloatValue()*600);
	}
}
