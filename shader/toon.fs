// colour in a few light bands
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
	gl_FragColor = vec4(gl_Color.rgb * band, gl_Color.a);
}
