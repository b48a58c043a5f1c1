/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

/** How much of a podcast download is done, against its whole length. */
public class DownloadProgress {

    public final long position;
    public final long duration;

    public DownloadProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }
}
