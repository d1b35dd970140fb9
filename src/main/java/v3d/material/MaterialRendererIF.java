/*
 * The two material renderers share this contract: set the settings first, then call bind before
 * drawing and unbind after it.
 */
package v3d.material;

public interface MaterialRendererIF {
	public void bind();
	public void unbind();
	public void setSettings(MaterialSettings m);
	public void reload();
}
