/*
 * Wraps an ARB shader program object that attaches shaders, binds up to four rectangle textures
 * and sets uniforms. bind() calls recompile() whenever a shader has updateProgram set; recompile()
 * creates the program on first use, attaches shaders not yet marked bound, then links and
 * validates it. Info logs gather in logstring and go to the shader log pane. Uniform setters act
 * on the program in use, so they belong between bind() and unbind(), as setMultiTexture arranges
 * itself.
 */
package v3d;

import gui.mainwindow;

import help.log;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.ARBTextureRectangle;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

public class ShaderProgram {


	
/**
 * -1 means no program object exists yet; only recompile creates one.
 */
int programObject=-1;

public int shaderLibType=-1;
/**
 * Holds up to eight shaders; only the first shadercount entries are read.
 */
Shader[] shaders=new Shader[8];
int shadercount=0;
public String logstring="";

/**
 * Texture id per texture unit 0 to 3, where -1 marks an empty slot that bind and unbind skip.
 */
int multitexture[]= {-1,-1,-1,-1};


public String title="";

/**
 * Like the setters below, loc comes from setUniformLocation and the value goes to whichever
 * program is currently in use.
 */
public void setUniform4fv(int loc,FloatBuffer fb)
{
	ARBShaderObjects.glUniform4ARB(loc, fb);
}

public void setUniform2f(int loc,float x,float y)
{
	ARBShaderObjects.glUniform2fARB(loc, x,y);
}

public void setUniform1f(int loc,float f)
{
	ARBShaderObjects.glUniform1fARB(loc, f);
}

public void setUniform1i(int loc,int f)
{
	ARBShaderObjects.glUniform1iARB(loc, f);
}





/**
 * Binds the program so the uniform lands on it, then sets the sampler named by target to unit
 * multi; the texture id textureID is kept in slot multi, so multi must be 0 to 3.
 */
public void setMultiTexture(int multi,int textureID,String target)
{
bind();

multitexture[multi]=textureID;

int loc = setUniformLocation(target);

ARBShaderObjects.glUniform1iARB(loc,  multi);
unbind();
}

public void changeShader(Shader s)
{
	boolean found=false;

	// Matches by reference, so adding the same shader twice keeps one entry.
	for(int i=0;i<shadercount;i++)
		{
		if(shaders[i]==s)found=true;
		}

	if(!found)
	{
	shaders[shadercount]=s;
	shadercount++;
	}

}


public void bind()
{
	
int multi=multitexture[0];	

for(int i=0;i<shadercount;i++)
{
	if(shaders[i]==null) {System.out.println("shader is null!!");System.exit(1);}
	// The flag is cleared after recompiling so later binds don't repeat the work.
	if(shaders[i].updateProgram)
	{
		System.out.println("recompiling...");
	recompile();
	shaders[i].updateProgram=false;
	}

}




// Until some shader has requested an update, recompile has never run, so neither textures nor
// program are bound.
if(programObject==-1)return;







// Each filled slot i activates unit GL_TEXTURE0+i and binds its id; for example {5,-1,7,-1} binds
// 5 on unit 0 and 7 on unit 2.
for(int i=0;i<multitexture.length;i++)
{
	multi=multitexture[i];
	if(multi!=-1)
	{
		// tell OpenGL which texture to use
	if(i==0)
	GL13.glActiveTexture (GL13.GL_TEXTURE0);
	
	if(i==1)
	GL13.glActiveTexture (GL13.GL_TEXTURE1);
	
	if(i==2)
	GL13.glActiveTexture (GL13.GL_TEXTURE2);
	
	if(i==3)
	GL13.glActiveTexture (GL13.GL_TEXTURE3);
	
	GL11.glEnable (ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
	GL11.glBindTexture (ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, multi);
		
	}
}


if(programObject==-1)
{
	System.out.println("HALLO");
}

ARBShaderObjects.glUseProgramObjectARB(programObject);
}

public void unbind()
{
// Cleanup depends on slot 0 alone; when it is filled, every filled slot's unit gets texture 0 and
// the rectangle target disabled, and unit 0 is made active again after each.
if(multitexture[0]!=-1)
{
for(int i=0;i<multitexture.length;i++)
{
	int multi=multitexture[i];
	if(multi!=-1)
	{
	GL11.glEnable (ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
	
	if(i==0)
	GL13.glActiveTexture (GL13.GL_TEXTURE0);
	
	if(i==1)
	GL13.glActiveTexture (GL13.GL_TEXTURE1);
	
	if(i==2)
	GL13.glActiveTexture (GL13.GL_TEXTURE2);
	
	if(i==3)
	GL13.glActiveTexture (GL13.GL_TEXTURE3);
	
	GL11.glBindTexture (ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB, 0);
	GL11.glDisable (ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
	GL13.glActiveTexture (GL13.GL_TEXTURE0);
	}
}

GL11.glDisable (ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB);
}

// Program 0 returns rendering to the fixed-function pipeline.
ARBShaderObjects.glUseProgramObjectARB(0);


}





public void recompile()
{
logstring="";
System.out.println("recompiling shaderprogram...");


if(programObject==-1)
programObject=ARBShaderObjects.glCreateProgramObjectARB();

for(int i=0;i<shadercount;i++)
{
// The bound flag keeps a shader from being attached twice, so later calls only relink and
// revalidate.
if(shaders[i].bound==false)	{
	shaders[i].recompile();
	ARBShaderObjects.glAttachObjectARB(programObject, shaders[i].shaderID);
	int er=GL11.glGetError();
	if(er!=0)
	{
		if(er==GL11.GL_INVALID_VALUE)
			System.out.println("__ GL_INVALID_VALUE");
		if(er==GL11.GL_INVALID_OPERATION)
			System.out.println("__ GL_INVALID_OPERATION");
		System.out.println("programObject "+programObject);
		System.out.println("shaders[i].shaderID "+shaders[i].shaderID);
		System.out.println("error");
	}
	shaders[i].bound=true;
	
	logstring+="attaching shader: "+shaders[i].shaderID+"("+shaders[i]._filename+")"+"\n";
	
	printShaderObjectInfoLog(shaders[i].shaderID);
}
}










// Link and validate logs are appended to logstring, which is printed when longer than two
// characters and shown in the log pane.
ARBShaderObjects.glLinkProgramARB(programObject);
printShaderObjectInfoLog(programObject);
ARBShaderObjects.glValidateProgramARB(programObject);
printShaderObjectInfoLog(programObject);
if(logstring.length()>2)System.out.println(logstring);
addlog(logstring);


}

public void printShaderObjectInfoLog(int ID)

{
	
	
	IntBuffer programBuffer = BufferUtils.createIntBuffer(1);
	ARBShaderObjects.glGetObjectParameterARB(ID,ARBShaderObjects.GL_OBJECT_INFO_LOG_LENGTH_ARB,programBuffer);
	
        int logLength = programBuffer.get(0);
       // A length of 0 or 1 means the log holds at most the terminator, so nothing is read.
       if(logLength<=1)return;
        
        
        ByteBuffer infoLog = BufferUtils.createByteBuffer(logLength);
        ARBShaderObjects.glGetInfoLogARB(ID, null, infoLog);
        
        byte[] charArray = new byte[logLength];
        infoLog.get(charArray);
       log.add("shader compiler output:"+new String(charArray, 0, logLength));
       logstring+=new String(charArray, 0, logLength);
}


void addlog(String s)
{
	// The pane is updated only when the window has created it.
	if(mainwindow.shaderlog!=null)
	{
		mainwindow.shaderlog.setText(s);
		mainwindow.colorShaderLogPane();
	}
	
}



public int setUniformLocation(String which)
{
	// GL expects a null-terminated name and returns -1 for a name that isn't an active uniform.
	return ARBShaderObjects.glGetUniformLocationARB(programObject,toByteString(which, true));
}



private ByteBuffer toByteString(String str, boolean isNullTerminated)
{
    int length = str.length();
    if (isNullTerminated)
    {
        length++;
    }
    ByteBuffer buff = BufferUtils.createByteBuffer(length);
    buff.put(str.getBytes());

    if (isNullTerminated)
    {
        buff.put((byte)0);
    }
    // flip sets the limit to the bytes written and rewinds to zero so GL reads the whole name.
    buff.flip();

    return buff;
}



}
