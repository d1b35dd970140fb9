/*
 * Holds one surface's colours, shininess, transparency keyframes, texture and shader, and applies
 * them to OpenGL state when bind() is called before drawing; unbind() afterwards releases the
 * shader and the rectangle texture. Colours are kept in four-float buffers whose fourth entry is
 * the transparency at time 0, so glMaterial can read them directly. On the first bind the title
 * picks, by substring, a wireframe, plain, mirror-shader, textured or default-shader setup; the
 * default program is built once and shared through a static field.
 */
package g3d;

import static org.lwjgl.opengl.ARBShaderObjects.glUniform1fARB;
import static org.lwjgl.opengl.ARBTextureRectangle.GL_TEXTURE_RECTANGLE_ARB;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL13.GL_TEXTURE0;
import static org.lwjgl.opengl.GL13.glActiveTexture;

import java.nio.FloatBuffer;

import opengl.common_2;

import org.lwjgl.BufferUtils;

import resource.resource_shaderFragment;
import resource.resource_shaderVertex;
import resource.resource_texture;
import resource.resource_textureFile;

import obteFen.vKFFloat;

public class g3d_material {
	private String materialname;
	public float shininess=53;
	private g3d_vertex colorDiffuse;//3 floats, rgb of diffuse
	private g3d_vertex colorAmbient;//3 floats, rgb of ambient
	private g3d_vertex colorSpecular;
	public vKFFloat blend_color,blend_env;
	/**
	 * Set to true by the colour, offset, tiling and shininess setters, but not by setTransparency.
	 */
	public boolean changed=false;
	public g3d_shaderprogram shader=null;
	public resource_textureFile texture=null;
	public vKFFloat	transparency=new vKFFloat();//valuekeyframes of transparency
	public boolean twosided=false, visible=true,wireframe=false,enableBlend=false;
	public String title="no title";
	public g3d_material(){
		this.materialname="";
		this.colorDiffuse=new g3d_vertex();
		this.colorAmbient=new g3d_vertex();
		this.colorSpecular=new g3d_vertex();
		// Must come before the colour setters, which copy the transparency at time 0 into the
		// alpha slot, so the default diffuse gets alpha 1.
		transparency.change(0, 1);
		// The colour buffers are declared further down, but field initialisers run before this
		// body, so they already exist here.
		setColorDiffuse(new g3d_vertex(1,0.7f,0.7f));
		colorAmbient.posx=0;//ambient
		colorAmbient.posy=0.0f;
		colorAmbient.posz=0.0f;
		setColorSpecular(0.0f,1f, 0.00f);
		// Replaces the 53 set at the field; GL_SHININESS runs from 0 to 128.
		shininess=124.0f;

	   // A textured material's first bind replaces these tiling values with the texture's width
	   // and height.
	   offsetU=0;
	   offsetV=0;
	   tilingV=1;
	   tilingU=1;

	}
	public String getName(){return materialname;}
	public void setResource(resource_texture r){
		this.texture=r;
	}
	public float getShininess(){return this.shininess;}
	public FloatBuffer getDiffuseFB(){return this.colorDiffuseFB;}
	public g3d_vertex getColorAmbient(){return this.colorAmbient;}
	public g3d_vertex getColorDiffuse(){return this.colorDiffuse;}
	public g3d_vertex getColorSpecular(){return this.colorSpecular;}
	public void setColorAmbient(g3d_vertex v){setColorAmbient(v.posx,v.posy,v.posz);changed=true;}
	public void setColorDiffuse(g3d_vertex v){setColorDiffuse(v.posx,v.posy,v.posz);}
	public void setColorSpecular(g3d_vertex v){setColorSpecular(v.posx,v.posy,v.posz);}
	/**
	 * Builds {r, g, b, alpha}; put fills all four slots and flip sets position 0 and limit 4, so
	 * the next call overwrites the same slots and GL reads from the start.
	 */
	public void setColorAmbient(float x,float y,float z){
		float	mat_ambient[] = {x, y, z, transparency.getValue(0)};
 		colorAmbientFB.put(mat_ambient).flip();
 		changed=true;
	}
	public void setColorDiffuse(float x,float y,float z){
		float	mat_diffuse[] = {x, y, z, transparency.getValue(0)};
		colorDiffuseFB.put(mat_diffuse).flip();
		changed=true;
	}
	/**
	 * Unlike the ambient and diffuse setters, also stores the colour on the vertex that
	 * getColorSpecular returns.
	 */
	public void setColorSpecular(float x,float y,float z){
		colorSpecular.posx=x;colorSpecular.posy=y;colorSpecular.posz=z;
  		changed=true;
		float	mat_spec[] = {x, y, z, transparency.getValue(0)};
	 	colorSpecularFB.put(mat_spec).flip();
	}
	public void setName(String s){materialname=s;}
	private float offsetU,offsetV;
	public void setOffsetU(float f) {offsetU=f;changed=true;	}
	public void setOffsetV(float f) {offsetV=f;changed=true;	}
	private float tilingU,tilingV;
	public void setTilingU(float f) {tilingU=f;changed=true;}
	public void setTilingV(float f) {tilingV=f;changed=true;}
	public float getOffsetU() {	return offsetU;	}
	public float getOffsetV() {	return offsetV;	}
	public float gettilingV() {	return tilingV;	}
	public float gettilingU() {	return tilingU;	}
	public void setShininess(float f) {
		shininess=f;
		changed=true;
	}
	/**
	 * Changes only the keyframe; the alpha already in the colour buffers stays until a colour
	 * setter runs again.
	 */
	public void setTransparency(float f) {	transparency.change(0, f);}
	public void setTransparency(float time,float f) {	transparency.change(time, f);}
	public FloatBuffer colorSpecularFB= BufferUtils.createFloatBuffer(4);
	public FloatBuffer colorDiffuseFB= BufferUtils.createFloatBuffer(4);//4
	public FloatBuffer colorAmbientFB= BufferUtils.createFloatBuffer(4);
	/**
	 * Makes initDiegoShader run on the first bind only, so title and texture must be set before
	 * that bind.
	 */
	boolean shaderinited=false;
	public void bind() {

		if(title.contains("wire")) wireframe=true;
		glEnable(GL_LIGHTING);
		// the colours below are glMaterial ones: a v3d material leaves colour material on
		glDisable(GL_COLOR_MATERIAL);
		glDisable(GL_TEXTURE_2D);
		if(!shaderinited) initDiegoShader();

		if(shader != null){
			shader.bind();
		    // locShadertime stays -1 except on the default-shader path, and OpenGL ignores uploads
		    // to location -1.
		    glUniform1fARB(locShadertime, common_2.currentTime);
		}

		glEnable(GL_DEPTH_TEST);

		// Blending is only switched on here, for a transparency other than 1 or when enableBlend
		// is set.
		if(transparency.getValue() != 1 || enableBlend){
			glEnable(GL_BLEND);
			glBlendFunc         ( GL_SRC_ALPHA,
						            GL_ONE_MINUS_SRC_ALPHA  );

		}
		// The global override supplies the colours, its diffuse also serving as ambient; this
		// material's own specular is reset to grey 0.5 while the override's specular is what GL
		// receives.
		if(materialOverwrite != null) {setColorSpecular(new g3d_vertex(0.5f,0.5f,0.5f));
			glMaterial    (GL_FRONT_AND_BACK,GL_AMBIENT,materialOverwrite.colorDiffuseFB);
			glMaterial    (GL_FRONT_AND_BACK,GL_DIFFUSE,materialOverwrite.colorDiffuseFB);
		    glMaterial (GL_FRONT_AND_BACK, GL_SPECULAR, materialOverwrite.colorSpecularFB);
		 	glMaterialf (GL_FRONT_AND_BACK, GL_SHININESS, materialOverwrite.shininess);
		}else if(wireframe){
			// With lighting off, OpenGL ignores the material values set next and draws with the
			// current colour.
			glDisable(GL_LIGHTING);
			glMaterial    (GL_FRONT_AND_BACK,GL_AMBIENT,colorDiffuseFB);
			glMaterial    (GL_FRONT_AND_BACK,GL_DIFFUSE,colorDiffuseFB);
		    glMaterial (GL_FRONT_AND_BACK, GL_SPECULAR, colorSpecularFB);
		 	glMaterialf (GL_FRONT_AND_BACK, GL_SHININESS, shininess);
		}else {setColorSpecular(new g3d_vertex(0.5f,0.5f,0.5f));
			glMaterial    (GL_FRONT_AND_BACK,GL_AMBIENT,colorDiffuseFB);
			glMaterial    (GL_FRONT_AND_BACK,GL_DIFFUSE,colorDiffuseFB);
		    glMaterial (GL_FRONT_AND_BACK, GL_SPECULAR, colorSpecularFB);
		 	glMaterialf (GL_FRONT_AND_BACK, GL_SHININESS, shininess);
		}

		//twosided material
		if(twosided==true) {
			glDisable(GL_CULL_FACE);
		}else{//onlyfront
			glCullFace(GL_BACK);
			glEnable(GL_CULL_FACE);
		}

		//texture

		if(texture != null && shader==null && !wireframe){
			// A texture is used only without a shader and outside wireframe, drawn unlit and
			// alpha-blended whatever the transparency.
			glDisable(GL_LIGHTING);
			glEnable(GL_BLEND);
			glBlendFunc         ( GL_SRC_ALPHA,
					            GL_ONE_MINUS_SRC_ALPHA  );

			//use texture
			glActiveTexture(GL_TEXTURE0);
			// Rectangle textures are addressed in texels, which matches the tiling set to the
			// texture's width and height in initDiegoShader.
			glEnable(GL_TEXTURE_RECTANGLE_ARB);
			glBindTexture(GL_TEXTURE_RECTANGLE_ARB, texture.getID());
		}

	}

	/**
	 * Its condition repeats bind's, so shader, texture and wireframe must not change in between,
	 * or the wrong state is disabled.
	 */
	public void unbind() {
		if(shader != null) shader.unbind();
		if(texture != null&& shader==null && !wireframe){
			glActiveTexture(GL_TEXTURE0);
			glDisable(GL_TEXTURE_RECTANGLE_ARB);
		}
	}
	resource_shaderVertex rsh=null;
	resource_shaderFragment rsh2=null;
	/**
	 * Built by the first material reaching the default branch, then shared by all later ones.
	 */
	public  static g3d_shaderprogram diegoshader=null;
	/**
	 * Branches are tested in order, so a title containing both "wiref" and "mirror" becomes
	 * wireframe; a texture counts only when no keyword matched.
	 */
	void initDiegoShader(){
		System.out.println("material shader init: "+title);

		shaderinited=true;
		if(title.contains("wiref")){
			wireframe=true;
			shader=null;
		}else if(title.contains("black")){
			transparency.setValue(1f);
			shader=null;
			enableBlend=false;
		}else if(title.contains("mirror")){

			transparency.setValue(0.9f);
			texture=(resource_textureFile) common_2.resman.getResourceByFileName("pbuffer4");
			tilingU=texture.width;//render texture
			tilingV=texture.height;

			shader=new g3d_shaderprogram();
			rsh=(resource_shaderVertex) common_2.resman.add(common_2.getShaderDir(), "mirror"+".vs");
			rsh2=(resource_shaderFragment) common_2.resman.add(common_2.getShaderDir(), "mirror"+".fs");
			rsh.load();
			rsh2.load();

			// The program is compiled only if both stages loaded, while setMultiTexture runs
			// either way.
			if(rsh.shader.loaded && rsh2.shader.loaded){
				System.out.println("change shaders...");
				shader.changeShader(rsh.shader);
				shader.changeShader(rsh2.shader);
			    shader.bind();
			    shader.unbind();
			    shader.recompile();
				System.out.println("hallo....");
			}
			System.out.println("initdiegoshader ok");
			shader.setMultiTexture(0,texture.getID(),"texture");

		}else if(this.texture!=null){
			tilingU=texture.width;
			tilingV=texture.height;
			shader=null;
		}else{

			if(diegoshader == null){
				System.out.println("material:"+title);
				diegoshader=new g3d_shaderprogram();
				rsh=(resource_shaderVertex) common_2.resman.add(common_2.getShaderDir(), "shader_ferro"+".vs");
				rsh2=(resource_shaderFragment) common_2.resman.add(common_2.getShaderDir(), "shader_ferro"+".fs");
				rsh.load();
				rsh2.load();

				if(rsh.shader.loaded && rsh2.shader.loaded){
					System.out.println("change shaders...");
					diegoshader.changeShader(rsh.shader);
					diegoshader.changeShader(rsh2.shader);
				    diegoshader.bind();
				    diegoshader.unbind();
				    diegoshader.recompile();
				    shader=diegoshader;
					System.out.println("hallo....");
				}
				System.out.println("initdiegoshader ok");

			}
			shader=diegoshader;
			// Each material on the shared program looks up the time uniform and binds env.jpg to
			// the envMap sampler on unit 0.
			locShadertime=diegoshader.setUniformLocation("time");
			resource_textureFile envtext=(resource_textureFile) common_2.resman.getResourceByFileName("env.jpg");
			diegoshader.setMultiTexture(0,envtext.getID(),"envMap");
		}
	}
	int locShadertime=-1;
	/**
	 * When non-null, every material's bind takes diffuse, specular and shininess from this one.
	 */
	public static g3d_material materialOverwrite=null;

}
