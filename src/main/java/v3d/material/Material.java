/*
 * Pairs one MaterialSettings with a renderer. The static useShader flag switches every material
 * between the shader renderer and a plain GL renderer. The plain renderer is created on the first
 * plain bind, and its settings are set again on each bind.
 */
package v3d.material;

public class Material {

	public int id=-1;

	public String title="no title";
	public MaterialSettings settings=new MaterialSettings();

	public static boolean useShader=true;
	public MaterialRendererIF rendererShader=new MaterialRendererShader();
	public MaterialRendererIF rendererPlain=null;

	public Material() {
		rendererShader.setSettings(settings);
	}

	public void bind() {
	if (useShader) rendererShader.bind();
	else {
		if(rendererPlain==null)rendererPlain=new MaterialRendererPlainGL();
		rendererPlain.setSettings(settings);
		rendererPlain.bind();
	}
	}
	public void unbind() {
		// unbind must run under the same useShader value as the bind before it, because
		// rendererPlain stays null until a plain bind has happened.
		if (useShader) rendererShader.unbind();
		else 	rendererPlain.unbind();
	}




}
