/*
 * Scene node that draws its meshes under its own transform. render skips drawing when the
 * visibility track value is below 1. Otherwise it pushes the matrix, translates by pos or posAnim,
 * multiplies the rotation or rotationAnim matrix, scales, and renders each mesh before popping.
 * The static helpers turn uniformly sampled arrays into keyframed tracks.
 */
package v3d.mesh;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

import v3d.Node;
import v3d.NodeIF;
import v3d.math.Quaterion;
import v3d.math.QuaterionKeyframed;
import v3d.math.Vec3f;
import v3d.math.Vec3fkeyframed;

import obteFen.vKFFloat;

public class Object extends Node implements NodeIF {

	public Vec3f wireColor = new Vec3f(1,0,0);
	
	public Vec3f scale = new Vec3f();
	public Vec3f pos = new Vec3f();
	public Vec3fkeyframed posAnim = null;

	public Quaterion rotation = new Quaterion();
	public QuaterionKeyframed rotationAnim = null;


	
	
	public List<Mesh> meshes = new ArrayList<Mesh>();

	public vKFFloat visibilityTrack;

	public Object() {
		super();
		type = NODETYPE_MESHOBJECT;
		setOrder(100);
	}
	
	

	public void addMesh(Mesh m) {
		// The mesh name is taken from this node's name when added; renaming the node later does
		// not change it.
		m.setName(getName() + " mesh");
		meshes.add(m);
	}

	
	@Override
	public void render(float time) {
		
		
		// Without a track the node is always drawn.
		if (visibilityTrack != null) {
			float vis = visibilityTrack.getValue(time);
			if (vis < 1) {
				return;
			}
		}
		
		GL11.glPushMatrix();

		//do pos offset
		

		
		if (posAnim == null)
			pos.glTranslate();
		else 
			posAnim.glTranslate(time);
		
		
		
		//multiply the rotation matrix
		if (rotationAnim == null) {
			rotation.getMatrix().glMulMatrix();
		} else {
			rotationAnim.getMatrix(time).glMulMatrix();
		}
		
		
		// Applied last, so vertices are scaled before being rotated and then translated.
		GL11.glScalef(scale.x, scale.y, scale.z);
		
		GL11.glEnable(GL11.GL_NORMALIZE);
		for (Mesh m : meshes) {
			m.render(time);
		}

		GL11.glScalef(1, 1, 1);

		
		
		GL11.glPopMatrix();
		
		
	}


	/**
	 * samples holds x,y,z,w per sample; sample i is keyed at samplerate*i/fps, e.g. samplerate 1,
	 * fps 25 puts sample 3 at 0.12.
	 */
	public static QuaterionKeyframed getKeyFramedQuaternion(int samplerate, int fps, float[] samples) {
		
		//use this for simple fps=25 etc
		
		QuaterionKeyframed anim = new QuaterionKeyframed();
		
		for (int i = 0; i < samples.length / 4; i++) {
			
			// The float cast keeps the division fractional: samplerate 2, fps 25 puts sample 5 at
			// 0.4, where integer math would give 0.
			float time = (float) samplerate * i / fps;
			anim.x.change(time, samples[i*4+0]);
			anim.y.change(time, samples[i*4+1]);
			anim.z.change(time, samples[i*4+2]);
			anim.w.change(time, samples[i*4+3]);
		}
		
		
		return anim;
	}



	public static Vec3fkeyframed getKeyFramedVertex(int samplerate, int fps, float[] samples) {

		//use this for simple fps=25 etc
		
		Vec3fkeyframed anim = new Vec3fkeyframed();
		
		// Three floats per sample; a trailing incomplete sample is ignored.
		for (int i = 0; i < samples.length / 3; i++) {

			float time = (float) samplerate * i / fps;
			anim.x.change(time, samples[i*3+0]);
			anim.y.change(time, samples[i*3+1]);
			anim.z.change(time, samples[i*3+2]);
		}
		
		return anim;
	}
	
	
public static vKFFloat getKeyFramedFloat(int samplerate, int fps, float[] samples) {
		
		//use this for simple fps=25 etc
		
		vKFFloat anim = new vKFFloat(); 
		// Same interpolation setup as Mesh.animStep.
		anim.setInterPolationType(vKFFloat.INTERPOLATION_ABSOLUTE);
		anim.setKeyframingEnabled(true);
		
		for (int i = 0; i < samples.length; i++) {
			float time = (float) samplerate * i / fps;
			anim.change(time, samples[i]);
		}
		
		
		return anim;
	}

	
}
