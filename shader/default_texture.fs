// lit texture: the diffuse map under the ambient light and GL_LIGHT1
#extension GL_ARB_texture_rectangle : enable
uniform sampler2DRect map_diffuse;
varying vec3 normal;
varying vec3 eyepos;

void main()
{
	vec4 lp = gl_LightSource[1].position;
	vec3 l = normalize(lp.xyz - eyepos * lp.w);
	float d = max(dot(normalize(normal), l), 0.0);
	vec3 light = gl_LightModel.ambient.rgb + gl_LightSource[1].ambient.rgb + gl_LightSource[1].diffuse.rgb * d;
	vec4 t = texture2DRect(map_diffuse, gl_TexCoord[0].st);
	gl_FragColor = vec4(t.rgb * light, t.a);
}
