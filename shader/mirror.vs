// "mirror" materials: the render target, texel coordinates through the texture matrix
void main()
{
	gl_TexCoord[0] = gl_TextureMatrix[0] * gl_MultiTexCoord0;
	gl_Position = ftransform();
}
