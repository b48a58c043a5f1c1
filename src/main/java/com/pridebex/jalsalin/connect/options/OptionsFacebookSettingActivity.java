/*
 * Settings screen for the Facebook link: it shows the login state, a login/logout button and a
 * timeline-publishing toggle. The toggle writes the new state locally first, then sends it through
 * TimeLineManagerFacade and rolls it back on error. The button either logs out or starts an Rx
 * login through DefaultFacebookLoginStrategy. Logout removes only the server-side Facebook
 * credential when an IHR login also exists; otherwise it clears everything locally. updateSettings
 * redraws the views from mUser on resume and after each login or logout attempt. onDestroy
 * disposes a login that is still pending.
 */
package com.pridebex.jalsalin.connect.options;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.GenericStatusResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.social.DefaultFacebookLoginStrategy;
import com.pridebex.jalsalin.connect.social.LogoutUtils;
import com.pridebex.jalsalin.connect.social.UserLocationFinder;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.CustomOnOffToggleButton;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.profile.TimeLineManagerFacade;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.utils.ErrorHandling;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OptionsFacebookSettingActivity extends BaseActivity {

    /**
     * Taken from the ApplicationManager singleton when the field is initialized, apart from the
     * injected userDataManager, which only the login strategy receives.
     */
    private UserDataManager mUser = ApplicationManager.instance().user();
    private TextView mUserName;
    private Button mLoginOrOut;
    private View mTimeLineGroup;
    private CustomOnOffToggleButton mPublishOnOffButton;
    /**
     * One Runnable serves as both the OK handler and the cancel handler of the logout dialog, so
     * either way the screen closes.
     */
    private final Runnable mFinishRunnable = this::finish;
    @Inject LogoutUtils mLogoutUtils;
    @Inject FacebookManager facebookManager;
    @Inject AccountDataProvider accountDataProvider;
    @Inject UserDataManager userDataManager;
    @Inject ApplicationManager applicationManager;
    @Inject UserLocationFinder locationFinder;
    private Disposable mFacebookLogin;

    private DefaultFacebookLoginStrategy mFacebookLoginStrategy;

    @Override
    public void onOnCreate(Bundle savedInstanceState) {
        // Injection must run first, because the strategy built at the end of this method reads the
        // injected fields.
        activityComponent().inject(this);
        setContentView(R.layout.options_view_wrapper);

        LinearLayout v = findViewById(R.id.settings_view_wrapper);

        // Inflating with a root attaches the content to the wrapper and returns that root, so
        // group is the wrapper and lookups on it reach the inflated content.
        ViewGroup group = (ViewGroup) getLayoutInflater().inflate(
                R.layout.options_facebook_view_layout, v);

        TextView titleView = findViewById(R.id.option_label);
        titleView.setText(R.string.my_music_facebook_item);

        View backButton = findViewById(R.id.option_back_btn);
        backButton.setOnClickListener(v1 -> finish());

        mLoginOrOut = group.findViewById(R.id.loginOrOut_button);
        mUserName = group.findViewById(R.id.fb_user);
        mTimeLineGroup = group.findViewById(R.id.fb_timeline_group);
        final View.OnClickListener onClickListener = this::handleButtonClick;
        mLoginOrOut.setOnClickListener(onClickListener);

        mPublishOnOffButton = group.findViewById(R.id.publish_on_off_toggle_button);

        mPublishOnOffButton.setOnClickListener(v1 -> {
            // Taps do nothing without a Facebook login; updateSettings also shows the toggle off
            // in that state.
            if (!mUser.loggedInWithFacebook()) return;
            // toggle() returns the new state, which is stored locally as 1 or 0 before the server
            // is told.
            final boolean toggle = mPublishOnOffButton.toggle();

            SUIAnalyticsModel.instance().tagButtonFacebookPublish(toggle);

            mUser.setFbTimelinePublishing(toggle ? 1 : 0);
            // The affirmation flag follows whatever isFBPublishingOn reports after the local
            // write.
            if (TimeLineManagerFacade.isFBPublishingOn()) {
                TimeLineManagerFacade.setShowBroadcastAffirmation(true);
            } else {
                TimeLineManagerFacade.setShowBroadcastAffirmation(false);
            }

            Map<String, String> data = new HashMap<>();
            // The server gets the new state as the string "1" or "0" under the key fb.publishing.
            data.put("fb.publishing", String.valueOf(toggle ? 1 : 0));

            TimeLineManagerFacade.setFBUserProfilePreferences(data, new TimeLineManagerFacade.Observer() {
                @Override
                public void onError(ConnectionError e) {
                    // If the server update fails, the local setting is restored, the button is reset
                    // to isFBPublishingOn() and a dialog reports the failure.
                    mUser.setFbTimelinePublishing(toggle ? 0 : 1);
                    mPublishOnOffButton.setState(TimeLineManagerFacade.isFBPublishingOn());
                    new CustomDialog.Builder(getContext())
                            .setDescText(getContext().getString(R.string.fb_publish_setting_fail))
                            .build()
                            .show();
                }

                /**
                 * @see TimeLineManagerFacade.Observer#onResult(int)
                 */
                @Override
                public void onResult(int code) {
                }
            });
        });

        // The activity itself is passed as the last argument; this needs the injected fields, so
        // it comes after inject.
        mFacebookLoginStrategy = new DefaultFacebookLoginStrategy(facebookManager, accountDataProvider,
                                                                  userDataManager, applicationManager, this);
    }

    /**
     * Only the login/logout button is handled; the view is matched by reference.
     */
    private void handleButtonClick(View v) {
        if (v == mLoginOrOut) {
            // Read before any logout step, since those clear credentials.
            final boolean loggedInWithIHR = mUser.loggedInWithIHR();
            if (mUser.loggedInWithFacebook()) {
                SUIAnalyticsModel.instance().tagButtonLogoutFacebook();
                // When an IHR login remains, only the Facebook credential is removed on the
                // server; with no other login, everything is cleared locally.
                if (loggedInWithIHR) {
                    facebookLogOut();
                } else {
                    fullLogOut();
                }
                // This runs right after logout starts; on the IHR path the server call is still
                // pending, so the view reflects the state before the callback clears the Facebook
                // credit.
                updateSettings();
            } else {
                SUIAnalyticsModel.instance().tagButtonFacebookLogIn("Options");
                // The login emits an Either: the left side goes to the credential-error handler,
                // and the right side runs followUp, tags the login and refreshes the view. A
                // stream error shows the generic Facebook error. The Disposable is kept so
                // onDestroy can cancel it.
                mFacebookLogin =
                        mFacebookLoginStrategy.login()
                                .subscribe(
                                        either -> either.apply(left -> ErrorHandling.instance().handleCredentialError(), data -> {
                                            mFacebookLoginStrategy.followUp();
                                            SUIAnalyticsModel.instance().tagEventLogin();
                                            updateSettings();
                                        }),
                                        throwable -> ErrorHandling.instance().genericFacebookMeError(OptionsFacebookSettingActivity.this)
                                );
            }
        }
    }

    /**
     * Both OK and cancel run mFinishRunnable, so closing this dialog ends the activity.
     */
    private void showLogoutDialog() {
        CustomDialog dialog = new CustomDialog.Builder(getContext())
                .setTitleText(getString(R.string.logged_out_label))
                .setDescText(getString(R.string.logged_out_application))
                .setButtonWhiteResId(R.string.ok)
                .setButtonWhiteClickHandler(mFinishRunnable)
                .setCancelHandler(mFinishRunnable)
                .build();
        dialog.show();
    }

    /**
     * Clears all credentials and the session locally, runs LogoutUtils, then shows the dialog; no
     * server request is made here.
     */
    private void fullLogOut() {
        mUser.clearAllCredentials();
        mUser.clearSession();
        mLogoutUtils.logout();
        showLogoutDialog();
    }

    /**
     * Asks the server to drop the "fb" OAuth credential for the current profile and session; the
     * spinner shown after the request is dismissed by either callback branch.
     */
    private void facebookLogOut() {
        final AsyncCallback<GenericStatusResponse> callback = createFacebookLogoutCallback();

        AccountService accountService = new AccountService();

        accountService.removeOauthCred(ApplicationManager.instance().user().profileId(),
                                       ApplicationManager.instance().user().sessionId(),
                                       "fb", callback);
        showDialogSpinner(R.string.dialog_name_waiting);
    }

    /**
     * Only the first parsed response is checked; an empty list or a non-success status both go to
     * onError, which shows a failure dialog and leaves local credentials as they were.
     */
    private AsyncCallback<GenericStatusResponse> createFacebookLogoutCallback() {
        return new AsyncCallback<GenericStatusResponse>(GenericStatusResponseReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<GenericStatusResponse> responses) {
                dismissDialogSpinner();
                if (responses.size() > 0) {
                    if (responses.get(0).isSuccess()) {
                        mUser.clearFacebookCredit();
                        // After the Facebook credit is cleared, a remaining IHR login sets the
                        // account type to "IHR".
                        if (mUser.loggedInWithIHR()) {
                            mUser.setUserAccountType("IHR");
                        }
                        showLogoutDialog();
                    } else {
                        onError(ConnectionError.genericProblem());
                    }
                } else {
                    onError(ConnectionError.genericProblem());
                }
            }

            @Override
            public void onError(ConnectionError connectionError) {
                dismissDialogSpinner();
                new CustomDialog.Builder(getContext())
                        .setTitleText(getString(R.string.login_operations))

                        .setDescText(getString(R.string.fail_to_logout_facebook))
                        .setButtonWhiteResId(R.string.ok)
                        .build()
                        .show();
            }
        };
    }

    /**
     * Refreshing on resume shows login changes made while this screen was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSettings();
    }

    /**
     * All state comes from mUser; if the Facebook user name is null, the name label keeps its
     * previous text.
     */
    private void updateSettings() {
        if (mUser.loggedInWithFacebook()) {
            final String userName = mUser.getFBUsername();
            if (userName != null) {
                String loggedInAs = getResources().getString(R.string.logged_in_as);
                mUserName.setText(loggedInAs + " " + userName);
            }

            mLoginOrOut.setText(R.string.log_out);

            // The timeline group is enabled or disabled together with the toggle state set below.
            mTimeLineGroup.setEnabled(true);

            mPublishOnOffButton.setState(TimeLineManagerFacade.isFBPublishingOn());
        } else {
            mUserName.setText(R.string.not_logged_in);
            mLoginOrOut.setText(R.string.facebook_login_button_text2);
            mTimeLineGroup.setEnabled(false);
            mPublishOnOffButton.setState(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release the login code if still running
        if (mFacebookLogin != null && !mFacebookLogin.isDisposed()) {
            mFacebookLogin.dispose();
        }
    }
}
