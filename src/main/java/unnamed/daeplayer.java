/*
 * Views a single .dae scene in an lwjglwindow. openDAEplayer sizes the render target, initializes
 * common_2 and opens the window. It then builds the scenes and adds a g3d_player layer whose
 * vResource points at a resource_dae for the given path and file, registered with the resource
 * manager. The loop renders the current scene until the window stops, and on the first frame it
 * fetches the loaded world. The arrow keys step the camera index and L/K step the light index,
 * throttled by keyrepeat through lastkeypress. updateCamNameDisplay clamps the camera index to the
 * world's camera list and shows the title, using the static p, w and win.
 */
package unnamed;

import g3d.g3d_camera;
import g3d.g3d_world;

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

import plugins.displaytexture.displaytexture;
import plugins.g3d_player.g3d_player;

import resource.resource_dae;
import resource.resource_textureFile;
import resource.resourcemanager;

import scene.layer;
import scene.scene_2;

import obteFen.vResource;

public class daeplayer {

  static Object[] obs;
  static pluginloader plugloader;

  /**
   * Chooses a 1024x1024 render target instead of 512x512 in openDAEplayer.
   */
  public static boolean hiresr2t = true;
  public static boolean vsynch = true;
  public static boolean fullscreen = true;
  public static int multisampling = 4;

  /**
   * Zero means no frame has been rendered yet; the first loop pass stores the start time.
   */
  static long starttime = 0;
  /**
   * Stays null until the first loop pass, which takes it from the resource_dae;
   * updateCamNameDisplay reads its camera list.
   */
  static g3d_world w = null;
  static g3d_player p;

  static lwjglwindow win;

  public static void openDAEplayer(String path, String filename) {
    resourcemanager.alternativepath = "c:/demo/";

  
    plugloader = new pluginloader();

    try {

      // The pbuffer size is set before common_2.init() is called.
      common_2.pBufferHeight = 512;
      common_2.pBufferWidth = 512;
      if (hiresr2t) {
        common_2.pBufferHeight = 1024;
        common_2.pBufferWidth = 1024;
      }

      common_2.init();

      win = new lwjglwindow(0, false, multisampling, false);
      win.showcursor = true;
      win.open();

      win.displayInfo = true; // draw fps

      GL11.glClearColor(0.0f, 0.13f, 0.25f, 1.0f);

      // One scene_2 is made per numScenes slot, and only scene 0 receives a layer below.
      common_2.scenes = new scene_2[common_2.numScenes];

      for (int i = 0; i < common_2.numScenes; i++) {
        common_2.scenes[i] = new scene_2();
      }
      common_2.currentscene = 0;

      // demopart
      common_2.resman.add("c:/demo/", "env.jpg");
      // Only rtzbg.jpg is kept, and it becomes the texture of the displaytexture layer.
      resource_textureFile tx = (resource_textureFile) common_2.resman.add(
          "c:/demo/", "rtzbg.jpg");

      layer l1 = new layer("border16to9");
      layer l = new layer("displaytexture");
      displaytexture d2 = (displaytexture) (l.plug_2);

      d2.whichtexture.setResource(tx);
      d2.fullscreen.setValue(true);
      l1 = new layer("g3d_player");
      p = (g3d_player) (l1.plug_2);

      p.bm = new vResource();

      // Path and filename are set on the resource_dae before it is handed to the resource manager.
      p.bm.setResourceType(new resource_dae());
      p.bm.setResource(new resource_dae());

      p.bm.getResource().setPath(path);
      p.bm.getResource().setFilename(filename);

      common_2.resman.add(p.bm.getResource());

      common_2.scenes[0].addLayer(l1);

      // Runs until renderScene returns false, then closes the window.
      while (win.renderScene(((scene_2) common_2.scenes[common_2.currentscene]))) {
        if (starttime == 0)
          starttime = Sys.getTime();
        // Elapsed time since the first frame, divided by 1000; a difference of 2500 gives 2.5.
        common_2.currentTime = (float) (Sys.getTime() - starttime) / 1000f;
        
        if (w == null) {
          resource_dae d = (resource_dae) p.bm.getResource();
          w = d.world;
          updateCamNameDisplay();
        }

        Keyboard.poll();
        // Raises the camera index and clamps it right away. With 3 cameras, index 2 plus 1 becomes
        // 3 and is clamped back to 2.
        if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT) && keyrepeat()) {
          p.cam.setValue(p.cam.getValue(0.0f) + 1);
          updateCamNameDisplay();
          lastkeypress = System.currentTimeMillis();
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_LEFT) && keyrepeat()) {
          p.cam.setValue(p.cam.getValue(0.0f) - 1);
          updateCamNameDisplay();
          lastkeypress = System.currentTimeMillis();
        }
        // F and V do not update lastkeypress, so they can fire on every frame while keyrepeat
        // holds.
        if (Keyboard.isKeyDown(Keyboard.KEY_F) && keyrepeat()) {
          Display.setFullscreen(true);
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_V) && keyrepeat())
          Display.setVSyncEnabled(true);
        if (Keyboard.isKeyDown(Keyboard.KEY_L) && keyrepeat()) {
          // Unlike the camera index, the light index is not clamped here.
          p.light.setValue(p.light.getValue(0.0f) + 1);
          lastkeypress = System.currentTimeMillis();

        }
        if (Keyboard.isKeyDown(Keyboard.KEY_K) && keyrepeat()) {
          p.light.setValue(p.light.getValue(0.0f) - 1);
          lastkeypress = System.currentTimeMillis();

        }

        try {
          // Sleeps 5 ms each frame; an interrupt is ignored.
          Thread.sleep(5);
        } catch (Exception e) {
        }

      }

      win.close();
    } catch (Exception e) {
      // Any setup or loop exception is printed and ends the process with status 1.
      e.printStackTrace();
      System.exit(1);
    }

    System.exit(1);
  }

  static scene_2 s = new scene_2();

  /**
   * Starts at 0, so the first key press always passes keyrepeat.
   */
  static long lastkeypress = 0;

  /**
   * True once more than 150 ms have passed since lastkeypress. The arrow keys and L/K update
   * lastkeypress, so a held key steps once per 150 ms.
   */
  static boolean keyrepeat() {
    if (lastkeypress + 150 < System.currentTimeMillis())
      return true;
    return false;
  }

  /**
   * Reads a classpath resource, found through StreamPlayerMemory's class loader, in 4096-byte
   * chunks. It copies the bytes into a direct buffer in native order and flips it so position 0 to
   * limit covers the data. Any exception is printed and buffer is returned as it stands, null if
   * reading failed.
   */
  protected static ByteBuffer getData(String filename) {
    ByteBuffer buffer = null;
    System.out.println("Attempting to load: " + filename);
    try {
      BufferedInputStream bis = new BufferedInputStream(
          StreamPlayerMemory.class.getClassLoader().getResourceAsStream(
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

  /**
   * Clamps the camera index into 0..size-1 before indexing, so -1 becomes 0 and 5 with 3 cameras
   * becomes 2. It then shows that camera's title in the window's info text.
   */
  static void updateCamNameDisplay() {
    if (p.cam.getValue(0.0f) < 0)
      p.cam.setValue(0);
    if (p.cam.getValue(0.0f) >= w.cameras.size())
      p.cam.setValue(w.cameras.size() - 1);

    g3d_camera c = w.cameras.get(p.cam.getValue(0.0f));
    win.infotxt = "cam:" + c.title;
  }
}
