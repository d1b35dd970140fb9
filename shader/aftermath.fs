// lit colour: the material colour under the ambient light and GL_LIGHT1
varying vec3 normal;
varying vec3 eyepos;

void main()
{
	vec4 lp = gl_LightSource[1].position;
	vec3 l = normalize(lp.xyz - eyepos * lp.w);
	float d = max(dot(normalize(normal), l), 0.0);
	vec3 light = gl_LightModel.ambient.rgb + gl_LightSource[1].ambient.rgb + gl_LightSource[1].diffuse.rgb * d;
	gl_FragColor = vec4(gl_Color.rgb * light, gl_Color.a);
}
