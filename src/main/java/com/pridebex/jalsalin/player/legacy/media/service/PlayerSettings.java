/*
 * Process-wide holder for the native player factory and an alternative backend, each meant to be
 * set once and read later. A second set throws IllegalStateException. A get before the matching
 * set also throws IllegalStateException, so setup must run before any reader.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackend;
import com.pridebex.jalsalin.player.media.NativePlayerFactory;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public final class PlayerSettings {
	public static void setNativePlayerFactory(NativePlayerFactory nativePlayerFactory) {
		if (sNativePlayerFactory != null) {
			throw new IllegalStateException("resetting native player factory, should never happen");
		}
		sNativePlayerFactory = nativePlayerFactory;
	}

	public static NativePlayerFactory getNativePlayerFactory() {
		if (sNativePlayerFactory == null) {
			throw new IllegalStateException("native player factory was not set");
		}
		return sNativePlayerFactory;
	}
	
	public static void setAlternativeBackend(AlternativeBackend alternativeBackend) {
		if (sAlternativeBackend != null) {
			throw new IllegalStateException(
					"resetting alternative backend, should never happen");
		}
		sAlternativeBackend = alternativeBackend;
	}
	
	public static AlternativeBackend getAlternativeBackend() {
		if (sAlternativeBackend == null) {
			throw new IllegalStateException("AlternativeBackend was not set");
		}
		return sAlternativeBackend;
	}

	/**
	 * Pairs a PlayerBackend with a Runnable subscription that reports changes.
	 */
	public static interface AlternativeBackend {
		Subscription<Runnable> onChanged();

		PlayerBackend backend();
	}

	private static NativePlayerFactory sNativePlayerFactory;
	private static AlternativeBackend sAlternativeBackend;
}
