#extension GL_ARB_texture_rectangle : enable
// texture0 is the depth, texture1 the colour. Depth 0..1, read at texel centres, maps linearly
// onto camerarange (near, far); samples lie on rings a hundredth of the screen height (screensize)
// apart; a sample nearer than the pixel by less than aoCap occludes it; the share of occluding
// samples times mul, shifted by uao, held between finCapStart and finCapEnd and lowered by
// finCapSub darkens the colour.
uniform sampler2DRect texture0;
uniform sampler2DRect texture1;
uniform float uao;
uniform float finCapStart;
uniform float finCapEnd;
uniform float finCapSub;
uniform float aoCap;
uniform float mul;
uniform vec2 camerarange;
uniform vec2 screensize;

float dist(vec2 p)
{
	return mix(camerarange.x, camerarange.y, texture2DRect(texture0, floor(p) + 0.5).r);
}

void main()
{
	vec2 tc = gl_TexCoord[0].st;
	float z = dist(tc);
	float step = screensize.y / 100.0;
	float occ = 0.0;
	for (int r = 1; r <= 3; r++)
		for (int i = 0; i < 8; i++) {
			float a = float(i) * 0.785398 + float(r) * 0.4;
			float d = z - dist(tc + vec2(cos(a), sin(a)) * step * float(r));
			if (d > 0.0 && d < aoCap)
				occ += 1.0;
		}
	occ = min(max(occ / 24.0 * mul + uao, finCapStart), finCapEnd) - finCapSub;
	vec4 c = texture2DRect(texture1, tc);
	gl_FragColor = vec4(c.rgb * (1.0 - occ), c.a);
}
