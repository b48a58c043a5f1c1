/*
 * Names the backend kind that a state came from; PlayerBackendState.ZERO uses DevicePlayerBackend.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.backend;

public enum PlayerBackendSource {
    DevicePlayerBackend,
    AlterNativePlayerBackend
}
