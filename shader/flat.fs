// flat colour, no light
void main()
{
	gl_FragColor = gl_Color;
}
