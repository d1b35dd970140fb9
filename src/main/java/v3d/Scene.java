/*
 * Holds the root node, materials and animation timing. render derives scene time from
 * common_2.currentTime minus animStart and renders the root at that time, or at animOffset when
 * that is non-zero. Camera choice enables one camera child of the root; mouseControl instead
 * disables all cameras and sets the view from keyboard and mouse state.
 */
package v3d;

import java.util.ArrayList;
import java.util.List;

import opengl.common_2;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.util.glu.GLU;

import v3d.material.Material;
import v3d.math.Vec3f;

public class Scene {

	public Vec3f backgroundcolor = new Vec3f();
	public Node rootnode = new Node();
	public List<Material> materials = new ArrayList< Material>();
	public boolean mousecontrolEnabled = false;
	public float animLength = 1;
	public float animStart = 0;

	public Scene() {
	}


	public float currentTime = 0;

	public void render() {
		currentTime = common_2.currentTime - animStart;
		if (mousecontrolEnabled)
			mouseControl();
		// A non-zero animOffset freezes the scene at that time; in the else branch animOffset is
		// 0.
		if (animOffset != 0)
			rootnode.render(animOffset);
		else
			rootnode.render(currentTime + animOffset);
	}

	public void render(float time) {
		rootnode.render(time);
	}



	/**
	 * which indexes the root's direct camera children in list order. Out-of-range values are
	 * ignored.
	 */
	public void setCam(int which) {

		// Only direct camera children of the root are counted, in list order.
		if (which < 0)
			return;

		List<NodeIF> cams = rootnode.getChilds(NodeIF.NODETYPE_CAMERA);
		if (which > cams.size() - 1)
			return;

		rootnode.disableChildsByType(NodeIF.NODETYPE_CAMERA);
		cams.get(which).setEnabled(true);

	}




	float scenerotx = 0, sceneroty = 0, scenerotz = 0;

	float move_x = 0, move_y = 0;
	public float animOffset;

	/**
	 * Runs before the root renders; with every camera disabled, this gluLookAt sets the view.
	 */
	public void mouseControl() {
		Keyboard.poll();
		rootnode.disableChildsByType(NodeIF.NODETYPE_CAMERA);
		//looking around?

		if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT))
			scenerotz += 0.1f;
		if (Keyboard.isKeyDown(Keyboard.KEY_LEFT))
			scenerotz -= 0.1f;


		if (Keyboard.isKeyDown(Keyboard.KEY_UP))
			move_x += 50.9f;
		if (Keyboard.isKeyDown(Keyboard.KEY_DOWN))
			move_x -= 50.9f;
		//if mouse is down, rotate world
		if (Mouse.isButtonDown(0)) {
			// Mouse deltas are pixels since the last call, scaled to -0.001 radians each.
			scenerotx += Mouse.getDY() * -0.001f;
			sceneroty += Mouse.getDX() * -0.001f;
		}
		//move the camera around
		float theta = scenerotx;
		float phi = sceneroty;
		//lookat time
		GLU.gluLookAt(
			0, 0,
			0,
			(float) (Math.cos(theta) * Math.sin(phi)),
			(float) (Math.cos(phi)),
			(float) (Math.sin(theta) * Math.sin(phi)),
			0.0f, 0.0f, 1.0f);
	}


	public String[] getCameraTitles() {

		// Titles come in the same order as setCam indexes.
		List<NodeIF> cams = rootnode.getChilds(NodeIF.NODETYPE_CAMERA);
		String s[]=new String[cams.size()];
		for (int i = 0; i < cams.size(); i++)
			s[i]=cams.get(i).getName();
		return s;
	}
}
