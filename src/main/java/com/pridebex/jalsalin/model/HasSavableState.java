/*
 * Contract for saving state into a Bundle and restoring it later.
 */
package com.pridebex.jalsalin.model;

import android.os.Bundle;

public interface HasSavableState {
    void onSaveState(Bundle outState);

    void onRestoreState(Bundle savedInstanceState);

}
