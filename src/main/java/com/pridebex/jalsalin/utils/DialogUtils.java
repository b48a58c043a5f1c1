/*
 * Builds and shows alert dialogs with up to two buttons. Every public overload ends in
 * createDialog taking a message string. That method sets the message on a new AlertDialog.Builder
 * and passes it to createDialogFromBuilder, which adds the title, buttons and cancel listener and
 * wraps the built dialog in a DialogWrapper. The show overloads then call DialogWrapper.show.
 * Overloads without button ids use the shared OK and Cancel label resources.
 */
package com.pridebex.jalsalin.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.pridebex.jalsalin.commons.R;

public final class DialogUtils {
    /**
     * Only static helpers live here, so instantiation is blocked.
     */
    private DialogUtils() {}

    /**
     * Callback for a button press or a cancel; it receives neither the dialog nor the button
     * index.
     */
    public interface ClickHandler {
        void handle();
    }

    public static void showDialog(Context context,
            int messageId,
            int titleId,
            boolean cancelable,
            ClickHandler positiveHandler,
            ClickHandler negativeHandler,
            ClickHandler cancelHandler) {
        showDialog(context,
                   messageId,
                   titleId,
                   cancelable,
                   positiveHandler,
                   negativeHandler,
                   cancelHandler,
                   R.string.ok_button_label,
                   R.string.cancel_button_label);
    }

    public static void showDialog(Context context,
            int messageId,
            int titleId,
            boolean cancelable,
            ClickHandler positiveHandler,
            ClickHandler negativeHandler,
            ClickHandler cancelHandler,
            int positiveButtonId,
            int negativeButtonId) {
        // Resolves the message resource to text first, because the builder path takes a string.
        DialogWrapper dw = createDialog(context, context.getString(messageId),
                                        titleId, cancelable,
                                        positiveHandler, negativeHandler, cancelHandler,
                                        positiveButtonId, negativeButtonId);
        dw.show();
    }

    public static void showDialog(Context context,
            String message,
            int titleId,
            boolean cancelable,
            ClickHandler positiveHandler,
            ClickHandler negativeHandler,
            ClickHandler cancelHandler) {
        DialogWrapper dw = createDialog(context, message, titleId, cancelable,
                                        positiveHandler, negativeHandler, cancelHandler,
                                        R.string.ok_button_label,
                                        R.string.cancel_button_label);
        dw.show();
    }

    public static DialogWrapper createDialog(Context context,
            int messageId,
            int titleId,
            boolean cancelable,
            ClickHandler positiveHandler,
            ClickHandler negativeHandler,
            ClickHandler cancelHandler) {
        return createDialog(context, context.getString(messageId),
                            titleId, cancelable,
                            positiveHandler, negativeHandler, cancelHandler,
                            R.string.ok_button_label,
                            R.string.cancel_button_label);
    }

    /**
     * Accepts a builder prepared elsewhere, for example one whose message createDialog has already
     * set.
     */
    public static DialogWrapper createDialogFromBuilder(AlertDialog.Builder builder,
            int titleId,
            boolean cancelable,
            ClickHandler positiveHandler,
            ClickHandler negativeHandler,
            ClickHandler cancelHandler,
            int positiveButtonId,
            int negativeButtonId) {
        builder.setTitle(titleId);
        builder.setCancelable(cancelable);
        // A button is attached only when its label id is positive and its handler is non-null; a
        // zero id or a null handler leaves that button out.
        boolean negHandlerExists = negativeButtonId > 0 && null != negativeHandler;
        boolean posHandlerExists = positiveButtonId > 0 && null != positiveHandler;
        // Without this fallback, a non-cancelable dialog with no buttons would give the user no
        // way to close it.
        boolean defaultButtonRequired = !cancelable && !negHandlerExists && !posHandlerExists;

        if(negHandlerExists) {
            builder.setNegativeButton(negativeButtonId, createDialogClickListener(negativeHandler));
        }
        if(posHandlerExists) {
            builder.setPositiveButton(positiveButtonId, createDialogClickListener(positiveHandler));
        }
        if(defaultButtonRequired) {
            // The label is the negative id if positive, else the positive id if positive, else OK.
            // For example, ids 0 and 0 give OK, and positive id 5 with negative id 0 gives 5.
            int buttonResource =
                    negativeButtonId > 0 ? negativeButtonId :
                    positiveButtonId > 0 ? positiveButtonId :
                            R.string.ok_button_label ;
            // The fallback always uses the negative slot, whatever label was chosen, and it only
            // dismisses the dialog.
            builder.setNegativeButton(buttonResource, createEmptyCancelDialogClickListener());
        }
        if(null != cancelHandler) {
            // Runs on cancellation rather than on a button press, and is set only when a handler
            // is given.
            builder.setOnCancelListener(createCancelListener(cancelHandler));
        }
        // create() builds the dialog without showing it; showing is left to DialogWrapper.show.
        return new DialogWrapper(builder.create());
    }

    public static DialogWrapper createDialog(Context context,
            String message,
            int titleId,
            boolean cancelable,
            ClickHandler positiveHandler,
            ClickHandler negativeHandler,
            ClickHandler cancelHandler,
            int positiveButtonId,
            int negativeButtonId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        return createDialogFromBuilder(builder, titleId, cancelable,
                                       positiveHandler, negativeHandler,cancelHandler,
                                       positiveButtonId, negativeButtonId);
    }

    private static DialogInterface.OnClickListener createDialogClickListener(final ClickHandler handler) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A null handler makes the press do nothing here; AlertDialog buttons still
                // dismiss the dialog by themselves.
                if(null != handler) {
                    handler.handle();
                }
            }
        };
    }

    private static DialogInterface.OnClickListener createEmptyCancelDialogClickListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
    }

    private static DialogInterface.OnCancelListener createCancelListener(final ClickHandler handler) {
        return new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if(null != handler) {
                    handler.handle();
                }
            }
        };
    }


    public static void hideDivider(Dialog dialog) {

        try {
            // Looks up the platform title divider by name; getIdentifier returns 0 when no such id
            // exists.
            int dividerId = dialog.getContext().getResources()
                    .getIdentifier("titleDivider", "id", "android");
            View divider = dialog.getWindow().getDecorView().findViewById(dividerId);
            // If the divider is absent, findViewById yields null and this call throws. The catch
            // absorbs that and any other failure, leaving the dialog as it was.
            divider.setVisibility(View.GONE);

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

}
