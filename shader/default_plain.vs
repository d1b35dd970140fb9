// lit colour; deformv moves each vertex along its normal (0 leaves it alone)
uniform float deformv;
varying vec3 normal;
varying vec3 eyepos;

void main()
{
	vec4 v = gl_Vertex + vec4(gl_Normal * deformv, 0.0);
	normal = gl_NormalMatrix * gl_Normal;
	eyepos = vec3(gl_ModelViewMatrix * v);
	gl_FrontColor = gl_Color;
	gl_Position = gl_ModelViewProjectionMatrix * v;
}
