/*
 * Draws a single block of text as a textured quad. Position, limits, colour and bold set here only
 * take effect when setText builds a fresh TextBlock and renders its texture, so they must be set
 * before it, and draw relies on setText having created that texture.
 */
package plugins.evoke2008;

import org.lwjgl.opengl.GL11;

public class Text {

    private int x;
    private int y;
    private int maxWidth;
    private int maxHeight;
    private TextBlock tb;
    boolean bold = false;
    int r,g,b;
    int size = 30;


    public Text() {
       tb = new TextBlock();
    }

    public void setText(String s) {
       // Vertical centring is always off for text made here.
       tb = new TextBlock(s, x, y, size, maxWidth, maxHeight, false, r,g,b,bold);
       tb.color.x = r;
       tb.color.y = g;
       tb.color.z = b;
       tb.createTexture();
    }

    /**
     * Source-alpha blending lets the transparent background of the text image show what is behind
     * it; blending is turned off again afterwards.
     */
    public void draw() {
      tb.gli.enable();
      tb.gli.bind();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            drawRect(x,y,tb.gli.width, tb.gli.height);
            GL11.glDisable(GL11.GL_BLEND);
    }


    /**
     * Texture coordinates scale with w and h instead of spanning 0 to 1; the vertex at (x, y)
     * takes t = h and the one at (x, y+h) takes t = 0.
     */
    public static void drawRect(float x, float y, float w, float h){
        GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(0, 1*h);
            GL11.glVertex2f(x,y);

            GL11.glTexCoord2f(0, 0);
            GL11.glVertex2f(x,y+h);

            GL11.glTexCoord2f(1*w, 0*h);
            GL11.glVertex2f(x+w,y+h);

            GL11.glTexCoord2f(1*w, 1*h);
            GL11.glVertex2f(x+w,y);

            GL11.glEnd();
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }




    /**
     * The current texture is not redrawn; the stored r, g, b only reach the image at the next
     * setText.
     */
    public void setColor(int red, int green, int blue) {
        tb.setcolor(red,green,blue);
        r = red;
        g = green;
        b = blue;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }



}
