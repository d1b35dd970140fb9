/*
 * A resource_texture built through the base constructor and then flagged as a depth texture.
 */
package resource;

public class resource_depthtexture extends resource_texture implements
		resourceIF {

	public boolean isArealFile = false;


	public resource_depthtexture(String path, int width, int height,boolean rgba) {
		super(path,width,height,rgba);
		isDepthTexture = true;
	}




}
