#extension GL_ARB_texture_rectangle : enable
uniform sampler2DRect texture;

void main()
{
	gl_FragColor = vec4(texture2DRect(texture, gl_TexCoord[0].st).rgb, gl_FrontMaterial.diffuse.a);
}
