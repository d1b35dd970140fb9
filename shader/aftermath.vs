// lit colour
varying vec3 normal;
varying vec3 eyepos;

void main()
{
	normal = gl_NormalMatrix * gl_Normal;
	eyepos = vec3(gl_ModelViewMatrix * gl_Vertex);
	gl_FrontColor = gl_Color;
	gl_Position = ftransform();
}
