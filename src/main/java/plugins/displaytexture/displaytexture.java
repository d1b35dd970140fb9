/*
 * Draws a texture-file resource as a textured quad, either over the whole screen in 2D or as a
 * sized rectangle one unit in front of a fixed 35 degree, 16:9 perspective camera. render resets
 * both matrices and picks up a newly changed texture. It then disables culling, lighting and
 * depth, clears depth, enables rectangle texturing and binds the texture before fullscreen chooses
 * the path. The quad's alpha is one minus blend, and alpha turns on standard alpha blending.
 * Afterwards depth testing is re-enabled and rectangle texturing turned off.
 */
package plugins.displaytexture;

import opengl.common_2;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL31;
import org.lwjgl.util.glu.GLU;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class displaytexture extends plugin implements pluginIF {

	@Override
	public String getName() {
		return "display texture";
	}

	@Override
	public float getVersion() {
		return 1f;
	}
	
	public vKFFloat blend;
	public vKFFloat size;
	public vKFFloat x,y;
	public vResource whichtexture;
	public v2DPoint mypos;
	public vBool fullscreen,flip,alpha;
	public vKFInt mode;
	@Override
	public void init() {
		this.whichtexture.setResourceType(new resource_textureFile());
		size.setValue(0.5f);
		mypos.setKFfloats(x,y);
		postinit();
		mode.setValueTitles(new String[] {"normal","fullwidth"});
	}
	
	/**
	 * Empty hook run during init after the position keyframes are attached; a subclass can
	 * override it for extra setup.
	 */
	public void postinit() {
		
	}
	
	@Override
	public String getAuthor() {
		return "demo_author";
	}
	
	public void renderFullscreen() {
		common_2.switchTo2d();
		int y1=common_2.currentContextHeight;
		int y2=0;
		if (flip.getValue()) {
			y1 = 0;
			y2 = common_2.currentContextHeight;
		}

		GL11.glColor4f(1, 1, 1, 1 - blend.getKeyframedFloatValue());
		GL11.glBegin(GL11.GL_QUADS);
		// Rectangle textures take pixel coordinates, so the texture's width and height mark its
		// far edges rather than 1.
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, y1);
		GL11.glTexCoord2f(0, 1 * text.height);
		GL11.glVertex2f(0, y2);
		GL11.glTexCoord2f(1 * text.width, 1 * text.height);
		GL11.glVertex2f(common_2.currentContextWidth, y2);
		GL11.glTexCoord2f(1 * text.width, 0);
		GL11.glVertex2f(common_2.currentContextWidth, y1);
		GL11.glEnd();
		common_2.switchTo3d();
	}
	
	public void renderNormal() {

		
		GL11.glLoadIdentity();
		GL11.glScalef(1,1,1);
		int x=0;
		int y=0;
		// Size shrinks the quad: size 0.5 with a 1000 pixel wide texture gives width
		// (1-0.5)*1000*0.01 = 5 units.
		float width=(1-size.getKeyframedFloatValue())*text.width*0.01f;
		float height=(1-size.getKeyframedFloatValue())*text.height*0.01f;
		
		// Fullwidth spans the view's width at distance 1: 2*tan(17.5 degrees) times the 16:9
		// aspect, about 1.12 units.
		if (mode.getKeyframedValue()==1) {
			x=0;
			width=2*(float)Math.tan(Math.toRadians(35f/2))*1920f/1080f;
		}
		
		// Each position step moves 0.005 units, with y negated so larger y moves the quad down; z
		// -1 puts it on the distance-1 plane.
		GL11.glTranslatef(0.005f*mypos.x.getKeyframedFloatValue(),-0.005f*mypos.y.getKeyframedFloatValue(),-1);
		
		float f1=0;
		float f2=1 * text.height;
		
		// Flip swaps which texture rows the top and bottom vertices sample.
		if (flip.getValue()) {
			f1 = 1 * text.height;
			f2=0;
		}
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glColor4f(1, 1, 1, 1 - blend.getKeyframedFloatValue());
		GL11.glTexCoord2f(0, f1);
		GL11.glVertex2f(x-width/2, -1*y+height/2);
		GL11.glColor4f(1, 1, 1, 1 - blend.getKeyframedFloatValue());
		GL11.glTexCoord2f(0, f2);
		GL11.glVertex2f(x-width/2, -1*y-height/2);
		GL11.glColor4f(1, 1, 1, 1 - blend.getKeyframedFloatValue());
		GL11.glTexCoord2f(1 * text.width, f2);
		GL11.glVertex2f(x + width/2, -1 * y - height / 2);
		GL11.glColor4f(1, 1, 1, 1 - blend.getKeyframedFloatValue());
		GL11.glTexCoord2f(1 * text.width, f1);
		GL11.glVertex2f(x + width/2, -1 * y + height / 2);

		GL11.glEnd();
	}
	
	resource_textureFile text=null;
	
	/**
	 * Empty hook called after the texture is bound and before the quad is drawn.
	 */
	public void renderPre() {
		
	}
	
	@Override
	public void render() {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GLU.gluPerspective(35f, 1920f / 1080f, 1, 1000000f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		
		// text is replaced only when a non-null resource reports a change, so a null resource
		// leaves the previous texture drawing.
		if (whichtexture.getResource()!=null && whichtexture.wasChanged()) {
			text=(resource_textureFile) whichtexture.getResource();
		}
		common_2.checkGLError("errortexta");
		if (text == null) {
			return;
		}
		GL11.glLoadIdentity();
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		common_2.checkGLError("errortext0");
		GL11.glEnable(GL31.GL_TEXTURE_RECTANGLE);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		common_2.checkGLError("errortext1");
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glColor3f(1,1, 1);
		
		if (alpha.getValue()) {
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA);
			// With alpha on, blend 1 means zero alpha: nothing is drawn, and depth testing and
			// rectangle texturing are restored as at the end.
			if (blend.getKeyframedFloatValue()==1.0f) {
				GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glDisable(GL31.GL_TEXTURE_RECTANGLE);
				return;
			}
		} else
			GL11.glDisable(GL11.GL_BLEND);
			
		if (text!=null)
			text.bind();
		common_2.checkGLError("errortext3");
		
		renderPre();
		
		if (fullscreen.getValue()) {
			renderFullscreen();
		}
		else {
			renderNormal();
		}
	
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glDisable(GL31.GL_TEXTURE_RECTANGLE);
		common_2.checkGLError("errortext2");
	}

}
