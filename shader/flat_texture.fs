// flat texture, no light
#extension GL_ARB_texture_rectangle : enable
uniform sampler2DRect map_diffuse;

void main()
{
	gl_FragColor = texture2DRect(map_diffuse, gl_TexCoord[0].st);
}
