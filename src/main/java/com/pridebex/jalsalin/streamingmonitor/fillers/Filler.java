/*
 * Contract for steps that each add fields to a report builder; every implementation here returns
 * true.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;

public interface Filler {
    boolean fill(@NonNull MusicStreamingReport.Builder reportBuilder);
}
