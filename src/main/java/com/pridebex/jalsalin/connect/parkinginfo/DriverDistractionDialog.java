/*
 * Full-screen dialog that cannot be cancelled, showing the given layout; only its OK button acts,
 * by running the supplied callback.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.DialogUtils;

public class DriverDistractionDialog extends Dialog {

    private final Context mContext;
    private final int mContentResId;
    private final Runnable mOkRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentResId);

        // The back key and outside touches cannot dismiss it. The OK callback does not dismiss it
        // either; whoever owns the dialog must do that.
        setCancelable(false);

        findViewById(R.id.button_ok).setOnClickListener(v -> mOkRunnable.run());
        DialogUtils.configureFullScreen(this, R.id.custom_dialog_container);
    }

    public DriverDistractionDialog(Context context, int contentResId, Runnable okRunnable) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context;
        mContentResId = contentResId;
        mOkRunnable = okRunnable;
    }

}
