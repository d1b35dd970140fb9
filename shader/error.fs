#version 130
uniform sampler2DRect tex0;
uniform sampler2DRect tex1;
uniform sampler2DRect tex_noise;
uniform float rgboffset;
uniform float noiseamount;
uniform float noisepos;
uniform float rausch;
uniform float time;
uniform float red;
uniform float green;
uniform float blue;
uniform float blur;
uniform float contrast;
uniform float fade;
uniform int fademode;

float box(sampler2DRect t, vec2 p, float r, int ch)
{
	float c = 0.0;
	for (int x = -1; x <= 1; x++)
		for (int y = -1; y <= 1; y++)
			c += texture2DRect(t, p + vec2(x, y) * r)[ch];
	return c / 9.0;
}

vec3 look(sampler2DRect t, vec2 p, float r)
{
	vec2 o = vec2(rgboffset, 0.0);
	return vec3(box(t, p + o, r, 0), box(t, p, r, 1), box(t, p - o, r, 2));
}

void main()
{
	vec2 p = gl_TexCoord[0].xy;
	vec2 ns = vec2(textureSize(tex_noise));
	vec2 np = mod(p + vec2(time * 997.0, noisepos * ns.y), ns);
	// rausch (German for noise): how far the noise shifts each row sideways, 100 texels at 1
	p.x += (texture2DRect(tex_noise, vec2(mod(time * 997.0, ns.x), np.y)).r - 0.5) * rausch * 100.0;
	float r = blur;
	if (fademode == 1)
		r += sin(fade * 3.14159) * 20.0;
	vec3 c = mix(look(tex0, p, r), look(tex1, p, r), fade);
	c = mix(c, texture2DRect(tex_noise, np).rgb, noiseamount);
	c *= vec3(red, green, blue);
	c = (c - 0.5) * (1.0 + 2.0 * contrast) + 0.5;
	gl_FragColor = vec4(c, 1.0);
}
