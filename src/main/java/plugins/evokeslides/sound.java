/*
 * Plays a WAV file through OpenAL: the constructor creates buffers and loads the file into the
 * first one, loadsound attaches it to a non-looping source, and play starts source 0. Any OpenAL
 * error checked here ends the process with that error code as exit status, while I/O and other
 * exceptions are only printed.
 */
package plugins.evokeslides;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL10;
import org.lwjgl.util.WaveData;

public class sound {
  String filename="";
  static int sourcecounter=0;
  int whichsource=0;
  sound(String filen) {
    filename=filen;
    try {
      AL10.alGenBuffers(buffers);
      int lastError;
      if ((lastError = AL10.alGetError()) != AL10.AL_NO_ERROR) {
        System.exit(lastError);
      }
      loadsound();
    }
    catch (Exception e) {
     e.printStackTrace();
    }
  }
  /**
   * Field initializers run before the constructor body, so these two-slot buffers exist when
   * alGenBuffers is called.
   */
  IntBuffer buffers=BufferUtils.createIntBuffer(2);
  IntBuffer sources=BufferUtils.createIntBuffer(2);

public void loadsound() {
 try {
   InputStream is = new BufferedInputStream( new FileInputStream(filename));

   int lastError;
   WaveData wavefile = WaveData.create(is);


  AL10.alBufferData(buffers.get(0), wavefile.format, wavefile.data, wavefile.samplerate);
  wavefile.dispose();
  // Bind buffers into audio sources.
  buffers.position(0).limit(1);

  sources.position(sourcecounter).limit(2);
  AL10.alGenSources(sources);

  AL10.alSourcei(sources.get(sourcecounter), AL10.AL_BUFFER, buffers.get(0));
  if ((lastError = AL10.alGetError()) != AL10.AL_NO_ERROR) {
    System.exit(lastError);
  }
  AL10.alSourcei(sources.get(sourcecounter), AL10.AL_LOOPING, AL10.AL_FALSE);
  if ((lastError = AL10.alGetError()) != AL10.AL_NO_ERROR) {
    System.exit(lastError);
  }
 }catch (Exception e) {
  e.printStackTrace();
}
}
public void play() {
  AL10.alSourcePlay(sources.get(0));
}
}
