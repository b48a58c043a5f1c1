/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.xml;

import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/** Text helpers of the SDK, and the sound, vibration and notification of interactive ads. */
public final class CoordinateFormatter {

    private CoordinateFormatter() {
    }

    /** URL-decodes the text; text that does not decode is kept as it is. */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** A coordinate with the given number of decimals. */
    public static String format(double value, int precision) {
        return String.format(Locale.US, "%." + precision + "f", value);
    }

    public static void playSound(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    public static void showNotification(Context context, String text, String title, String bigIconUrl, int smallIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon > 0 ? smallIcon : android.R.drawable.ic_dialog_info);
        manager.notify(title == null ? 0 : title.hashCode(), builder.build());
    }
}
