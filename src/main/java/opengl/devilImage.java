package opengl;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.devil.IL;
import org.lwjgl.devil.ILU;
import org.lwjgl.devil.ILUT;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;

/**
 * Loads image files through DevIL into OpenGL rectangle textures. width and height hold the size
 * of the last image loaded.
 */
public class devilImage {

	public static int width = -1;

	public static int height = -1;
	
	/**
     * Converts an image given by a path and a file name 
     * to an openGL rectangle texture ready to use
     * 
     * @param path: string denoting the path to the given location
     * @param name: name of the file
     * @param flip: flip the image vertically
     * @return: texturename; the program exits if something went wrong
     */
    public static int loadTexture(String path, String name, boolean flip)
    {
		int oglImageHandle = -1;

        try
        {
        	ByteBuffer imageData = null;

            IntBuffer scratch = BufferUtils.createIntBuffer(1);

            int textureWidthSize = 0; 
            int textureHeightSize = 0;

             /*Initalize DevIL*/
            IL.create();
    	    ILU.create();
    	    ILUT.create();

            ILUT.ilutRenderer(ILUT.ILUT_OPENGL);
            // scratch is reused. It first holds the DevIL image name and later the GL texture
            // name, so ilImageHandle keeps the DevIL name for deletion at the end.
            IL.ilGenImages(scratch);
             
			/*Bind devil to process this image*/
            IL.ilBindImage(scratch.get(0));
             
            int ilImageHandle = scratch.get(0);

            System.out.println("devil loading: "+path+" "+name);
            
            
            if(IL.ilLoadImage(path+name))
            {
            	{
            		// Gives 4 bytes per pixel, matching the GL_RGBA upload below. For example, a
            		// 256x128 image gives 131072 bytes.
            		IL.ilConvertImage (IL.IL_RGBA, IL.IL_BYTE);
            		
            		if(flip)
            		{
		            	ILU.iluFlipImage();
            		}
	            	width = IL.ilGetInteger(IL.IL_IMAGE_WIDTH);
	            	height = IL.ilGetInteger(IL.IL_IMAGE_HEIGHT);
	
	            	textureWidthSize = width;
	            	textureHeightSize = height;
	    
	            	if((textureWidthSize == width) && (textureHeightSize == height))
	            	{
	            		imageData = IL.ilGetData();
	            	
	            	}
	            	else 
	            	{
		    			/*copy the image pixels into a buffer of the texture size*/
		    			imageData = BufferUtils.createByteBuffer(textureWidthSize * textureHeightSize * 4);
		    			IL.ilCopyPixels(0, 0, 0, textureWidthSize, textureHeightSize, 1, IL.IL_RGBA, IL.IL_BYTE, imageData);
	            	}
            	}
            	
            	
            	/* Create a new texture object in memory and bind it*/
    			
            	GL11.glGenTextures(scratch);    
    			// Rectangle textures take any width and height and are addressed in pixels, not
    			// 0..1. They have no mipmaps, so the filters must not use mipmap modes.
    			GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, scratch.get(0));
    			oglImageHandle = scratch.get(0);
    			
    			GL11.glTexParameteri(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
    	        GL11.glTexParameteri(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB,  GL11.GL_TEXTURE_MAG_FILTER,  GL11.GL_LINEAR);
    	        
    			// imageData may be DevIL's own buffer from ilGetData(), so the upload must happen
    			// before ilDeleteImages below.
    			GL11.glTexImage2D(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0, GL11.GL_RGBA, textureWidthSize, textureHeightSize, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, imageData);
    			
    			// Puts the DevIL image name back into scratch, because the GL texture name
    			// overwrote it.
    			scratch.put(0, ilImageHandle);
    			IL.ilDeleteImages(scratch);
    			
    			GL11.glBindTexture(ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0);

            }
            else
            {
            	System.out.println("went wrong1!!");
            	
            	// The process ends here, so the return below is never reached.
            	System.exit(1);
            	return -1;
            	
            }
        	
    	}
        catch(Exception e)
        {
        	e.printStackTrace();
        	System.exit(1);
        }
    	System.out.println("oglImageHandle:"+oglImageHandle);
    	return oglImageHandle;
    }
}
