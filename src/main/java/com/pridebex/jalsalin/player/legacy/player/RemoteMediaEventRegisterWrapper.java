/*
 * Keeps one process-wide media button receiver component and RemoteControlClientCompat in static
 * fields and registers them with the AudioManager. registerRemoteControl lazily builds the
 * AudioManager, the receiver component and the client, then registers both. A NullPointerException
 * during registration clears all three and latches sInitFailed, so later calls give up at once.
 * withRemoteControlClient hands the client to a callback, registering first if none exists.
 * unregisterRemoteControl reverses registration but keeps the objects for reuse.
 */
package com.pridebex.jalsalin.player.legacy.player;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.util.Log;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.ThumbPlayRemoteControlReceiver;
import com.pridebex.jalsalin.utils.RemoteControlClientCompat;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.List;

@SuppressWarnings("deprecation")
public class RemoteMediaEventRegisterWrapper {

    private static AudioManager sAudioManager;
    private static ComponentName sRemoteControlResponder;
    private static RemoteControlClientCompat sRemoteControlClientCompat = null;
    //Bypass remoteMediaEventRegiseter errors;
    private static boolean sInitFailed;

    private static String TAG = RemoteMediaEventRegisterWrapper.class.getName();

    
    /** 
     * Registers the media button receiver and the remote control client. Once registration
     * has failed, it is bypassed and false is returned.
     */
    public static boolean registerRemoteControl(){
        boolean result = false;
        // Only read after one of the two branches below sets it.
        String className = "";

        // Nothing resets sInitFailed, so once set no further attempt is made for the life of the
        // process.
        if(sInitFailed) {
            return result;
        }

        // If the remoteControlReceiver has not been inited, do so now.
        if ( sAudioManager == null || sRemoteControlResponder == null) {
            Context context = IHeartApplication.instance().getApplicationContext();

            sAudioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

            String packageName = context.getPackageName();

            Intent remoteIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // Limiting the query to this package means only this app's own media button receivers
            // are considered.
            remoteIntent.setPackage(packageName);

            List<ResolveInfo> remoteReceivers = context.getPackageManager().queryBroadcastReceivers(remoteIntent, 0);

            if (remoteReceivers.size() > 0) {
                //only honoring the first receiver found.
                ResolveInfo topReceiver = remoteReceivers.get(0);
                className = topReceiver.activityInfo.name;
            } else {
                // With no receiver declared for ACTION_MEDIA_BUTTON,
                // ThumbPlayRemoteControlReceiver is assumed as the component.
                className = ThumbPlayRemoteControlReceiver.class.getName();
            }

            Log.d(TAG, "packageName: " + packageName + " className: " + className);
            sRemoteControlResponder = new ComponentName(packageName, className);
        }
        // If the remote control client has not been created, do so now.
        if(sRemoteControlClientCompat == null){
            Context context = IHeartApplication.instance().getApplicationContext();
            // This intent names the exact receiver component, so media button broadcasts from the
            // client's PendingIntent go to that receiver.
            Intent remoteIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            remoteIntent.setComponent(sRemoteControlResponder);
            sRemoteControlClientCompat = new RemoteControlClientCompat(PendingIntent.getBroadcast(context.getApplicationContext(), 0, remoteIntent, 0));
            // Only next, play/pause, play and pause are advertised; no previous or stop flag is
            // set.
            int controlFlags = RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE;
            sRemoteControlClientCompat.setTransportControlFlags(controlFlags);
        }
        try {
            // Registration runs on every successful call, not only the first, so calling again
            // after unregisterRemoteControl re-registers the kept objects.
            sAudioManager.registerMediaButtonEventReceiver(sRemoteControlResponder);
            RemoteControlClientCompat.registerRemoteControlClient(sAudioManager, sRemoteControlClientCompat);
            result = true;
        }
        catch(NullPointerException e){
            // Registration fails on some devices; stop trying from now on.
            sAudioManager = null;
            sRemoteControlResponder = null;
            sRemoteControlClientCompat = null;
            // Setting the flag makes the early return at the top apply on every later call, so the
            // cleared fields are never rebuilt.
            sInitFailed = true;
            result = false;
        }

        return result;

    }

    public static void withRemoteControlClient(Receiver<RemoteControlClientCompat> action) {
        // An existing client is used without re-registering. Otherwise registration is tried, and
        // on failure the action is skipped, so receive never gets a null client.
        if (sRemoteControlClientCompat != null || registerRemoteControl()) {
            action.receive(sRemoteControlClientCompat);
        }
    }

    public static void unregisterRemoteControl(){
        // Does nothing unless a client was created. The static objects are left in place so a
        // later registerRemoteControl can reuse them.
        if(sRemoteControlClientCompat != null){
            if (sAudioManager != null && sRemoteControlResponder != null) {
                sAudioManager.unregisterMediaButtonEventReceiver(sRemoteControlResponder);
            }
            
            if (sAudioManager != null && sRemoteControlClientCompat != null) {
                RemoteControlClientCompat.unregisterRemoteControlClient(sAudioManager, sRemoteControlClientCompat);
            }
        }
    }
    
}
