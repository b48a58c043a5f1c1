/*
 * Holds the ObleNoUtils it is given and copies its listener id into each report it fills; fill
 * always returns true.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.jalsalin.error.Validate;

/**
 * Adds the ObleNo listener ID to every report.
 */
public final class AddOblenoListenerId implements Filler {

    private final ObleNoUtils mOblenoUtils;

    public AddOblenoListenerId(ObleNoUtils oblenoUtils) {
        // Rejecting null here lets fill use mOblenoUtils without a check.
        Validate.argNotNull(oblenoUtils, "oblenoUtils");
        mOblenoUtils = oblenoUtils;
    }

    @Override
    public boolean fill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        // The id is read on each fill, so a changed listener id shows up in later reports.
        reportBuilder.oblenoListenerId(mOblenoUtils.getListenerId());
        return true;
    }

}
