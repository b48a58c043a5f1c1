/*
 * Wraps a platform RemoteControlClient built from a media-button PendingIntent and passes each
 * call straight to it: registering it with an AudioManager, setting its transport flags and
 * playback state, and editing the metadata it shows through MetadataEditorCompat. The register and
 * unregister methods are static and take the wrapper, reaching its client directly.
 */
package com.pridebex.jalsalin.utils;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RemoteControlClient;

/**
 * The lock screen and Bluetooth remote control client of the platform, behind the calls the
 * legacy player makes.
 */
@SuppressWarnings("deprecation")
public class RemoteControlClientCompat {

    /**
     * Owned by this wrapper; the static methods reach it directly, which outside code cannot.
     */
    private final RemoteControlClient mClient;

    public RemoteControlClientCompat(PendingIntent mediaButtonIntent) {
        mClient = new RemoteControlClient(mediaButtonIntent);
    }

    public static void registerRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat client) {
        audioManager.registerRemoteControlClient(client.mClient);
    }

    public static void unregisterRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat client) {
        audioManager.unregisterRemoteControlClient(client.mClient);
    }

    public void setTransportControlFlags(int transportControlFlags) {
        mClient.setTransportControlFlags(transportControlFlags);
    }

    public void setPlaybackState(int state) {
        mClient.setPlaybackState(state);
    }

    /**
     * @param startEmpty true to start from no metadata, false to change the metadata shown now
     */
    public MetadataEditorCompat editMetadata(boolean startEmpty) {
        return new MetadataEditorCompat(mClient.editMetadata(startEmpty));
    }

    /**
     * Each put returns the same editor so calls chain, and nothing reaches the client until apply.
     */
    public static class MetadataEditorCompat {
        private final RemoteControlClient.MetadataEditor mEditor;

        MetadataEditorCompat(RemoteControlClient.MetadataEditor editor) {
            mEditor = editor;
        }

        public MetadataEditorCompat putString(int key, String value) {
            mEditor.putString(key, value);
            return this;
        }

        public MetadataEditorCompat putBitmap(int key, Bitmap bitmap) {
            mEditor.putBitmap(key, bitmap);
            return this;
        }

        public MetadataEditorCompat putLong(int key, long value) {
            mEditor.putLong(key, value);
            return this;
        }

        /**
         * Commits the collected values to the client in one step.
         */
        public void apply() {
            mEditor.apply();
        }
    }
}
