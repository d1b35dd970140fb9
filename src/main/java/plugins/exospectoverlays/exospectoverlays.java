/*
 * Draws one of nine PNG overlays as a textured quad in screen space. init turns the file names
 * into full paths under the plugin folder and allocates one texture slot per name. Each render
 * call fetches any texture still missing from the resource manager and picks one with the
 * keyframed which value. It then sets up a pixel projection and blend state, binds the texture and
 * lets renderNormal draw the quad. Afterwards it turns depth testing back on and rectangle
 * texturing off. The text field keeps the chosen texture from one frame to the next.
 */
package plugins.exospectoverlays;

import java.io.File;

import opengl.common_2;

import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;

public class exospectoverlays extends	plugin implements pluginIF {

	public String getName() {return "display texture";}
	public float getVersion() {return 1.0f;}
	
	/**
	 * These are bare file names until init rewrites each entry in place, so the array holds full
	 * paths only after one init call.
	 */
	String stroverlays[]={"overlay1.png",
			"overlay2.png",
			"overlay3.png",
			"overlay4.png",
			"overlay5.png",
			"overlay6.png",
			"overlay7.png",
			"overlay8.png",
			"overlay9.png"
			
	};
	public vKFFloat blend;public vKFFloat size;public vKFInt x;public vKFInt y;
	public resource_textureFile overlays[];
	public v2DPoint mypos;
	public vKFInt which;
	public vBool flip;
	public vKFInt rotate;
	public vBool alpha;
	public vKFInt swidth;

	public void init() {
		for (int i=0;i<stroverlays.length;i++){
			// For example, the first entry becomes pluginfolder + "exospectoverlays" + separator +
			// "overlay1.png".
			stroverlays[i]=common_2.pluginfolder+"exospectoverlays"+File.separator+stroverlays[i];
		}
		// Slots start null and are filled by render.
		overlays=new resource_textureFile[stroverlays.length];
	}
	public String getAuthor() {return "jdoe";}





	
	public void renderNormal(){
		GL11.glPushMatrix();
		// No texture has been chosen yet, so the matrix pushed above is popped at once to keep the
		// stack balanced.
		if (text==null){
			GL11.glPopMatrix();
			return;
		}
		GL11.glTranslatef(this.x.getKeyframedValue(),this.y.getKeyframedValue(),0.0f);
		GL11.glColor4f(1.0f,1.0f,1.0f,blend.getKeyframedFloatValue());
		// s is a half-width, because the quad spans -s to s about a centred origin, so size 0.5
		// already covers the full context width.
		float s=size.getKeyframedFloatValue()*common_2.currentContextWidth;
		// endwidth is the width of a 16:9 frame at the current height, so t works out to s*9/16
		// and the quad stays 16:9 whatever the context's shape.
		float endwidth=common_2.currentContextHeight*16/9;

		// With size 0.5 on a 1920 by 1080 context, s is 960 and t is 960/1920*1080 = 540: the
		// whole context.
		float t=(s/endwidth)*common_2.currentContextHeight;

		// The rotation is applied after the translation, so the quad turns about its own centre at
		// (x, y).
		GL11.glRotatef(rotate.getKeyframedValue(), 0,0,1);
		if (flip.getValue()){GL11.glScalef(1,-1,1);}
		GL11.glBegin(GL11.GL_QUADS);
			// Rectangle textures are addressed in texels, not 0 to 1, so the corners use the
			// texture's pixel width and height.
			GL11.glTexCoord2f(0,0);
			GL11.glVertex2f(-s,-t);
			GL11.glTexCoord2f(text.width,0);
			GL11.glVertex2f(s,-t);
			GL11.glTexCoord2f(text.width, text.height);
			GL11.glVertex2f(s,t);
			GL11.glTexCoord2f(0, text.height);
			GL11.glVertex2f(-s,t);
			
		GL11.glEnd();
		
			GL11.glPopMatrix();
	}
	resource_textureFile text=null;

	boolean firsttime=true;
	public void render() {
		for (int i=0;i<stroverlays.length;i++){
			if (overlays[i]==null){
				overlays[i]=(resource_textureFile)common_2.resman.getResourceByFileName(stroverlays[i]);
			}
			}

		// A value of -1 hides the overlay, and render returns before any GL state is changed.
		if (which.getKeyframedValue()==-1){return;}
		// out of range keeps the previously selected texture
		if (which.getKeyframedValue()<overlays.length && which.getKeyframedValue()>=0){
			text=overlays[which.getKeyframedValue()];
		}
		
		// pixels with the origin in the middle of the context
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GLU.gluOrtho2D(-common_2.currentContextWidth/2,common_2.currentContextWidth/2,-common_2.currentContextHeight/2,common_2.currentContextHeight/2);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glColor3f(1.0f, 1.0f, 1.0f);
		// The blend alpha set in renderNormal only takes effect when blending is enabled here.
		if (alpha.getValue()){
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			GL11.glDisable(GL11.GL_BLEND);
		}
		if (text!=null){
			text.bind();
		}
		
		renderNormal();


		// Depth testing was turned off for the overlay; it is switched back on for later plugins,
		// and rectangle texturing off.
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
		
	}



}
