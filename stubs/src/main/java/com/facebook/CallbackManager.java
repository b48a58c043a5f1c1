package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's activity-result router (the SDK is not served). No Facebook
 * activity is ever started, so no result is ever its own.
 */
public final class CallbackManager {

    private CallbackManager() {
    }

    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
