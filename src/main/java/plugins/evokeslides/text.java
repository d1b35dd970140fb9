/*
 * Holds one on-screen text for the slideshow: its string, position, font size, colour, texture id
 * and texture size, plus result-list data used by screen. For result rows, each text carries a
 * second text for the artist, its points and place, and a keyframe track whose value screen reads
 * to grow its bar. Static drawing helpers are shared by every instance.
 */
package plugins.evokeslides;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import unnamed.GLImage;

import obteFen.vKFFloat;

public class text	{
   public String txt;
   /**
    * screen sets these before rendering; result rows place the text to the right of its artist
    * text.
    */
   int x,y;
   public int textureWidth, textureHeight;
   int size,width, height;
   /**
    * screen treats -1 as no texture yet and then creates one on first draw.
    */
   public int tid;
   int position;
   /**
    * Drawn left of this text in a result row; texts on a result screen need it non-null.
    */
   text artist;
   int colr,colg,colb;
   /**
    * screen sums points over all texts; points divided by that total gives this text's bar share.
    */
   int points;
   /**
    * Places 1 to 3 feed the stepped result animation, and drawlines colours bars for places up to
    * 3 in red.
    */
   int place;
   /**
    * screen offsets the title text by the artist's textwidth plus 33 units.
    */
   int textwidth;
   /**
    * The type 5 banner strip is textheight plus 20 units tall.
    */
   int textheight;
   /**
    * Created by screen on the first space press; while it is null no bar is drawn for this text.
    */
   vKFFloat kf;
   boolean centeredVertical=false;

   public text() {
    throw new Error("Unresolved compilation problems: \n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n");
   }

  public text(String s,int xpos,int ypos,int siz,int maxwidth,int maxheight,boolean centeredVerticalp) {
    throw new Error("Unresolved compilation problems: \n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n");
  }

  public text(String s,int xpos,int ypos,int siz,int maxwidth,int maxheight,boolean centeredVerticalp,int r,int g,int b) {
    throw new Error("Unresolved compilation problems: \n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n");
  }

  public text(String s,int xpos,int ypos,int siz) {
    throw new Error("Unresolved compilation problems: \n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n");
  }
  public text(String s) {
    throw new Error("Unresolved compilation problems: \n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n");
  }



    BufferedImage im;
    /**
     * These are static, so every text instance shares one Graphics, image and font-metrics object.
     */
    static Graphics g;
    static GLImage gli;
    static BufferedImage test;
    static FontMetrics m;
    int verticalCenterpos;


    public Rectangle drawText(Graphics2D gd,Font myfont) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public int getATextureSize(int s) {
        throw new Error("Unresolved compilation problem: \n");
    }


    public void createTexture() {
        throw new Error("Unresolved compilation problems: \n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n");
    }

    public void dispose() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void render(float fade) {
        throw new Error("Unresolved compilation problem: \n");
    }

  public void drawplace(float currenttime,int i) {
        throw new Error("Unresolved compilation problem: \n");
  }


}
