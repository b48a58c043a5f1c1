/*
 * Builds the main options screen: it inflates a content layout into a wrapper, looks up each
 * settings row, hides rows according to ServiceConfiguration and UiConfiguration flags, and sends
 * every row click through one handler that tags analytics and then opens a URL or navigates
 * through ThumbplayNavigationFacade. The account rows are redrawn on each resume from
 * UserDataManager. A missing Facebook or Google Plus name starts a ProfileUpdateOperation whose
 * completion updates the shown name. Logging out shows a confirmation dialog, clears credentials
 * and session, then redraws the status. Subclasses can swap the layouts, change privacy handling
 * and add work in updateUI.
 */
package com.pridebex.jalsalin.connect.options;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.anonymous.AnonymousProfileSyncer;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.EmbeddedUtils;
import com.pridebex.jalsalin.development.DevelopmentSettings;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.utils.IntentUtils;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.views.signin.ProfileUpdateOperation;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.StringUtils;

public class OptionsSettingsActivity extends BaseActivity {
    final String TAG = OptionsSettingsActivity.class.getSimpleName();
    /**
     * Protected rather than private so that subclasses can reach the legal and help rows that
     * onOnCreate may hide.
     */
    protected View mHelpItem;
    protected View mPrivatePolicyItem;
    protected View mTermsAndConditionsItem;
    private ViewGroup mSettingsView;
    private TextView mVersionInfo;
    private View mAboutItem;
    private View mDeveloperItem;
    private View mResetLocationItem;
    private View mGenresItem;
    private View mPlayLastStationItem;
    private View mExplicitContentItem;
    private View mBluetoothConnectionsItem;
    private TextView mSignUpOrLogin;
    private View mSignUpOrLoginItem;
    private View mUpdatePasswordItem;
    private View mFacebookLoginItem;
    private TextView mFacebookLoginStatus;
    private View mGooglePlusLoginItem;
    private TextView mGooglePlusLoginStatus;
    private TextView mLoggedInEmail;
    /**
     * Shared, stateless observer that tags the analytics logout event when the profile id sync
     * completes; the logout handler subscribes it before clearing credentials.
     */
    private static final AnonymousProfileSyncer.SyncProfileIdObserver PROFILE_SYNCER_OBSERVER = ()->SUIAnalyticsModel.instance().tagEventLogout();

    @Override
    public void onOnCreate(Bundle savedInstanceState) {
        // The wrapper layout comes from the overridable getViewWrapper hook, and the content
        // layout comes from getViewContent. Both must provide every id looked up below, or the
        // later setVisibility and setOnClickListener calls fail on null.
        setContentView(getViewWrapper());
        ViewGroup settingsViewCntr = (ViewGroup) findViewById(R.id.settings_view_wrapper);
        // With a non-null root, inflate attaches the content and returns the root itself, so
        // mSettingsView is the wrapper container. Lookups through it still reach the inflated
        // rows.
        mSettingsView = (ViewGroup) getLayoutInflater().inflate(getViewContent(), settingsViewCntr);
        View backBtnView = findViewById(R.id.option_back_btn);
        // This is a top-level screen: the back button is hidden, and the done button closes the
        // activity instead.
        backBtnView.setVisibility(View.INVISIBLE);
        View doneBtnView = findViewById(R.id.option_done_btn);
        doneBtnView.setVisibility(View.VISIBLE);
        doneBtnView.setOnClickListener(v->finish());
        mVersionInfo = mSettingsView.findViewById(R.id.version_info);
        mAboutItem = mSettingsView.findViewById(R.id.about_item);
        mHelpItem = mSettingsView.findViewById(R.id.help_item);
        mDeveloperItem = mSettingsView.findViewById(R.id.developer_item);
        mResetLocationItem = mSettingsView.findViewById(R.id.reset_location_item);
        mGenresItem = mSettingsView.findViewById(R.id.my_genres_item);
        mPlayLastStationItem = mSettingsView.findViewById(R.id.play_last_station_item);
        mExplicitContentItem = mSettingsView.findViewById(R.id.explicit_content_item);
        mBluetoothConnectionsItem = mSettingsView.findViewById(R.id.bluetooth_connections_item);
        mTermsAndConditionsItem = mSettingsView.findViewById(R.id.terms_and_conditions_item);
        mPrivatePolicyItem = mSettingsView.findViewById(R.id.private_policy_item);
        mSignUpOrLoginItem = mSettingsView.findViewById(R.id.signup_or_login_item);
        mSignUpOrLogin = mSettingsView.findViewById(R.id.signup_or_login);
        mLoggedInEmail = mSettingsView.findViewById(R.id.loggedIn_email);
        mUpdatePasswordItem = mSettingsView.findViewById(R.id.update_password_item);
        mFacebookLoginItem = mSettingsView.findViewById(R.id.facebook_login_item);
        mFacebookLoginStatus = mSettingsView.findViewById(R.id.facebook_login_status);
        // The row is only hidden. Its click listener is still attached in initListeners, and
        // updateAccountStatus still writes its status text.
        if(!ServiceConfiguration.instance().isFacebookLoginEnabled()){
            mFacebookLoginItem.setVisibility(View.GONE);
        }
        mGooglePlusLoginItem = mSettingsView.findViewById(R.id.google_plus_login_item);
        mGooglePlusLoginStatus = mSettingsView.findViewById(R.id.google_plus_login_status);
        if(!ServiceConfiguration.instance().isGooglePlusLoginEnabled()){
            mGooglePlusLoginItem.setVisibility(View.GONE);
        }

        // Listeners must be attached after all the findViewById calls above, because initListeners
        // dereferences each row field.
        initListeners();
        initTestOptions();

        if (UiConfiguration.instance().hideAutoPlayOnOpen()){
            mPlayLastStationItem.setVisibility(View.GONE);
        }

        if (UiConfiguration.instance().hideCarConnections()) {
            mBluetoothConnectionsItem.setVisibility(View.GONE);
        }

        new ConnectionFacade();
        // The developer row is hidden on every create. Its case in handleButtonClick runs only if
        // something makes the row visible again.
        mDeveloperItem.setVisibility(View.GONE);

        // hideExternalWebLinks wins over hideHelpWebLink. When both are set, the whole legal block
        // is hidden and the help-only branch is never checked.
        if (UiConfiguration.instance().hideExternalWebLinks()) {
            mSettingsView.findViewById(R.id.legal_header).setVisibility(View.GONE);
            mTermsAndConditionsItem.setVisibility(View.GONE);
            mPrivatePolicyItem.setVisibility(View.GONE);
            mAboutItem.setVisibility(View.GONE);
            mHelpItem.setVisibility(View.GONE);
        } else if (UiConfiguration.instance().hideHelpWebLink()) {
            mHelpItem.setVisibility(View.GONE);
        }

        // Called last, after every visibility rule, so an override sees the final row state.
        updateUI();
    }

    private void initListeners() {
        // One listener serves all rows, and handleButtonClick tells them apart by view id.
        View.OnClickListener onClickListener = this::handleButtonClick;
        mAboutItem.setOnClickListener(onClickListener);
        mHelpItem.setOnClickListener(onClickListener);
        mDeveloperItem.setOnClickListener(onClickListener);
        mResetLocationItem.setOnClickListener(onClickListener);
        mGenresItem.setOnClickListener(onClickListener);
        mPlayLastStationItem.setOnClickListener(onClickListener);
        mExplicitContentItem.setOnClickListener(onClickListener);
        mBluetoothConnectionsItem.setOnClickListener(onClickListener);
        mTermsAndConditionsItem.setOnClickListener(onClickListener);
        mPrivatePolicyItem.setOnClickListener(onClickListener);
        mSignUpOrLoginItem.setOnClickListener(onClickListener);
        mUpdatePasswordItem.setOnClickListener(onClickListener);
        mFacebookLoginItem.setOnClickListener(onClickListener);
        mGooglePlusLoginItem.setOnClickListener(onClickListener);
    }

    /**
     * The whole test-options group is shown or hidden by showDevelopmentOptions. Each checkbox
     * writes straight through to the UiConfiguration singleton.
     */
    private void initTestOptions() {
        ViewGroup testOptions = mSettingsView.findViewById(R.id.test_options);
        if (UiConfiguration.instance().showDevelopmentOptions() ) {
            testOptions.setVisibility(View.VISIBLE);

            CheckBox enablePageScrolling = testOptions.findViewById(R.id.enable_page_scrolling);
            CheckBox enableFixedSpeedScrolling = testOptions.findViewById(R.id.enable_fixed_speed);
            // The checked state is set before the listener is attached, so loading the initial
            // value does not write it back to the configuration.
            enablePageScrolling.setChecked(UiConfiguration.instance().enablePageScrolling());
            enablePageScrolling.setOnCheckedChangeListener((buttonView, isChecked) -> {
                UiConfiguration.instance().setEnablePageScrolling(isChecked);
                // The enabled state is read back from the configuration rather than taken from
                // isChecked. The fixed-speed box stays usable only while page scrolling is on.
                enableFixedSpeedScrolling.setEnabled(UiConfiguration.instance()
                        .enablePageScrolling());
            });
            // Matches the initial enabled state to the stored page-scrolling flag. For example,
            // with page scrolling off, the fixed-speed box starts disabled but still shows its
            // stored checked value.
            enableFixedSpeedScrolling.setEnabled(UiConfiguration.instance()
                    .enablePageScrolling());
            enableFixedSpeedScrolling.setChecked(UiConfiguration.instance()
                    .enableFixedSpeedScrolling());
            enableFixedSpeedScrolling.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> UiConfiguration.instance().setEnableFixedSpeedScrolling(isChecked));

            CheckBox enableMenuDropDownScrolling = testOptions.findViewById(R.id.enable_menu_drop_down_scrolling);
            enableMenuDropDownScrolling.setChecked(UiConfiguration.instance().enableMenuDropDownScrolling());
            enableMenuDropDownScrolling.setOnCheckedChangeListener(
                    (buttonView, isChecked)-> UiConfiguration.instance().setEnableMenuDropDownScrolling(isChecked));

        } else {
            testOptions.setVisibility(View.GONE);
        }
    }

    private void handleButtonClick(final View clickedView) {
        String url;
        int buttonViewId = clickedView.getId();
        // A new ClientConfig is built on each click to read the URLs. Ids with no matching case
        // fall through the switch and do nothing.
        ClientConfig config = new ClientConfig();

        switch (buttonViewId) {
            case R.id.terms_and_conditions_item:
                url = config.getTcUrl();
                SUIAnalyticsModel.instance().tagScreen("Options TAC");
                // Terms open in the external browser, while About and Help below use the internal
                // browser.
                IntentUtils.launchExternalBrowser(this, url);
                break;
            case R.id.about_item:
                url = config.getAboutUrl();
                SUIAnalyticsModel.instance().tagScreen("Options About");
                IntentUtils.launchInternalBrowser(this, url);
                break;
            case R.id.help_item:
                url = config.getFaqUrl();
                SUIAnalyticsModel.instance().tagScreen("Options Help");
                IntentUtils.launchInternalBrowser(this, url);
                break;
            case R.id.private_policy_item:
                // Goes through the protected openTos, so subclasses can replace the privacy-policy
                // action.
                openTos();
                break;
            case R.id.developer_item:
                Context context  = clickedView.getContext();
                DevelopmentSettings.showSettings(context);
                break;
            case R.id.reset_location_item:
                ThumbplayNavigationFacade.goToSettingsResetLocation(this);
                break;
            case R.id.my_genres_item:
                ThumbplayNavigationFacade.goToGenreGame(this, true);
                break;
            case R.id.play_last_station_item:
                ThumbplayNavigationFacade.goToSettingsPlayLastStation(this);
                break;
            case R.id.bluetooth_connections_item:
                ThumbplayNavigationFacade.goToSettingsBtConnections(this);
                break;
            case R.id.signup_or_login_item:
                // The same row toggles: a logged-out user goes to the login gate, and a logged-in
                // user gets the logout confirmation.
                if (!ApplicationManager.instance().user().isLoggedIn()) {
                    SUIAnalyticsModel.instance().tagEvent("Button Options Log In");
                    ThumbplayNavigationFacade.goToLoginGate(this, true);
                } else {
                    SUIAnalyticsModel.instance().tagButtonLogoutOptions();
                    showLogoutAlert();
                }
                break;
            case R.id.update_password_item:
                SUIAnalyticsModel.instance().tagEvent("Button Options Update Password");
                ThumbplayNavigationFacade.goToSettingsUpdatePassword(this);
                break;
            case R.id.facebook_login_item:
                SUIAnalyticsModel.instance().tagEvent("Button Options Facebook");
                ThumbplayNavigationFacade.goToSettingsFacebookSettings(this);
                break;
            case R.id.google_plus_login_item:
                SUIAnalyticsModel.instance().tagEvent("Button Options Google Plus");
                ThumbplayNavigationFacade.goToSettingsGooglePlusSettings(this);
                break;
            case R.id.explicit_content_item:
                ThumbplayNavigationFacade.goToSettingsExplicitContent(this);
                break;
        }
    }

    /**
     * Opens the privacy policy URL from a fresh ClientConfig in the external browser and tags the
     * "Options Privacy" screen.
     */
    protected void openTos() {
        ClientConfig config = new ClientConfig();
        String url = config.getPrivacyPolicyUrl();
        SUIAnalyticsModel.instance().tagScreen("Options Privacy");
        IntentUtils.launchExternalBrowser(this, url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both values are refreshed on every resume, so changes made on the login or account
        // screens appear when the user returns here.
        mVersionInfo.setText(AppConfig.instance().getBuildIdStr());
        updateAccountStatus();
    }

    /**
     * Redraws the account section from UserDataManager flags. The email row shows the main social
     * account name when any social login is active, and the stored email otherwise.
     */
    private void updateAccountStatus() {
        UserDataManager userDataManager = ApplicationManager.instance().user();

        boolean isLoggedIn = userDataManager.isLoggedIn();
        boolean loggedInWithIHR = userDataManager.loggedInWithIHR();
        boolean loggedInWithFB = userDataManager.loggedInWithFacebook();
        boolean loggedInWGplus = userDataManager.loggedInWithGooglePlus();
        boolean loggedInWithTwitter = userDataManager.loggedInWithTwitter();
        boolean loggedInWithAnySocialAccount = userDataManager.loggedInWithAnySocialAccount();

        // Both social statuses are reset first, so a provider that is no longer logged in does not
        // keep a stale logged-in label.
        mFacebookLoginStatus.setText(R.string.not_logged_in);
        mGooglePlusLoginStatus.setText(R.string.not_logged_in);

        if (isLoggedIn) {
            mSignUpOrLogin.setText(R.string.logged_in_as);
            mLoggedInEmail.setVisibility(View.VISIBLE);

            // Password update is offered only for an IHR login when EmbeddedUtils.isGM() is false.
            // Every other logged-in case hides it.
            if (loggedInWithIHR && !EmbeddedUtils.isGM()) {
                mUpdatePasswordItem.setVisibility(View.VISIBLE);
            } else {
                mUpdatePasswordItem.setVisibility(View.GONE);
            }

            if(loggedInWithAnySocialAccount){
                mLoggedInEmail.setText(userDataManager.getMainSocialAccountName());
                if (loggedInWithFB) {
                    mFacebookLoginStatus.setText(R.string.logged_in);
                    updateFacebookPublicProfile();
                }
                if (loggedInWGplus){
                    mGooglePlusLoginStatus.setText(R.string.logged_in);
                    updateGooglePlusPublicProfile();
                }
            } else{
                mLoggedInEmail.setText(userDataManager.getEmail());
            }

        } else {
            mSignUpOrLogin.setText(R.string.signup_or_login_label);
            // INVISIBLE rather than GONE keeps the email row's space in the layout while logged
            // out.
            mLoggedInEmail.setVisibility(View.INVISIBLE);
            mUpdatePasswordItem.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the profile only when no Facebook username is stored yet. On success, it replaces
     * the shown social account name with the IHR user name.
     */
    private void updateFacebookPublicProfile(){
        if(!StringUtils.isEmpty(ApplicationManager.instance().user().getFBUsername())){
            return;
        }
        new ProfileUpdateOperation().perform(new Operation.Observer() {
            @Override
            public void onComplete() {
                // The text update is posted through CTHandler rather than set directly inside the
                // operation callback.
                CTHandler.get().post(() -> mLoggedInEmail.setText(ApplicationManager.instance().user().getIhrUserName()));
            }

            @Override
            public void onError(ConnectionError error) {

            }
        });
    }

    /**
     * Same flow as updateFacebookPublicProfile, but it is gated on the stored Google Plus
     * username.
     */
    private void updateGooglePlusPublicProfile(){
        if(! StringUtils.isEmpty(ApplicationManager.instance().user().getGPlusUserName())){
            return; // Already have the user name
        }
        new ProfileUpdateOperation().perform(new Operation.Observer() {
            @Override
            public void onComplete() {
                CTHandler.get().post(() -> mLoggedInEmail.setText(ApplicationManager.instance().user().getIhrUserName()));
            }

            @Override
            public void onError(ConnectionError error) {}
        });
    }


    /**
     * Shows a modal confirmation. Only the red log-out button runs the handler, and cancel just
     * dismisses.
     */
    public void showLogoutAlert() {
        Runnable logoutBtnHandler = new Runnable() {
            @Override
            public void run() {
                // The observer is subscribed before credentials are cleared, so the logout
                // analytics event is tied to the profile id sync that follows.
                ConnectApplication.instance().getUserCycle().getOnSyncProfileIdComplete()
                        .subscribe(PROFILE_SYNCER_OBSERVER);
                ApplicationManager.instance().user().clearAllCredentials();
                ApplicationManager.instance().user().clearSession();

                getDialogBuilder().setTitleText(getContext().getString(R.string.logged_out_label))
                        .setDescText(getContext().getString(R.string.logged_out_application))
                        .setButtonWhiteResId(R.string.ok).build().show();

                // Redraws the account rows at once so the screen shows the logged-out state
                // without waiting for a resume.
                updateAccountStatus();
            }
        };

        getDialogBuilder().setTitleText(getContext().getString(R.string.dialog_logout_messsage))
                .setButtonRedResId(R.string.log_out).setButtonRedClickHandler(logoutBtnHandler)
                .setButtonWhiteResId(R.string.cancel).setIsModal(true).build().show();
    }

    /**
     * Hook for subclasses, called once at the end of onOnCreate.
     */
    protected void updateUI() {
        // do nothing
    }

    /**
     * Layout inflated into the wrapper's settings container. An override must keep all the row ids
     * that onOnCreate looks up.
     */
    protected int getViewContent() {
        return R.layout.options_view_layout;
    }

    protected int getViewWrapper() {
        return R.layout.options_view_wrapper;
    }

    @Override
    protected boolean isStartUpScreen() {
        return true;
    }
}
