/*
 * Draws the selected texture as one quad over the whole current 2D context, with alpha set from
 * the keyframed blend value and an optional vertical flip. init must run before drawing, because
 * it makes whichtexture accept texture files and sets swidth to 1. renderFullscreen brackets its
 * drawing between common_2.switchTo2d and switchTo3d.
 */
package plugins.glow;

import g3d.g3d_shaderprogram;

import opengl.common_2;

import static org.lwjgl.opengl.GL11.*;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class glow extends plugin implements pluginIF {
	public vKFFloat blend;
	public vKFInt x,y,swidth;
	public vResource whichtexture;
	public vBool flip,alpha;
	
  public String getName() {return "display texture";}
  public float getVersion() {return 1;}
  public void init() {
	  // Registers a texture-file resource type so that whichtexture picks texture resources.
	  whichtexture.setResourceType(new resource_textureFile()); 
	  swidth.setValue(1);
  }
  public String getAuthor() {return "plugin-author";}
  

  

  
  public void renderFullscreen() {
	  common_2.switchTo2d();
	  
	    	glColor3f(1,1,1);
	    	int y1=common_2.currentContextHeight;
	    	int y2=0;
	    	// Flip swaps the screen rows of the quad's top and bottom edges. With height 600, the
	    	// unflipped edges are y1=600 and y2=0, and the flipped ones are y1=0 and y2=600.
	    	if(flip.getValue()) {
	    		y1=0;y2=common_2.currentContextHeight;
	    	}
	    	// Alpha is one minus blend. Blend 0 gives an opaque quad, and blend 0.25 gives alpha
	    	// 0.75.
	    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
	    	glBegin(GL_QUADS);
	    	float multi=common_2.fakeMS;
		glTexCoord2f(0,0);
		glVertex2f(0,y1);

		// Texture coordinates scale with the context size times fakeMS rather than spanning 0 to
		// 1. With width 800 and fakeMS 1, the right edge gets s=800.
		glTexCoord2f(0,1*common_2.currentContextHeight*multi);
		glVertex2f(0,y2);
		
		glTexCoord2f(1*common_2.currentContextWidth*multi,1*common_2.currentContextHeight*multi);
		glVertex2f(common_2.currentContextWidth,y2);
		
    	glTexCoord2f(1*common_2.currentContextWidth*multi,0);
		glVertex2f(common_2.currentContextWidth,y1);
		
		glEnd();
	    	// Restores the projection that switchTo2d replaced, so the two calls must stay paired.
	    	common_2.switchTo3d();
  }


  
  int textureLoc=-1;
  boolean inited=false;
  resource_textureFile text=null;
  g3d_shaderprogram myshader;
public void render() {
	throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
}
  

  
}
