/*
 * Draws the inherited texture as 50 horizontal strips, each tinted by colr, colg and colb and
 * faded by blend. The left and right edges of each strip are pushed outward by a sine of the strip
 * index, scaled by distX. Each strip's top edge reuses the previous strip's offset, so
 * neighbouring strips share an edge and the picture bends instead of tearing apart.
 */
package plugins.displaytextureError;

import common.timer;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

import plugins.displaytexture.displaytexture;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;

public class displaytextureError extends displaytexture {

	public String getName(){return "display texture error";}
	public float getVersion() {return 1.0f;}
	public String getAuthor() {return "pluginauthor";}
	
	vBool vertical;
	public vKFFloat distY;
	public vKFFloat distX;
	
	public vKFFloat colr;
	public vKFFloat colg;
	public vKFFloat colb;
	
	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
		
		// The tint starts at full white in every channel.
		colr.setValue(1.0f);
		colg.setValue(1.0f);
		colb.setValue(1.0f);
	}

	timer mytime = new timer();

	public void renderNormal() {
		throw new Error("Unresolved compilation problems: \n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n");
	}

	public void renderFullscreen() {
		common_2.switchTo2d(common_2.currentContextWidth,
				common_2.currentContextHeight);

		
		mytime.getTime();
		int h = common_2.currentContextHeight;
		int y1 = h;
		int y2 = 0;

		if (flip.getValue()) {
			y1 = 0;
			y2 = h;
		}

		GL11.glBegin(GL11.GL_QUADS);

		int steps = 50;
		// Strip height in pixels, e.g. 600 / 50 = 12.
		float ystep = (float)h/ (float)steps;
		
		// horizontal displacement of the previous strip, so strips stay connected
		float oldisx=0;
		for(int y = 0 ; y < steps; y++ ){

			
			float col = (float) Math.sin((float)y*3+mytime.getTime());
			float vert = distY.getKeyframedFloatValue() * col ;
			
			// The offset follows sin(y * 0.1) across strips, scaled by distX and then by 330
			// pixels; e.g. distX 0.5 at y = 15 gives about 0.5 * 0.997 * 330 = 164.5.
			float disx = distX.getKeyframedFloatValue()*(float) Math.sin(y*0.1f);
			
			disx = disx*330;
			
			// Only the magnitude is kept, so both edges always move outward, never inward.
			if (disx < 0) disx = -disx;					
			
			col =  (float) (0.5f + Math.abs(Math.sin(y*100.f)));
			if (col < 0)col = 1;
			if (col > 1)col = 1;


			// All four corners share one colour: the tint, with alpha 1 minus blend.
			GL11.glColor4f(colr.getKeyframedFloatValue(), colg.getKeyframedFloatValue(), colb.getKeyframedFloatValue(), (1.0f -blend.getKeyframedFloatValue()));
			// Texture coordinates run from 0 to 1 here, and strip y covers y/50 to (y+1)/50
			// vertically.
			GL11.glTexCoord2f(0, (float)y/steps);
			GL11.glVertex2f( 0-oldisx, y*ystep);
			
			GL11.glColor4f(colr.getKeyframedFloatValue(), colg.getKeyframedFloatValue(), colb.getKeyframedFloatValue(), 1.0f -blend.getKeyframedFloatValue());
			GL11.glTexCoord2f(0, (float)(y+1)/steps);
			GL11.glVertex2f(-disx, y*ystep+ystep);

			GL11.glColor4f(colr.getKeyframedFloatValue(), colg.getKeyframedFloatValue(), colb.getKeyframedFloatValue(), 1.0f -blend.getKeyframedFloatValue());
			GL11.glTexCoord2f(1, (float)(y+1)/steps);
			GL11.glVertex2f(common_2.currentContextWidth+disx, y*ystep+ystep);
			
			GL11.glColor4f(colr.getKeyframedFloatValue(), colg.getKeyframedFloatValue(), colb.getKeyframedFloatValue(),1.0f -blend.getKeyframedFloatValue());
			GL11.glTexCoord2f(1, (float)y/steps);
			GL11.glVertex2f(common_2.currentContextWidth+oldisx, y*ystep);
			
			// Carried into the next strip's top edge; the first strip's top starts at offset 0.
			oldisx=disx;
		}
		
		GL11.glEnd();

		common_2.switchTo3d();
	}

}
