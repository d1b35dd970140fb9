/*
 * Wraps an EXT framebuffer object so drawing can go into a rectangle texture instead of the
 * screen. The constructor generates a framebuffer and a depth renderbuffer, then runs one bind,
 * status check and unbind cycle; the first bind attaches colour and/or depth targets according to
 * type, and setTexture makes the next bind do that setup again. Every bind pushes the viewport
 * attribute and must be closed by unbind or sunbind, which pop it and return to
 * common_2.previousFrameBuffer.
 */
package opengl;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

import obteFen.vKFInt;

public class FBO {
	
	/**
	 * Framebuffer and renderbuffer names stay -1 until the constructor generates them.
	 */
	public int frameBuffer = -1;
	int depthbuffer = -1;
	
	public resource_textureFile texture;
	public resource_textureFile textureDepth;
	
	public vKFInt buffer;
	
	/**
	 * One of the TYPE_ constants; bind uses it to pick the attachments and to decide whether draw
	 * and read buffers are turned off.
	 */
	private int type = TYPE_RENDER_COLOR_BUFFER;
	
	public static final int TYPE_RENDER_COLOR_BUFFER = 1;
	public static final int TYPE_RENDER_DEPTH_BUFFER = 2;
	public static final int TYPE_RENDER_COLOR_AND_DEPTH_BUFFER = 3;
	
	public resource_textureFile getTexture() {
		return texture;
	}

	public void setTexture(resource_textureFile texture) {
		this.texture = texture;
		testinit = false;
	}
	
	public FBO(resource_textureFile t, int type) {
		this.type = type;
		
		// The depth texture is looked up on every construction whatever the type, but is only
		// attached for the two depth types; common_2.init registers a resource under this name, so
		// it has to run before such an FBO is bound.
		textureDepth = (resource_textureFile)(common_2.resman.getResourceByFileName("pbuffer_depth1"));
		texture = t;
		//Initialize our frame buffer
		IntBuffer ib_fb = BufferUtils.createIntBuffer(1);
		EXTFramebufferObject.glGenFramebuffersEXT( ib_fb );
		
		//Create the depth buffer
		IntBuffer ib_db = BufferUtils.createIntBuffer(1);
		EXTFramebufferObject.glGenRenderbuffersEXT( ib_db );
		
		depthbuffer = ib_db.get(0);
		
		frameBuffer = ib_fb.get(0);
		System.out.println("framebuffer init:"+t.width+"x"+t.height);
		// The status check needs the framebuffer bound with its attachments in place, which this
		// first bind provides; unbind then pops the viewport state that bind pushed.
		bind();
        checkFrameBufferStatus();
        unbind();
	}
	
	void checkFrameBufferStatus() {
		// Only the complete status returns normally; every other status throws a RuntimeException
		// carrying the framebuffer name, which stops construction.
		int er = EXTFramebufferObject.glCheckFramebufferStatusEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT);
		switch (er) {
			case EXTFramebufferObject.GL_FRAMEBUFFER_COMPLETE_EXT: System.out.println("framebuffer complete..."); break;
	    	case EXTFramebufferObject.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT_EXT:
	    		throw new RuntimeException( "FrameBuffer: " + frameBuffer
	    	    	+ ", has caused a GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT_EXT exception" );
	    	case EXTFramebufferObject.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT: 
	    		throw new RuntimeException( "FrameBuffer: " + frameBuffer
	    			+ ", has caused a GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT exception" );
	    	case EXTFramebufferObject.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS_EXT:
	    		throw new RuntimeException( "FrameBuffer: " + frameBuffer
	    			+ ", has caused a GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS_EXT exception" );
	    	case EXTFramebufferObject.GL_FRAMEBUFFER_INCOMPLETE_FORMATS_EXT:
	    		throw new RuntimeException( "FrameBuffer: " + frameBuffer
	    			+ ", has caused a GL_FRAMEBUFFER_INCOMPLETE_FORMATS_EXT exception" );
	    	case EXTFramebufferObject.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER_EXT:
	    		throw new RuntimeException( "FrameBuffer: " + frameBuffer
	    			+ ", has caused a GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER_EXT exception" );
	    	case EXTFramebufferObject.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER_EXT:
	    		throw new RuntimeException( "FrameBuffer: " + frameBuffer
	    			+ ", has caused a GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER_EXT exception" );
	    	default:
	    		throw new RuntimeException("Unexpected reply from glCheckFramebufferStatusEXT: " + er);
	    }
	}
	
	/**
	 * False until the first bind; setTexture resets it.
	 */
	boolean testinit = false;
	
	public void bind()
	{
		EXTFramebufferObject.glBindFramebufferEXT( EXTFramebufferObject.GL_FRAMEBUFFER_EXT, frameBuffer );
		EXTFramebufferObject.glBindRenderbufferEXT( EXTFramebufferObject.GL_RENDERBUFFER_EXT, depthbuffer );
		
		// attachments are set up on the first bind and after setTexture
		if (!testinit) {
			testinit = true;
			// Sizes are taken from the texture at first bind, and again after setTexture, which
			// attaches the new texture.
			EXTFramebufferObject.glRenderbufferStorageEXT( EXTFramebufferObject.GL_RENDERBUFFER_EXT, GL11.GL_DEPTH_COMPONENT, texture.width, texture.height );
			// The depth renderbuffer is always attached first; for the two depth types the depth
			// texture below then takes the same attachment point and replaces it.
			EXTFramebufferObject.glFramebufferRenderbufferEXT( EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_DEPTH_ATTACHMENT_EXT,
							EXTFramebufferObject.GL_RENDERBUFFER_EXT, depthbuffer);
			if (type==TYPE_RENDER_DEPTH_BUFFER || type==TYPE_RENDER_COLOR_AND_DEPTH_BUFFER)
			{
				EXTFramebufferObject.glFramebufferTexture2DEXT( EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_DEPTH_ATTACHMENT_EXT,
								ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 
								textureDepth.getID(), 0);
			}
			
			
			if (type==TYPE_RENDER_COLOR_AND_DEPTH_BUFFER || type==TYPE_RENDER_COLOR_BUFFER)
			{
				EXTFramebufferObject.glFramebufferTexture2DEXT( EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_COLOR_ATTACHMENT0_EXT,
								ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, texture.getID(), 0 );
			}
			
			
		}
        // Restored by glPopAttrib in unbind, so the caller's viewport comes back once offscreen
        // drawing ends.
        GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);
        
        // Depth-only mode has no colour attachment, so draw and read buffers are set to none to
        // let the framebuffer pass the completeness check.
        if (type==TYPE_RENDER_DEPTH_BUFFER) {
        	GL11.glDrawBuffer(GL11.GL_NONE);
        	GL11.glReadBuffer(GL11.GL_NONE);
        }
		GL11.glViewport( 0, 0, texture.width, texture.height );
		// Only colour is cleared; depth values left by an earlier pass stay until the caller
		// clears them.
		GL11.glClear( GL11.GL_COLOR_BUFFER_BIT );
	
		// Resets the projection to the standard perspective before drawing into the texture.
		common_2.glInit(texture.width, texture.height);
	}
	
	public void unbind()
	{
		GL11.glPopAttrib();
		// Returns to the framebuffer recorded in common_2 rather than always to framebuffer 0.
		EXTFramebufferObject.glBindFramebufferEXT( EXTFramebufferObject.GL_FRAMEBUFFER_EXT, common_2.previousFrameBuffer);
	}
	
	/**
	 * Static form of unbind for callers without the instance; it pops the same attribute that bind
	 * pushed.
	 */
	public static void sunbind()
	{
		GL11.glPopAttrib();
		EXTFramebufferObject.glBindFramebufferEXT( EXTFramebufferObject.GL_FRAMEBUFFER_EXT, common_2.previousFrameBuffer);
	}
}
