#extension GL_ARB_texture_rectangle : enable
// Blurs tex0 along the direction angle (degrees) over amount texels each way; alpha (the blend
// value) fades the picture out.
uniform sampler2DRect tex0;
uniform float amount;
uniform float angle;
uniform float alpha;

void main()
{
	vec2 tc = gl_TexCoord[0].st;
	float a = radians(angle);
	vec2 dir = vec2(cos(a), sin(a)) * amount / 8.0;
	vec4 c = vec4(0.0);
	for (int i = -8; i <= 8; i++)
		c += texture2DRect(tex0, tc + dir * float(i));
	c /= 17.0;
	gl_FragColor = vec4(c.rgb, c.a * (1.0 - alpha));
}
