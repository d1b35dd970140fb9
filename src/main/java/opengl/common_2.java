/*
 * Holds the program-wide rendering state as static fields, along with the OpenGL helpers that act
 * on it: the shared resource manager, context and offscreen buffer sizes, the timeline clock, the
 * scene array and the control layer. init registers the offscreen buffers at the context size
 * scaled by fakeMS, and FBO looks up the depth texture it creates. switchTo2d and switchTo2dd push
 * both matrices and must each be undone by one switchTo3d, while FBO.unbind returns to
 * previousFrameBuffer. Other helpers create textures, capture and flip screenshots, and open
 * entries from jarFile.
 */
package opengl;

import gui.guilayer;
import gui.mainwindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;

import org.lwjgl.Sys;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.EXTAbgr;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.Pbuffer;
import org.lwjgl.util.glu.GLU;

import resource.resource_depthtexture;
import resource.resource_pbuffer;
import resource.resource_texture;
import resource.resourcemanager;

import scene.layerIF;
import scene.sceneIF;

public class common_2 {

	/**
	 * Timeline position in seconds; getCurrentTimeMillis treats zero or below as not started.
	 */
	public static float currentTime=0;
	public static String pluginfolder = "plugins" + File.separator;
	
	public static boolean guimode = false;

	/**
	 * Shared resource manager through which FBO and the menu bar reach textures and buffers.
	 */
	public static resourcemanager resman = new resourcemanager();

	/**
	 * Context size used by init, drawquad and the no-argument 2D switches; the defaults give
	 * 640x360.
	 */
	public static int currentContextHeight = 360;
	public static int currentContextWidth = 640;
	
	public static int currentscene=0;
	public static int pBufferWidth=512;
	public static int pBufferHeight=512;
	
	/**
	 * Scale applied to the context size for the offscreen buffers in init: with the defaults 640 x
	 * 1.5 = 960 and 360 x 1.5 = 540.
	 */
	public static float fakeMS = 1.5f;
	public static int multisampling = 4;
	
	public static int bpp=24;
	public static int alpha=8;
	public static int depth=16;
	public static int stencil=8;
	
	public static int numScenes=33;
	public static sceneIF[] scenes = null;
	public static layerIF controlPlug = null;
	
	public static Pbuffer pbuffer;
	/**
	 * Framebuffer that FBO.unbind and sunbind return to; 0 is the window's own framebuffer.
	 */
	public static int previousFrameBuffer=0;
	
	/**
	 * When true, time follows currentTime; when false it comes from the LWJGL timer.
	 */
	public static boolean synchtoTimeline = true;
	
	public static boolean rendertoImages = false;
	
	public static openglfont font = null;
	
	public static void initTextures() {
		font = new openglfont();
	}
	
	public static long getCurrentTimeMillis() {
		// Example: currentTime 2.5 with timeline sync gives 2500; any value of zero or below gives
		// 0 whichever clock is selected.
		if (currentTime<=0) return 0;
		if (synchtoTimeline) return (long)(currentTime*1000);
			else
				return Sys.getTime();
	}
	
	//handle in one function so it handles the different windowmodes
	public static void makeDisplayCurrent() {
		try {
			// guimode chooses the embedded canvas context or the standalone Display; a failure is
			// only printed.
			if (guimode)
				mainwindow.canvas1.makeCurrent();
				else
					Display.makeCurrent();
		} catch (Exception e) {e.printStackTrace();}
	}
	
	public static void setControlPlug(layerIF l) {
		// In gui mode the layer must be a guilayer, because it is cast before the control panel
		// receives it.
		if (guimode)
			mainwindow.mycontrolpanel.setLayer((guilayer)l);
		controlPlug = l;
	}
	
	public static void setControlPlug(String plugname) {
		// Builds a guilayer using the plug name for both name arguments and, in gui mode, hands it
		// to the control panel.
		controlPlug = new guilayer(plugname, plugname, true);
		if (guimode)
			mainwindow.mycontrolpanel.setLayer((guilayer)controlPlug);
	}
	
	public static int createTexture(int width, int height, boolean rgba, boolean isDepthTexture) {
		//create an empty texture backed by direct memory
		int bytepp = 4;
		if (!rgba) bytepp = 3;
		if (isDepthTexture) bytepp = 4;
		IntBuffer buf = null;
		try {
			buf = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
			//generate a new texture name
			GL11.glGenTextures(buf);
			// Uses the rectangle texture target, the same one FBO attaches with.
			GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, buf.get(0));
			ByteBuffer bb = ByteBuffer.allocateDirect(width * height * bytepp);
			
			GL11.glTexParameteri(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			
			int rgbamode = GL11.GL_RGBA;
			if (!rgba) rgbamode = GL11.GL_RGB;
			
			// Depth textures are stored as 24-bit depth components; the others use the same RGB or
			// RGBA format for both storage and upload.
			if (isDepthTexture)
				GL11.glTexImage2D(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0, GL14.GL_DEPTH_COMPONENT24, width, height, 0, GL11.GL_DEPTH_COMPONENT, GL11.GL_UNSIGNED_BYTE, bb);
				else 
					GL11.glTexImage2D(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0, rgbamode, width, height, 0, rgbamode, GL11.GL_UNSIGNED_BYTE, bb);
			
			
			//free memory
			bb = ByteBuffer.allocateDirect(1);
			
			} catch (Exception e) {System.out.println("mem error...");}
			// Only the texture name is returned; nothing is registered with resman here.
			return buf.get(0);
	}
	
	public static void init() {

		// Four colour pbuffers and one depth texture are created at the scaled size; FBO's
		// constructor finds the depth one by its name.
		resman.add(new resource_pbuffer("pbuffer", (int)(currentContextWidth*fakeMS),(int)(currentContextHeight*fakeMS),true));
		resman.add(new resource_pbuffer("pbuffer2", (int)(currentContextWidth*fakeMS),(int)(currentContextHeight*fakeMS),true));
		resman.add(new resource_pbuffer("pbuffer3", (int)(currentContextWidth*fakeMS),(int)(currentContextHeight*fakeMS),true));
		resman.add(new resource_pbuffer("pbuffer4", (int)(currentContextWidth*fakeMS),(int)(currentContextHeight*fakeMS),true));
		resman.add(new resource_depthtexture("pbuffer_depth1", (int)(currentContextWidth*fakeMS),(int)(currentContextHeight*fakeMS),true));
	}
	
	public static void switchTo2d() {
		switchTo2d(currentContextWidth,currentContextHeight);
	}
	
	public static void switchTo2d(int width, int height) {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GLU.gluPerspective(45.0f, 16f/9f, 0.1f, 100000f);
		GL11.glLoadIdentity();                                  // reset the projection matrix
		// Origin at the bottom left with y growing upward, one unit per pixel of the given size.
		GLU.gluOrtho2D(0.0f,width,0.0f,height);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
	}
	
	public static void switchTo2dd() {
		switchTo2dd(currentContextWidth,currentContextHeight);
	}
	
	public static void switchTo2dd(int width, int height) {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();                                  // reset the view to identity
		// Unlike switchTo2d, top and bottom are swapped so y grows downward from the top left, and
		// the modelview matrix is pushed but not reset.
		GLU.gluOrtho2D(0.0f, width, height, 0.0f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
	}
	
	/**
	 * Pops the projection and modelview matrices pushed by one switchTo2d or switchTo2dd, so calls
	 * must pair up; texturing and blending are left off and depth testing on.
	 */
	public static void switchTo3d() {
		
		GL11.glDisable( GL11.GL_TEXTURE_2D );
		GL11.glDisable( GL11.GL_BLEND );
		
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}
	
	public static void glInit(int width, int height) {
		GL11.glShadeModel(GL11.GL_SMOOTH);                    
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glMatrixMode( GL11.GL_PROJECTION );
		GL11.glLoadIdentity();
		// The aspect ratio is fixed at 16:9 and the near plane at 0.1111 whatever size is passed;
		// the method ends in modelview mode.
		GLU.gluPerspective(45.0f, 16f/9f, 0.1111f, 100000);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, GL11.GL_NICEST);
	}
	
	//draws a 2d quad
	public static void drawquad(float x, float y, float width, float height) {
		// Inputs are in a virtual 1024x768 space scaled to the context: at 640x360, xc is 0.625
		// and yc 0.46875, so x 512 maps to 320. The corner is truncated to whole pixels, the size
		// is not.
		float xc = currentContextWidth/1024f;
		float yc = currentContextHeight/768f;
		int cx = (int)(x*xc);
		int cy = (int)(y*yc);
		width*=xc;
		height*=yc;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0,1);GL11.glVertex2f(cx,cy);
		GL11.glTexCoord2f(0, 0);GL11.glVertex2f(cx, cy+height);
		GL11.glTexCoord2f(1, 0);GL11.glVertex2f(cx+width, cy+height);
		GL11.glTexCoord2f(1, 1);GL11.glVertex2f(cx+width, cy);
		GL11.glEnd();
	}
	
	public static void screenShot(int width, int height) {

	System.out.println("width:"+width);
	// glReadPixels returns rows from the bottom up at 3 bytes per pixel, so the image is flipped
	// after packing.
	ByteBuffer fb = ByteBuffer.allocateDirect(width*height*3);
	int pixels[] = new int[(width * height)];

	GL11.glReadPixels(0, 0, width, height, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE,fb);
	
	int bindex;
	// convert to packed int pixels
	for(int i = 0; i < pixels.length; i++) {
	bindex 
	= i * 3; 
	// Packs the red, green and blue bytes into 0xRRGGBB, so bytes 0x12, 0x34, 0x56 become
	// 0x123456; masking with 0xff stops negative bytes from sign-extending.
	pixels[i]
	= 
	(((fb.get(bindex+0) & 0xff)<<16)) 
	+ 
	(((fb.get(bindex+1) & 0xff)<<8))
	+
	(((fb.get(bindex+2) & 0xff)<<0)); 
	}

	try {
	BufferedImage image = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
	image.setRGB(0, 0, width, height, pixels, 0,width);
	image = common_2.flipImage(image);

	// The millisecond timestamp in the name keeps successive screenshots from overwriting each
	// other; a failure is only printed.
	String filename = System.getProperty("user.home")+"/bla"+System.currentTimeMillis()+".png";
	System.out.println("screenshot: "+filename);
	ImageIO.write(image,"png", new File(filename));
	} catch (Exception e) {
	System.out.println("ScreenShot() exception: "+e);
	}
	}
	
	public static BufferedImage flipImage(BufferedImage bi) {
        //flip the image      
        AffineTransform tx = AffineTransform.getScaleInstance(1d, -1d);
        // Scaling then translating maps a pixel at row y to row height minus y, turning the image
        // upside down; nearest-neighbour keeps pixel values exact.
        tx.translate(0d, -bi.getHeight());
        AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);

        
        // A null destination makes filter create a new image, which is what gets returned.
        bi = op.filter(bi, null);
        
        return bi;
	}
	
	
    private static final Color OPAQUE_WHITE = new Color(0xff,0xff,0xff,0xff);

    private static final Color OPAQUE_VSYS = new Color(0xff,0x66,0x00,0xff);
    
    private static final Color TRANSPARENT_BLACK = new Color(0x0,0x0,0x0,0x0);

	public static JarFile jarFile;
    
    public static void createEmptyTexture() {
    	Font myfont = new Font("Verdana", Font.PLAIN, 90);
        // TYPE_4BYTE_ABGR stores each pixel as A, B, G, R bytes, the same order the ABGR upload
        // format below reads.
        BufferedImage fontImage = new BufferedImage(256, 256, BufferedImage.TYPE_4BYTE_ABGR);

        Graphics2D g = (Graphics2D) fontImage.getGraphics();
        
        g.setFont(myfont);
        g.setColor(OPAQUE_WHITE);
        g.setBackground(TRANSPARENT_BLACK);
        
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g.getFontMetrics();

        // The rounded rectangle fills the image in white; the label is then drawn over it in the
        // second colour.
        g.fillRoundRect(0, 0, fontImage.getWidth() -1, fontImage.getHeight()-1, 30, 30);
        g.setColor(OPAQUE_VSYS);
        g.drawString("vsys", 20,100);
        
        // 256 x 256 pixels at 4 bytes is 262,144 bytes, exactly the raster data copied in; rewind
        // sets the position back to 0 for the upload.
        ByteBuffer scratch = ByteBuffer.allocateDirect( 4*fontImage.getWidth()*fontImage.getHeight());

        byte[] data = (byte[])fontImage.getRaster().getDataElements(0,0,fontImage.getWidth(),fontImage.getHeight(),null);
        scratch.clear(); scratch.put(data); scratch.rewind();

		IntBuffer buf = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
		GL11.glGenTextures(buf);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, buf.get(0));
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, fontImage.getWidth(), fontImage.getHeight(), 0,EXTAbgr.GL_ABGR_EXT, GL11.GL_UNSIGNED_BYTE,scratch);
		
		// Registered under a fixed name so the texture can be found again through resman.
		resource_texture r = new resource_texture("_vsys_emptytexture", fontImage.getWidth(), fontImage.getHeight(), true);
		r.setID(buf.get(0));
		r.setFilename("_vsys_emptytexture");
		resman.add(r);
    }

	public static String getShaderDir() {
		return "shader/";
	}
	
	public static boolean loadFromJar=false;
	
	public static boolean sumoStarted = false;
	
	public static InputStream getJarInputStream(String filename) {
		try {
			// jarFile must be opened before this is called; a missing entry is only reported, and
			// any exception prints its trace and exits with status 1.
			JarEntry entry = jarFile.getJarEntry(filename);
			if (entry==null) 
				System.out.println("jar entry null... _"+filename+"_");
			return jarFile.getInputStream(entry);
		} catch (Exception e) {e.printStackTrace(); System.exit(1);}
		
		return null;
	}
	
	public static boolean checkGLError(String s) {
		return false;
	}
	
}
