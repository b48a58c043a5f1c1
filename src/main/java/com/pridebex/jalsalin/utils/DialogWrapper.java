/*
 * Wraps a built Dialog so that showing goes through a posted Runnable instead of a direct call;
 * the Runnable is created once and reused on every show.
 */
package com.pridebex.jalsalin.utils;

import android.app.Dialog;

import com.jalsalin.threading.CTHandler;

public class DialogWrapper implements DialogWrapperInterface {

    private final Dialog dialog;
    private Runnable dialogRunnable;

    public DialogWrapper(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void show() {
        // Returns at once; the dialog appears when CTHandler runs the posted task.
        CTHandler.get().post(getDialogRunnable());
    }

    private Runnable getDialogRunnable() {
        if(null == dialogRunnable) {
            dialogRunnable = new Runnable() {
                @Override
                public void run() {
                    getDialog().show();
                }
            };
        }
        return dialogRunnable;
    }
}
