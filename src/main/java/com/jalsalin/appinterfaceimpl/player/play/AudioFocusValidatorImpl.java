/*
 * Reports whether audio focus is blocked, and asks for focus as part of the check. The check
 * applies only when the configuration says focus must be respected and the shared focus helper
 * exists. In every other case playback is treated as free to go ahead.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AudioFocusValidatorImpl implements AudioFocusValidator {

    private final Configuration mConfiguration;

    @Inject
    public AudioFocusValidatorImpl(@NonNull final Configuration configuration) {

        mConfiguration = configuration;
    }

    @Override
    public boolean isAudioFocusUnavailable() {

        // Stays false unless every gate below is passed and focus is still not held.
        boolean focusUnavailable = false;

        if (mConfiguration.isRespectAudioFocus() && AudioFocusHelper.instance() != null) {
            // Focus is requested first, so the following check sees the result of this request and
            // not an older state.
            AudioFocusHelper.instance().requestAudioFocus();

            if (!AudioFocusHelper.instance().hasAudioFocus()) {
                focusUnavailable = true;
            }
        }

        return focusUnavailable;
    }
}
