/*
 * Gives the editor slots for a model, a material index and a vertex and fragment shader, and init
 * sets the type of each resource slot. render fetches the current scene's world. While no world is
 * available, it puts a new empty resource_dae into bm on every frame.
 */
package plugins.g3d_materialEdit;

import g3d.g3d_material;
import g3d.g3d_world;

import opengl.common_2;

import plug.plugin;
import plug.pluginIF;

import resource.resource_dae;
import resource.resource_shaderFragment;
import resource.resource_shaderVertex;

import obteFen.vKFInt;
import obteFen.vResource;

public class g3d_materialEdit  extends	plugin implements pluginIF {

	public String getName() {return "g3d_materialEdit";}
	public String getAuthor() {return "jdoe";}
	public float getVersion() {return 1.0f;}
	

	public vResource bm;
	public vKFInt material;
	public vResource fragmentShader;
	public vResource vertexShader;
	
	public g3d_world w=null;
	
	public void init() {
		bm.setResourceType(new resource_dae());
		vertexShader.setResourceType(new resource_shaderVertex());
		fragmentShader.setResourceType(new resource_shaderFragment());
	}
	
	public void dispose(){
	}
g3d_material oldmaterial=null;
int oldmaterialnum=0;
	boolean updatematerial=false;
	public void render() {
		// The world is cached once it is non-null, so a later change of current scene is not
		// picked up.
		if (w==null){
			 w=common_2.scenes[common_2.currentscene].getWorld();}
		if (w==null){
			bm.setResource(new resource_dae());
		}
	}
}
