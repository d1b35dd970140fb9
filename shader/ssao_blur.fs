#extension GL_ARB_texture_rectangle : enable
// tex1 is the ssao pass, bg the colour it darkened and mask its depth. The unflipped ssao quad
// drew tex1 upside down, so bg and mask are read at maskheight - y to line up with it. The
// darkening (bg - tex1) is blurred along angle (degrees) over amount texels each way, samples
// weighted down by their distance from the pixel's (depth mapped linearly onto camerarange),
// scaled by 1 + contrast and taken off bg; alpha (the blend value) fades the result out.
uniform sampler2DRect tex1;
uniform sampler2DRect mask;
uniform sampler2DRect bg;
uniform float amount;
uniform float angle;
uniform float alpha;
uniform float contrast;
uniform float maskheight;
uniform vec2 camerarange;

vec2 flipped(vec2 p)
{
	return vec2(p.x, maskheight - p.y);
}

void main()
{
	vec2 tc = gl_TexCoord[0].st;
	float a = radians(angle);
	vec2 dir = vec2(cos(a), sin(a)) * amount / 4.0;
	float z = mix(camerarange.x, camerarange.y, texture2DRect(mask, flipped(tc)).r);
	vec3 dark = vec3(0.0);
	float weight = 0.0;
	for (int i = -4; i <= 4; i++) {
		vec2 p = tc + dir * float(i);
		float zs = mix(camerarange.x, camerarange.y, texture2DRect(mask, flipped(p)).r);
		float w = 1.0 / (1.0 + abs(zs - z));
		dark += (texture2DRect(bg, flipped(p)).rgb - texture2DRect(tex1, p).rgb) * w;
		weight += w;
	}
	vec4 c = texture2DRect(bg, flipped(tc));
	gl_FragColor = vec4(c.rgb - dark / weight * (1.0 + contrast), c.a * (1.0 - alpha));
}
