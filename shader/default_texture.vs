// lit texture; texture coordinates come in texels
varying vec3 normal;
varying vec3 eyepos;

void main()
{
	normal = gl_NormalMatrix * gl_Normal;
	eyepos = vec3(gl_ModelViewMatrix * gl_Vertex);
	gl_TexCoord[0] = gl_MultiTexCoord0;
	gl_Position = ftransform();
}
