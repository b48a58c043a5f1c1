/*
 * Turns incoming broadcast intents into calls on whatever CarCore implementation Remoting holds
 * for this app id. init subscribes 35 anonymous BroadcastReceivers. Each key is made of mAppId, a
 * '#', a method name and its parameter type list, and deinit passes the same 35 objects to
 * unsubscribe. When an intent arrives, its receiver first hands the action to the inherited
 * onReceive(String). It then reads extras named arg0, arg1 and so on in parameter order, casts
 * them to the declared types and calls the same-named CarCore method on this object. That method
 * looks up the implementation at call time and forwards the arguments unchanged.
 */
package com.sysalio.connected.car.internal.remoting.gen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysalio.connected.car.internal.remoting.CarCore;
import com.sysalio.kju.remoting.Receiver;
import com.sysalio.kju.remoting.Remoting;

/**
 * Plays two roles: its fields decode broadcasts, and its CarCore methods relay to the registered
 * implementation. Calling one of those methods directly reaches the implementation with the same
 * arguments as a broadcast would, but skips the inherited onReceive(String) hook that every
 * receiver runs first.
 */
public class CarCoreReceiver extends Receiver implements CarCore {

    /**
     * Decodes the setTarget(String, String) key. Running the outer hook before any getArg call
     * means the hook sees the action even when reading or casting an extra then throws.
     */
    private final BroadcastReceiver mReceiver0 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The qualifier is required: inside the anonymous class, an unqualified onReceive
            // resolves to the anonymous class's own two-argument method and would not compile with
            // one String.
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            setTarget(arg0, arg1);
        }
    };

    /**
     * Decodes setVisible. Its boolean extra is what separates it from mReceiver3 and mReceiver21
     * to 22, which share the same String/boolean shape but are bound to other keys and methods.
     */
    private final BroadcastReceiver mReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            // The cast is to Boolean and the value is then auto-unboxed to boolean. If getArg
            // yields null, for example for an absent extra, unboxing throws NullPointerException
            // before setVisible runs.
            boolean arg1 = (Boolean) getArg(intent, "arg1", boolean.class);
            setVisible(arg0, arg1);
        }
    };

    /**
     * Decodes setItems with six extras: a String, three String arrays, an int array and a byte
     * array. Nothing here compares the array lengths or copies the arrays. The references go on
     * exactly as getArg returned them.
     */
    private final BroadcastReceiver mReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String[] arg1 = (java.lang.String[]) getArg(intent, "arg1",
                    java.lang.String[].class);
            java.lang.String[] arg2 = (java.lang.String[]) getArg(intent, "arg2",
                    java.lang.String[].class);
            java.lang.String[] arg3 = (java.lang.String[]) getArg(intent, "arg3",
                    java.lang.String[].class);
            int[] arg4 = (int[]) getArg(intent, "arg4", int[].class);
            byte[] arg5 = (byte[]) getArg(intent, "arg5", byte[].class);
            setItems(arg0, arg1, arg2, arg3, arg4, arg5);
        }
    };

    /**
     * Same String/boolean decoding as mReceiver1 but bound to setSelectable. The two handlers
     * differ only in the key init pairs them with and the method they call.
     */
    private final BroadcastReceiver mReceiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            boolean arg1 = (Boolean) getArg(intent, "arg1", boolean.class);
            setSelectable(arg0, arg1);
        }
    };

    /**
     * Decodes updateItem: four Strings, then one byte array as the last extra. Strings are not
     * null-checked here, so a missing one reaches updateItem as whatever getArg returns.
     */
    private final BroadcastReceiver mReceiver4 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            java.lang.String arg2 = (java.lang.String) getArg(intent, "arg2",
                    java.lang.String.class);
            java.lang.String arg3 = (java.lang.String) getArg(intent, "arg3",
                    java.lang.String.class);
            byte[] arg4 = (byte[]) getArg(intent, "arg4", byte[].class);
            updateItem(arg0, arg1, arg2, arg3, arg4);
        }
    };

    /**
     * Decodes the widest message, eleven extras arg0 to arg10. Extras map onto parameters only by
     * the number in their names. A sender that swapped two extras of the same type, such as arg3
     * and arg5 (both int[]), would pass every cast and go undetected here.
     */
    private final BroadcastReceiver mReceiver5 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String[] arg1 = (java.lang.String[]) getArg(intent, "arg1",
                    java.lang.String[].class);
            java.lang.String[] arg2 = (java.lang.String[]) getArg(intent, "arg2",
                    java.lang.String[].class);
            int[] arg3 = (int[]) getArg(intent, "arg3", int[].class);
            byte[] arg4 = (byte[]) getArg(intent, "arg4", byte[].class);
            int[] arg5 = (int[]) getArg(intent, "arg5", int[].class);
            byte[] arg6 = (byte[]) getArg(intent, "arg6", byte[].class);
            int[] arg7 = (int[]) getArg(intent, "arg7", int[].class);
            byte[] arg8 = (byte[]) getArg(intent, "arg8", byte[].class);
            // The last two extras are boolean arrays, not single booleans, so no unboxing happens.
            // A null array is passed through rather than throwing.
            boolean[] arg9 = (boolean[]) getArg(intent, "arg9", boolean[].class);
            boolean[] arg10 = (boolean[]) getArg(intent, "arg10", boolean[].class);
            setPlaylistItems(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
        }
    };

    /**
     * Decodes openPopup, which takes no parameters. No extras are read, and the intent contributes
     * only its action, for the hook.
     */
    private final BroadcastReceiver mReceiver6 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            openPopup();
        }
    };

    /**
     * First of two receivers for setImage. Because arg1 is typed byte[], the call at the end binds
     * to the setImage(String, byte[]) overload. Its key in init carries that type list, which
     * keeps it apart from mReceiver8's key.
     */
    private final BroadcastReceiver mReceiver7 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            byte[] arg1 = (byte[]) getArg(intent, "arg1", byte[].class);
            setImage(arg0, arg1);
        }
    };

    /**
     * Second setImage receiver: arg1 is unboxed from Integer, so the call binds to
     * setImage(String, int). It is subscribed under the key whose type list ends in "int arg1".
     */
    private final BroadcastReceiver mReceiver8 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            int arg1 = (Integer) getArg(intent, "arg1", int.class);
            setImage(arg0, arg1);
        }
    };

    /**
     * Decodes navigateTo. Both extras are unboxed from Double, and no range or NaN check is made,
     * so any double the sender stored reaches navigateTo. A null from getArg would throw
     * NullPointerException at unboxing.
     */
    private final BroadcastReceiver mReceiver9 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            double arg0 = (Double) getArg(intent, "arg0", double.class);
            double arg1 = (Double) getArg(intent, "arg1", double.class);
            navigateTo(arg0, arg1);
        }
    };

    /**
     * Decodes setTitle: two Strings read and forwarded in position order. Swapping arg0 and arg1
     * on the sending side would go unnoticed because both casts succeed.
     */
    private final BroadcastReceiver mReceiver10 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            setTitle(arg0, arg1);
        }
    };

    /**
     * Decodes setPosition. The int is unboxed from Integer and is neither bounds-checked nor
     * clamped here, so negative values pass through.
     */
    private final BroadcastReceiver mReceiver11 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            int arg1 = (Integer) getArg(intent, "arg1", int.class);
            setPosition(arg0, arg1);
        }
    };

    /**
     * Decodes callPhoneNumber. The single String goes straight on, with no format, emptiness or
     * null check in this class.
     */
    private final BroadcastReceiver mReceiver12 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            callPhoneNumber(arg0);
        }
    };

    /**
     * Decodes setOptions: a String, a String array, a boolean array and two byte arrays. Array
     * extras are not unboxed, so a missing array arrives as null instead of throwing here.
     */
    private final BroadcastReceiver mReceiver13 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String[] arg1 = (java.lang.String[]) getArg(intent, "arg1",
                    java.lang.String[].class);
            boolean[] arg2 = (boolean[]) getArg(intent, "arg2", boolean[].class);
            byte[] arg3 = (byte[]) getArg(intent, "arg3", byte[].class);
            byte[] arg4 = (byte[]) getArg(intent, "arg4", byte[].class);
            setOptions(arg0, arg1, arg2, arg3, arg4);
        }
    };

    /**
     * Decodes setPlaylistIndex, one of the handlers whose only argument is an int and that carry
     * no String. The index is not checked against any playlist size here.
     */
    private final BroadcastReceiver mReceiver14 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            int arg0 = (Integer) getArg(intent, "arg0", int.class);
            setPlaylistIndex(arg0);
        }
    };

    /**
     * Decodes setSpeechText. Like the other one-String handlers, its only work is one getArg call,
     * a cast and the relay.
     */
    private final BroadcastReceiver mReceiver15 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            setSpeechText(arg0);
        }
    };

    /**
     * Decodes setFocus with a single String. It differs from mReceiver15 and mReceiver17 only in
     * its key and target method.
     */
    private final BroadcastReceiver mReceiver16 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            setFocus(arg0);
        }
    };

    /**
     * Decodes showError. The message String is passed on as read; an absent extra reaches
     * showError as whatever getArg returns.
     */
    private final BroadcastReceiver mReceiver17 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            showError(arg0);
        }
    };

    /**
     * Decodes setText, another String/String pair. Its key differs from setTitle's and
     * setTooltip's only in the method name, since all three have the same type list.
     */
    private final BroadcastReceiver mReceiver18 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            setText(arg0, arg1);
        }
    };

    /**
     * Decodes setStatusBarText, the String variant. mReceiver32 handles setStatusBarTextId, which
     * takes an int under a separate key.
     */
    private final BroadcastReceiver mReceiver19 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            setStatusBarText(arg0);
        }
    };

    /**
     * Decodes setPlaylist. Here arg0 is a String array rather than the single String most handlers
     * start with. The trailing int arg3 is unboxed, so a null from getArg for it throws
     * NullPointerException.
     */
    private final BroadcastReceiver mReceiver20 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            java.lang.String[] arg0 = (java.lang.String[]) getArg(intent, "arg0",
                    java.lang.String[].class);
            java.lang.String[] arg1 = (java.lang.String[]) getArg(intent, "arg1",
                    java.lang.String[].class);
            java.lang.String[] arg2 = (java.lang.String[]) getArg(intent, "arg2",
                    java.lang.String[].class);
            int arg3 = (Integer) getArg(intent, "arg3", int.class);
            setPlaylist(arg0, arg1, arg2, arg3);
        }
    };

    /**
     * Decodes setCheckmark: a String plus a boolean, unboxed from Boolean with the same null rule
     * as mReceiver1.
     */
    private final BroadcastReceiver mReceiver21 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            java.lang.String arg0 = (java.lang.String) getArg(intent, "arg0",
                    java.lang.String.class);
            boolean arg1 = (Boolean) getArg(intent, "arg1", boolean.class);
            setCheckmark(arg0, arg1);
        }
    };

    /**
     * Decodes setEnabled with the same String/boolean shape as mReceiver21, bound to a different
     * key and method.
     */
    private final BroadcastReceiver mReceiver22 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            java.lang.String arg0 = (java.lang.String) getArg(intent, "arg0",
                    java.lang.String.class);
            boolean arg1 = (Boolean) getArg(intent, "arg1", boolean.class);
            setEnabled(arg0, arg1);
        }
    };

    /**
     * Decodes setTooltip: two Strings forwarded in position order.
     */
    private final BroadcastReceiver mReceiver23 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            java.lang.String arg0 = (java.lang.String) getArg(intent, "arg0",
                    java.lang.String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            setTooltip(arg0, arg1);
        }
    };

    /**
     * Decodes showWaitingAnimation. This class keeps no state about whether an animation is
     * showing. Show and hide (mReceiver31) are independent messages, so their effect follows the
     * order the broadcasts are delivered in.
     */
    private final BroadcastReceiver mReceiver24 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            java.lang.String arg0 = (java.lang.String) getArg(intent, "arg0",
                    java.lang.String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            showWaitingAnimation(arg0, arg1);
        }
    };

    /**
     * Decodes startVoiceRecorder with a single int unboxed from Integer; a null from getArg throws
     * before the call.
     */
    private final BroadcastReceiver mReceiver25 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            int arg0 = (Integer) getArg(intent, "arg0", int.class);
            startVoiceRecorder(arg0);
        }
    };

    /**
     * Decodes setSuggestionList: a String and a String array. An empty array is forwarded as
     * empty; nothing here treats it specially.
     */
    private final BroadcastReceiver mReceiver26 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            java.lang.String arg0 = (java.lang.String) getArg(intent, "arg0",
                    java.lang.String.class);
            java.lang.String[] arg1 = (java.lang.String[]) getArg(intent, "arg1",
                    java.lang.String[].class);
            setSuggestionList(arg0, arg1);
        }
    };

    /**
     * Decodes setPlaybackPosition: a String and a double unboxed from Double, not range-checked
     * here.
     */
    private final BroadcastReceiver mReceiver27 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            double arg1 = (Double) getArg(intent, "arg1", double.class);
            setPlaybackPosition(arg0, arg1);
        }
    };

    /**
     * Decodes setMultimediaInfoProgress, a lone int. No clamping is done here, so values outside
     * any expected range pass through unchanged.
     */
    private final BroadcastReceiver mReceiver28 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            int arg0 = (Integer) getArg(intent, "arg0", int.class);
            setMultimediaInfoProgress(arg0);
        }
    };

    /**
     * Decodes setMultimediaInfo: three Strings read as arg0 to arg2 and relayed in that order.
     */
    private final BroadcastReceiver mReceiver29 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            java.lang.String arg0 = (java.lang.String) getArg(intent, "arg0",
                    java.lang.String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            java.lang.String arg2 = (java.lang.String) getArg(intent, "arg2",
                    java.lang.String.class);
            setMultimediaInfo(arg0, arg1, arg2);
        }
    };

    /**
     * Decodes updatePlaylistItem with eight extras: three Strings, three byte arrays, then two
     * booleans. Only the two trailing booleans are unboxed, so they are the only extras whose
     * absence throws NullPointerException here.
     */
    private final BroadcastReceiver mReceiver30 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            java.lang.String arg1 = (java.lang.String) getArg(intent, "arg1",
                    java.lang.String.class);
            java.lang.String arg2 = (java.lang.String) getArg(intent, "arg2",
                    java.lang.String.class);
            byte[] arg3 = (byte[]) getArg(intent, "arg3", byte[].class);
            byte[] arg4 = (byte[]) getArg(intent, "arg4", byte[].class);
            byte[] arg5 = (byte[]) getArg(intent, "arg5", byte[].class);
            boolean arg6 = (Boolean) getArg(intent, "arg6", boolean.class);
            boolean arg7 = (Boolean) getArg(intent, "arg7", boolean.class);
            updatePlaylistItem(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
        }
    };

    /**
     * Decodes hideWaitingAnimation. It reads no extras and does not check that a show message came
     * first.
     */
    private final BroadcastReceiver mReceiver31 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            hideWaitingAnimation();
        }
    };

    /**
     * Decodes setStatusBarTextId: an int, unlike the String taken by setStatusBarText, and
     * subscribed under its own method name.
     */
    private final BroadcastReceiver mReceiver32 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            int arg0 = (Integer) getArg(intent, "arg0", int.class);
            setStatusBarTextId(arg0);
        }
    };

    /**
     * Decodes setDownloadPosition: a String and a double, the same shape as mReceiver27 but a
     * different key and method.
     */
    private final BroadcastReceiver mReceiver33 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            String arg0 = (String) getArg(intent, "arg0", String.class);
            double arg1 = (Double) getArg(intent, "arg1", double.class);
            setDownloadPosition(arg0, arg1);
        }
    };

    /**
     * Decodes setMultimediaInfoCover, the only handler whose first argument is a byte array. The
     * array is forwarded without copying or size checks.
     */
    private final BroadcastReceiver mReceiver34 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CarCoreReceiver.this.onReceive(intent.getAction());

            byte[] arg0 = (byte[]) getArg(intent, "arg0", byte[].class);
            setMultimediaInfoCover(arg0);
        }
    };

    /**
     * Pairs each receiver with the key text of the method it decodes. The text is mAppId, '#', the
     * method name, '(' and each parameter written as "type argN" joined by ", ", then ')'. For
     * example, mReceiver8 gets mAppId + "#setImage(java.lang.String arg0, int arg1)". Each
     * receiver must sit beside the key whose types match the casts it performs; a swapped pairing
     * would hand extras to the wrong casts.
     */
    @Override
    public void init() {
        // Only the literal pieces are fixed; mAppId is read when init runs. The keys therefore
        // reflect mAppId at that moment, while the relay methods below read mAppId again on every
        // call.
        subscribe(mAppId + "#setTarget("
                + "java.lang.String arg0,"
                + " java.lang.String arg1)", mReceiver0);
        subscribe(mAppId + "#setVisible("
                + "java.lang.String arg0,"
                + " boolean arg1)", mReceiver1);
        subscribe(mAppId + "#setItems("
                + "java.lang.String arg0,"
                + " java.lang.String[] arg1,"
                + " java.lang.String[] arg2,"
                + " java.lang.String[] arg3,"
                + " int[] arg4,"
                + " byte[] arg5)", mReceiver2);
        subscribe(mAppId + "#setSelectable("
                + "java.lang.String arg0,"
                + " boolean arg1)", mReceiver3);
        subscribe(mAppId + "#updateItem("
                + "java.lang.String arg0,"
                + " java.lang.String arg1,"
                + " java.lang.String arg2,"
                + " java.lang.String arg3,"
                + " byte[] arg4)", mReceiver4);
        subscribe(mAppId + "#setPlaylistItems("
                + "java.lang.String arg0,"
                + " java.lang.String[] arg1,"
                + " java.lang.String[] arg2,"
                + " int[] arg3,"
                + " byte[] arg4,"
                + " int[] arg5,"
                + " byte[] arg6,"
                + " int[] arg7,"
                + " byte[] arg8,"
                + " boolean[] arg9,"
                + " boolean[] arg10)", mReceiver5);
        // An empty parameter list ends up as "()", because the pieces "#openPopup(" and ")" are
        // joined with nothing between them.
        subscribe(mAppId + "#openPopup("
                + ")", mReceiver6);
        // setImage is subscribed twice. The keys differ only in "byte[] arg1" versus "int arg1",
        // which is what lets the two overloads have separate receivers.
        subscribe(mAppId + "#setImage("
                + "java.lang.String arg0,"
                + " byte[] arg1)", mReceiver7);
        subscribe(mAppId + "#setImage("
                + "java.lang.String arg0,"
                + " int arg1)", mReceiver8);
        subscribe(mAppId + "#navigateTo("
                + "double arg0,"
                + " double arg1)", mReceiver9);
        subscribe(mAppId + "#setTitle("
                + "java.lang.String arg0,"
                + " java.lang.String arg1)", mReceiver10);
        subscribe(mAppId + "#setPosition("
                + "java.lang.String arg0,"
                + " int arg1)", mReceiver11);
        subscribe(mAppId + "#callPhoneNumber("
                + "java.lang.String arg0)", mReceiver12);
        subscribe(mAppId + "#setOptions("
                + "java.lang.String arg0,"
                + " java.lang.String[] arg1,"
                + " boolean[] arg2,"
                + " byte[] arg3,"
                + " byte[] arg4)", mReceiver13);
        subscribe(mAppId + "#setPlaylistIndex("
                + "int arg0)", mReceiver14);
        subscribe(mAppId + "#setSpeechText("
                + "java.lang.String arg0)", mReceiver15);
        subscribe(mAppId + "#setFocus("
                + "java.lang.String arg0)", mReceiver16);
        subscribe(mAppId + "#showError("
                + "java.lang.String arg0)", mReceiver17);
        subscribe(mAppId + "#setText("
                + "java.lang.String arg0,"
                + " java.lang.String arg1)", mReceiver18);
        subscribe(mAppId + "#setStatusBarText("
                + "java.lang.String arg0)", mReceiver19);
        subscribe(mAppId + "#setPlaylist("
                + "java.lang.String[] arg0,"
                + " java.lang.String[] arg1,"
                + " java.lang.String[] arg2,"
                + " int arg3)", mReceiver20);
        subscribe(mAppId + "#setCheckmark("
                + "java.lang.String arg0,"
                + " boolean arg1)", mReceiver21);
        subscribe(mAppId + "#setEnabled("
                + "java.lang.String arg0,"
                + " boolean arg1)", mReceiver22);
        subscribe(mAppId + "#setTooltip("
                + "java.lang.String arg0,"
                + " java.lang.String arg1)", mReceiver23);
        subscribe(mAppId + "#showWaitingAnimation("
                + "java.lang.String arg0,"
                + " java.lang.String arg1)", mReceiver24);
        subscribe(mAppId + "#startVoiceRecorder("
                + "int arg0)", mReceiver25);
        subscribe(mAppId + "#setSuggestionList("
                + "java.lang.String arg0,"
                + " java.lang.String[] arg1)", mReceiver26);
        subscribe(mAppId + "#setPlaybackPosition("
                + "java.lang.String arg0,"
                + " double arg1)", mReceiver27);
        subscribe(mAppId + "#setMultimediaInfoProgress("
                + "int arg0)", mReceiver28);
        subscribe(mAppId + "#setMultimediaInfo("
                + "java.lang.String arg0,"
                + " java.lang.String arg1,"
                + " java.lang.String arg2)", mReceiver29);
        subscribe(mAppId + "#updatePlaylistItem("
                + "java.lang.String arg0,"
                + " java.lang.String arg1,"
                + " java.lang.String arg2,"
                + " byte[] arg3,"
                + " byte[] arg4,"
                + " byte[] arg5,"
                + " boolean arg6,"
                + " boolean arg7)", mReceiver30);
        // Like openPopup, hideWaitingAnimation has an empty list and its key ends in "()".
        subscribe(mAppId + "#hideWaitingAnimation("
                + ")", mReceiver31);
        subscribe(mAppId + "#setStatusBarTextId("
                + "int arg0)", mReceiver32);
        subscribe(mAppId + "#setDownloadPosition("
                + "java.lang.String arg0,"
                + " double arg1)", mReceiver33);
        subscribe(mAppId + "#setMultimediaInfoCover("
                + "byte[] arg0)", mReceiver34);
    }

    /**
     * Unsubscribes by receiver object rather than by key, so it relies on getting the same
     * instances init subscribed. They are final fields created once per CarCoreReceiver, which
     * holds that true. Every receiver subscribed in init appears here; one added to init but not
     * here would never be passed to unsubscribe.
     */
    @Override
    public void deinit() {
        unsubscribe(mReceiver0);
        unsubscribe(mReceiver1);
        unsubscribe(mReceiver2);
        unsubscribe(mReceiver3);
        unsubscribe(mReceiver4);
        unsubscribe(mReceiver5);
        unsubscribe(mReceiver6);
        unsubscribe(mReceiver7);
        unsubscribe(mReceiver8);
        unsubscribe(mReceiver9);
        unsubscribe(mReceiver10);
        unsubscribe(mReceiver11);
        unsubscribe(mReceiver12);
        unsubscribe(mReceiver13);
        unsubscribe(mReceiver14);
        unsubscribe(mReceiver15);
        unsubscribe(mReceiver16);
        unsubscribe(mReceiver17);
        unsubscribe(mReceiver18);
        unsubscribe(mReceiver19);
        unsubscribe(mReceiver20);
        unsubscribe(mReceiver21);
        unsubscribe(mReceiver22);
        unsubscribe(mReceiver23);
        unsubscribe(mReceiver24);
        unsubscribe(mReceiver25);
        unsubscribe(mReceiver26);
        unsubscribe(mReceiver27);
        unsubscribe(mReceiver28);
        unsubscribe(mReceiver29);
        unsubscribe(mReceiver30);
        unsubscribe(mReceiver31);
        unsubscribe(mReceiver32);
        unsubscribe(mReceiver33);
        unsubscribe(mReceiver34);
    }

    /**
     * Every CarCore method below has this shape: fetch the Remoting instance for mAppId, ask it
     * for the CarCore implementation, cast, and call the same method with the same arguments. The
     * look-up repeats on every call, so a new implementation or mAppId takes effect on the next
     * message. A null result throws NullPointerException at the call, and a non-CarCore result
     * throws ClassCastException.
     */
    @Override
    public void setTarget(String arg0, java.lang.String arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setTarget(arg0,
                arg1);
    }

    /**
     * Relays the String/boolean pair; the boolean is already a primitive here, so no unboxing can
     * fail at this point.
     */
    @Override
    public void setVisible(String arg0, boolean arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setVisible(arg0,
                arg1);
    }

    /**
     * Passes the three String arrays, int array and byte array as the same references it received,
     * so the implementation sees the caller's arrays, not copies.
     */
    @Override
    public void setItems(String arg0, java.lang.String[] arg1, java.lang.String[] arg2,
            java.lang.String[] arg3, int[] arg4, byte[] arg5) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setItems(arg0, arg1,
                arg2, arg3, arg4, arg5);
    }

    /**
     * Relays setSelectable with the arguments in the order the receiver read them.
     */
    @Override
    public void setSelectable(String arg0, boolean arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setSelectable(arg0,
                arg1);
    }

    /**
     * Relays updateItem; the byte array reference is handed on without copying.
     */
    @Override
    public void updateItem(String arg0, java.lang.String arg1, java.lang.String arg2,
            java.lang.String arg3, byte[] arg4) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).updateItem(arg0,
                arg1, arg2, arg3, arg4);
    }

    /**
     * Eleven parameters go through in order; the implementation receives exactly the arrays
     * mReceiver5 read, including any null ones.
     */
    @Override
    public void setPlaylistItems(String arg0, java.lang.String[] arg1, java.lang.String[] arg2,
            int[] arg3, byte[] arg4, int[] arg5, byte[] arg6, int[] arg7, byte[] arg8,
            boolean[] arg9, boolean[] arg10) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setPlaylistItems(
                arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }

    /**
     * No arguments to relay; only the look-up and the call take place.
     */
    @Override
    public void openPopup() {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).openPopup();
    }

    /**
     * The byte[] overload of setImage. Because arg1 is statically byte[], the call binds to the
     * implementation's byte[] overload.
     */
    @Override
    public void setImage(String arg0, byte[] arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setImage(arg0, arg1);
    }

    /**
     * The int overload of setImage. The static type of arg1 selects the implementation's int
     * overload.
     */
    @Override
    public void setImage(String arg0, int arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setImage(arg0, arg1);
    }

    /**
     * Relays the two doubles unchanged, with no rounding or checks.
     */
    @Override
    public void navigateTo(double arg0, double arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).navigateTo(arg0,
                arg1);
    }

    /**
     * Relays setTitle's two Strings in order.
     */
    @Override
    public void setTitle(String arg0, java.lang.String arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setTitle(arg0, arg1);
    }

    /**
     * Relays the String and the int without bounds checks.
     */
    @Override
    public void setPosition(String arg0, int arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setPosition(arg0,
                arg1);
    }

    /**
     * The phone String is passed on unchanged; any validation is up to the implementation.
     */
    @Override
    public void callPhoneNumber(String arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class))
                .callPhoneNumber(arg0);
    }

    /**
     * Relays setOptions; the boolean and byte arrays are the same references mReceiver13 read.
     */
    @Override
    public void setOptions(String arg0, java.lang.String[] arg1, boolean[] arg2, byte[] arg3,
            byte[] arg4) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setOptions(arg0,
                arg1, arg2, arg3, arg4);
    }

    /**
     * Relays the index as given.
     */
    @Override
    public void setPlaylistIndex(int arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setPlaylistIndex(
                arg0);
    }

    /**
     * Relays setSpeechText's String unchanged.
     */
    @Override
    public void setSpeechText(String arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setSpeechText(arg0);
    }

    /**
     * Relays setFocus's String unchanged.
     */
    @Override
    public void setFocus(String arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setFocus(arg0);
    }

    /**
     * Relays showError's message unchanged.
     */
    @Override
    public void showError(String arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).showError(arg0);
    }

    /**
     * Relays setText's two Strings in order.
     */
    @Override
    public void setText(String arg0, java.lang.String arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setText(arg0, arg1);
    }

    /**
     * Relays the String form; the int form is setStatusBarTextId further down.
     */
    @Override
    public void setStatusBarText(String arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setStatusBarText(
                arg0);
    }

    /**
     * Relays the three String arrays and the trailing int in order.
     */
    @Override
    public void setPlaylist(java.lang.String[] arg0, java.lang.String[] arg1, java.lang.String[] arg2,
            int arg3) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setPlaylist(arg0,
                arg1, arg2, arg3);
    }

    /**
     * Relays setCheckmark; the flag is already a primitive here.
     */
    @Override
    public void setCheckmark(java.lang.String arg0, boolean arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setCheckmark(arg0,
                arg1);
    }

    /**
     * Relays setEnabled; the flag is already a primitive here.
     */
    @Override
    public void setEnabled(java.lang.String arg0, boolean arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setEnabled(arg0,
                arg1);
    }

    /**
     * Relays setTooltip's two Strings in order.
     */
    @Override
    public void setTooltip(java.lang.String arg0, java.lang.String arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setTooltip(arg0,
                arg1);
    }

    /**
     * Relays showWaitingAnimation; it pairs with hideWaitingAnimation only through the order of
     * calls.
     */
    @Override
    public void showWaitingAnimation(java.lang.String arg0, java.lang.String arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class))
                .showWaitingAnimation(arg0, arg1);
    }

    /**
     * Relays the int to startVoiceRecorder unchanged.
     */
    @Override
    public void startVoiceRecorder(int arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class))
                .startVoiceRecorder(arg0);
    }

    /**
     * Relays the String and array; an empty array stays empty.
     */
    @Override
    public void setSuggestionList(java.lang.String arg0, java.lang.String[] arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setSuggestionList(
                arg0, arg1);
    }

    /**
     * Relays setPlaybackPosition's String and double unchanged.
     */
    @Override
    public void setPlaybackPosition(String arg0, double arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setPlaybackPosition(
                arg0, arg1);
    }

    /**
     * Relays the int progress value without clamping.
     */
    @Override
    public void setMultimediaInfoProgress(int arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class))
                .setMultimediaInfoProgress(arg0);
    }

    /**
     * Relays setMultimediaInfo's three Strings in order.
     */
    @Override
    public void setMultimediaInfo(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setMultimediaInfo(
                arg0, arg1, arg2);
    }

    /**
     * Relays all eight updatePlaylistItem arguments in order.
     */
    @Override
    public void updatePlaylistItem(String arg0, java.lang.String arg1, java.lang.String arg2,
            byte[] arg3, byte[] arg4, byte[] arg5, boolean arg6, boolean arg7) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).updatePlaylistItem(
                arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * No arguments to relay; only the look-up and the call take place.
     */
    @Override
    public void hideWaitingAnimation() {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class))
                .hideWaitingAnimation();
    }

    /**
     * Relays the int form of the status bar update.
     */
    @Override
    public void setStatusBarTextId(int arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class))
                .setStatusBarTextId(arg0);
    }

    /**
     * Relays setDownloadPosition's String and double unchanged.
     */
    @Override
    public void setDownloadPosition(String arg0, double arg1) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class)).setDownloadPosition(
                arg0, arg1);
    }

    /**
     * Relays the cover byte array as the same reference it received.
     */
    @Override
    public void setMultimediaInfoCover(byte[] arg0) {
        ((CarCore) Remoting.getInstance(mAppId).getImplForType(CarCore.class))
                .setMultimediaInfoCover(arg0);
    }
}
