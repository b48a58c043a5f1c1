/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.loader;

/** A runnable due after a delay in milliseconds. */
public class ScheduledEvent {
    public final Runnable runnable;
    public final long delay;

    public ScheduledEvent(Runnable runnable, long delay) {
        this.runnable = runnable;
        this.delay = delay;
    }
}
