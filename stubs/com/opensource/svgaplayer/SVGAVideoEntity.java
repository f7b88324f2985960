// Stand-in for the SVGAPlayer video entity: holds the asset's raw bytes, no frames are decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
