/*
 * Keeps at most one spinner shown through this controller: show first dismisses and forgets the
 * current one, and dismiss does nothing when none is held.
 */
package com.pridebex.jalsalin.connect.utils;

import com.pridebex.jalsalin.connect.views.DialogSpinner;

/**
 * Handles switching of spinners.
 */
public class DialogSpinnerController {

    private DialogSpinner mDialogSpinner;

    public void show(DialogSpinner dialogSpinner){
        dismiss();
        mDialogSpinner = dialogSpinner;
        mDialogSpinner.show();
    }

    public void dismiss() {
        if (mDialogSpinner != null) {
            mDialogSpinner.dismiss();
            mDialogSpinner = null;
        }
    }
}
