/*
 * Static hooks through which other code plugs behaviour into the legacy player: a subscription of
 * custom station taggers, a list of functions that make inactivity observers for a device-side
 * backend, a getter telling whether custom playback is inactive, and a function that makes a
 * tagging observer. Each hook has a default: an empty list, a getter returning false, and a null
 * function that makes makeTaggingObserver fall back to a no-op proxy. Readers therefore work
 * before anything is set.
 */
package com.pridebex.jalsalin.player.legacy.dependency;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.legacy.tracking.CustomStationTagger;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.utils.ProxyUtils;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Getter;
import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.List;

public class LegacyPlayerDependencies {

    private static final BaseSubscription<CustomStationTagger> sCustomStationTaggerSubscription =
            new BaseSubscription<>();

    private static List<Function<PlayerStateObserver, DeviceSidePlayerBackend>> sInactivityPlayerObservers = Collections.emptyList();
    private static Getter<Boolean> sIsCustomInactive = new Getter<Boolean>() {
        @Override
        public Boolean get() {
            return false;
        }
    };

    private static Function<PlayerStateObserver, DeviceSidePlayerBackend> sTaggingObserverFunction;

    public static Subscription<CustomStationTagger> tagCustomStationSubscription() {
        return sCustomStationTaggerSubscription;
    }

    public static void tagCustomStation(final CustomStation station, final String tagId) {
        // Passes an action to the subscription's run; a tagger the subscription supplies receives
        // station and tagId.
        sCustomStationTaggerSubscription.run(new BaseSubscription.Action<CustomStationTagger>() {
            @Override
            public void doIt(CustomStationTagger tagger) {
                tagger.tag(station, tagId);
            }
        });
    }

    public static void setInactivityPlayerObservers(List<Function<PlayerStateObserver, DeviceSidePlayerBackend>> observers) {
        Validate.argNotNull(observers, "observers");
        // Rejects null and stores the result of Immutability.frozenCopy rather than the caller's
        // list.
        sInactivityPlayerObservers = Immutability.frozenCopy(observers);
    }

    public static List<Function<PlayerStateObserver, DeviceSidePlayerBackend>> getInactivityPlayerObservers() {
        return sInactivityPlayerObservers;
    }

    public static void setCustomInactiveGetter(Getter<Boolean> isCustomInactive) {
        Validate.argNotNull(isCustomInactive, "isCustomInactive");
        sIsCustomInactive = isCustomInactive;
    }

    public static Getter<Boolean> getIsCustomInactive() {
        return sIsCustomInactive;
    }

    public static void setTaggingObserverFunction(Function<PlayerStateObserver, DeviceSidePlayerBackend> function) {
        // There is no null check here: passing null restores the no-op fallback in
        // makeTaggingObserver.
        sTaggingObserverFunction = function;
    }

    public static PlayerStateObserver makeTaggingObserver(DeviceSidePlayerBackend player) {
        // Builds a new observer on each call from the installed function, or a PlayerStateObserver
        // proxy from implementNoOp when none is set.
        if (sTaggingObserverFunction == null) {
            return ProxyUtils.implementNoOp(PlayerStateObserver.class);
        }

        return sTaggingObserverFunction.call(player);
    }
}
