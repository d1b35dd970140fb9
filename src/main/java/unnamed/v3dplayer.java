/*
 * Opens a windowed 1280 x 720 viewer for one v3d scene file and runs a render loop with keyboard
 * controls until the window stops rendering. open wires a v3d_player layer to a resource for the
 * given path and filename, registers that resource with the shared resource manager, and adds the
 * layer to scene 0 of common_2. Each frame the loop updates common_2.currentTime, picks up the
 * loaded scene once it appears, and handles keys, with keyrepeat and lastkeypress spacing repeated
 * presses 150 ticks apart. Every exit path ends the process with status 1.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import opengl.common_2;
import opengl.lwjglwindow;

import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.test.fmod3.StreamPlayerMemory;

import plug.pluginloader;

import plugins.v3d_player.v3d_player;

import resource.resource_v3d;
import resource.resourcemanager;

import scene.layer;
import scene.scene_2;

import v3d.NodeIF;
import v3d.Scene;
import v3d.material.Material;
import v3d.mesh.Mesh;

import obteFen.vResource;

public class v3dplayer 
{
	

	static Object[] obs;
	static pluginloader plugloader;

	static boolean autoReloadShaders=false;

	public static boolean hiresr2t = true;
	public static boolean vsynch=true;
	public static boolean fullscreen=true;
	/**
	 * Read once, when open creates the window.
	 */
	public static int multisampling=4; 
	/**
	 * Zero means not started; the first frame sets it and Return resets it, restarting currentTime
	 * from 0.
	 */
	static long starttime=0;
	static Scene scene=null;
	static v3d_player p;
	static lwjglwindow win;

	public static void open(String path,String filename)
	{
		resourcemanager.alternativepath="c:/demo/";
		plugloader=new pluginloader();
		try 
		{
			 common_2.init();
		 win=new lwjglwindow(lwjglwindow.findDisplayMode(1280, 720, 32, 60),false, multisampling, false);
		  win.showcursor=true;
		  win.open();
		  win.displayInfo=true;
			
		  // Each of the numScenes slots gets a fresh scene; only the one at currentscene, here 0,
		  // is rendered.
		  common_2.scenes=new scene_2[common_2.numScenes];
		  for(int i=0;i<common_2.numScenes;i++)
		  {
		   common_2.scenes[i]=new scene_2();
		  }
		  common_2.currentscene=0;
		    
		  new layer("border16to9");
		  layer l=new layer("v3d_player");
		   
		     // The v3d_player layer carries its plugin in plug_2; any other type throws
		     // ClassCastException, which the outer handler prints before exiting with status 1.
		     p =(v3d_player)l.plug_2;
		    
		     p.v3d=new vResource();
		     p.v3d.setResourceType(new resource_v3d());
		     
		     p.v3d.setResource(new resource_v3d());
		     p.v3d.getResource().setPath(path);
		     p.v3d.getResource().setFilename(filename);

		    common_2.resman.add(p.v3d.getResource());
		  long reloadShaderTime=0;
		 common_2.scenes[0].addLayer(l);
			
		  try 
		  {
			while(win.renderScene(((scene_2)common_2.scenes[common_2.currentscene])))
		  {
		    if(starttime==0)starttime=Sys.getTime();
		    // Elapsed ticks divided by 1000; with a millisecond timer, 2500 ticks give 2.5.
		    common_2.currentTime=(Sys.getTime()-starttime)/1000.0f;
		    if(autoReloadShaders)
		    {
		    	if(reloadShaderTime==0)reloadShaderTime=Sys.getTime();
		    	// Once R has turned auto reload on, shaders reload at most once every 1000 ticks.
		    	if(Sys.getTime()-reloadShaderTime>1000){reloadShaderTime=Sys.getTime();reloadShaders();};
		    }

		    if(scene==null)
		    {
			    // Polled each frame until the resource holds a scene; only after that is the clear
			    // colour taken from the scene's background.
			    resource_v3d d=(resource_v3d) p.v3d.getResource();
			    scene=d.scene;
			    updateCamNameDisplay();
		    }
		    else
		    {
		    	GL11.glClearColor(scene.backgroundcolor.x, scene.backgroundcolor.y, scene.backgroundcolor.z, 1.0f);
		    }
		  
		    if(Keyboard.isKeyDown(Keyboard.KEY_RIGHT) && keyrepeat())
		    {
		    	// The camera index stays within 0 to getNumChilds(NODETYPE_CAMERA) minus 1. With 4
		    	// cameras, RIGHT stops at 3.
		    	if(p.cam.getValue(0)+1<scene.rootnode.getNumChilds(NodeIF.NODETYPE_CAMERA))
		    	{
		    		p.cam.setValue(p.cam.getValue(0)+1);
		    
		    	}
		    	updateCamNameDisplay();
		    	lastkeypress=Sys.getTime();
		    }
		    if(Keyboard.isKeyDown(Keyboard.KEY_LEFT) && keyrepeat())
		    {
		    	if(p.cam.getValue(0)-1>=0)
		    	{
		    		p.cam.setValue(p.cam.getValue(0)-1);
		    
		    	}
		    	updateCamNameDisplay();
		    	lastkeypress=Sys.getTime();
		    }
		    // F, V, M and Return check keyrepeat but never update lastkeypress, so while held they
		    // act on every frame.
		    if(Keyboard.isKeyDown(Keyboard.KEY_F)&& keyrepeat())
		    {
		    	Display.setFullscreen(true);
		    }
		    if(Keyboard.isKeyDown(Keyboard.KEY_V)&& keyrepeat())
		    {
		    	Display.setVSyncEnabled(true);
		    }
		    if(Keyboard.isKeyDown(Keyboard.KEY_M)&& keyrepeat())
		    {
		    	scene.mousecontrolEnabled=true;
		    }
		    if(Keyboard.isKeyDown(Keyboard.KEY_L))
		    {
		    	keyrepeat();
		    }
		    if(Keyboard.isKeyDown(Keyboard.KEY_K))
		    {
		    	keyrepeat();
		    }
			if(Keyboard.isKeyDown(Keyboard.KEY_2) && keyrepeat())
			{
				Material.useShader=!Material.useShader;
				win.infotxt="material Shader:"+Material.useShader;
				lastkeypress=Sys.getTime();
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_1) && keyrepeat())
			{
				Mesh.renderVBO=!Mesh.renderVBO;
				win.infotxt="rendererVBO:"+Mesh.renderVBO;
				lastkeypress=Sys.getTime();
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_RETURN)&& keyrepeat())
			{
		    	starttime=Sys.getTime();
			}
			if(Keyboard.isKeyDown(Keyboard.KEY_R))
			{
				if(keyrepeat())
				{
					lastkeypress=Sys.getTime();
					System.out.println("reload shader...");
					autoReloadShaders=true;
					
					reloadShaders();
				}

			}
			// An interrupt during this sleep ends the loop through the inner catch, after which
			// the window is still closed.
			Thread.sleep(1);
		  }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
		  win.close();
		} 
		
		catch (Exception e) 
		{
			e.printStackTrace();
			System.exit(1);
		}
	 
	  System.out.println("v3d player ende");
	  System.exit(1);
	}
	/**
	 * Reloads the renderer shader of each material in the plugin's scene, p.scene, which is read
	 * separately from the static scene field.
	 */
	private static void reloadShaders() 
	{
		for(Material m : p.scene.materials)
		{
			m.rendererShader.reload();
		}
	}

	static scene_2 s=new scene_2();

	static long lastkeypress=0;
	/**
	 * True only when more than 150 ticks have passed since lastkeypress: with lastkeypress at
	 * 1000, time 1150 gives false and 1151 gives true.
	 */
	static boolean keyrepeat()
	{
		if(lastkeypress+150<Sys.getTime())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a flipped direct buffer in native byte order holding the resource, or null after
	 * printing any exception.
	 */
	protected static ByteBuffer getData(String filename) 
	{
	    ByteBuffer buffer = null;
	    System.out.println("Attempting to load: "+filename);
	    try 
	    {
	        BufferedInputStream bis = new BufferedInputStream(StreamPlayerMemory.class.getClassLoader().getResourceAsStream(filename));
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();

	        int bufferLength = 4096;
	        byte[] readBuffer = new byte[bufferLength];

	        int read=-1;

	        while( (read = bis.read(readBuffer, 0, bufferLength)) != -1) 
	        {
	            baos.write(readBuffer, 0, read);
	        }
	        bis.close();

	        buffer = ByteBuffer.allocateDirect( baos.size() );
	        buffer.order(ByteOrder.nativeOrder());
	        buffer.put( baos.toByteArray() );
	        buffer.flip();
	        System.out.println("loaded "+(buffer.remaining())+" bytes");
	    } 
	    catch (Exception ioe) 
	    {
	        ioe.printStackTrace();
	    }

	    return buffer;
	}
	/**
	 * Shows the camera parameter's keyframed value in the window's info text; called while the
	 * scene is being polled and after each Left or Right press.
	 */
	static void updateCamNameDisplay()
	{
		win.infotxt="cam:"+p.cam.getKeyframedValue();
	}
}
