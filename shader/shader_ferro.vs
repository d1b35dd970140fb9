#version 150 compatibility
// g3d materials without a texture: per pixel lighting in the fragment shader
uniform float time;
uniform int meshdeform;
uniform float deformv;
varying vec3 normal;
varying vec3 pos;

void main()
{
	vec4 v = gl_Vertex;
	// meshdeform on: the surface waves along its normals, deformv high
	if (meshdeform != 0)
		v.xyz += gl_Normal * deformv * sin(time * 3.0 + v.y * 4.0);
	normal = gl_NormalMatrix * gl_Normal;
	pos = vec3(gl_ModelViewMatrix * v);
	gl_Position = gl_ModelViewProjectionMatrix * v;
}
