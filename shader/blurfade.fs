#extension GL_ARB_texture_rectangle : enable
// Fades from tex1 (alpha 0) to tex0 (alpha 1), the order the callers set them in; both are
// blurred along the direction angle (degrees), most at half way.
uniform sampler2DRect tex0;
uniform sampler2DRect tex1;
uniform float angle;
uniform float alpha;

void main()
{
	vec2 tc = gl_TexCoord[0].st;
	float a = radians(angle);
	vec2 dir = vec2(cos(a), sin(a)) * sin(alpha * 3.14159) * 2.0;
	vec4 c0 = vec4(0.0);
	vec4 c1 = vec4(0.0);
	for (int i = -4; i <= 4; i++) {
		c0 += texture2DRect(tex0, tc + dir * float(i));
		c1 += texture2DRect(tex1, tc + dir * float(i));
	}
	gl_FragColor = mix(c1, c0, alpha) / 9.0;
}
