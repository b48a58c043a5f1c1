package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.utils.phone.PauseWhileCall;

public class PhoneToPlayerInteraction {
    private final PauseWhileCall mPause;

    public PhoneToPlayerInteraction(final LowLevelPlayerManager playerManager) {
        mPause = new PauseWhileCall(new PauseWhileCall.Pauseable() {
            // Returns true only when playback was running and was paused here.
            public boolean tryPause() {
                final boolean should_pause = playerManager.isPlayerPlaying();
                if (should_pause) {
                    playerManager.pause();
                }
                return should_pause;
            }

            public void resume() {
				// Playback is started again only if it is not already playing, so playback
				// started during the call is left alone.
				final boolean dont_resume = playerManager.isPlayerPlaying();
				if (!dont_resume) {
					playerManager.play();
				}
			}
		});
	}

	public void terminate() {
		mPause.terminate();
	}
}
