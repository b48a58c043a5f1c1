/*
 * A playable station comes in three variants: live, custom and talk. Callers handle the variant
 * through convert, which returns a value, or apply, which only acts. Each takes one handler per
 * variant instead of the caller testing types. The deprecated overloads bundle the three handlers
 * into a single ConvertTo or Apply object.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Function;
import com.jalsalin.functional.Receiver;

public interface Station extends Playable, Entity {

    interface ConvertTo<T> {
        T fromLive(final LiveStation live);
        T fromCustom(final CustomStation custom);
        T fromTalk(final TalkStation talk);
    }

    interface Apply {
        void toLive(final LiveStation live);
        void toCustom(final CustomStation custom);
        void toTalk(final TalkStation talk);
    }

    @Deprecated
    <T> T convert(final ConvertTo<T> converter);

    <T> T convert(final Function<? extends T, LiveStation> liveFunction,
                  final Function<? extends T, CustomStation> customFunction,
                  final Function<? extends T, TalkStation> talkFunction);

    void apply(final Receiver<LiveStation> liveReceiver,
               final Receiver<CustomStation> customReceiver,
               final Receiver<TalkStation> talkReceiver);

    @Deprecated
    void apply(final Apply applier);

    long getLastPlayedDate();

    long getRegisteredDate();

    int getPlayCount();

    /** Returns whether this station has all the same attributes as the passed station. */
    boolean deepEquals(final Station other);

    /**
     * One prefix constant per variant: live, custom and talk.
     */
    String LIVE_UNIQUE_ID_PREFIX = "LR";
    String CUSTOM_UNIQUE_ID_PREFIX = "CR";
    String TALK_UNIQUE_ID_PREFIX = "TR";
}
