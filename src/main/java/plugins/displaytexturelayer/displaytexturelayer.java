/*
 * Runs a plugin layer's render pass. Each frame it caches any newly changed texture from three
 * resource inputs and, when disappear is set, rerolls a random multiplier. It then wraps the
 * renderNormal call in a fixed unlit, alpha-blended GL state. Nothing is drawn until the first
 * slot holds a texture.
 */
package plugins.displaytexturelayer;

import common.timer;

import java.util.Random;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class displaytexturelayer extends plugin implements pluginIF {


		public vKFFloat blend, size ;
		public vKFInt x,y;
		public vResource whichtexture1, whichtexture2, whichtexture3;
		public v2DPoint mypos;
		public vBool flip, disappear;
	
		@Override
		public String getAuthor() {
			return "someauthor";
		}

		@Override
		public String getName() {
			return "display texture";
		}

		@Override
		public float getVersion() {
			return 1.00f;
		}

		@Override
		public void init() {
			throw new Error("Unresolved compilation problem: \n\tThe method setKFfloats(vKFFloat, vKFFloat) in the type v2DPoint is not applicable for the arguments (vKFInt, vKFInt)\n");
		}

		 timer mytimer=new timer();
		 /**
		  * Starts at 1 and is replaced by a value in [0,1) each time render sees disappear changed
		  * and true.
		  */
		 float multi=1f;
		 /**
		  * Cached textures that survive across frames, so a frame with no change keeps the last
		  * pick.
		  */
		 resource_textureFile text1=null, text2=null, text3=null;
		 
		 public void renderNormal()
		{
			throw new Error("Unresolved compilation problems: \n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n\tThe method getKeyframedValue() is undefined for the type vKFFloat\n");
		}
		
		@Override
		public void render() {
			
			if (disappear.hasChanged() && disappear.getValue()) {
				
				// A new Random is created on each reroll; only one float is taken from it.
				Random r=new Random();
				multi=r.nextFloat();
				
			}
				
				// A slot is only replaced when its resource is non-null and flagged changed, so
				// clearing a resource keeps the previously cached texture.
				if (whichtexture1.getResource()!=null)
					if (whichtexture1.wasChanged())
					text1=(resource_textureFile) whichtexture1.getResource();
				
				if (whichtexture2.getResource()!=null)
					if (whichtexture2.wasChanged())
					text2=(resource_textureFile) whichtexture2.getResource();
				
				if (whichtexture3.getResource()!=null)
					if (whichtexture3.wasChanged())
					text3=(resource_textureFile) whichtexture3.getResource();
				
				
				
				// Without a first texture the method returns before touching any GL state.
				if (text1==null) return;
				
				GL11.glLoadIdentity();
				GL11.glDisable(GL11.GL_CULL_FACE);
				GL11.glDisable(GL11.GL_COLOR_MATERIAL);
				GL11.glDisable(GL11.GL_LIGHTING);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				GL11.glDisable(GL11.GL_DEPTH_TEST);
				

				GL11.glEnable(GL11.GL_BLEND);
	            // Standard alpha blending: result = source * alpha + destination * (1 - alpha).
	            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
									
				renderNormal();
			
	            // Only depth test and blending are restored; culling, lighting, colour material
	            // and 2D texturing stay as set above.
	            GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glDisable(GL11.GL_BLEND);
	            
		
		}

}
