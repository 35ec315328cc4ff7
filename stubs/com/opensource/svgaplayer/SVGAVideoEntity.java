/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), an animation renderer that is not served:
 * a parsed animation, here just the file's bytes; nothing is decoded or drawn.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
