/*
 * Builds preset screens through static factories. Textures are fetched with evoke2008.downfile,
 * registered with common_2.resman and cached in static fields shared by all calls. Only
 * getCompoTitleScreen, getResultsTitleScreen and getNewsScreen load textures, so the other
 * factories see null backgrounds until one of those has run. A null background makes
 * renderFullscreen skip the background. Every factory except getNewsScreen sets the same very long
 * duration; news screens keep Screen's 30000 default.
 */
package plugins.evoke2008;

import opengl.common_2;

import resource.resource_textureFile;

public class ScreenTemplates {

	/**
	 * Default text colour, RGB (60, 85, 90).
	 */
	static int defr=60,defg=85,defb=90;
	
	//logo_cyan_left.png, logo_cyan_right.png logo_brown_left.png , logo_brown_right.png     logo_pink_left.png, logo_pink_right.png

	public static Screen getResultsTitleScreen;
	//backgrounds
	static resource_textureFile bg_cyan;
	static resource_textureFile bg_brown;
	static resource_textureFile bg_pink;
	
	//logos
	static resource_textureFile logo_cyan_left;
	static resource_textureFile logo_cyan_right;
	static resource_textureFile logo_pink_left;
	static resource_textureFile logo_pink_right;
	static resource_textureFile logo_brown_left;
	static resource_textureFile logo_brown_right;
	static resource_textureFile area;
	
	static resource_textureFile shortmsg;
	static resource_textureFile bgpricegiving;
	
	//================================================== compo newsgameplay
	public static Screen getCompoTitleScreen(String title)
	{
		Screen s = new Screen();
		
		if (shortmsg==null)
		{
			// The two returned strings are passed straight to resman.add, and the result is cast
			// to a texture.
			String[] rc = evoke2008.downfile("short.jpg");
			shortmsg = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
		}

		s.addText(460,260,1000,100,"coming up: ",defr,defg,defb,true,40);
		s.addText(460,320,1000,100,title,defr,defg,defb,true,40);
		// This duration is far longer than the 30000 default.
		s.setDuration(999900000);
		s.setBackgroundTexture(shortmsg);
		return s;
	}
		
	public static Screen getCompoEndScreen( String title, String numReleases)
	{
		Screen s = new Screen();
		// shortmsg is null here unless a loading factory ran first.
		s.setBackgroundTexture(shortmsg);
		s.addText(460,260,1000,100,"end of compo: "+title,defr,defg,defb,true,40);

		s.setDuration(999900000);
		s.setBackgroundTexture(shortmsg);

		return s;
	}
	
	public static Screen getCompoReleaseScreen(String componame, String artist,String title, String comment, String pos)
	{
		Screen s = new Screen();
		s.addText(10,8,1000,100,componame,229,229,229,true,40);
		// The position is padded to two characters, so "7" becomes "07"; longer values are left as
		// they are.
		if (pos.length()<2) pos="0"+pos;
		
		s.addText(100,190,1000,100,pos,defr,defg,defb,true,80);
				
		s.addText(300,205,1000,100,title,229,229,229,true,45);
		s.addText(300,290,1000,100,artist,defr,defg,defb,false,30);
		s.addText(300,360,1000,100,comment,defr,defg,defb,true,30);
				
		s.setDuration(999900000);		
		return s;
	}
	
	//======================================================================results compo screen
	public static Screen getResultsCompoTitleScreen( String title)
	{
		Screen s = new Screen();
		
		s.setBackgroundTexture(bg_cyan);
		s.addText(490,290,1000,100,title,defr,defg,defb,true,30);

		s.setBackgroundTexture(shortmsg);
		s.setDuration(999900000);
		
		return s;
	}
	
	
	//===================================== pricegiving
	

	public static Screen getResultsTitleScreen()
	{
		
		if (shortmsg==null)
		{
			String[] rc = evoke2008.downfile("short.jpg");
			shortmsg = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
		}
		
		if (bgpricegiving==null)
		{
			String[] rc = evoke2008.downfile("pricegiving.jpg");
			bgpricegiving = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
		}
		
		Screen s = new Screen();
	
		s.addText(490,290,1000,100,"priZegiving ceremony is about to start",defr,defg,defb,true,30);

		s.setDuration(999900000);
		s.setBackgroundTexture(shortmsg);
		return s;
	}
	
	public static Screen getResultsEndScreen()
	{
		Screen s = new Screen();
		s.addText(490,250,1000,100,"oh noes!",defr,defg,defb,true,30);
		s.addText(490,300,1000,100,"evoke is over... ",defr,defg,defb,true,30);

		s.setDuration(999900000);
		s.setBackgroundTexture(shortmsg);
		return s;
	}

	
	/**
	 * bgpricegiving is only loaded by getResultsTitleScreen, so that factory must run before this
	 * one for the background to appear.
	 */
	public static Screen getResultsScreen(String title,CompoResults rs)
	{
		Screen s = new Screen();
		s.addText(10,10,1000,100,title,defr,defg,defb,true,30);
		
		
		s.setResults(rs);
		// The chart is attached here, so this screen's render draws the bars after its title text.
		s.setBackgroundTexture(bgpricegiving);
		
		s.setDuration(999900000);
		return s;
		
	}
	
	
	
	
	//================================================== Normal screenz ========================
	
	
	
	public static Screen getNewsScreen(String title, String txt)
	{

		// bg_cyan is the guard for the whole set: every background, logo, the area panel and
		// shortmsg load together, once.
		if (bg_cyan==null) {
			String[] rc = evoke2008.downfile("area.png");
			area = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			
			rc = evoke2008.downfile("bg_cyan.jpg");
			bg_cyan = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			rc = evoke2008.downfile("bg_brown.jpg");
			bg_brown = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			rc = evoke2008.downfile("bg_pink.jpg");
			bg_pink = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			
			rc = evoke2008.downfile("logo_cyan_left.png");
			logo_cyan_left = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			rc = evoke2008.downfile("logo_cyan_right.png");
			logo_cyan_right = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);

			rc = evoke2008.downfile("logo_pink_left.png");
			logo_pink_left = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			rc = evoke2008.downfile("logo_pink_right.png");
			logo_pink_right = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);

			rc = evoke2008.downfile("logo_brown_left.png");
			logo_brown_left = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			rc = evoke2008.downfile("logo_brown_right.png");
			logo_brown_right = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);

			rc = evoke2008.downfile("short.jpg");
			shortmsg = (resource_textureFile) common_2.resman.add(rc[0], rc[1]);
			
		}
		
		
		Screen s = new Screen();
		
		//random logo
		

		int random=(int)(Math.random()*2.0);
		
		int bg=(int)(Math.random()*3.0);
		
		switch (random)
		{
		
		case 0: //left align news screen
		{
			// Left layout: text starts at x 90, the right-hand logo is used, and the area panel
			// sits at (10,20) behind the text.
			s.addText(90, 100,760,50,title,0,0,0,true,50);
			s.addText(90, 160,760,400,txt,defr,defg,defb,false,30);
			if (bg==0) s.addOverlay(new Overlay(0,0,logo_cyan_right));
			if (bg==1) s.addOverlay(new Overlay(0,0,logo_brown_right));
			if (bg==2) s.addOverlay(new Overlay(0,0,logo_pink_right));
			s.addOverlay(new Overlay(10,20,area));
			break;
		}
		
		case 1://right align news screen
		{	
			// Right layout: text starts at x 400, the left-hand logo is used, and the area panel
			// moves to (310,20).
			s.addText(400, 100,760,50,title,0,0,0,true,50);
			s.addText(400, 160,760,400,txt,defr,defg,defb,false,30);
			if (bg==0) s.addOverlay(new Overlay(0,0,logo_cyan_left));
			if (bg==1) s.addOverlay(new Overlay(0,0,logo_brown_left));
			if (bg==2) s.addOverlay(new Overlay(0,0,logo_pink_left));
			s.addOverlay(new Overlay(310,20,area));
			
			break;
		}
		
		}
		
		// bg is always 0, 1 or 2, so exactly one background is set.
		if (bg==0) s.setBackgroundTexture(bg_cyan);
		if (bg==1) s.setBackgroundTexture(bg_brown);
		if (bg==2) s.setBackgroundTexture(bg_pink);
	
		return s;
	}
	
	
	
}
