/*
 * Plugin that draws a spinning, partly drawn tube using circ. On every render it copies the
 * keyframed settings into the circ's fields. It rebuilds the ring points when the radii change,
 * rotates by the timer around a keyframed axis, and draws with alpha blending.
 */
package plugins.tubes;

import common.freeTimer;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import obteFen.vColor;
import obteFen.vKFBoolean;
import obteFen.vKFFloat;
import obteFen.vKFInt;

public class tubes extends plugin implements pluginIF {
	public vKFFloat radius1;
	public vKFFloat radius2;
	public vKFFloat full;
	public vKFInt steps;
	public vKFBoolean stepmode;
	public vKFFloat rotx;
	public vKFFloat roty;
	public vKFFloat rotz;
	public vColor col1;
	
	public vColor col2;
	public vKFFloat alpha1;
	public vKFFloat alpha2;

	
	/**
	 * Created in init, so init must run before render, which reads this field.
	 */
	circ mycircle;
	@Override
	public String getName() {
		return "tubes";
	}

	@Override
	public String getAuthor() {
		return "sample_author";
	}

	@Override
	public float getVersion() {
		return 1;
	}

	@Override
	public void init() {
		mycircle = new circ();
		calcradius();
	}

	void calcradius() {
		// Radii are scaled by 8. radius2 sets the outer ring and radius1 the inner one, so 0.5 and
		// 0.1 give 4 and 0.8.
		mycircle.radius = radius2.getKeyframedFloatValue() * 8;
		mycircle.innerradius = radius1.getKeyframedFloatValue()*8;
		mycircle.init();
	}
	
	freeTimer mytime = new freeTimer();
	
	boolean firsttime = true;
	@Override
	public void render() {
		if(firsttime) {
			firsttime = true;
			calcradius();
		}
		if(radius1.getChanged()) {
			calcradius();
		}
		if(radius2.getChanged()) {
			calcradius();
		}
		mycircle.everymode = stepmode.getKeyframedValue();
		// The settings are stored as transparency, so alpha1 0.25 gives an opacity of 0.75.
		mycircle.alpha1 = 1.0f - alpha1.getKeyframedFloatValue();
		mycircle.alpha2 = 1.0f - alpha2.getKeyframedFloatValue();
		mycircle.everyxstep = steps.getKeyframedValue();
		// percent is 1 - full. For example, full 0.25 gives 0.75, so the loop runs while i < 37.5
		// and draws 38 of 50 segments.
		mycircle.percent = 1.0f - full.getKeyframedFloatValue();
		GL11.glDisable( GL11.GL_LIGHTING );
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		
		GL11.glLoadIdentity();
		GL11.glTranslatef(0,0,-10.0f);
		// The angle is the timer value times 100 degrees, around the axis (rotx, roty, rotz).
		GL11.glRotatef(mytime.getTime() * 100.0f ,rotx.getKeyframedFloatValue(),roty.getKeyframedFloatValue(),rotz.getKeyframedFloatValue());
		
		GL11.glColor3f(0.2f,0.2f,0.2f);
		// Blending is on so that the alpha values copied into circ show through.
		GL11.glEnable( GL11.GL_BLEND );		
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		mycircle.draw(col1, col2);
	}

}
