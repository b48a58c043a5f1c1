package com.pridebex.jalsalin.social;

import android.app.Activity;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.signin.FacebookError;

/**
 * Wraps the Facebook login and Graph API for the app. Callback methods report their result later.
 * The synchronous methods only read the current access token. The implementation requires the main
 * thread for login, the publish request, logout and every token read, which includes
 * getFacebookMe.
 */
public interface FacebookManager {

    /**
     * Asynchronous login process.
     * @param activity Activity from which the method is invoked.
     * @param facebookLoginObserver Observer of the login progress.
     */
    void login(Activity activity, FacebookLoginObserver facebookLoginObserver);

    /**
     * Asynchronous permission request for publishing. onSuccess, onCancel or onFail
     * is invoked when the call-back is resolved.
     * @param activity Activity from which the method is invoked.
     * @param onSuccess Callback when the user is granted with the publish permission.
     * @param onCancel Callback when user cancels the dialog.
     * @param onFail Callback when the user did not grant permission for publishing or any login issue occurs.
     */
    void requestPublishPermissions(Activity activity, Runnable onSuccess, Runnable onCancel, Consumer<FacebookError> onFail);

    /**
     * Asynchronous operation to obtain Me graph Facebook object.
     * @param onFacebookMe Callback on successfully obtaining the Me graph Facebook object.
     * @param onError Callback on any issue during acquiring the Me.
     */
    void getFacebookMe(Consumer<FacebookMe> onFacebookMe, Runnable onError);

    /**
     * Logs out of the current Facebook session.
     */
    void logout();

    /**
     * Synchronously return whether the current session has the publishing permission granted.
     */
    boolean isPublishingPermitted();

    /**
     * Synchronously return access token string
     * @return access token string if there is one available
     */
    Optional<String> getAccessToken();
}
