package org.lwjgl.test.fmod3;

/**
 * Stand-in for the FMOD 3 stream test class of an old LWJGL build, which cannot be had. The
 * players use it only for its class loader, so it is empty.
 */
public class StreamPlayerMemory {
}
