// texture in a few light bands
#extension GL_ARB_texture_rectangle : enable
uniform sampler2DRect map_diffuse;
varying vec3 normal;
varying vec3 eyepos;

void main()
{
	vec4 lp = gl_LightSource[1].position;
	vec3 l = normalize(lp.xyz - eyepos * lp.w);
	float d = max(dot(normalize(normal), l), 0.0);
	float band = 0.3;
	if (d > 0.2) band = 0.6;
	if (d > 0.6) band = 1.0;
	vec4 t = texture2DRect(map_diffuse, gl_TexCoord[0].st);
	gl_FragColor = vec4(t.rgb * band, t.a);
}
