/*
 * Chooses which low-level player decorator plays the current item. The default wraps a
 * CustomPlayer. An alternative is used only when the now-playing item is custom radio seeded by an
 * artist id in a fixed list. init must be called before getPlayer. setAlternativePlayer only
 * stages a choice, which takes effect at the next updateNowPlaying, so the player switches only
 * when the now-playing item changes.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.Arrays;
import java.util.List;

public class PlayerStrategy {

    /**
     * These are the artist seed ids that make a custom radio item count as a transition station in
     * isTransitionStation.
     */
    private static final List<Long> ARTRIST_IDS_TO_FILTER = Arrays.asList(30576501L, 34743L, 43480L, 30931995L, 30421361L, 57706L, 877907L, 32425L, 34173L, 272271L, 1807L, 39467L, 28289L, 43557L, 739L, 1504L, 337578L, 44512L, 432004L, 561823L, 931287L, 58351L, 1208L, 396790L, 36639L, 29083L, 133337L, 58269L, 32425L, 126564L, 369639L, 504282L, 83301L, 34742L, 59842L, 296257L);

    private LowLevelPlayerDecorator mDefaultPlayer;
    private NowPlaying mNowPlaying;
    private Optional<LowLevelPlayerDecorator> mAlternativePlayer = Optional.empty();
    /**
     * This holds the staged alternative and is read only in updateNowPlaying; before any
     * setAlternativePlayer call it yields empty.
     */
    private Supplier<Optional<LowLevelPlayerDecorator>> mNextLowLevelPlayerDecorator = Optional::empty;

    public void init(Receiver<MusicStreamingReport.Builder> onStreamReport) {
        Validate.argNotNull(onStreamReport, "onStreamReport");
        mDefaultPlayer = new LowLevelPlayerDecorator(new CustomPlayer(onStreamReport), Optional.empty(), true);
    }

    public void setAlternativePlayer(Optional<LowLevelPlayerDecorator> alternativePlayer) {
        Validate.argNotNull(alternativePlayer, "alternativePlayer");
        mNextLowLevelPlayerDecorator = () -> alternativePlayer;
    }

    public void updateNowPlaying(NowPlaying nowPlaying) {
        Validate.argNotNull(nowPlaying, "nowPlaying");
        mNowPlaying = nowPlaying;
        // The alternative is captured together with the new now-playing item, so a later
        // setAlternativePlayer call does not change the player for the item already playing.
        mAlternativePlayer = mNextLowLevelPlayerDecorator.get();
    }

    public LowLevelPlayerDecorator getPlayer() {
        Validate.argNotNull(mDefaultPlayer, "mDefaultPlayer");

        // The default player is used when no item is set yet, when the item is not a transition
        // station, or when the captured alternative is empty. Only a transition station with a
        // present alternative returns the alternative.
        return Optional.ofNullable(mNowPlaying)
                .filter(nowPlaying -> isTransitionStation(nowPlaying))
                .flatMap(nowPlaying -> mAlternativePlayer)
                .orElse(mDefaultPlayer);
    }

    final boolean isTransitionStation(NowPlaying nowPlaying) {
        return nowPlaying.hasCustomRadio()
                && ARTRIST_IDS_TO_FILTER.indexOf(nowPlaying.getCustom().getArtistSeedId()) > -1;
    }
}
