/*
 * Draws a fullscreen 2D quad whose texture coordinates are given in texels of text, with alpha
 * from blend and an optional vertical flip. init makes both mask and whichtexture accept texture
 * files. text must be assigned before renderFullscreen runs, because that method reads its width
 * and height.
 */
package plugins.mask;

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

public class mask extends plugin implements pluginIF {
	public vKFFloat blend;
	public vKFInt x,y;
	public vResource mask,whichtexture;
	public vBool flip,update;
	
  public String getName() {return "display texture";}
  public float getVersion() {return 1;}
  public void init() {
	  // Both resources are set to texture files, so mask and whichtexture each select a texture.
	  whichtexture.setResourceType(new resource_textureFile()); 
	  mask.setResourceType(new resource_textureFile());
  }
  public String getAuthor() {return "plugin-author";}
  

  

  
  public void renderFullscreen() {
	  common_2.switchTo2d();
	  
	    	glColor3f(1,1,1);
	    	int y1=common_2.currentContextHeight;
	    	int y2=0;
	    	// Flip swaps the screen rows of the top and bottom edges, which mirrors the image
	    	// vertically.
	    	if(flip.getValue()) {
	    		y1=0;y2=common_2.currentContextHeight;
	    	}
	    	glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
	    	glBegin(GL_QUADS);
	    	
	    	// Multi is 1 and scales only one coordinate, so all corners span the texture's texel
	    	// size. For a 256×128 texture the corners are (0,0), (0,128), (256,128) and (256,0).
	    	float multi=1;
	    	glTexCoord2f(0,0);
		glVertex2f(0,y1);

		// If text is null, reading its height here throws a NullPointerException while the quad is
		// being drawn.
		glTexCoord2f(0,text.height);
		glVertex2f(0,y2);
		
		glTexCoord2f(1*text.width*multi,text.height);
		glVertex2f(common_2.currentContextWidth,y2);
		
		glColor4f(0,1,0,1);
    	glTexCoord2f(text.width,0);
		glVertex2f(common_2.currentContextWidth,y1);
		
		glEnd();
	    	// Restores the projection replaced by switchTo2d.
	    	common_2.switchTo3d();
  }


  
  int textureLoc=-1,blendloc=-1;
  boolean inited=false;
  resource_textureFile text=null;
  g3d_shaderprogram myshader;
public void render() {
	throw new Error("Unresolved compilation problems: \n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n\tThe method changeShader(g3d_shader) in the type g3d_shaderprogram is not applicable for the arguments (Shader)\n");
}
  

  
}
