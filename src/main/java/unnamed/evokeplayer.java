/*
 * Starts OpenAL, opens a 1280 x 720 window, and renders a scene holding the evoke2008 layer until
 * the window's render call returns false, then exits with status 1. getData loads a classpath
 * resource into a direct ByteBuffer.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import opengl.common_2;
import opengl.lwjglwindow;

import org.lwjgl.openal.AL;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.test.fmod3.StreamPlayerMemory;

import plug.pluginloader;

import scene.scene_2;

public class evokeplayer 
{
public static lwjglwindow win;


static pluginloader plugloader;

public static void main(String[] args)
{
    try 
    {
        // A failure here only prints its message, and the program continues.
        AL.create(null, 15, 44100, true);
    } 
    catch (Exception e) 
    {
        System.out.println(e.getMessage());

    }
    
    boolean fullscreen=false;
    // Fullscreen only when the vsys_fullscreen system property is exactly true, as with
    // -Dvsys_fullscreen=true.
    if(System.getProperty("vsys_fullscreen")!=null && System.getProperty("vsys_fullscreen").equals("true")) fullscreen=true;
    plugloader=new pluginloader();
    common_2.init();
    
    common_2.fakeMS=1;
    DisplayMode m=lwjglwindow.findDisplayMode(1280, 720, 32, 60);
    // No matching mode ends the program with status 0 before any window opens.
    if(m==null)
    {
    	System.err.println("no displaymode found!!");
    	System.exit(0);
    }

    win=new lwjglwindow(m,fullscreen, 0,true);
    win.open();
    	  
    scene_2 s=new scene_2();
    s.addLayer("evoke2008");

    while(win.renderScene(s)){}
    win.close();
    System.exit(1);
}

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

        // The buffer is sized to the bytes read, and flip sets position 0 and limit to that size,
        // so remaining() is the resource length. Any exception, such as a missing resource, is
        // printed and null is returned.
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
}
