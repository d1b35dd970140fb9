/*
 * Builds a white, size-45 text from the given string and creates its texture immediately.
 */
package plugins.evokeslides;

public class shortmessage {
  String txt="componame";
  boolean intro=true;
  text mytext;
  public shortmessage(String txt) {
    mytext=new text(txt);
    mytext.colb=255;
    mytext.colr=255;
    mytext.colg=255;
    mytext.size=45;
    mytext.createTexture();
  }
}
