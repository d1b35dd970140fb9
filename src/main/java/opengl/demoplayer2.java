/*
 * Runs an LWJGL window on its own thread and redraws it in a loop. run() creates the shared
 * resource manager and picks a 640x480 mode with at least 24 bits per pixel. It then creates the
 * display, hides the pointer and enters mainloop. When that loop ends, the display is destroyed
 * and the JVM exits. Each frame drains the texture queue, handles keys that move the window or
 * switch it to fullscreen, resets GL state, renders currentscene and counts frames into the window
 * title. Other threads change what is drawn through setScene.
 */
package opengl;

import gui.gui_scene;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Vector;

import org.lwjgl.input.Cursor;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import resource.resource_textureFile;
import resource.resourcemanager;

public class demoplayer2 extends Thread
{
	public gui_scene currentscene;

	static int fps=-1;
	
	/**
	 * Runs until the window is asked to close; any exception ends the loop, and control returns to
	 * run(), which then destroys the display.
	 */
	public void mainloop()
	{
		int frames=0;
		long fpsstart=0;
		boolean running=true;
		try
		{
			while(!Display.isCloseRequested()&& running)
			{
				// Each queued entry is cast to resource_textureFile, so an entry of any other type
				// throws ClassCastException and ends the loop through the outer catch.
				if(resourcestoload.size()!=0)
				{
					System.out.println("resourceloade.,.,.");
					for(int i=0;i<resourcestoload.size();i++)
					{
						resource_textureFile texture=(resource_textureFile)resourcestoload.get(i);
						resourcestoload.removeElementAt(i);
					}
				}
				
				Keyboard.poll();
				// Either key only switches to fullscreen; no key here switches back to a window.
				if(Keyboard.isKeyDown(Keyboard.KEY_TAB)||Keyboard.isKeyDown(Keyboard.KEY_RETURN)) Display.setFullscreen(true);
				// Each held arrow key moves the window one pixel per frame, with x and y tracking
				// its position from the start point set in the fields.
				if(Keyboard.isKeyDown(Keyboard.KEY_LEFT)) Display.setLocation(--x,y);
				if(Keyboard.isKeyDown(Keyboard.KEY_RIGHT)) Display.setLocation(++x,y);
				if(Keyboard.isKeyDown(Keyboard.KEY_UP)) Display.setLocation(x,--y);
				if(Keyboard.isKeyDown(Keyboard.KEY_DOWN)) {Display.setLocation(x,++y);System.out.println("xy window:"+x+" "+y);}
				// Adds at least 4 ms to every frame, so the loop runs at most about 250 frames per
				// second.
				Thread.sleep(4);

				common_2.glInit(screenwidth, screenheight);
				GL11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
				GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glDisable(GL11.GL_BLEND);
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				
				GL11.glLoadIdentity();
				// With no scene set, the frame is still cleared and shown, so the window shows
				// black.
				if(currentscene!=null) currentscene.render();
	
				Display.update();
				
				//fps
				frames++;
				// fpsstart begins at 0, so the first frame already passes this test and the title
				// first reads "fps:1"; after that, each title shows the frames counted in the
				// preceding second or so.
				if(System.currentTimeMillis()>fpsstart+1000)
				{
					fpsstart=System.currentTimeMillis();
					fps=frames;
					frames=0;
					Display.setTitle("fps:"+fps);
				}
				
			}
		} catch (Exception e)
		{
			System.out.println("mainloop exc: "+e);
			e.printStackTrace();
		}
		
		
	}


	static int started=0;
	static int screenwidth=640;
	static int screenheight=480;
	static boolean fullscreen=false;
	static boolean vsynch=false;
	
	public static resourcemanager resman=null;
	
	public demoplayer2(){ }
	
	public void setScene(gui_scene scene)
	{
		currentscene=scene;
	}
	
	
	
	/**
	 * Filled from other threads; Vector synchronizes each single call, and mainloop only takes
	 * entries off it.
	 */
	public Vector resourcestoload=new Vector();
	
	int x=750;
	int y=0;

	@Override
	public void run()
	{		
		resman=new resourcemanager();
		
		started=1;
		
		
		while(started==0) 
			try {Thread.sleep(100);} catch (Exception e){System.out.println(e);}

		if(started==1)
		{
			try
			{
				
				// The chosen mode is set inside findDisplayMode and the return value is ignored,
				// so if no mode matches, the display is created in whatever mode is current.
				findDisplayMode(screenwidth, screenheight, 24);
				
				// Arguments are 24 colour bits, 8 alpha bits, 24 depth bits, no stencil, and
				// multisampling samples (0 means none).
				Display.create(new PixelFormat(24, 8, 24, 0, multisampling));
				
				common_2.glInit(640, 480);
				
				
				Display.setVSyncEnabled(vsynch);
				Display.setFullscreen(fullscreen);
				
				Keyboard.create();
				
				//MOUSE CURSOR WEG
				{
				IntBuffer ibuf=ByteBuffer.allocateDirect(4).asIntBuffer();
					Cursor cursor=new Cursor(1,1,0,0,1,ibuf,null);
					Mouse.setNativeCursor(cursor);
				}
				
				Display.setLocation(x,y);
				
				mainloop();
				Display.destroy();
				System.out.println("endee...");
				
				// Only reached when mainloop returns without an exception escaping the block
				// above.
				System.exit(0);
			} catch (Exception e)
			{
				System.out.println("exeption: "+e);
				e.printStackTrace();
			}
		}
	}

	static int multisampling=0;
	
	
	static DisplayMode[] modes;
	

	/**
	 * Try and find a display mode that matches the specified width and height at
	 * a bpp that's greater than or equal to the given bpp and a frequency of at
	 * most 60. This method will also set the selected mode as the display mode
	 * 
	 * @param width
	 *            The required width of the display
	 * @param height
	 *            The required height of the dispaly
	 * @param bpp
	 *            The minimum bits per pixel
	 * @return the matching display mode, or null if none was found
	 */
	public static DisplayMode findDisplayMode(int width, int height, int bpp)
	{
		try
		{
			modes = Display.getAvailableDisplayModes();
			Display.setTitle("bla");
			for (int i = 0; i < modes.length; i++)
			{
				if (modes[i].getWidth() == width && modes[i].getHeight() == height && modes[i].getBitsPerPixel() >= bpp
						&& modes[i].getFrequency() <= 60)
				{
					try
					{
						Display.setDisplayMode(modes[i]);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					// The mode is returned even when setDisplayMode threw; that failure is only
					// printed.
					return modes[i];
				}
			}
			return null;
		} catch (Exception e)
		{
			System.out.println(e);
		}
		return null;
	}

	

}
