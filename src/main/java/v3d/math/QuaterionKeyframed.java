/*
 * Animates a rotation with four keyframed channels and returns its matrix for a given time. If the
 * x channel reports a nonzero fraction between keys, getMatrix slerps from the current channel
 * values toward the next key values. Otherwise it builds the matrix from the channel values
 * directly. Results live in reused objects, so each returned matrix changes on the next call.
 */
package v3d.math;

import obteFen.vKFFloat;

public class QuaterionKeyframed {

public vKFFloat x=new vKFFloat();
public vKFFloat y=new vKFFloat();
public vKFFloat z=new vKFFloat();
public vKFFloat w=new vKFFloat();

public QuaterionKeyframed() {
	x.setKeyframingEnabled(true);
	x.setInterPolationType(vKFFloat.INTERPOLATION_ABSOLUTE);
	y.setKeyframingEnabled(true);
	y.setInterPolationType(vKFFloat.INTERPOLATION_ABSOLUTE);
	z.setKeyframingEnabled(true);
	z.setInterPolationType(vKFFloat.INTERPOLATION_ABSOLUTE);
	w.setKeyframingEnabled(true);
	w.setInterPolationType(vKFFloat.INTERPOLATION_ABSOLUTE);
}

private Quaterion tempQuat=new Quaterion();
private Quaterion tempQuatTime=new Quaterion();
private Matrix4 tempMatrix=new Matrix4();
public Matrix4 getMatrix(float time) {
	float xx=x.getValue(time);
	float yy=y.getValue(time);
	float zz=z.getValue(time);
	float ww=w.getValue(time);
	// The fraction from the x channel alone drives the blend of all four channels.
	float percent=x.getPercent(time);


	if (percent!=0){
	tempQuatTime.w=ww;
	tempQuatTime.x=xx;
	tempQuatTime.y=yy;
	tempQuatTime.z=zz;
	// slerp returns the tempQuat field itself, so this assignment keeps the same object.
	tempQuat=slerp(tempQuatTime,new Quaterion(x.getNextValue(),y.getNextValue(),z.getNextValue(),w.getNextValue()),percent);
	return tempQuat.getMatrix();
	}
	// Same matrix formula as Quaterion.getMatrix, built from the unblended channel values.
	float x2=xx*xx;
	float y2=yy*yy;
	float z2=zz*zz;
	float xy=xx*yy;
	float xz=xx*zz;
	float yz=yy*zz;
	float wx=ww*xx;
	float wy=ww*yy;
	float wz=ww*zz;
	tempMatrix.set(new float[]{
			(1.0f - 2.0f * (y2 + z2)),
			2.0f * (xy - wz),
			2.0f * (xz + wy),
			0.0f,

			2.0f * (xy + wz),
			(1.0f - 2.0f * (x2 + z2)),
			2.0f * (yz - wx),
			0.0f,

			2.0f * (xz - wy),
			2.0f * (yz + wx),
			1.0f - 2.0f * (x2 + y2),
			0.0f,

			0f,
			0f,
			0f,
			1f});
	return tempMatrix;
	}

/**
 * qb may be negated in place, and the result is always the shared tempQuat.
 */
public Quaterion slerp(Quaterion qa, Quaterion qb, float t)
{
float cosHalfTheta = qa.w * qb.w + qa.x * qb.x + qa.y * qb.y + qa.z * qb.z;
// q and -q give the same rotation, so flipping qb makes the blend take the shorter arc.
if (cosHalfTheta < 0)
    {
    qb.w = -qb.w;qb.x = -qb.x;qb.y = -qb.y;qb.z = -qb.z;
    cosHalfTheta = -cosHalfTheta;
    }
// Identical rotations return a copy of qa.
if (Math.abs(cosHalfTheta) >= 1.0){tempQuat.w=qa.w;tempQuat.x=qa.x;tempQuat.y=qa.y;tempQuat.z=qa.z;return tempQuat;}
float halfTheta = (float) Math.acos(cosHalfTheta);
float sinHalfTheta = (float)Math.sqrt(1.0 - cosHalfTheta*cosHalfTheta);
// A sinHalfTheta below 0.001 would make the divisions below unstable, so the midpoint of the two
// is used instead.
if (Math.abs(sinHalfTheta) < 0.001)
    {
	tempQuat.w = qa.w * 0.5f + qb.w * 0.5f;
	tempQuat.x = qa.x * 0.5f + qb.x * 0.5f;
	tempQuat.y = qa.y * 0.5f + qb.y * 0.5f;
	tempQuat.z = qa.z * 0.5f + qb.z * 0.5f;
		return tempQuat;
    }
// Example: with t=0.5 and halfTheta=pi/4, both ratios are sin(pi/8)/sin(pi/4), about 0.541.
float ratioA = (float)Math.sin((1 - t) * halfTheta) / sinHalfTheta;
float ratioB = (float)Math.sin(t * halfTheta) / sinHalfTheta;
tempQuat.w = qa.w * ratioA + qb.w * ratioB;
tempQuat.x = qa.x * ratioA + qb.x * ratioB;
tempQuat.y = qa.y * ratioA + qb.y * ratioB;
tempQuat.z = qa.z * ratioA + qb.z * ratioB;
return tempQuat;
}
}
