/*
 * Runs a packaged demo. main waits for the demoplayerGui dialog and exits if it was canceled. It
 * sizes the context and pbuffer from the chosen DisplayMode and maps multisampling to
 * common_2.fakeMS. It then opens an lwjglwindow and loads a vproject from data/demo, opening
 * data/data.jar when that file exists. Scenes 1 to numScenes-1 are each rendered once as a
 * warm-up. The current scene is then rendered until the window stops or common_2.currentTime
 * reaches 250. getData copies a classpath resource into a direct ByteBuffer.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.jar.JarFile;

import opengl.common_2;
import opengl.lwjglwindow;

import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.test.fmod3.StreamPlayerMemory;

import plug.pluginloader;

import resource.resourcemanager;

import scene.scene_2;
import scene.vproject;

public class demoplayer {
  static Object[]	obs;
  static pluginloader	plugloader;

  public static boolean	hiresr2t		= false;
  public static boolean	vsynch		= true;
  public static boolean	fullscreen		= false;
  public static int	mode			= 0;
  public static int	multisampling	= 0;

  public static void main(String[] args) {
    demoplayerGui dialog = new demoplayerGui();
    dialog.run();

    // Blocks here, checking every 5 ms, until the dialog reports finished.
    while (!dialog.finished) {
      try {
        Thread.sleep(5);
      } catch (Exception e) {
      }
    }

    if (dialog.canceled)
      System.exit(0); // cancel

    // got mode
    DisplayMode m = demoplayerGui.selectedMode;

    // Maps multisampling 0, 2 and 4 to fakeMS 1.0, 1.5 and 2.0; any other value leaves fakeMS
    // unchanged.
    if (multisampling == 0)
      common_2.fakeMS = 1.0f;
    if (multisampling == 2)
      common_2.fakeMS = 1.5f;
    if (multisampling == 4)
      common_2.fakeMS = 2.0f;

    plugloader = new pluginloader();

    try {

      common_2.scenes = new scene_2[common_2.numScenes];

      for (int i = 0; i < common_2.numScenes; i++) {
        common_2.scenes[i] = new scene_2();
      }
      common_2.currentscene = 0;

      // Context and pbuffer both take the selected mode's size, so a 1280x720 mode gives 1280x720
      // for each.
      common_2.currentContextWidth = m.getWidth();
      common_2.currentContextHeight = m.getHeight();

      common_2.pBufferWidth = m.getWidth();
      common_2.pBufferHeight = m.getHeight();


      // The window gets 0 as its multisampling argument; the fullscreen and vsynch fields are
      // passed as given.
      lwjglwindow win = new lwjglwindow(m, fullscreen, 0, vsynch);

      common_2.init();

      win.open();

      vproject p = new vproject();

      File dir1 = new File (".");
      String path=dir1.getCanonicalPath();

      path=path.replaceAll(" ", "\\ ");
      
      String filename="data/demo";
      resourcemanager.alternativepath = "data/";
      
      System.out.println("demo filename:" + filename);

      File f = new File(filename);
      // When data/demo exists, resources are read from data/data.jar; failing to open the jar ends
      // the process with status 1. Otherwise loadFromJar is cleared and the same path is loaded.
      if (f.exists()) {
        // demo file exists, load it..
        try {
          common_2.loadFromJar=true;
          common_2.jarFile = new JarFile("data/data.jar");
        } catch (Exception e) {
          e.printStackTrace();
          System.exit(1);
        }
        p.load(filename);
      } else {
      common_2.loadFromJar=false;
        p.load("data/demo");
      }
      // init loop

      for (int i = 1; i < common_2.numScenes; i++) {
        // dummy rendering.
        System.out.println("initing scene.... #" + i);
        lwjglwindow.clearafterrender = true;
        win.renderScene(((scene_2) common_2.scenes[i]));
        Thread.sleep(10);
        lwjglwindow.clearafterrender = false;

      }
      // The garbage collector is requested and sumoStarted set before a one-second pause, then the
      // main loop starts.
      System.gc();
      System.out.println("initing finished...");
      common_2.sumoStarted=true;
      try {
        Thread.sleep(1000);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // start demo
      while (win.renderScene(((scene_2) common_2.scenes[common_2.currentscene]))) {
        try {
          Thread.sleep(5);
          // Exits with status 0 once currentTime reaches 250; a sleep interrupt is ignored.
          if (common_2.currentTime >= 250) {
            System.exit(0);
          }
        } catch (Exception e) {
        }

      }

      win.close();
    } catch (Exception e) {
      // Any setup or loop failure ends with status 1; a normal end exits with status 0.
      e.printStackTrace();
      System.exit(1);
    }

    System.out.println("demoplayer end...");
    System.exit(0);
  }

  static scene_2	s	= new scene_2();

  /**
   * Same as daeplayer.getData: reads the resource in 4096-byte chunks into a flipped, native-order
   * direct buffer, and returns null if reading fails.
   */
  protected static ByteBuffer getData(String filename) {
    ByteBuffer buffer = null;
    System.out.println("Attempting to load: " + filename);
    try {
      BufferedInputStream bis = new BufferedInputStream(
						  StreamPlayerMemory.class
							  .getClassLoader()
							  .getResourceAsStream(
								      filename));
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int bufferLength = 4096;

      byte[] readBuffer = new byte[bufferLength];
      int read = -1;
      while ((read = bis.read(readBuffer, 0, bufferLength)) != -1)
        baos.write(readBuffer, 0, read);

      bis.close();
      buffer = ByteBuffer.allocateDirect(baos.size());
      buffer.order(ByteOrder.nativeOrder());

      buffer.put(baos.toByteArray());
      buffer.flip();
      System.out.println("loaded " + buffer.remaining() + " bytes");

      return buffer;
    } catch (Exception ioe) {
      ioe.printStackTrace();
    }

    return buffer;
  }

}
