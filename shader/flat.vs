// flat colour, no light
void main()
{
	gl_FrontColor = gl_Color;
	gl_Position = ftransform();
}
