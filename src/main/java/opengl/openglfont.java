package opengl;

/**
 * The font that common_2.initTextures() makes; nothing draws with it.
 */
public class openglfont {
}
