package com.bosch.myspin.serversdk.uielements;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the mySPIN SDK's on-screen keyboard view (the SDK is not available).
 */
public abstract class MySpinKeyboardBaseView extends FrameLayout {
    public MySpinKeyboardBaseView(Context context) {
        super(context);
    }

    public abstract void updateKeyboard();

    public abstract void removeFlyin();
}
