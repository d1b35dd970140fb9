/*
 * Draws fifty white cubes under one light, each spinning over time. The first render call fills a
 * position array and later calls reuse it. Every call resets the current matrix, sets up the
 * light, then draws each cube under its own pushed matrix. light() runs before drawCubes
 * translates the scene, so the light position is taken under the identity matrix and does not move
 * with the cubes.
 */
package plugins.movingcubes;

import common.freeTimer;

import java.nio.FloatBuffer;

import opengl.common_2;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import v3d.math.Vec3f;

public 	class movingcubes extends plugin implements pluginIF {



	public String getName() {
		return "clearscreen"; }
	public String getAuthor() {
		return "demoauthor"; }
	public float getVersion() {
		return 1.5f; }

	public void init() {
	}


	Vec3f[] pos;
	int num = 50;
	freeTimer timer = new freeTimer();
	float posrandom = 10;

	public void render(){


		// Positions are built on the first call only. All three coordinates get the same value,
		// sin(i) * posrandom, so the cubes sit on the line x = y = z between -10 and 10. For i =
		// 1, sin(1) ≈ 0.841 gives (8.41, 8.41, 8.41).
		if (pos == null) {
			pos = new Vec3f[num];
			for (int i=0; i<num; i++) {
				pos[i]= new Vec3f();
				pos[i].x = (float) Math.sin(i)*posrandom;
				pos[i].y = (float) Math.sin(i)*posrandom;
				pos[i].z = (float) Math.sin(i)*posrandom;
		}}
		// Resetting the matrix each frame keeps the translations below from piling up across
		// calls.
		GL11.glLoadIdentity();

		light();
		drawCubes();
	}

	private void drawCubes() {
		// Moves the whole group by -5 on x and y and 15 units along -z, the same for every cube.
		GL11.glTranslatef(-posrandom/2,-posrandom/2,-15);
		GL11.glColor3f(1,1,1);
		for (int i=0; i<num; i++) {
			// Push and pop keep one cube's translate and rotate from carrying over to the next
			// cube.
			GL11.glPushMatrix();
			pos[i].glTranslate();
			// Each cube is offset by i*10 degrees about the (1,1,1) axis, so with currentTime at
			// 2, cube 3 is at 70 degrees.
			GL11.glRotatef(common_2.currentTime * 20.0f + i*10,1,1,1);
			cube();
			GL11.glPopMatrix();
		}
	}


	 public FloatBuffer colorDiffuseFB = BufferUtils.createFloatBuffer(4);
	 public FloatBuffer colorAmbientFB = BufferUtils.createFloatBuffer(4);
	 public FloatBuffer colorSpecularFB = BufferUtils.createFloatBuffer(4);
	 public FloatBuffer lightpos = BufferUtils.createFloatBuffer(4);

	/**
	 * The four buffers are refilled on every call. rewind puts each position back to 0 after put
	 * moved it to 4, so the GL calls read all four values. w = 1 in lightpos makes LIGHT1 a
	 * positional light.
	 */
	public void light () {
		// Setup the ambient lighting which is grey
		colorAmbientFB.put(new float[]{0.2f, 0.2f, 0.2f, 1.0f}).rewind();
		// Setup the specular lighting which is a white
		colorSpecularFB.put(new float[]{1.0f, 1.0f, 1.0f, 1.0f}).rewind();
		// Setup the diffuse lighting and start by making it white
		colorDiffuseFB.put(new float[]{1.0f, 1.0f, 1.0f, 1.0f}).rewind();
		// Setup the position of the light
		lightpos.put(new float[]{3.0f, 3.0f, 23.0f, 1.0f}).rewind();

		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_POSITION, lightpos);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glShadeModel(GL11.GL_SMOOTH);
		GL11.glDisable(GL11.GL_NORMALIZE);
		GL11.glLightModel(GL11.GL_LIGHT_MODEL_AMBIENT, colorAmbientFB);
		GL11.glEnable(GL11.GL_LIGHT1);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_AMBIENT, colorAmbientFB);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_DIFFUSE, colorDiffuseFB);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_SPECULAR, colorSpecularFB);
	}




	/**
	 * Emits a 2-unit cube centred on the origin as six quads, each preceded by its outward face
	 * normal for the lighting.
	 */
	public void cube() {

		GL11.glBegin(GL11.GL_QUADS);      // Draw The Cube Using quads

		GL11.glNormal3f( 0.0f, 0.0f, 1.0f);

		    GL11.glVertex3f(-1.0f,  -1.0f, 1.0f);
		    GL11.glVertex3f( 1.0f,  -1.0f, 1.0f);
		    GL11.glVertex3f( 1.0f,  1.0f, 1.0f);
		    GL11.glVertex3f(-1.0f,  1.0f, 1.0f);

		GL11.glNormal3f( 0.0f, 0.0f,-1.0f);
	    GL11.glVertex3f(-1.0f, -1.0f, -1.0f);
	    GL11.glVertex3f(-1.0f,  1.0f, -1.0f);
	    GL11.glVertex3f( 1.0f,  1.0f, -1.0f);
	    GL11.glVertex3f( 1.0f, -1.0f, -1.0f);

	GL11.glNormal3f( 0.0f, 1.0f, 0.0f);
	    GL11.glVertex3f(-1.0f,  1.0f, -1.0f);
	    GL11.glVertex3f(-1.0f,  1.0f,  1.0f);
	    GL11.glVertex3f( 1.0f,  1.0f,  1.0f);
	    GL11.glVertex3f( 1.0f,  1.0f, -1.0f);

	GL11.glNormal3f( 0.0f,-1.0f, 0.0f);
	    GL11.glVertex3f(-1.0f, -1.0f, -1.0f);
	    GL11.glVertex3f( 1.0f, -1.0f, -1.0f);
	    GL11.glVertex3f( 1.0f, -1.0f,  1.0f);
	    GL11.glVertex3f(-1.0f, -1.0f,  1.0f);

	GL11.glNormal3f( 1.0f, 0.0f, 0.0f);
	    GL11.glVertex3f( 1.0f, -1.0f, -1.0f);
	    GL11.glVertex3f( 1.0f,  1.0f, -1.0f);
	    GL11.glVertex3f( 1.0f,  1.0f,  1.0f);
	    GL11.glVertex3f( 1.0f, -1.0f,  1.0f);

	GL11.glNormal3f(-1.0f, 0.0f, 0.0f);
	    GL11.glVertex3f(-1.0f, -1.0f, -1.0f);
	    GL11.glVertex3f(-1.0f, -1.0f,  1.0f);
	    GL11.glVertex3f(-1.0f,  1.0f,  1.0f);
	    GL11.glVertex3f(-1.0f,  1.0f, -1.0f);

	GL11.glEnd();

	}


	}
