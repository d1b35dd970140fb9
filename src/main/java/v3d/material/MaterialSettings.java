/*
 * Holds the parameters of one material. Colors are kept in direct float buffers that can go
 * straight to GL calls. It also holds flags, opacity and self-illumination on a scale where 100 is
 * full, and up to three texture maps.
 */
package v3d.material;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

public class MaterialSettings {


	public FloatBuffer colorSpecularFB=BufferUtils.createFloatBuffer(4);
	public FloatBuffer colorDiffuseFB=BufferUtils.createFloatBuffer(4);
	public FloatBuffer colorAmbientFB=BufferUtils.createFloatBuffer(4);

	public boolean twosided=false;
	public boolean wireframe=false;
	public boolean faceted=false;
	public float opacity=100;

	public float selfillumination=0;
	float glossiness=0.5f;

	public TextureMap mapDiffuse=null;
	public TextureMap mapOpacity=null;
	public TextureMap mapReflection=null;


	public String title;

	/**
	 * Writes from position 0, because each setter rewinds, and then rewinds again. An array longer
	 * than 4 throws BufferOverflowException, and a shorter one leaves the remaining components as
	 * they were.
	 */
	public void setDiffuse(float[] c)
	{
		colorDiffuseFB.put(c).rewind();
	}
	public void setSpecular(float[] c)
	{
		colorSpecularFB.put(c).rewind();
	}

	public void setAmbient(float[] c)
	{
		colorAmbientFB.put(c).rewind();
	}
	/**
	 * Only the first value is kept.
	 */
	public void setGlossiness(float[] values) {
		glossiness=values[0];

	}

}
