/*
 * Base for the scrub commands, where subclasses only name the direction through getScrubType.
 * parseParams accepts a request only when "stationType" is "talk" and the direction is "forward"
 * or "backward". execute seeks only when a talk station or a podcast is in the player; otherwise
 * it reports a talk-only status. The whole reply is synchronous.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONObject;

/**
 * Scrubs forward or backward based on extending class implementation
 * Currently only supported for talk stations and podcasts
 */
public abstract class Scrub extends V2APICommand {
    /**
     * 15000 ms back for rewind and 30000 ms ahead for forward.
     */
    public static final long REWIND_MILLIS = 15 * 1000;
    public static final long FORWARD_MILLIS = 30 * 1000;
    private final PodcastModel mPodcastModel;

    /**
     * Filled by parseParams; execute does not read it, so it only gates parsing.
     */
    public String stationType;

    public abstract String getScrubType();

    public Scrub() {
        this(IHRCPContext.instance().getHostAppIntegration().getPodcastModel());
    }

    public Scrub(@NonNull final PodcastModel podcastModel) {
        mPodcastModel = podcastModel;
    }

    @Override
    public boolean parseParams(JSONObject params) {
        if (params == null) {
            return false;
        }
        try {
            stationType = JSONUtil.getStringFromJson(params, "stationType", null);
            if (stationType == null) {
                return false;
            } else if (stationType.equals("talk")) {
                // Only "talk" can succeed; any other station type reaches the final return false.
                return getScrubType().equals("backward") || getScrubType().equals("forward");
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public GenericResponse execute() {
        this.commandResponse = new CommandResponse(appLayer.getProfile()) {
            @Override
            public void filter() {
                getFilterUtil().filterStatus();
            }

            @Override
            public void transform() {
                getFilterUtil().transformModal();
            }
        };

        if (singletonManager.getPlayerStateProvider().isTalkStation() ||
                mPodcastModel.isPodcastInPlayer()) {
            // Any scrub type other than "forward" rewinds.
            if ("forward".equals(getScrubType())) {
                forward();
            } else {
                rewind();
            }
            responseModel.setStatus(StatusManager.getSuccessfulStatus());
        } else {
            responseModel.setStatus(StatusManager.getScrubTalkOnlyStatus());
        }
        commandResponse.setResponse(responseModel);

        return commandResponse;
    }

    /**
     * Seeks 30 s ahead only when the position and length are both known (not -1) and the target
     * stays before the end. Otherwise it skips to the next item: at position 100000 with length
     * 125000, 130000 is not below 125000, so next() runs.
     */
    private void forward() {
        long currTime = singletonManager.getPlayerProgressProvider().getProgress().getTrackPositionInMillis();
        long duration = singletonManager.getPlayerProgressProvider().getProgress().getTrackLengthInMillis();

        if (duration != -1 && currTime != -1 && (currTime + FORWARD_MILLIS) < duration) {
            singletonManager.getPlayerStateProvider().seekTo((int) (currTime + FORWARD_MILLIS));
            mPodcastModel.updateProgress();
        } else {
            singletonManager.getNextActionProvider().next();
        }
    }

    private void rewind() {
        PlayerStateProvider playerStateProvider = singletonManager.getPlayerStateProvider();
        long currTime = singletonManager.getPlayerProgressProvider().getProgress().getTrackPositionInMillis();
        // Clamped at zero: position 40000 seeks to 25000, while position 10000 seeks to 0. The
        // long target is cast to int before seeking.
        playerStateProvider.seekTo((int) ((currTime - REWIND_MILLIS < 0) ? 0 : (currTime - REWIND_MILLIS)));
        mPodcastModel.updateProgress();
    }
}
