package com.pridebex.jalsalin.connect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens the way a user reaches them: starts an activity, lets the main looper
 * and the background work run, follows the screen each one opens and reads what it shows.
 */
public final class Screens {

    private static final long TIMEOUT_MS = Long.getLong("phone.timeout", 90000);
    /** Where the phone is: New York, unless a test moves it before the app starts. */
    private static double sLatitude = 40.7128;
    private static double sLongitude = -74.0060;

    private Screens() {
    }

    /**
     * Runs the main looper until the condition holds, while background threads answer. The app's
     * clock stands still, so no timer of the app decides the path; the limit only fails the test.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Puts the phone elsewhere: the network fix that each started screen finds. */
    public static void placePhone(double latitude, double longitude) {
        sLatitude = latitude;
        sLongitude = longitude;
    }

    public static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, null);
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return start(activityClass, intent, null);
    }

    private static <T extends Activity> T start(Class<T> activityClass, Intent intent, ComponentName caller) {
        // The user has let the app use the location, so no permission prompt stands in the way.
        final Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The phone knows where it is: a network fix.
        final LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        final Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(sLatitude);
        here.setLongitude(sLongitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        final ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(activityClass)
                : Robolectric.buildActivity(activityClass, intent);
        if (caller != null) {
            shadowOf(controller.get()).setCallingActivity(caller);
        }
        final T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The user opens the app: the launcher screen runs the start sequence (the client and
     * integration config among it) until the app is ready.
     */
    public static void openApp() {
        start(SplashActivity.class);
        if (!waitUntil(() -> ApplicationManager.instance().isReady())) {
            throw new AssertionError("the app's start did not finish");
        }
    }

    /**
     * Logs in on the app's login screen, from the launcher screen, with an account made on the
     * server; returns the login gate, which the login's result moves on.
     */
    public static Activity logIn(String email, String password) {
        LocalServer.createAccount(email, password);
        final Activity gate = followNext(start(SplashActivity.class));
        gate.findViewById(R.id.login_btn).performClick();
        // With a car connected, the gate may open other screens by itself meanwhile (LoginGateActivity.next()).
        final Activity login = followTo(gate, LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_text)).setText(password);
        login.findViewById(R.id.next_btn).performClick();
        if (!waitUntil(() -> ApplicationManager.instance().user().isLoggedIn() && login.isFinishing())) {
            throw new AssertionError(describe(login));
        }
        returnResult(login, gate);
        return gate;
    }

    /**
     * Waits for the activity to open another screen, then starts that screen as Android would: one
     * started for a result knows its caller.
     */
    public static Activity followNext(Activity from) {
        return startOpened(from, takeOpened(from, "screen"));
    }

    /**
     * Waits for the activity to open the given screen, passing over any other it opened meanwhile,
     * and starts it as followNext does.
     */
    public static Activity followTo(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult next;
        do {
            next = takeOpened(from, screen.getSimpleName());
        } while (!screen.equals(activityClassOf(next.intent)));
        return startOpened(from, next);
    }

    /** Waits for the activity to open a screen, and takes it from the screens opened. */
    private static ShadowActivity.IntentForResult takeOpened(Activity from, String what) {
        if (!waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no " + what);
        }
        final ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        return next;
    }

    private static Activity startOpened(Activity from, ShadowActivity.IntentForResult next) {
        return start(activityClassOf(next.intent), next.intent, next.requestCode >= 0 ? from.getComponentName() : null);
    }

    /** Hands a finished screen's result to the screen that started it, as Android does. */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        waitUntil(() -> true);
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClassOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees: every shown TextView (buttons included), hints of empty fields. */
    public static List<String> visibleTexts(View root) {
        final List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The shown TextView holding exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                final TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text, or the nearest clickable view that holds it. */
    public static void tapText(Activity activity, String text) {
        if (findText(activity.getWindow().getDecorView(), text) == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe(activity));
        }
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text of a screen or dialog, or the nearest clickable view that holds it. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitUntil(() -> true);
    }

    /** The dialog on top of the screen, or null. */
    public static Dialog shownDialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String describe(Activity activity) {
        final StringBuilder out = new StringBuilder("Screen: ").append(activity.getClass().getSimpleName());
        for (String text : visibleTexts(activity)) {
            out.append("\n  ").append(text);
        }
        final Dialog dialog = shownDialog();
        if (dialog != null && dialog.getWindow() != null) {
            out.append("\nDialog:");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                out.append("\n  ").append(text);
            }
        }
        return out.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            final CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view.getContentDescription() != null && view.isClickable()) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
