/*
 * Declares show and dismiss calls for a progress dialog.
 */
package com.pridebex.jalsalin.signin;

public interface ProgressDialogObserver {
    void show();

    void dismiss();
}
