/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.tracking;

public class EventOptions {
    public final int delay;
    public final boolean once;
    public final int retries;

    public EventOptions(int delay, boolean once, int retries) {
        this.delay = delay;
        this.once = once;
        this.retries = retries;
    }
}
