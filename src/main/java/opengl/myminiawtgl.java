/*
 * Hosts an LWJGL OpenGL context inside an AWT canvas that the GUI repaints. The no-argument
 * constructor makes the main context and installs mouse listeners. These listeners write static
 * fields that every instance and other classes read. paintGL runs on each repaint: on the main
 * context it first loads all pending resources from common_2.resman with a progress bar. It then
 * clears the frame, draws activescene unless paused, puts the frame rate in the main window title,
 * swaps buffers and takes one screenshot if requested. setScene and the drawing part of paintGL
 * lock the same canvas, so a scene change happens only between frames.
 */
package opengl;

import g3d.g3d_loading;

import gui.gui_scene;
import gui.mainwindow;

import help.log;

import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.AWTGLCanvas;
import org.lwjgl.opengl.Drawable;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import resource.resourceIF;

public class myminiawtgl extends AWTGLCanvas
{
	boolean maincontext = false;

	/**
	 * Creates a context that shares objects with the given drawable; maincontext stays false, so
	 * this canvas never loads resources and gets no mouse listeners.
	 */
	public myminiawtgl(Drawable drawable) throws LWJGLException
	{
		super(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0], new PixelFormat(
		                common_2.bpp, common_2.alpha, common_2.depth, common_2.stencil, common_2.multisampling),
		                drawable);
	}

	g3d_loading load = new g3d_loading();

	public myminiawtgl() throws LWJGLException
	{
		super(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0], new PixelFormat(
		                common_2.bpp, common_2.alpha, common_2.depth, common_2.stencil, common_2.multisampling));
		maincontext = true;

		// Drag offsets are measured from the last mouseMoved position, which does not change
		// during a drag: moved to (100,50) then dragged to (130,40) gives (30,-10).
		this.addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseDragged(MouseEvent e)
			{
				mouseWasDragged = true;
				mouseDragX = e.getX() - mousex;
				mouseDragY = e.getY() - mousey;
			}

			public void mouseMoved(MouseEvent e)
			{
				mousex = e.getX();
				mousey = e.getY();
			}
		});

		this.addMouseListener(new MouseListener()
		{

			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
				mouseover = true;
			}

			public void mouseExited(MouseEvent e)
			{
				mouseover = false;
			}

			public void mousePressed(MouseEvent e)
			{
			}

			// Release clears only the flag; mouseDragX and mouseDragY keep their last values.
			public void mouseReleased(MouseEvent e)
			{
				mouseWasDragged = false;
			}
		});

	}

	public static int mousey = 0;

	public static int mousex = 0;

	public static int mouseDragY = 0;

	public static int mouseDragX = 0;

	public static boolean mouseWasDragged = false;

	public static boolean mouseover = false;

	void initmouse()
	{
	}

	long currenttime = 0;
	long lastfpstime = 0;
	int fps = 0;
	int frames = 0;

	String title = "-";
	boolean mousecreated = false;

	public boolean doscreenshot = false;

	gui_scene activescene = null;

	public void paintGL()
	{
		try
		{
			synchronized (this)
			{
				common_2.glInit(getWidth(), getHeight());

				// Runs once, on the main context only; null entries are logged and skipped, and
				// progress is index over count as each unloaded resource loads.
				if (maincontext && !common_2.resman.allloaded)
				{
					GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

					// An empty progress bar is shown before the first load so the loading screen
					// appears at once.
					load.draw(0);

					swapBuffers();

					Vector resources = common_2.resman.getAllResources();
					for (int i = 0; i < resources.size(); i++)
					{
						resourceIF resource = (resourceIF) resources.get(i);

						if (resource == null)
						{
							log.add("resource is null!");
							continue;
						}

						if (!resource.loaded())
						{
							resource.load();

							float progress = (float) i / (float) resources.size();

							GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
							load.draw(progress);

							swapBuffers();
						}
					}
					common_2.resman.allloaded = true;
					System.gc();
				}

				GL11.glClearColor(0f, 0f, 0f, 0f);
				// OpenGL clamps the clear depth to the range 0 to 1, so this clears depth to 1.0.
				GL11.glClearDepth(111);
				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

				GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glDisable(GL11.GL_BLEND);
				GL11.glDisable(GL11.GL_TEXTURE_2D);

				GL11.glLoadIdentity();

				// render
				if (!paused)
				{
					if (activescene != null)
					{
						activescene.render();
					}

                    frames++;
                    currenttime=System.currentTimeMillis();
                    if(currenttime>lastfpstime+1000)
                    {
                    	fps=frames;
                    	frames=0;
                    	lastfpstime=currenttime;

                        // The title is left alone at 2 fps or less.
                        if(fps>2) mainwindow.myFrame.setTitle("vsys2 - "+fps+" fps");
                        
                    }
				}
			}
			swapBuffers();
			
			
			// One-shot flag set through the public field; it is cleared after a single capture at
			// the canvas size.
			if (doscreenshot)
			{
				common_2.screenShot(getWidth(), getHeight());
				doscreenshot = false;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("myAWTGL: " + e);
			System.exit(1);
		}
	}

	boolean paused = false;

	public void setPaused(boolean p)
	{
		paused = p;
	}

	/**
	 * Takes the same lock as paintGL's drawing, so the new scene, or none for null, is used from
	 * the next frame on.
	 */
	public void setScene(gui_scene scene)
	{
		synchronized (this)
		{
			if (scene == null)
			{
				activescene = null;
				return;
			}
			activescene = scene;
		}
	}

}
