#version 150 compatibility
// the material lit by the enabled lights, plus a quarter of the sphere mapped env map
uniform sampler2DRect envMap;
varying vec3 normal;
varying vec3 pos;

void main()
{
	vec3 n = normalize(normal);
	if (!gl_FrontFacing)
		n = -n;
	vec3 e = normalize(-pos);
	vec4 c = gl_FrontLightModelProduct.sceneColor;
	// lights that are off have black colours
	for (int i = 0; i < 8; i++) {
		vec4 lp = gl_LightSource[i].position;
		vec3 l = lp.xyz - pos * lp.w;
		float att = 1.0;
		if (lp.w != 0.0) {
			float d = length(l);
			att = 1.0 / (gl_LightSource[i].constantAttenuation + gl_LightSource[i].linearAttenuation * d
				+ gl_LightSource[i].quadraticAttenuation * d * d);
		}
		l = normalize(l);
		float nl = max(dot(n, l), 0.0);
		c += att * (gl_FrontLightProduct[i].ambient + gl_FrontLightProduct[i].diffuse * nl);
		if (nl > 0.0)
			c += att * gl_FrontLightProduct[i].specular * pow(max(dot(reflect(-l, n), e), 0.0), gl_FrontMaterial.shininess);
	}
	vec3 r = reflect(-e, n);
	float m = 2.0 * sqrt(r.x * r.x + r.y * r.y + (r.z + 1.0) * (r.z + 1.0));
	vec4 env = texture2DRect(envMap, (r.xy / m + 0.5) * vec2(textureSize(envMap)));
	gl_FragColor = vec4(c.rgb + env.rgb * 0.25, gl_FrontMaterial.diffuse.a);
}
