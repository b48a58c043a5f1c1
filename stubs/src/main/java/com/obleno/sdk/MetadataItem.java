/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

/** One key and value of a stream's metadata. */
public class MetadataItem {

    public String key;
    public String value;

    public MetadataItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
