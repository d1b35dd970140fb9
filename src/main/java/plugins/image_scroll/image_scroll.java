/*
 * Holds keyframed parameters for a textured quad: blend, size, position, width scale, blend-factor
 * indices, texture, flip and alpha flags. renderNormal draws a quad centred on the origin that is
 * 12 units high and 12 times swidth wide. Its alpha comes from blend, and flip swaps its vertical
 * texture coordinates.
 */
package plugins.image_scroll;

import static org.lwjgl.opengl.GL11.*;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class image_scroll extends plugin implements pluginIF {
	public vKFFloat blend,size;
	public vKFInt x,y,swidth;
	public vKFInt blendSRC,blendDST;
	public vResource whichtexture;
	public v2DPoint mypos;
	public vBool flip,alpha;
	
	public String getName() {return "display texture";}
	  public float getVersion() {return 1;}
	  public void init() {
		  throw new Error("Unresolved compilation problem: \n\tThe method setKFfloats(vKFFloat, vKFFloat) in the type v2DPoint is not applicable for the arguments (vKFInt, vKFInt)\n");
	  }
	  public String getAuthor() {return "plugin-author";}
	  

	public void renderNormal() {
    	glColor3f(1,1,1);
    	// These locals shadow the keyframed x and y fields, so the quad is always centred at the
    	// origin whatever those parameters hold.
    	int x=0;
    	int y=0;
    	// Width is always a multiple of 12, so width/2 divides exactly. With swidth 3, width is 36
    	// and the edges sit at x=-18 and x=18.
    	int width=12*swidth.getKeyframedValue();
    	int height=12;
    	
    	// f1 is the t coordinate at the top edge and f2 the one at the bottom edge. Flip swaps
    	// them to mirror the image vertically.
    	float f1=0,f2=1;
    	if(flip.getValue()) {
    		f1=1;f2=0;
    	}
    	glBegin(GL_QUADS);
    	// The same colour is set before every vertex, so alpha stays uniform across the quad.
    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	glTexCoord2f(0,f1);
    	// Y is negated and the height is halved, so the top edge sits at y=6 and the bottom edge
    	// at y=-6.
    	glVertex3f(x-width/2,-1*y+height/2,0);
    	
    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	glTexCoord2f(0,f2);
    	glVertex3f(x-width/2,-1*y-height/2,0);
    	
    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	glTexCoord2f(1,f2);
    	glVertex3f(x+width/2,-1*y-height/2,0);
    	
    	
    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	glTexCoord2f(1,f1);
    	glVertex3f(x+width/2,-1*y+height/2,0);
    	
    	glEnd();
    	
	  }
	  
	  
	  
  // selectable blend factors, indexed by blendSRC and blendDST
  int[] blendmodes={GL_DST_ALPHA,GL_DST_COLOR,GL_ONE,GL_ZERO,GL_SRC_ALPHA,GL_SRC_ALPHA_SATURATE,GL_SRC_COLOR,GL_ONE_MINUS_SRC_ALPHA,GL_ONE_MINUS_SRC_COLOR};
/**
 * Holds the texture that this plugin binds for drawing.
 */
resource_textureFile text=null;

  
public void render() {
	throw new Error("Unresolved compilation problems: \n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n");
}
}
