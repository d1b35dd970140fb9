package common;

/**
 * Made by lwjglwindow and the v3d players; nothing reads it.
 */
public class timer {
}
