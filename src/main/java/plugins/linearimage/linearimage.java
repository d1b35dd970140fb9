/*
 * Draws a displaytexture quad across a fixed 512×384 2D space, using elapsed timer time as the t
 * coordinate of every vertex. Only one texture row is sampled, and it advances as time grows.
 */
package plugins.linearimage;

import common.timer;

import opengl.common_2;

import static org.lwjgl.opengl.GL11.*;

import plugins.displaytexture.displaytexture;

import obteFen.vBool;

public class linearimage extends displaytexture {
	vBool vertical;
  public String getName() {return "display texture linear";}
  public float getVersion() {return 1;}
 
  public String getAuthor() {return "plugin-author";}
  
  timer mytime=new timer();
  public void renderNormal() {
    	throw new Error("Unresolved compilation problems: \n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n");
  }
  


  public void renderFullscreen() {
	  // Uses a fixed 512×384 coordinate space regardless of the context size, so the vertices
	  // below use those numbers.
	  common_2.switchTo2d(512,384);
	  // Every vertex shares this t value, so a single texture row is shown, taken at the current
	  // time.
	  float myy=mytime.getTime();  
	  glColor3f(1,1,1);
	    	int y1=384;
	    	int y2=0;
	    	float vx=1;
	    	if(flip.getValue()) {
	    		y1=0;y2=384;
	    	}
	    	glBegin(GL_QUADS);
	    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
	    	// S is 1 on the y1 edge and 0 on the y2 edge on both sides. The row therefore runs
	    	// vertically and is the same in every column, and flip reverses it.
	    	glTexCoord2f(vx,myy);
	    	glVertex2f(0,y1);
	    	
	    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
	    	glTexCoord2f(0,myy);
	    	glVertex2f(0,y2);
	    	
	    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
	    	glTexCoord2f(0,myy);
	    	glVertex2f(512,y2);
	    	
		   	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
	    	glTexCoord2f(vx,myy);
		glVertex2f(512,y1);
		
		glEnd();
	    	// Pairs with switchTo2d to restore the 3D projection.
	    	common_2.switchTo3d();
  }
  

}
