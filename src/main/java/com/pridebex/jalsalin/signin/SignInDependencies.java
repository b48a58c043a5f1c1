/*
 * Holds one static ReceiverSubscription of sign-in results. The field is package-private, and
 * onAmpSignedIn hands it to other code typed only as a Subscription of receivers.
 */
package com.pridebex.jalsalin.signin;

import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

public class SignInDependencies {

    static final ReceiverSubscription<FacebookSignInResultInfo> sOnAmpSignedIn = new ReceiverSubscription<>();

    public static Subscription<Receiver<FacebookSignInResultInfo>> onAmpSignedIn() {
        return sOnAmpSignedIn;
    }
}
