/*
 * Plays an animated 3D world from a DAE resource, steered each frame by keyframed values. When the
 * resource changes, render takes its world, offers its camera names as titles for cam and turns on
 * looping. It then sets the camera, light, animation start and the static jitter and shredder
 * values. It also pushes meshdeform and deformv to the shared diegoshader. Optionally it overrides
 * the material and turns on wireframe. After rendering, it undoes those flags and static overrides
 * so other renderers see defaults.
 */
package plugins.g3d_player;

import common.timer;

import g3d.g3d_body;
import g3d.g3d_bodyMesh;
import g3d.g3d_material;
import g3d.g3d_node;
import g3d.g3d_world;

import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_dae;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class g3d_player  extends	plugin implements pluginIF {

	public String getName() {return "g3d player";}
	public String getAuthor() {return "jdoe";}
	public float getVersion() {return 1.0f;}
	

	public vResource bm;
	public vKFInt cam;
	public vKFInt light;
	public vKFInt restart;
	public vKFInt shredder;
	public vKFInt meshdeform;
	public vKFInt wireframe;
	public vKFInt materialf;
	public vKFInt active;
	public vKFFloat ruckel;
	public vKFFloat animstart;
	
	
	public g3d_world w=null;
	timer mytime=new timer();
	public void init() {
		bm.setResourceType(new resource_dae());
		
	}
	int locdeform=-1;
	int locdeformv=-1;
	int olddeform=0;
	int oldrestart=-1;
	public vKFFloat deformv;
	float olddeformv=0.0f;
	public void render() {
		// Only the value 1 disables the plugin; any other value renders.
		if (active.getKeyframedValue()==1){return;}
		if (bm.wasChanged()){
			resource_dae bw=(resource_dae)bm.getResource();
			if (bw!=null){
				w=bw.world;
					this.cam.setValueTitles(w.getStringArrayCameraNames());
					w.loop=true;
			}
			
			
			// The restart value is recorded when the resource changes, so loading a world does not
			// count as a restart.
			oldrestart=restart.getKeyframedValue();
		}
		if (w==null)return;
		if (oldrestart!=restart.getKeyframedValue()){
			// On a restart change, the world's start time becomes the time of the current restart
			// keyframe.
			w.timestart=restart.keyframes[restart.getCurrentkey()].time;
			oldrestart=restart.getKeyframedValue();
			if (g3d_material.diegoshader!=null){
				locdeform=g3d_material.diegoshader.setUniformLocation("meshdeform");
			}
		}
		// For example, ruckel 0.2 gives a jitter multiplier of 10.
		g3d_node.randomfloatMultiplier=ruckel.getKeyframedFloatValue()*50;
		// animstart is a fraction of the length: with animlength 10 and animstart 0.25, the
		// animation starts at 2.5.
		w.animstart=w.animlength*animstart.getKeyframedFloatValue();
		
		w.currentlight=this.light.getKeyframedValue();
		w.setCam(this.cam.getKeyframedValue());
		// Only the depth buffer is cleared, so colour drawn by earlier plugins stays under the
		// model.
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT );
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		g3d_body.rotator=shredder.getKeyframedValue();
		if (g3d_material.diegoshader!=null){
				// The uniform location is looked up once and cached, with -1 meaning not yet
				// looked up.
				if (locdeform==-1){
			locdeform=g3d_material.diegoshader.setUniformLocation("meshdeform");}
				g3d_material.diegoshader.bind();
			ARBShaderObjects.glUniform1iARB(locdeform, meshdeform.getKeyframedValue());
			g3d_material.diegoshader.unbind();
			olddeform=meshdeform.getKeyframedValue();
			
			if (locdeformv==-1){
				locdeformv=g3d_material.diegoshader.setUniformLocation("deformv");}
					g3d_material.diegoshader.bind();
				ARBShaderObjects.glUniform1fARB(locdeformv, deformv.getKeyframedFloatValue());
				g3d_material.diegoshader.unbind();
				olddeformv=deformv.getKeyframedFloatValue();
		}

		

			// materialf is 1-based: 0 or less leaves materials alone, 3 selects w.materials[2],
			// and a value past the end clears the override.
			if (materialf.getKeyframedValue()>0){
				if (materialf.getKeyframedValue()-1<w.materials.length){
					g3d_material.materialOverwrite=w.materials[materialf.getKeyframedValue()-1];
				} else {
					g3d_material.materialOverwrite=null;
				}
			} 
		if (this.wireframe.getKeyframedValue()==1){
			for (int i=0;i<w.bodies.length;i++){
				if (w.bodies[i].multiplemeshes!=null)
				for (int j=0;j<w.bodies[i].multiplemeshes.size();j++){
					if (w.bodies[i].multiplemeshes!=null){
						g3d_bodyMesh b=w.bodies[i].multiplemeshes.get(j);
						if (b.vbo!=null)
						b.vbo.wireframe=true;	
					}
					
				}
			}
			for (int i=0;i<w.materials.length;i++){
				w.materials[i].wireframe=true;
			}
		}
		w.render();
		// Wireframe flags live on shared materials and meshes, so they are switched back off right
		// after rendering.
		if (this.wireframe.getKeyframedValue()==1){
			for (int i=0;i<w.materials.length;i++){
				w.materials[i].wireframe=false;
			}
			for (int i=0;i<w.bodies.length;i++){
				if (w.bodies[i].multiplemeshes!=null)
				for (int j=0;j<w.bodies[i].multiplemeshes.size();j++){
					g3d_bodyMesh b=w.bodies[i].multiplemeshes.get(j);
					if (b.vbo!=null)
					b.vbo.wireframe=false;
				}
			}
		}
		
		// rotator and materialOverwrite are static and would otherwise leak into the next
		// renderer.
		g3d_body.rotator=0;
		if (materialf.getKeyframedValue()!=0){
			g3d_material.materialOverwrite=null;
		}
		// reset the deform uniforms so other renderers are unaffected
		if (g3d_material.diegoshader!=null){
		g3d_material.diegoshader.bind();
		ARBShaderObjects.glUniform1iARB(locdeform, 0);
		ARBShaderObjects.glUniform1fARB(locdeformv, 0);
		g3d_material.diegoshader.unbind();
		}
	}

}
