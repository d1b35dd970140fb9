/*
 * Renders a material through a GLSL program taken from MaterialShaderLib. The program is built on
 * the first bind from the settings passed to setSettings. bind sets blending, the fixed-function
 * material colors and the diffuse texture unit, then binds the program. unbind releases the
 * program and turns blending off.
 */
package v3d.material;

import org.lwjgl.opengl.GL11;

import v3d.ShaderProgram;

public class MaterialRendererShader implements MaterialRendererIF{

	public ShaderProgram shader;
	MaterialSettings settings;
	/**
	 * Set by buildShader. Later changes to the settings do not rebuild the program unless reload
	 * is called.
	 */
	boolean shaderBuilt=false;

	@Override
	public void reload()
	{
		// Reads the files of the shared program of this type again (every material of the type
		// sees the change); leaves shaderBuilt alone.
		MaterialShaderLib.reloadFiles(shader);
		shader=MaterialShaderLib.createShader(MaterialShaderLib.getShaderType(settings),settings);
	}

	public MaterialRendererShader()
	{
		// This program is replaced by buildShader on the first bind, so setSettings must be called
		// before that bind.
		shader=new ShaderProgram();
	}

	public void buildShader()
{
	shader=MaterialShaderLib.createShader(MaterialShaderLib.getShaderType(settings),settings);
	shaderBuilt=true;
}



	@Override
	public void setSettings(MaterialSettings m) {
		this.settings=m;
	}

	@Override
	public void bind() {
		if (!shaderBuilt)buildShader();
		// createShader returns null when GL reports an error after loading the files. In that case
		// bind returns without changing any state, and unbind does nothing either.
		if (shader==null)
		{
			System.out.println("materialrenderershader null");
			return;
		}
		GL11.glEnable (GL11.GL_BLEND);
		GL11.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Reads the first three diffuse components by absolute index, so the buffer's position
		// does not matter.
		GL11.glColor3f(settings.colorDiffuseFB.get(0),settings.colorDiffuseFB.get(1),settings.colorDiffuseFB.get(2));


		GL11.glEnable(GL11.GL_COLOR_MATERIAL);
			GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_DIFFUSE, settings.colorDiffuseFB);
			GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT, settings.colorAmbientFB);
			GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_SPECULAR, settings.colorSpecularFB);
			GL11.glMaterialf(GL11.GL_FRONT_AND_BACK,GL11.GL_SHININESS,128);





			if(settings.mapDiffuse!=null)
		{
			if(settings.mapDiffuse.texture!=null)
			{
				// The diffuse texture goes to unit 0 and the map_diffuse sampler on every bind, so
				// a texture swapped into the settings is picked up.
				shader.setMultiTexture(0, settings.mapDiffuse.texture.getID(),"map_diffuse");
			}
		}


		shader.bind();

	}

	@Override
	public void unbind() {

		if(shader==null)return;
		shader.unbind();

		GL11.glDisable (GL11.GL_BLEND);
	}

}
