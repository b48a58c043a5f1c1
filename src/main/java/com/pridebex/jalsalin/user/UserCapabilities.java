/*
 * Callback-style upgrade in which an implementation tells the receiver whether to sign up or
 * upgrade.
 */
package com.pridebex.jalsalin.user;

public interface UserCapabilities {
    void upgradeToRegister(UpgradeReceiver receiver);

    interface UpgradeReceiver {
        void onSignUp();
        void onUpgrade();
    }
}
