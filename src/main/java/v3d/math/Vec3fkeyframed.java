/*
 * Three linearly interpolated keyframed channels that together form a position. Keyframing is
 * enabled on each channel at construction.
 */
package v3d.math;

import org.lwjgl.opengl.GL11;

import obteFen.vKFFloat;

public class Vec3fkeyframed {
public vKFFloat x=new vKFFloat();
public vKFFloat y=new vKFFloat();
public vKFFloat z=new vKFFloat();

public Vec3fkeyframed() {
	x.setKeyframingEnabled(true);
	x.setInterPolationType(vKFFloat.INTERPOLATION_LINEAR);
	y.setKeyframingEnabled(true);
	y.setInterPolationType(vKFFloat.INTERPOLATION_LINEAR);
	z.setKeyframingEnabled(true);
	z.setInterPolationType(vKFFloat.INTERPOLATION_LINEAR);
}


public void glTranslate(float time) {
	// Translates the current GL matrix by the channel values at the given time.
	GL11.glTranslatef(x.getValue(time), y.getValue(time), z.getValue(time));
}





}
