package plugins.v3d_player;

import common.timer;

import java.util.List;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_v3d;

import v3d.NodeIF;
import v3d.Scene;
import v3d.material.Material;
import v3d.material.MaterialRendererShader;
import v3d.material.MaterialShaderLib;
import v3d.mesh.Mesh;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class v3d_player extends plugin implements pluginIF {

	public String getName() {
		return "v3d player";
	}

	public String getAuthor() {
		return "demo coder";
	}

	public float getVersion() {
		return 1.0f;
	}

	public v3d_player() {

	}

	public vResource v3d;

	public vKFInt cam;

	public vKFInt background;

	public vKFInt restart;

	public vKFFloat animstart;

	public vKFFloat deform;

	public vKFInt renderObjects;

	public vKFInt sceneControl;

	public Scene scene = null;

	int oldcam = -1;

	public void init() {
		v3d.setResourceType(new resource_v3d());
		renderObjects.setValueTitles(new String[]{"all", "untextured"});
		sceneControl.setValueTitles(new String[]{"true", "false"});
	}

	timer mytime = new timer();

	static int oldRenderObjects = -1;

	int oldrestart = -1;

	/**
	 * Clears depth first, adopts a newly loaded scene when the resource changes, and does nothing
	 * else until a scene exists.
	 */
	public void render() {

		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

		// A changed resource with a null value keeps the previous scene and camera titles.
		if (v3d.wasChanged()) {
			resource_v3d bw = (resource_v3d) v3d.getResource();

			if (bw != null) {
				scene = bw.scene;
				cam.setValueTitles(bw.scene.getCameraTitles());
				oldRenderObjects = -1;
			}
		}
		if (scene == null)
			return;

		// Value 0 (title "true") lets the timeline drive camera, restart and offset; otherwise the
		// scene keeps its own settings.
		if (sceneControl.getKeyframedValue() == 0) {
			if (cam.getKeyframedValue() != oldcam) {
				scene.setCam(cam.getKeyframedValue());
			}
			// Restart fires only when the keyed value changes, and animStart takes the time of the
			// current key, not the current time.
			if (oldrestart != restart.getKeyframedValue()) {
				scene.animStart = restart.keyframes[restart.getCurrentkey()].time;
				oldrestart = restart.getKeyframedValue();
			}
			// animstart is a fraction of the animation length: 0.5 on a 10 s scene gives an offset
			// of 5.
			scene.animOffset = scene.animLength * animstart.getKeyframedFloatValue();

		}
		if (background.getKeyframedValue() == 1) {
			GL11.glClearColor(scene.backgroundcolor.x, scene.backgroundcolor.y, scene.backgroundcolor.z, 1);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		} else {
			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		}

		// Enabling is recomputed only when the mode changes or a scene is adopted;
		// oldRenderObjects is static, so all instances of this plugin share it. Mode 1
		// ("untextured") disables any object with a material that has a diffuse map.
		if (renderObjects.getKeyframedValue() != oldRenderObjects) {
			List<NodeIF> childs = scene.rootnode.getChilds(NodeIF.NODETYPE_MESHOBJECT);
			oldRenderObjects = renderObjects.getKeyframedValue();
			for (NodeIF n : childs) {
				// Every mesh-object child of the root must be a v3d.mesh.Object, or this cast throws.
				v3d.mesh.Object o = (v3d.mesh.Object) n;
				o.setEnabled(true);
				for (int i = 0; i < o.meshes.size(); i++) {
					Mesh m = o.meshes.get(i);
					if (renderObjects.getKeyframedValue() == 1)
						if (m.materials != null) {
							for (Material mat : m.materials) {
								if (renderObjects.getKeyframedValue() == 1)
									if (mat.settings.mapDiffuse != null)
										o.setEnabled(false);

							}


						} else
							System.out.println("materials null!");
				}
			}
		}

		// Every material renderer must be a MaterialRendererShader; only SHADER_DEFAULT shaders
		// get the deformv and time uniforms, bound around the update.
		for (Material mat:scene.materials) {

			MaterialRendererShader rs = (MaterialRendererShader) mat.rendererShader;
			if (rs.shader.shaderLibType == MaterialShaderLib.SHADER_DEFAULT) {
				rs.shader.bind();
				rs.shader.setUniform1f(rs.shader.setUniformLocation("deformv"), deform.getKeyframedFloatValue());
				rs.shader.setUniform1f(rs.shader.setUniformLocation("time"), common_2.currentTime);
				rs.shader.unbind();
			}

		}
		scene.render();

	}
}
