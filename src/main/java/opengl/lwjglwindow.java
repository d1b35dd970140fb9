/*
 * Wraps the single LWJGL Display for a frame-driven demo. A constructor picks a DisplayMode and
 * init records its size and refresh rate, also copying the size into common_2. open() must follow:
 * it creates the display, finds the matching mode again, goes fullscreen if asked and sets up
 * keyboard, mouse and common_2. The caller then calls renderScene once per frame until it returns
 * false, and finally close(). On the first frame, renderScene loads every pending resource from
 * common_2.resman while drawing a progress bar. The static mouseX and mouseY hold the mouse
 * position read at the start of the latest frame.
 */
package opengl;

import common.timer;

import g3d.g3d_loading;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Vector;

import org.lwjgl.Sys;
import org.lwjgl.input.Cursor;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import resource.resourceIF;

import scene.scene_2;

public class lwjglwindow
{

	static DisplayMode[] modes;

	DisplayMode mode;

	int screenWidth = 0;
	int screenHeight = 0;
	public String infotxt = "";

	private String title = null;

	
	boolean vsynch = false;

	boolean fullscreen = false;

	int frames = 0;
	int fps = -1;
	long fpsstart;

	int hz = 60;
	
	int multis = 0;

	/**
	 * Sets the mode at once and exits with status 1 if that fails; the saved width, height and
	 * frequency let open() look the same mode up again after Display.create.
	 */
	public void init(DisplayMode mode, boolean _fullscreen, int ms, boolean _vsynch)
	{
		
		multis = ms;
		try
		{
			Display.setDisplayMode(mode);
		} catch (Exception e1)
		{
			e1.printStackTrace();
			System.exit(1);
		}

		if (mode == null) System.out.println("nMODE NULL!!!!!!!!!");

		screenWidth = mode.getWidth();
		screenHeight = mode.getHeight();
		// These are the sizes renderScene passes to common_2.glInit on every frame.
		common_2.currentContextHeight = mode.getHeight();
		common_2.currentContextWidth = mode.getWidth();
		hz = mode.getFrequency();

		
		
		vsynch = _vsynch;
		fullscreen = _fullscreen;
		System.out.println("screenHeight" + screenHeight);
		System.out.println("screenWidth" + screenWidth);
	}


	public lwjglwindow(DisplayMode m, boolean _fullscreen, int ms, boolean _vsynch)
	{
		System.out.println("" + m.getWidth() + "x" + m.getHeight() + "!!!");
		init(m, _fullscreen, ms, _vsynch);

	}

	/**
	 * m indexes the array in the order Display.getAvailableDisplayModes returns it; if that lookup
	 * throws, mode stays null and is still passed to init.
	 */
	public lwjglwindow(int m, boolean _fullscreen, int ms, boolean _vsynch)
	{
		try
		{
			mode = Display.getAvailableDisplayModes()[m];
			Display.setDisplayMode(mode);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		init(mode, _fullscreen, ms, _vsynch);
	}


	public boolean showcursor = false;
	long lastSpace = 0;

	g3d_loading load = new g3d_loading();
	timer mytime = new timer();
	boolean pause = false;
	public boolean displayInfo=false;

	static int mem = 0;

	public static int mouseX = 0;
	public static int mouseY = 0;
	
	/**
	 * While set, the frame is cleared to black after the scene and info are drawn, so
	 * Display.update shows a black frame.
	 */
	public static  boolean clearafterrender=false;

	
	public boolean renderScene(scene_2 scene)
	{
		mouseX = Mouse.getX();
		mouseY = Mouse.getY();

		// Makes a single pass that loads only the resources not yet loaded, then sets allloaded so
		// later frames skip this block. Progress is index over count: with 4 resources, loading
		// index 2 draws 0.5, and the last bar drawn is 0.75, never 1.0.
		if (!common_2.resman.allloaded)
		{
			Vector resources = common_2.resman.getAllResources();

			for (int i = 0; i < resources.size(); i++)
			{
				resourceIF resource = (resourceIF) resources.get(i);
				if (!resource.loaded())
				{
					System.out.println("resman loading resource: "+resource.getFilename());
					System.out.println(resource.getFilename());

					
					resource.load();

					float progress = (float) i / (float) resources.size();

					GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
					load.draw(progress);

					if (Display.isCreated())
					{
						// Processing messages and swapping buffers directly keeps the window
						// responsive and shows each progress frame during a long load.
						Display.processMessages();
						try
						{
							Display.swapBuffers();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			common_2.resman.allloaded = true;
			System.gc();
		}

		// Close or Escape returns false before anything is drawn; false tells the caller to stop
		// calling renderScene.
		if (Display.isCloseRequested())
		{
			System.out.println("display close requested...");
			return false;
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
		{
			System.out.println("escape...");
			return false;
		}

		common_2.glInit(common_2.currentContextWidth, common_2.currentContextHeight);

		// OpenGL clamps the clear depth to the range 0 to 1, so this clears depth to 1.0.
		GL11.glClearDepth(1110);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_TEXTURE_2D);

		GL11.glLoadIdentity();

		scene.render();

		// Only advances the frame counter; nothing is drawn here.
		showInfo();
		
		if(clearafterrender)
		{
			GL11.glClearColor(0,0,0,1.0f);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		}
		
		Display.update();
		
		
		return true;
	}

	public void open()
	{
		// The default title is built from the mode already set by init, because the display is not
		// yet created at this point.
		if (title == null)
		{
			title = "" + Display.getDisplayMode().getWidth()
				+ "x" + Display.getDisplayMode().getHeight() + " "
				+ Display.getDisplayMode().getBitsPerPixel() + "bpp "
				+ " / vsynch: " + vsynch + " / aa: " + multis + "x ";

			Display.setTitle(title);
		}

		try
		{
			Display.setVSyncEnabled(vsynch);

			// TODO: bpp ?
			Display.create(new PixelFormat(32, 8, 24, 8, multis));

			// Looks the stored size and refresh rate up again at 32 bits per pixel and makes that
			// the display mode; no match ends the process with status 1.
			mode = findDisplayMode(screenWidth, screenHeight, 32, hz);
			if(mode==null)
			{
				System.out.println("no displaymode found");
				System.exit(1);
			}
			common_2.glInit(screenWidth, screenHeight);

			Display.setFullscreen(fullscreen);

			// The context sizes are refreshed from the mode actually found.
			common_2.currentContextWidth = mode.getWidth();
			common_2.currentContextHeight = mode.getHeight();

			common_2.init();

			// Keyboard
			Keyboard.create();

			// Mouse
				Mouse.create();

				// The pointer is hidden unless showcursor was set before open() is called.
				if (!showcursor)
			{
				// MOUSE CURSOR WEG
				IntBuffer ibuf = ByteBuffer.allocateDirect(4).asIntBuffer();
				Cursor cursor = new Cursor(1, 1, 0, 0, 1, ibuf, null);
				Mouse.setNativeCursor(cursor);
			}

			System.out.println("Display version: "
					+ Display.getVersion());
			System.out.println("Display adapter: "
					+ Display.getAdapter());

			Display.setTitle(title);

		} catch (Exception e)
		{
			System.out.println("exeption: " + e);
			e.printStackTrace();
		}

	}

	public void close()
	{
		try
		{
			Display.destroy();
			
		} catch (Exception e)
		{
			System.out.println("exeption: " + e);
			e.printStackTrace();
		}
	}


	/**
	 * Try and find a display mode that matches the specified with, height and
	 * frequency at a bpp that's greater than or equal to the given bpp. This
	 * method will also set the selected mode as the display mode
	 * 
	 * @param width
	 *            The required width of the display
	 * @param height
	 *            The required height of the dispaly
	 * @param bpp
	 *            The minimum bits per pixel
	 * @param hz
	 *            The required frequency
	 * @return the matching display mode, or null if none was found
	 */
	public static DisplayMode findDisplayMode(int width, int height, int bpp, int hz)
	{
		try
		{
			// Prints every mode, then takes the first one in array order that matches. The
			// bits-per-pixel floor is the smaller of bpp and the desktop's value, so asking for 32
			// on a 24-bit desktop accepts modes of 24 bits or more. The frequency must equal hz
			// exactly. A matching mode is returned even if setting it threw.
			modes = Display.getAvailableDisplayModes();
			Display.setTitle("demo");
			for (int i = 0; i < modes.length; i++)
			{
				System.out.println(""+modes[i].getWidth()+" "+modes[i].getHeight()+" "+modes[i].getFrequency());
				if (modes[i].getWidth() == width && modes[i].getHeight() == height
						&& modes[i].getBitsPerPixel() >= Math.min(bpp, Display.getDesktopDisplayMode().getBitsPerPixel()) && modes[i].getFrequency() == hz)
				{
					System.out.println(""+modes[i].getWidth()+" "+modes[i].getHeight());
					try
					{
						Display.setDisplayMode(modes[i]);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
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

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * The 1000 threshold is in Sys.getTime ticks, which make one second only when
	 * Sys.getTimerResolution() is 1000; fps keeps the count from the last full interval.
	 */
	public void showInfo()
	{
		
			frames++;
			if (Sys.getTime() > fpsstart + 1000)
			{
				fpsstart = Sys.getTime();
				fps = frames;
				frames = 0;
			}
	}
}
