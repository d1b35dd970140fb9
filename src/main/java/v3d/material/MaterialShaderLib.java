/*
 * Picks a shader type from a material's settings and builds or reuses one ShaderProgram per type.
 * For a new type, createShader loads the vertex and fragment files. On every call it binds the
 * program and attaches that type's textures from the caller's settings, so materials of the same
 * type set textures on one shared program. The files map keeps each program's shaders so
 * reloadFiles can read them again.
 */
package v3d.material;

import java.util.ArrayList;
import java.util.HashMap;

import opengl.common_2;

import resource.resource_shaderFragment;
import resource.resource_shaderVertex;
import resource.resource_textureFile;

import v3d.Shader;
import v3d.ShaderProgram;
import v3d.V3dloader;

public class MaterialShaderLib {

public static final int SHADER_DEFAULT=0;
public static final int SHADER_TEXTURED=100;
public static final int SHADER_TOON=200;
public static final int SHADER_TOON_TEXTURED=201;
public static final int SHADER_FLAT=301;
public static final int SHADER_AFTERMATH=302;
public static final int SHADER_PBUFFER=303;
public static final int SHADER_FLAT_TEXTURED=304;


/**
 * Cache of built programs. createShader finds a program here by its shaderLibType.
 */
static ArrayList<ShaderProgram> shaders=new ArrayList<ShaderProgram>();
/**
 * The shader files of each program, for reloadFiles.
 */
static HashMap<ShaderProgram,Shader[]> files=new HashMap<ShaderProgram,Shader[]>();
/**
 * Returns the cached program for the type or builds a new one. If GL reports an error after the
 * new program gets its shaders, it returns null, and that program is not added to the shaders
 * list.
 */
public static ShaderProgram createShader(int type, MaterialSettings settings)
{
	ShaderProgram shader=null;
	boolean foundshader=false;
	// The loop has no break, so if two programs share a type, the last match is used.
	for(ShaderProgram sh:shaders)
	{
		if(sh.shaderLibType==type){shader=sh;foundshader=true;}
	}

		if(shader==null)
		{

	shader=new ShaderProgram();

	resource_shaderVertex shVertex=new resource_shaderVertex();
	resource_shaderFragment shFragment=new resource_shaderFragment();
	shVertex.setPath(common_2.getShaderDir());
	shFragment.setPath(common_2.getShaderDir());

	System.out.println("-------------------------------------------");
	System.out.println(settings.title);

	// SHADER_PBUFFER and SHADER_FLAT_TEXTURED load the same file pair.
	switch (type){
	case SHADER_DEFAULT:
		shVertex.setFilename("default_plain.vs");
		shFragment.setFilename("default_plain.fs");
		break;
	case SHADER_TEXTURED:
		shVertex.setFilename("default_texture.vs");
		shFragment.setFilename("default_texture.fs");
		break;
	case SHADER_TOON:
		shVertex.setFilename("toon.vs");
		shFragment.setFilename("toon.fs");
		break;
	case SHADER_TOON_TEXTURED:
		shVertex.setFilename("toon_textured.vs");
		shFragment.setFilename("toon_textured.fs");
		break;

	case SHADER_FLAT:
		shVertex.setFilename("flat.vs");
		shFragment.setFilename("flat.fs");
		break;

	case SHADER_AFTERMATH:
		shVertex.setFilename("aftermath.vs");
		shFragment.setFilename("aftermath.fs");
		break;
	case SHADER_PBUFFER:
		shVertex.setFilename("flat_texture.vs");
		shFragment.setFilename("flat_texture.fs");
		break;
	case SHADER_FLAT_TEXTURED:
		shVertex.setFilename("flat_texture.vs");
		shFragment.setFilename("flat_texture.fs");
		break;

	}
	shVertex.load();
	shFragment.load();

	// Both shaders are attached and then recorded, so reloadFiles can reach them later.
	shader.changeShader(shFragment.shader);
	shader.changeShader(shVertex.shader);
	files.put(shader,new Shader[]{shFragment.shader,shVertex.shader});
	if (common_2.checkGLError("- error while initializing materialrenderershaderthing!!!!!!!!..."))return null;

		}


		// This runs for cached programs too, so each call rebinds the sampler units from the
		// caller's maps.
		shader.bind();
	switch (type){
	case SHADER_DEFAULT:
		break;
	case SHADER_TEXTURED:
		// Units: 0 is diffuse, 1 is opacity, 2 is environment. getShaderType picks this type only
		// when the diffuse map has a texture.
		shader.setMultiTexture(0, settings.mapDiffuse.texture.getID(),"map_diffuse");

		if(settings.mapOpacity!=null)
			{
			System.out.println("opacity");
			shader.setMultiTexture(1, settings.mapOpacity.texture.getID(),"map_opacity");
			}
		if(settings.mapReflection!=null)
		{
		System.out.println("reflection");
		shader.setMultiTexture(2, settings.mapReflection.texture.getID(),"map_environment");
		}

		break;
	case SHADER_TOON:
		break;
	case SHADER_TOON_TEXTURED:
		// getShaderType reaches this type only when the diffuse texture is set, because the toon
		// branch takes every case without one.
		shader.setMultiTexture(0, settings.mapDiffuse.texture.getID(),"map_diffuse");
		break;

	case SHADER_FLAT:
		break;

	case SHADER_AFTERMATH:
		if(settings.mapDiffuse!=null)shader.setMultiTexture(0, settings.mapDiffuse.texture.getID(),"map_diffuse");
		break;
	case SHADER_PBUFFER:
	{
			// Defaults to the resource named pbuffer, and a later test wins. For example, a title
			// with both pbuffer1 and pbuffer3 uses pbuffer3. The settings then get a new diffuse
			// map pointing at that texture.
			resource_textureFile tf=(resource_textureFile) common_2.resman.getResourceByFileName("pbuffer");
			if (settings.title.contains("pbuffer1"))tf=(resource_textureFile) common_2.resman.getResourceByFileName("pbuffer");
			if (settings.title.contains("pbuffer2"))tf=(resource_textureFile) common_2.resman.getResourceByFileName("pbuffer2");
			if (settings.title.contains("pbuffer3"))tf=(resource_textureFile) common_2.resman.getResourceByFileName("pbuffer3");
			settings.mapDiffuse=new TextureMap(V3dloader.CHUNK_MATERIAL_MAP_DIFFUSE);
			settings.mapDiffuse.texture=tf;
			shader.setMultiTexture(0, tf.getID(),"map_diffuse");
			}
		break;
	case SHADER_FLAT_TEXTURED:
		shader.setMultiTexture(0, settings.mapDiffuse.texture.getID(),"map_diffuse");
		break;

	}
	shader.unbind();
	common_2.checkGLError("- error while initializing materialrenderershaderthing###...");


	// The type is stamped so later lookups find this program. A reused program is not added a
	// second time.
	shader.shaderLibType=type;
	if(!foundshader)shaders.add(shader);
	return shader;
}


	/**
	 * Reads the program's shader files again; the program relinks on its next bind.
	 */
	public static void reloadFiles(ShaderProgram p)
	{
		// Programs with no entry in files are skipped.
		if(files.get(p)!=null)for(Shader s:files.get(p))s.reload();
	}

	/**
	 * Chooses by title substring, tested in this order: pbuffer, toon without a diffuse texture,
	 * flat, aftermath, then whether a diffuse map exists. Example: a title "flat_wall" with a
	 * diffuse map gives SHADER_FLAT_TEXTURED. The title must be non-null.
	 */
	public static int getShaderType(MaterialSettings settings) {
		int type=-1;
		// Example: the title "toon_rock" with a diffuse map whose texture is set skips the toon
		// test and gives SHADER_TOON_TEXTURED. If the map has no texture, it gives SHADER_TOON.
		if (settings.title.contains("pbuffer")){type=SHADER_PBUFFER;}
		else if (settings.title.contains("toon") && (settings.mapDiffuse==null || settings.mapDiffuse.texture==null)){type=SHADER_TOON;}
		else if (settings.title.contains("flat") && settings.mapDiffuse!=null){type=SHADER_FLAT_TEXTURED;}
		else if (settings.title.contains("flat")){type=SHADER_FLAT;}
		else if (settings.title.contains("aftermath")){type=SHADER_AFTERMATH;}
		else if(settings.mapDiffuse!=null&&settings.mapDiffuse.texture!=null && !settings.title.contains("toon")){type=SHADER_TEXTURED;}
		else if(settings.mapDiffuse!=null &&settings.title.contains("toon")){type=SHADER_TOON_TEXTURED;}
		else {type=SHADER_DEFAULT;}

		return type;
	}
}
