/*
 * Keeps a Wi-Fi lock or a wake lock held while a device-side player has playback activated. hold
 * wraps one system lock in a Lock and subscribes to two sources: the player's state events and
 * changes to the application's wake lock setting. Either source reruns lockIfPlaying, which brings
 * the lock into line. LockAdapter hides the differences between the two Android lock types, and
 * Lock skips calls when the lock is null or already in the wanted state, so repeated calls do
 * nothing.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.jalsalin.error.Validate;

public final class HoldLockWhilePlaying {

    /**
     * Each call creates a new system lock and adds new subscriptions, so two calls for one player
     * give two independent locks.
     */
    public static void holdWifiLock(DeviceSidePlayerBackend player) {
        hold(new Lock<>(Wifi), player);
    }

    public static void holdWakeLock(DeviceSidePlayerBackend player) {
        hold(new Lock<>(Wake), player);
    }

    /**
     * Reads the application-wide setting that decides whether the wake lock may be taken at all;
     * both Wake.lock and lockIfPlaying check it.
     */
    private static boolean isWakeLockOn() {
        return ApplicationManager.instance().getLevelPlayerWakeLock();
    }

    public static final LockAdapter<WifiLock> Wifi = new LockAdapter<WifiLock>() {
        private static final String TAG_WIFI = "ThumbPlay";

        @Override
        public WifiLock spawnNewLock() {
            return ((WifiManager) IHeartApplication.instance().getSystemService(Context.WIFI_SERVICE)).createWifiLock(TAG_WIFI);
        }

        @Override
        public void lock(WifiLock lock) {
            lock.acquire();
        }

        @Override
        public void unlock(WifiLock lock) {
            lock.release();
        }

        @Override
        public boolean isHeld(WifiLock lock) {
            return lock.isHeld();
        }

    };

    public static final LockAdapter<WakeLock> Wake = new LockAdapter<WakeLock>() {
        @Override
        public WakeLock spawnNewLock() {
            // The flags ask for a full wake lock that also wakes the device when acquired and
            // keeps the screen on briefly after release.
            return ((PowerManager) IHeartApplication.instance().getSystemService(Context.POWER_SERVICE)).
                    newWakeLock(PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE, "Battery Drainer");
        }

        @Override
        public void lock(WakeLock lock) {
            // Acquisition is skipped while the setting is off, so Lock.lock can return without the
            // lock being held; the next state or setting change tries again.
            if (isWakeLockOn()) {
                lock.acquire();
            }
        }

        @Override
        public void unlock(WakeLock lock) {
            lock.release();
        }

        @Override
        public boolean isHeld(WakeLock lock) {
            return lock.isHeld();
        }

    };

    /**
     * Locks the underlying lock while {@code player} has playback activated and unlocks it otherwise.
     * The check is repeated whenever the player state or the wake lock setting changes.
     */
    public static void hold(final Lock<?> lock, final DeviceSidePlayerBackend player) {

        // Setting changes count even when the player state stays the same: turning the setting off
        // must release the wake lock, and turning it on must take it if playback is active.
        ApplicationManager.instance().onWakeLockChanged().subscribe(new Runnable() {
            @Override
            public void run() {
                lockIfPlaying(lock, player);
            }
        });

        // Only state changes trigger a recheck; error, source type and track events are ignored.
        player.events().playerState().subscribe(new PlayerStateObserver() {

            @Override
            public void onStateChanged() {
                lockIfPlaying(lock, player);
            }

            @Override
            public void onPlayerError(DescriptiveError<PlayerError> error) {

            }

            @Override
            public void onSourceTypeChanged() {

            }

            @Override
            public void onTrackChanged() {

            }
        });
    }

    private static void lockIfPlaying(Lock<?> lock, DeviceSidePlayerBackend player) {

        // The wake lock is not kept while its setting is off.
        if (lock.mLockAdapter == Wake && !isWakeLockOn()) {
            lock.unlock();
            return;
        }

        boolean playbackActivated = player.state().playbackState().playbackActivated();

        // Nothing is done when the lock already matches playback. For example, if playback is
        // active and the lock is not held, it is locked; if playback has stopped and the lock is
        // held, it is unlocked.
        if (playbackActivated == lock.isHeld()) {
            return;
        }

        if (playbackActivated) {
            lock.lock();
        } else {
            lock.unlock();
        }

    }

    public interface LockAdapter<T> {
        T spawnNewLock();

        void lock(T t);

        void unlock(T t);

        boolean isHeld(T t);
    }

    public static final class Lock<T> {

        private final LockAdapter<T> mLockAdapter;
        private final T mLock;

        public Lock(LockAdapter<T> lockAdapter) {
            Validate.argNotNull(lockAdapter, "lockAdapter");

            // If spawnNewLock returns null, lock and unlock do nothing and isHeld reports false.
            mLock = lockAdapter.spawnNewLock();
            mLockAdapter = lockAdapter;
        }

        public void lock() {
            if (mLock == null) {
                return;
            }

            if (isHeld()) {
                return;
            }

            mLockAdapter.lock(mLock);
        }

        public void unlock() {
            if (mLock == null) {
                return;
            }

            if (!isHeld()) {
                return;
            }

            mLockAdapter.unlock(mLock);
        }

        public boolean isHeld() {
            return mLock != null && mLockAdapter.isHeld(mLock);
        }

    }

}
