/* Stand-in for the native AAC decoder library (com.spoledge.aacdecoder), which no registry serves:
 * it reads the stream and its ICY metadata and reports progress, but decodes no audio. */
package com.spoledge.aacdecoder;

/** The native decoder; there is none here. */
public class Decoder {

    private Decoder() {
    }

    public static Decoder create() {
        return new Decoder();
    }
}
