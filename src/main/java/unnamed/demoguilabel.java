/*
 * An AWT Label that paints itself as a tag: the title on a white box, then an optional value on a
 * blue box to the right. A mouse listener sets mouseover on enter and exit and repaints, which
 * swaps the colors. Text widths are measured on every paint with an 11-point bold Verdana.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class demoguilabel extends Label {

  boolean	mouseover	= false;
  String	title		= "";
  String	value		= null;

  /**
   * A null value hides the value box; the strings "true" and "false" are shown as "yes" and "no".
   */
  public void setValue(String v) {
    value = v;
    if (value != null) {
      if (value.equals("true"))
        value = "yes";
      if (value.equals("false"))
        value = "no";
    }
    repaint();
  }

  public void setTitle(String t) {
    title = t;
    repaint();
  }

  public demoguilabel(String t, String v) {

    setTitle(t);
    setValue(v);

    addMouseListener(new MouseListener() {
      public void mouseClicked(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
        mouseover = false;
        repaint();
      }

      public void mousePressed(MouseEvent e) {
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseEntered(MouseEvent e) {
        mouseover = true;
        repaint();
      }
    });

  }

  /**
   * These colors are static and public, so changing one affects every label.
   */
  public static Color	color1	= new Color(0, 140, 240);
  public static Color	bgcolor	= new Color(80, 80, 80);
  public static Color	bgcolor2	= new Color(60, 60, 60);

  int		titleWidth		= 0;
  int		valueWidth		= 0;

  static Font	mysmallfontBold	= new Font("verdana", Font.BOLD, 11);

  public void paint(Graphics g) {
    Graphics2D gd = (Graphics2D) g;

    FontMetrics m = gd.getFontMetrics(mysmallfontBold);
    titleWidth = (int) m.getStringBounds(title, gd).getWidth();
    if (value != null)
      valueWidth = (int) m.getStringBounds(value, gd).getWidth();

    if (mouseover)
      gd.setColor(Color.black);
    else
      gd.setColor(bgcolor2);
    // Fills the whole component, plus 4 px, with the hover or idle background.
    gd.fillRect(0, 0, getWidth() + 4, getHeight() + 4);

    gd.setFont(mysmallfontBold);
    gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					  RenderingHints.VALUE_ANTIALIAS_ON);

    gd.setColor(Color.white);
    // The title box is 20 px wider than the text, which starts at x=10. A 50 px title gives a box
    // from 0 to 70.
    gd.fillRect(0, 0, titleWidth + 20, getHeight() + 4);

    gd.setColor(new Color(50, 50, 50));

    if (mouseover)
      gd.setColor(color1);
    else
      gd.setColor(bgcolor);
    // Baseline is 6 px above the bottom edge; a 20 px tall label draws at y=14.
    gd.drawString(title, 10, getHeight() - 6);

    if (value != null) {
      gd.setColor(color1);
      // The value box starts where the title box ends and is valueWidth+30 wide. The text sits 10
      // px in from the box's left edge.
      gd.fillRect(titleWidth + 20, 0, valueWidth + 30, getHeight() + 4);

      if (mouseover)
        gd.setColor(Color.black);
      else
        gd.setColor(Color.white);

      gd.drawString(value, titleWidth + 30, getHeight() - 6);
    }

  }

}
