/*
 * Links a chunk type code from the loader to a texture resource. texture must be set before bind
 * is called.
 */
package v3d.material;

import resource.resource_textureFile;

public class TextureMap {

public int type=-1;
public resource_textureFile texture;

	public TextureMap(int type) {
		this.type=type;
	}

	public void bind() {
		texture.bind();
	}
}
