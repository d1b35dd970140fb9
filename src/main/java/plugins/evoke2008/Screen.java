/*
 * Holds one displayable slide made of a background texture, overlays, text items and an optional
 * results chart. render switches to 2D and draws them in that order, so later items lie on top,
 * then switches back to 3D. Duration and type are stored for callers to read.
 */
package plugins.evoke2008;

import java.util.ArrayList;

import opengl.common_2;

import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

public class Screen {

	private ArrayList<Text> texte=new ArrayList<Text>();
	private ArrayList<Overlay> overlays =new ArrayList<Overlay>(); 
	
	private resource_textureFile backgroundTexture;
	/**
	 * Defaults to 30*1000 = 30000.
	 */
	private int duration=30*1000;
	private int type=TYPE_NORMAL;

	private CompoResults results=null;
	
	public static final int TYPE_NORMAL=0;
	public static final int TYPE_SPONSOR=1;
	
	
	public void setType(int type)
	{
		this.type=type;
	}
	
//the type:
	//0= normal
	//1= sponsor
	public int getType()
	{
		return type;
	}
	
	public int getDuration()
	{
		return duration;
	}
	public void setDuration(int duration)
	{
		this.duration=duration;
	}
	
	public void addText(int x,int y,int maxwidth,int maxheight,String s,int r,int g, int b,boolean bold,int size)
	{
		Text t = new Text();
		// size has no setter call, so it is assigned directly.
		t.size=size;
		t.setMaxHeight(maxheight); t.setMaxWidth(maxwidth);
		t.setX(x); t.setY(y);
		t.setColor(r,g,b);
		t.setBold(bold);
		t.setText(s);
		texte.add(t);
	}
	
	
	public resource_textureFile getBackgroundTexture() {
		return backgroundTexture;
	}

	public void setBackgroundTexture(resource_textureFile backgroundTexture) {
		this.backgroundTexture = backgroundTexture;
	}

	//renders the given screen
	public void render()
	{
		common_2.switchTo2dd();
		
		renderFullscreen(backgroundTexture,false);
	
		for (Overlay o : overlays)
		{
			o.draw();
		}
		
		for (Text t : texte)
		{
			t.draw();
		}
		
		// Only screens given a CompoResults via setResults draw a chart.
		if (results!=null)
			results.draw();
		
		common_2.switchTo3d();
	}


//render the fullscreen
public static void renderFullscreen(resource_textureFile t,boolean flip)
{
	
	// A null texture draws nothing, which leaves only overlays and text on screen.
	if (t==null) return;
	
	boolean scale = false;

	
	float stn = 1.7777778f;
	// Any texture not exactly 16:9 is fitted. If it is shorter than the context, its width becomes
	// a whole multiple of t.width; otherwise it fills the context.
	if ((float)t.width/(float)t.height != stn) scale = true;
	
	
	t.enable();
	t.bind();
	
	int h = common_2.currentContextHeight; int w = common_2.currentContextWidth;
	int x = 0;
	if (scale) {
		int nh = 0; int nw = 0;
			nh = h;
			
			if (t.height < h)
		    { nw=((int)((float)h/t.height))*t.width; }
			else { nw=w; nh=h; }
	    h=nh; w=nw;
	   	x = (common_2.currentContextWidth-nw)/2;
	}
	
	// flip swaps which screen edge the texture's top row maps to.
	int y1=h;int y2=0;
	if (flip)
	{
		y1=0;
		y2=h;
	}
    GL11.glBegin(GL11.GL_QUADS); 
    
    GL11.glTexCoord2f(0,0);
    GL11.glVertex2f(x,y1);
    
    GL11.glTexCoord2f(0,1f*t.height);
    GL11.glVertex2f(x,y2);
    
    GL11.glTexCoord2f(1f*t.width,1f*t.height);
    GL11.glVertex2f(w+x,y2);

    // The colour is reset to opaque white before the last vertex, so later drawing starts from
    // white.
    GL11.glColor4f(1,1,1,1);
    GL11.glTexCoord2f(1f*t.width,0);
    GL11.glVertex2f(w+x,y1 );
    
    GL11.glEnd();

	
}

public CompoResults getResults() {
	return results;
}

public void setResults(CompoResults results) {
	this.results = results;
}

public void addOverlay(Overlay overlay)
{
	overlays.add(overlay);
}

}
