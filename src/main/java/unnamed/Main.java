/*
 * Routes the first command-line argument to a player or starts the editor GUI. An argument
 * containing ".dae" or ".DAE" goes to daeplayer, and one containing ".v3d" goes to v3dplayer; both
 * branches end the JVM. With no argument, or any other argument, it sets the GUI flags, the look
 * and feel and the plugin loader, initializes common_2, loads the settings and runs mainwindow.
 */
package unnamed;

import gui.guiSettings;
import gui.mainwindow;

import javax.swing.UIManager;

import opengl.common_2;

import plug.pluginloader;

import resource.resourcemanager;

public class Main {

  public static void main(String[] args) {

    if (args.length > 0) {
      // The test is contains, not endsWith, so ".dae" anywhere in the argument matches, and it is
      // checked before ".v3d".
      if (args[0].contains(".DAE") || args[0].contains(".dae")) {
        // starts dae player
        args[0] = args[0].replace('\\', '/');

        // Splits at the last slash, so "C:\models\ship.dae" gives path "C:/models/" and filename
        // "ship.dae". With no slash, the path is empty and the filename is the whole argument.
        String path = args[0].substring(0, args[0].lastIndexOf("/") + 1);
        String filename = args[0].substring(args[0].lastIndexOf("/") + 1,
            args[0].length());
        System.out.println(path + "    " + filename);

        daeplayer.openDAEplayer(path, filename);
        System.exit(1);
      } else if (args[0].contains(".v3d")) {
        String path = "";
        String filename = "";
        args[0] = args[0].replace('\\', '/');
        // A bare name such as "scene.v3d" gets the path "../" rather than an empty one.
        if (args[0].lastIndexOf("/")!=-1){
          path = args[0].substring(0, args[0].lastIndexOf("/")) + "/";
          filename = args[0].substring(args[0].lastIndexOf("/") + 1,
                                         args[0].length());
        } else {
          path = "../";
          filename = args[0];
        }

        System.out.println(path + "    " + filename);

        v3dplayer.open(path, filename);
        System.exit(1);
      }
    }

    common_2.guimode = true;
    resourcemanager.alternativepath = "c:/demo/";
    System.out.println(System.getProperty("user.dir"));

    try {
      // A look-and-feel failure is only printed, and startup continues with the default look.
      UIManager.setLookAndFeel(
          UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      e.printStackTrace();
    }

    new pluginloader();
    // lade mal config settings
    common_2.init();
    guiSettings.loadSettings();

    // The settings are written back straight after loading them.
    guiSettings.saveSettings();
    mainwindow mw = new mainwindow();
    mw.run();

  }

}
