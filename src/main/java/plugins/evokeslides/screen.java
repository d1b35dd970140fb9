/*
 * Represents one slide of a fullscreen slideshow and draws it with OpenGL in a layout chosen by
 * the integer type: a backdrop with fading texts (0), a backdrop under a release's 3D render (1),
 * an animated result list with bars (2), a plain backdrop for sponsor slides (3), and a bobbing
 * banner for a short message (5). init prepares per-type data and should run after type, texts and
 * sponsors are set. renderFullscreen is then called each frame and subtracts startTime to time
 * fades and motion. Positions are given in a 1024x768 design space and scaled to the current
 * context size, and each drawn layout switches to a 2D projection and back to 3D around its
 * drawing. The result list is stepped with the space key through resultmode, which feeds per-text
 * keyframe tracks whose values set bar widths in drawResultLine.
 */
package plugins.evokeslides;

import java.util.Vector;

import opengl.common_2;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

import obteFen.vKFFloat;

public class screen	{
    resource_textureFile background;
    /**
     * Static, so shared by all screens: collects each text whose texture was created on first draw
     * in a type 0 render.
     */
    static Vector existingtexts = new Vector();
	/**
	 * Millisecond timestamp from System.currentTimeMillis that all fade, timing and motion
	 * calculations subtract from; renderFullscreen never sets it.
	 */
	long startTime =0;
    /**
     * Default 30; init overwrites it from the chosen sponsor for type 3 and with 9999999 for type
     * 5.
     */
    long duration=30;
	Vector images =new Vector();
    boolean active=true;
    String bgfile="";
    /**
     * Rendered after the backdrop for type 1 and must be set before such a screen is drawn.
     */
    release myrelease=null;
    /**
     * Selects the layout in init and renderFullscreen; values other than 0, 1, 2, 3 and 5 draw
     * nothing.
     */
    int type=0;
    Vector texts = new Vector();
    /**
     * Optional heading for the result list, drawn at (100,5) when not null.
     */
    text resulttitle =null;
    /**
     * Message shown by type 5; that layout needs it non-null.
     */
    shortmessage mycompo=null;
    /**
     * Static list of sponsor entries shared by all screens, scanned by init for type 3.
     */
    static Vector sponsors=new Vector();


    /**
     * Calls dispose on each text in texts, in list order.
     */
    public void dispose() {
        for (int i=0;i<texts.size();i++)  {
            text t=(text)texts.get(i);
            t.dispose();
        }
    }

    //perca & perca2: 0..1.0
    public void drawlines(float perca,float perca2,float fade,text t) {
        if (perca>perca2)
            perca=perca2;
        // The bar target is first clamped to perca2; while fade is above it the bar stops at the
        // target, red for places 1 to 3 and dark cyan below, otherwise it shows the fade width in
        // red. Example: perca 0.6, perca2 0.4, fade 0.5 draws a 0.4 bar.
        if (fade>perca) {
            if (t.place<=3)
                GL11.glColor3f(0.8f,0.2f,0.2f);
            else
                GL11.glColor3f(0,0.2f,0.2f);

            drawResultLine(30,t.y+30,perca);
        }else {
            GL11.glColor3f(0.8f,0.2f,0.2f);
            drawResultLine(30,t.y+30,fade);
        }
    }
    /**
     * Scale applied to every bar width in drawResultLine; type 2 rendering sets it to total points
     * over first-place points so the winner's bar spans the full width.
     */
    float resultlinemulti=1;
    /**
     * Result animation step from 0 to 3, advanced by the space key; in step 0 no bars are drawn.
     */
    int resultmode=0;
    /**
     * Time of the last accepted space press, used for a 500 ms debounce.
     */
    long lastspace=0;
    float sponsorrandom=0;

    /**
     * Prepares per-type data; call it after type, texts and sponsors are filled.
     */
    public void init() {
        switch (type) {
        case 3:
            // Math.random is in [0,1), so this value lies in [0, sponsor.priosum).
            sponsorrandom=(float)Math.random()*sponsor.priosum;
            System.out.println("sponsor random:"+sponsorrandom);

            // Each sponsor that passes the test overwrites bgfile and duration, so the last
            // passing entry in the list wins.
            for (int i=0;i<sponsors.size();i++) {
                sponsor s=(sponsor)sponsors.get(i);
                if (sponsorrandom>=s.priostart&&sponsorrandom<=sponsorrandom) {
                    bgfile=s.bgfile;
                    duration=s.duration;
                }
            }


            break;
        case 4:
            // Needs at least one text; an empty list throws ArrayIndexOutOfBoundsException.
            text myText = (text) texts.get(0);
            System.out.println(myText.txt);
            break;
        case 5:
            duration=9999999L;
            break;
        }

    }

    /**
     * Draws one frame of this slide; anim enables the type 0 fade-in, and types 1, 3 and 5 clear
     * colour and depth first while 0 and 2 draw over what is already there.
     */
    public void renderFullscreen(boolean anim) {



        // Fade factor 0..1 passed to text rendering; it stays 1 unless the type 0 fade-in applies.
        float fade = 1;
        switch (type) {
        case 0:

            common_2.switchTo2dd();

            GL11.glColor3f(1.0f,1.0f,1.0f);
            // Full-screen quad with texture coordinates 0..1 and vertex alpha falling from 1 at
            // y=0 to 0 at the far edge.
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(0.0f, 1f); GL11.glVertex2f(0.0f,0.0f);
            GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(0.0f, 0f); GL11.glVertex2f(0.0f, common_2.currentContextHeight);
            GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(1.0f, 0f);GL11.glVertex2f(common_2.currentContextWidth, common_2.currentContextHeight);
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(1.0f, 1f); GL11.glVertex2f(common_2.currentContextWidth, 0.0f);
            GL11.glEnd();
            fade=1;
            // Blending is on only around the text pass and is switched off after it.
            GL11.glEnable(GL11.GL_BLEND);
            // Fade-in over the first second: 250 ms after startTime gives fade 0.25; later, or
            // with anim false, fade stays 1.
            if (anim)
                if (System.currentTimeMillis()-startTime<1000)
                    fade = (System.currentTimeMillis()-startTime)/1000.0f;

            for (int i=0;i<texts.size();i++) {
                text t=(text)texts.get(i);
                // tid -1 marks a text with no texture yet; it is created on first draw and
                // recorded in the static existingtexts.
                if (t.tid==-1) {
                    t.createTexture();
                    existingtexts.add(t);
                }
               t.render(fade);
            }




            GL11.glDisable(GL11.GL_BLEND);



            common_2.switchTo3d();

            break;

        case 1:
            // Dark grey clear for the release slide.
            GL11.glClearColor(0.1f, 0.1f, 0.1f, 0.0f);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

            common_2.switchTo2dd();
            GL11.glColor3f(1f,1f,1f);

            GL11.glBegin(GL11.GL_QUADS);
           GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(0.0f, 1f); GL11.glVertex2f(0.0f,0.0f);
            GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(0.0f, 0f); GL11.glVertex2f(0.0f, common_2.currentContextHeight);
           GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(1.0f, 0f);GL11.glVertex2f(common_2.currentContextWidth, common_2.currentContextHeight);
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(1.0f, 1f); GL11.glVertex2f(common_2.currentContextWidth, 0.0f);
            GL11.glEnd();
             common_2.switchTo3d();
            // Depth is cleared after the 2D backdrop so the backdrop cannot hide any part of the
            // release's 3D render.
            GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

            // Requires myrelease; null throws NullPointerException here.
            myrelease.render();





        break;
            case 2:/* result list */
                common_2.switchTo2dd();
                GL11.glBegin(GL11.GL_QUADS);
              GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
                GL11.glTexCoord2f(0.0f, 1f); GL11.glVertex2f(0.0f,0.0f);
                GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
                GL11.glTexCoord2f(0.0f, 0f); GL11.glVertex2f(0.0f, common_2.currentContextHeight);
              GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
                GL11.glTexCoord2f(1.0f, 0f);GL11.glVertex2f(common_2.currentContextWidth, common_2.currentContextHeight);
                GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
                GL11.glTexCoord2f(1.0f, 1f); GL11.glVertex2f(common_2.currentContextWidth, 0.0f);
                GL11.glEnd();


                GL11.glColor3f(1.0f,1.0f,1.0f);
                   int i=0;
                   int myy=106;
                   int myx=20;
                   int allpoints=0;
                   int place1points=0;
                   int place2points=0;
                   int place3points=0;
                   // Sums all points and records the points of places 1, 2 and 3; if a place
                   // appears more than once the later text wins.
                   for (i=0;i<texts.size();i++) {

                       text t=(text)texts.get(i);
                       allpoints+=t.points;
                       if (t.place==1)
                           place1points=t.points;
                       if (t.place==2)
                            place2points=t.points;
                       if (t.place==3)
                            place3points=t.points;

                   }
                    // Missing places fall back upward: no second place copies first, no third
                    // copies second, so every animation step has a target.
                    if (place2points==0)
                    place2points=place1points;
                    if (place3points==0)
                    place3points=place2points;
                    // Example: points 50, 30 and 20 give allpoints 100 and multiplier 2, so the
                    // winner's share 0.5 becomes a full 880-unit bar and 0.3 becomes 528. With no
                    // first place the division is by zero and yields infinity or NaN.
                    resultlinemulti=(float)allpoints/(float)place1points;
                resultlinemulti*=1.0f;
                if (System.currentTimeMillis()-startTime<10000)
                    fade = (System.currentTimeMillis()-startTime)/10000.0f;
                // Seconds since startTime, the time base for the keyframe tracks.
                float currenttime=(System.currentTimeMillis()-startTime)/1000.0f;
                // space steps the bars up to third, second and first place, then resets
                if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)&&System.currentTimeMillis()-lastspace>500) {
                    // The 500 ms gap keeps one held press from advancing several steps across
                    // frames.
                    lastspace=System.currentTimeMillis();
                    resultmode++;
                    if (resultmode>3)
                        resultmode=0;

                    // Every text gets the same keyframes: the previous step's share at the current
                    // time and the new share four seconds later. Example with 50/30/20: mode 2
                    // passes (now,0), (now,0.2) and (now+4,0.3); mode 0 passes only (now+4,0).
                    for (i=0;i<texts.size();i++) {
                        text t=(text)texts.get(i);
                        // The track is created on the first press.
                        if (t.kf==null)
                            t.kf=new vKFFloat();
                        float perca=0;
                        if (resultmode>0) {
                        t.kf.change(currenttime ,0);
                        perca=((float)place3points/(float)allpoints);
                        }
                        if (resultmode>1) {
                                            t.kf.change(currenttime ,perca);
                                            perca=((float)place2points/(float)allpoints);
                                            }
                        if (resultmode>2) {
                                            t.kf.change(currenttime ,perca);
                                            perca=((float)place1points/(float)allpoints);
                                            }
                        t.kf.change (currenttime+4.0f,perca);
                    }
                }
                   // Each row sits 58 units below the last, starting at y 106: the artist text at
                   // x 20, then this text 33 units past the artist's width; artist must be
                   // non-null.
                   for (i=0;i<texts.size();i++)  {
                       text t=(text)texts.get(i);




                       // Texturing is on for the text quads and off for the untextured bars.
                       GL11.glEnable(GL11.GL_TEXTURE_2D);
                       t.artist.y=myy+i*58;
                       t.artist.x=myx;
                       t.artist.render(1.0f);
                       t.x=t.artist.textwidth+33;
                       t.y=t.artist.y;
                       t.render(1.0f);
                       GL11.glDisable(GL11.GL_TEXTURE_2D);
                       // No bar is drawn before the first press or in step 0.
                       if (t.kf!=null&&resultmode!=0) {
                           // While the shared animated value is still within this text's own share
                           // the bar follows it in red; once it passes, the bar is capped at the
                           // share in a dim red and the place label is drawn. The first-place
                           // label also shows during growth in the final step.
                           if (t.kf.getValue(currenttime)<=((float)t.points/(float)allpoints)) {
                                GL11.glColor3f(0.8f,0.2f,0.2f);
                                drawResultLine(20,t.y+30,t.kf.getValue(currenttime));
                                if (t.place==1&&resultmode==3)
                                    t.drawplace(currenttime,i);
                           }else {
                                GL11.glColor3f(0.3f,0.2f,0.2f);
                                drawResultLine(20,t.y+30,(float)t.points/(float)allpoints);
                                                           t.drawplace(currenttime,i);
                           }
                       }
                   }
                GL11.glEnable(GL11.GL_TEXTURE_2D);

                GL11.glEnable(GL11.GL_BLEND);
                if (resulttitle!=null) {
                    // The title is drawn at (100,5) and its stored position is restored
                    // afterwards, so the text's own x and y stay unchanged.
                    int oldx=resulttitle.x;
                    int oldy=resulttitle.y;
                    resulttitle.y=5;
                    resulttitle.x=100;
                    resulttitle.render(1.0f);
                    resulttitle.y=oldy;
                    resulttitle.x=oldx;
                }
                GL11.glDisable(GL11.GL_BLEND);
                common_2.switchTo3d();


            break;


        case 3:
            // Sponsor slide: dark teal clear and the backdrop quad only.
            GL11.glClearColor(0.0f, 0.1f, 0.1f, 0.0f);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

            common_2.switchTo2dd();
            GL11.glColor3f(1f,1f,1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(0.0f, 1f); GL11.glVertex2f(0.0f,0.0f);
            GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(0.0f, 0f); GL11.glVertex2f(0.0f, common_2.currentContextHeight);
            GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(1.0f, 0f);GL11.glVertex2f(common_2.currentContextWidth, common_2.currentContextHeight);
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(1.0f, 1f); GL11.glVertex2f(common_2.currentContextWidth, 0.0f);
            GL11.glEnd();
             common_2.switchTo3d();
            GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

            break;
        case 5:
            // Message slide: red clear, then the backdrop with v texture coordinates flipped
            // relative to the other layouts.
            GL11.glClearColor(0.9f, 0.1f, 0.1f, 0.0f);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

            common_2.switchTo2dd();
            GL11.glColor3f(1f,1f,1f);
  GL11.glColor3f(1f,1f,1f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(0.0f, 0f); GL11.glVertex2f(0.0f,0.0f);
            GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(0.0f, 1f); GL11.glVertex2f(0.0f, common_2.currentContextHeight);
            GL11.glColor4f(1.0f,1.0f,1.0f,0.0f);
            GL11.glTexCoord2f(1.0f, 1f);GL11.glVertex2f(common_2.currentContextWidth, common_2.currentContextHeight);
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            GL11.glTexCoord2f(1.0f, 0f); GL11.glVertex2f(common_2.currentContextWidth, 0.0f);
            GL11.glEnd();

            // The banner top oscillates between 40 and 100 design units, one full cycle taking
            // about 3.77 seconds (2π × 600 ms).
            float y=70f+(float)Math.sin( (System.currentTimeMillis()-startTime)/600.0f)*30;
            // Scale factors from the 1024x768 design space to the current context; 1280x960 gives
            // 1.25 for both.
            float xc=(float)common_2.currentContextWidth/1024.0f;
            float yc=(float)common_2.currentContextHeight/768.0f;

            // The translation moves the banner strip and the message text together.
            GL11.glTranslatef(0,y*yc,0);

            GL11.glEnable(GL11.GL_BLEND);
            // 80% opaque black strip across the full width, 20 units taller than the message text.
            GL11.glColor4f(0,0,0, 0.8f);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex2f(0,0);

            GL11.glVertex2f(0,(mycompo.mytext.textheight+20)*yc);
            GL11.glVertex2f(common_2.currentContextWidth,(mycompo.mytext.textheight+20)*yc);
            GL11.glVertex2f(common_2.currentContextWidth,0);

            GL11.glEnd();

            // The text is placed relative to the translated origin: 40 units in, at the strip's
            // top.
            mycompo.mytext.y=0;
            mycompo.mytext.x=40;
            mycompo.mytext.render(1f);

            common_2.switchTo3d();
        }

        }

    /**
     * Full bar length in design units for a share of 1 with multiplier 1.
     */
    int resultlinewidth=880;

    /** draws a result bar
        x: start x in 1024x768 screen coords
        y: start y in 1024x768 screen coords
        perc: 0-1.0 width
    */
    public void drawResultLine(int x, int y, float perc) {



        float xc=(float)common_2.currentContextWidth/1024.0f;
        float yc=(float)common_2.currentContextHeight/768.0f;

        float textureHeight=14;
        // Width scales by both perc and resultlinemulti; with perc 0.3 and multiplier 2 it is 528
        // units, 660 pixels on a 1280-wide context.
        float textureWidth=resultlinewidth*perc*resultlinemulti;
        // The start point is truncated to whole pixels, while width and the 14-unit height stay
        // fractional.
        int cx=(int)((float)x*xc);
        int cy=(int)((float)y*yc);
        GL11.glBegin (GL11.GL_QUADS);


        GL11.glVertex2f(cx,cy);
        GL11.glVertex2f(cx,cy+textureHeight*yc);
        GL11.glVertex2f(cx+textureWidth*xc,cy+textureHeight*yc);
        GL11.glVertex2f(cx+textureWidth*xc,cy);

        GL11.glEnd();
        // Leaves blending disabled for whatever the caller draws next.
        GL11.glDisable (GL11.GL_BLEND);
    }



    static int[] placetextures=new int[11];
    public static void createResultPlaceTextures() {
        throw new Error("Unresolved compilation problems: \n\tGLImage cannot be resolved to a type\n\tGLImage cannot be resolved to a type\n");
    }

    /**
     * Draws a quad centred on (x,y) in design units; width and height are used as given, without
     * scaling. Example: (512,384) on a 1280x960 context centres it at (640,480).
     */
    public static void drawquad(float x,float y,float width,float height) {
        float xc=(float)common_2.currentContextWidth/1024.0f;
        float yc=(float)common_2.currentContextHeight/768.0f;
        int cx=(int)(x*xc);
        int cy=(int)(y*yc);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
        GL11.glTexCoord2f(0.0f, 1f); GL11.glVertex2f(cx-width/2,cy-height/2);
        GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
        GL11.glTexCoord2f(0.0f, 0f); GL11.glVertex2f(cx-width/2, cy+height/2);
       GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
        GL11.glTexCoord2f(1.0f, 0f);GL11.glVertex2f(cx+width/2,cy+height/2);
        GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
        GL11.glTexCoord2f(1.0f, 1f); GL11.glVertex2f(cx+width/2,cy-height/2);
        GL11.glEnd();

    }

}
