/*
 * Launches other screens and apps through intents. Local audio files open with a MIME type looked
 * up from their file extension. Email goes out as a SENDTO intent, and toasts are posted to the UI
 * thread. A song search goes either to the app that isAmznMP3StoreInsatlled checks for or to that
 * app's store page. URLs open in the in-app browser or an external one. A failed launch never
 * propagates: openFile and sentEmail return false, buySong logs it, and launchExternalBrowser
 * shows a dialog.
 */
package com.pridebex.jalsalin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.jalsalin.threading.CTHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IntentUtils {

    private static final String TAG = IntentUtils.class.getCanonicalName();

    // mime type and extension (s) for specific audio format
    private static final String FILE_MIMETYPE_MP3 = "audio/mp3";
    private static final String FILE_EXTENSION_MP3 = "mp3";
    private static final String FILE_MIMETYPE_WAV = "audio/wav";
    private static final String FILE_EXTENSION_WAV = "wav";
    private static final String FILE_MIMETYPE_OGG = "audio/x-ogg";
    private static final String FILE_EXTENSION_OGG = "ogg";
    private static final String FILE_MIMETYPE_MID = "audio/mid";
    private static final String FILE_EXTENSION_MID = "mid";
    private static final String FILE_MIMETYPE_MIDI = "audio/midi";
    private static final String FILE_EXTENSION_MIDI = "midi";
    private static final String FILE_PREFIX = "file://";
    public static final String INTENT_EXTRA_START = "extra.START";

    /**
     * Filled once in the static block below. Keys must match the extension exactly, including its
     * case.
     */
    private static final Map<String, String> mimeTypes = new HashMap<String, String>();

    static {
        mimeTypes.put(FILE_EXTENSION_MP3, FILE_MIMETYPE_MP3);
        mimeTypes.put(FILE_EXTENSION_WAV, FILE_MIMETYPE_WAV);
        mimeTypes.put(FILE_EXTENSION_OGG, FILE_MIMETYPE_OGG);
        mimeTypes.put(FILE_EXTENSION_MID, FILE_MIMETYPE_MID);
        mimeTypes.put(FILE_EXTENSION_MIDI, FILE_MIMETYPE_MIDI);
    }

    private static String getMimeType(String extension) {
        return mimeTypes.get(extension);
    }

    public static boolean openFile(Context context, Handler handler, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean started = false;
        // A missing file returns false without attempting a launch.
        if (file.exists()) {
            final String extension = new FileUtils().getExtension(file.getName());
            intent.setDataAndType(Uri.parse(FILE_PREFIX + file.getAbsolutePath()), getMimeType(extension));
            try {
                context.startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "File could not be open", e);
            }
        }
        return started;
    }

    /**
     * Returns true only when startActivity does not throw ActivityNotFoundException. The URI
     * string is parsed as given.
     */
    public static boolean sentEmail(Context context, String strUri) {
        boolean started = false;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(strUri));

        try {
            context.startActivity(intent);
            started = true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "File could not be open", e);
        }

        return started;
    }

    /**
     * Posting through the UI handler lets callers on any thread show the toast.
     */
    public static void showMessage(final Context context, CTHandler.UiThreadHandler uiHander, final String text) {
        uiHander.post(new Runnable() {
            @Override
            public void run() {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, text, 1).show();
            }
        });
    }

    public static void buySong(Context context, Song song) {
        // The search query is the artist name and the title joined by one space.
        Intent intent = AmazonUtils.getSearchSongIntent(song.getArtistName() + " " + song.getTitle());
        // When the check fails, the store page for the package com.amazon.mp3 is opened instead.
        // Otherwise the search intent is started for a result with request code 0, which requires
        // the context to be an Activity because of the cast.
        if (!AmazonUtils.isAmznMP3StoreInsatlled(context, intent)){
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setAction(Intent.ACTION_VIEW);
            try {
                ApplicationManager applicationManager = ApplicationManager.instance();
                viewIntent.setData(Uri.parse(new ClientConfig()
                        .getAppStoreUrl(applicationManager.getAppllicationPname(),
                                "com.amazon.mp3")));
                context.startActivity(viewIntent);
            } catch (Exception e) {
                // Any exception here, such as a null store URL, is only logged at debug level and
                // the method returns normally.
                Log.d(TAG, e.getMessage());
            }
        }else{
            ((Activity) context).startActivityForResult(intent, 0);
        }
    }

    public static void launchInternalBrowser(Context context, String url) {
        // The URL is handed straight to ThumbplayNavigationFacade.goToWeb with a null second
        // argument and true.
        ThumbplayNavigationFacade.goToWeb(context, null, url, true);
    }

    public static void launchExternalBrowser(Context context, String url) {
        if (url == null) {
            url = "http://";
        }

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the URL, a dialog with a single continue button is shown
            // instead.
            new CustomDialog.Builder(context).
                    setTitleText(context.getString(R.string.web_browser_unavailable_title)).
                    setDescText(context.getString(R.string.web_browser_unavailable_desc)).
                    setButtonRedResId(R.string.continue_button).
                    build().show();
        }
    }
}
