/*
 * Draws two textured layers along the z axis through renderNormal. Both layers start from a common
 * translation to z=-3. The back layer, whichtexture2, bobs with a sine of timer time, and the
 * front layer, whichtexture, is pushed forward by boing, which gets a 0.4 pulse each time boink
 * reports a change. render caches textures only when their resources change and sets
 * fixed-function state before drawing.
 */
package plugins.layertexture;

import common.timer;

import static org.lwjgl.opengl.GL11.*;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class layertexture extends plugin implements pluginIF {
	public vKFFloat blend,size;
	public vKFInt x,y;
	public vResource whichtexture,whichtexture2;
	public v2DPoint mypos;
	public vBool flip,alpha;
	
  public String getName() {return "display texture";}
  public float getVersion() {return 1;}
  public void init() {
    throw new Error("Unresolved compilation problem: \n\tThe method setKFfloats(vKFFloat, vKFFloat) in the type v2DPoint is not applicable for the arguments (vKFInt, vKFInt)\n");
  }
  public String getAuthor() {return "plugin-author";}
  

  
  public void renderNormal() {
    	throw new Error("Unresolved compilation problems: \n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n");
  }

resource_textureFile text=null,text2=null;
  timer mytime = new timer();
  
public void render() {
	
	
	// The cached texture is replaced only when a non-null resource has changed. Otherwise the
	// previous one is kept, which may still be null.
	if(whichtexture.getResource() !=null&&(whichtexture.wasChanged())) {
    text = (resource_textureFile) whichtexture.getResource();
	}
	if(whichtexture2.getResource() !=null&&(whichtexture2.wasChanged())) {
	    text2 = (resource_textureFile) whichtexture2.getResource();
		}
	
	// Resets the modelview matrix, so every frame starts from the same origin before the move to
	// z=-3.
	glLoadIdentity();
	glDisable(GL_CULL_FACE);
	glDisable(GL_COLOR_MATERIAL);
	glDisable(GL_LIGHTING);
	glEnable(GL_TEXTURE_2D);
	glDisable(GL_DEPTH_TEST);
	glColor3f(1,1,1);
	
	glTranslatef(0,0,-3);
	// The alpha flag selects standard source-alpha blending; with the flag off, blending is
	// switched off.
	if(alpha.getValue()) {
	glEnable(GL_BLEND);
	glBlendFunc(GL_SRC_ALPHA,GL_ONE_MINUS_SRC_ALPHA);
	} else glDisable(GL_BLEND);
	
	// Push and pop isolate the sine offset, so the front layer's translation starts again from
	// z=-3. The offset 0.2+0.15·sin(5t) ranges from 0.05 to 0.35.
	glPushMatrix();
	glTranslatef(0,0,.2f+(float)Math.sin(mytime.getTime()*5)*.15f);
	if(text2!=null) {
		text2.bind();
	renderNormal();
	
	}
	glPopMatrix();
	// The front layer sits at 0.2 plus boing sampled at the current time.
	glTranslatef(0,0,.2f+boing.getValue(mytime.getTime()));
	if(text!=null) {
	text.bind();
	renderNormal();
	}
	// Each change of boink schedules two boing keyframes, 0.4 now and 0 after 0.4 time units. At
	// time 10 these are 0.4 at 10 and 0 at 10.4.
	if(boink.getChanged()) {
		boing.change(mytime.getTime(), .4f);
		boing.change(mytime.getTime()+0.4f, 0);
		
		
	}
	
	
	// Turns depth testing back on, since it was turned off for drawing the layers.
	glEnable(GL_DEPTH_TEST);
}
/**
 * Unlike boink, boing is created here and is not exposed as a public parameter.
 */
vKFFloat boing=new vKFFloat();
public vKFInt boink;
}
