#extension GL_ARB_texture_rectangle : enable
// Black where the depth in texture0 jumps (its four neighbours differ from it by more than a
// small amount in depth-buffer units), transparent elsewhere.
uniform sampler2DRect texture0;

void main()
{
	vec2 tc = gl_TexCoord[0].st;
	float d = texture2DRect(texture0, tc).r;
	float e = abs(4.0 * d
		- texture2DRect(texture0, tc + vec2(1.0, 0.0)).r
		- texture2DRect(texture0, tc - vec2(1.0, 0.0)).r
		- texture2DRect(texture0, tc + vec2(0.0, 1.0)).r
		- texture2DRect(texture0, tc - vec2(0.0, 1.0)).r);
	if (e > 0.002)
		gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
	else
		gl_FragColor = vec4(0.0);
}
