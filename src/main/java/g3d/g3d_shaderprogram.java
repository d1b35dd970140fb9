package g3d;

import v3d.ShaderProgram;

/**
 * v3d.ShaderProgram under the name the g3d classes use.
 */
public class g3d_shaderprogram extends ShaderProgram {
}
