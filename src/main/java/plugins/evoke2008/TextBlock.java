/*
 * Renders a text string into an OpenGL texture through Java2D. createTexture runs drawText twice:
 * first on a shared 10 by 10 scratch image to measure the text and shrink the font until the
 * wrapped lines fit the maximum height, then into an image sized from that measurement, which is
 * loaded into gli. Callers such as Text draw gli at x and y; x and y themselves never affect the
 * image.
 */
package plugins.evoke2008;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import resource.resource_texture;

import v3d.math.Vec3i;

import obteFen.vKFFloat;

public class TextBlock {
    
    public String txt = "no text";
    /** position in x-axis **/
    int x = 110;
    /** position y-axis **/
    int y = 110;
    /** font size **/
    int size = 60;
    /** maximum width **/
    int width = 900;
    /** maximum height **/
    int height = 330;
    /** textureid of the rendered text */
    public int tid=-1;
    int position=0; 
    Vec3i color = new Vec3i(60,85,90);
    int textwidth = 0;
    int textheight = 0;
    boolean bold = false;
    vKFFloat kf;
    
    public TextBlock() {
    }
    boolean centeredVertical = false;
    public TextBlock(String text, int xpos, int ypos, int siz, int maxwidth, int maxheight, boolean centeredVerticalp, int r, int g, int b, boolean isBold){
        bold = isBold;
        x = xpos;
        y = ypos;
        txt = text;
        size = siz;
        width = maxwidth;
        height = maxheight;
        centeredVertical = centeredVerticalp;       
       setcolor(r, g, b);
    }
    public TextBlock(String text, int xpos, int ypos, int siz){
        x = xpos;
        y = ypos;
        txt = text;
        size = siz;
    }
    public TextBlock(String text){
        txt = text;
    }
    
    BufferedImage im = null;
   static Graphics g;
    resource_texture gli = null;
    /**
     * Shared by every instance and used only to measure, so drawing past its 10 by 10 pixels does
     * no harm to the result.
     */
    static BufferedImage test = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
    static FontMetrics m = null;
    int verticalCenterpos = 0;
    /**
     * Lays out txt from the origin and returns the rightmost pen x and lowest baseline y. It
     * leaves txt in its converted form and size at the shrunk value, so both carry into the next
     * call.
     */
    public Rectangle drawText(Graphics2D gd, Font myfont){
        int maxx = 0; int maxy = 0;
        int xp=0; int yp=0;
        String originaltxt = txt;
        boolean fits = false;
        // shrink the font until the text fits into the maximum height
        while(!fits){
            
            int style = Font.PLAIN;
            if (bold)
                style = Font.BOLD;
            // The font is rebuilt from size on every pass, so the myfont argument is only a
            // placeholder.
            myfont = new Font("Verdana", style, size);
            
            gd.setFont(myfont);
            maxx = 0; maxy = 0; xp=0; yp=0;
            txt = originaltxt;
            txt = txt.replaceAll("<br>", "\n");
            txt = txt.replaceAll("<tab/>", " \t");
            
            // The space before each newline keeps blank lines: "a<br><br>b" yields the line " ",
            // which StringTokenizer does not skip, so it still advances yp by a line height.
            txt = txt.replaceAll("\n", " \n");
        
        StringTokenizer streturns = new StringTokenizer(txt, "\n");
        m = gd.getFontMetrics(myfont);
        while(streturns.hasMoreTokens()){
            String ntxt = streturns.nextToken();
            // drawString takes a baseline, so each line moves yp down one line height before its
            // words are drawn.
            yp+=(int)m.getStringBounds(ntxt, gd).getHeight();
            xp=0;
            
        StringTokenizer words = new StringTokenizer(ntxt, " ");
        
        while(words.hasMoreTokens()){
            String segment = words.nextToken()+" ";
        
            // "<tab/>" became " \t", so the tab starts the next word, which jumps to a fixed stop
            // at x = 150.
            if (segment.contains("\t")){
                xp=150;
                System.out.println("contains");
            }
            
            
            int w = (int)m.getStringBounds(segment, gd).getWidth();
            int h = (int)m.getStringBounds(segment, gd).getHeight();
            
            if (yp==0)
                yp = h;
            // A word that would pass the maximum width starts a new line; a single word wider than
            // the limit is still drawn and overflows.
            if (xp+w>width) {
                xp = 0;
                yp+=h;
            }
            
            gd.setColor(new Color(color.x, color.y, color.z, 255));
            
                // verticalCenterpos is 0 unless createTexture centred the text; then it is
                // negative, so for text 200 high in a 330 limit it is -130 and the text moves 65
                // pixels down.
                gd.drawString(segment, xp, yp-verticalCenterpos/2);

            xp+=w;
            if (xp>maxx)
                maxx = xp;
            if (yp>maxy)
                maxy = yp;
        }
    }
    System.out.println("text created: "+maxx+" / "+maxy);
            textwidth = maxx;
            textheight = maxy;

            // With a 330 limit and text laid out 400 high at size 60, size drops to 59 and the
            // whole text is laid out again; once size reaches 10 the loop ends even if the last
            // layout still overflowed.
            if (maxy > height) {
                fits = false;
                size--;
                if (size <= 10)
                    fits = true;
                System.out.println("fontsize:"+size);
            } else
                fits = true;
        }
        
      
        
        return new Rectangle(maxx, maxy);
        
    }
    
    
    /**
     * The first drawText pass only measures, on the scratch image; the second draws into im, which
     * must already have its final size.
     */
    public void createTexture(){
            int style = Font.PLAIN; 
        if (bold)
            style = Font.BOLD;  
        Font myfont = new Font("Verdana", style, size);
                
        
        g = test.getGraphics();
        Graphics2D gd = (Graphics2D)g;
        gd.setColor(new Color(color.x, color.y, color.z, 255));
        gd.setFont(myfont);
        
             Rectangle r = drawText(gd, myfont);
             g.dispose();
             // The measured box is widened by 1 and heightened by 15 pixels.
             r.setSize((int)r.getWidth()+1, (int)r.getHeight()+15);
             // Centred text that fits moves down by half of what the maximum height leaves free,
             // in an image of the maximum height.
             if (centeredVertical && textheight < height) {
                verticalCenterpos = textheight - height;
                r.setSize(r.width, height+15);
             }
        
             // im and gli are created once per block, so a later call keeps the first size; Text
             // avoids this by building a new block for each setText.
             if( im == null)
                im = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
             
             if (gli == null)
                gli = new resource_texture("...", r.width, r.height, true);
            g = im.getGraphics();
            gd = (Graphics2D)g;
            // Clearing to fully transparent and then drawing with SRC makes glyph pixels replace
            // the background instead of blending with it.
            gd.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));
            Rectangle2D.Double backgroundRect = new Rectangle2D.Double(0, 0, im.getWidth(), im.getHeight());
            gd.fill(backgroundRect);
            
            gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            gd.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
           gd.setColor(new Color(color.x, color.y, color.z, 255));
            gd.setFont(myfont);
        drawText(gd, myfont);
        g.dispose();
        
        gli.loadFromImage(im);        
             System.out.println("text texture created: "+txt+" ! "+r.width+" / "+r.height);
    }
    
    public void dispose(){
    }
    
    
     void setcolor(int r, int g, int b) {
         color.x = r;
         color.y = g;
         color.z = b;
    }
}
