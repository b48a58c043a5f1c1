/*
 * Settings screen for the Google Plus link, showing the login state and one login/logout button.
 * Login runs an Rx stream from DefaultGoogleLoginStrategy and refreshes the view on success. With
 * an IHR login remaining, logout disconnects through LogoutUtils when googlePlusInstance() is
 * present, then asks ThumbplayHttpUtilsFacade to remove the Google Plus credential on the server.
 * Without one, it clears all credentials and the session locally. updateSettings redraws from
 * mUser on resume and after each login or logout attempt.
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
import com.pridebex.jalsalin.connect.social.DefaultGoogleLoginStrategy;
import com.pridebex.jalsalin.connect.social.GoogleConnectionWrapper;
import com.pridebex.jalsalin.connect.social.LogoutUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.utils.ErrorHandling;
import com.pridebex.jalsalin.utils.IgnoreException;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class OptionsGooglePlusSettingActivity extends BaseActivity {

    /**
     * Taken from the ApplicationManager singleton, apart from the injected userDataManager that
     * goes only to the login strategy.
     */
    private UserDataManager mUser = ApplicationManager.instance().user();
    private TextView mUserName;
    private Button mLoginOrOut;
    /**
     * Shared by the logout dialog's OK and cancel handlers so both close the screen.
     */
    private final Runnable mFinishRunnable = () -> finish();

    @Inject LogoutUtils mLogoutUtils;
    @Inject UserDataManager userDataManager;
    @Inject GoogleConnectionWrapper googleConnectionWrapper;
    @Inject AccountDataProvider accountDataProvider;
    @Inject ApplicationManager applicationManager;
    private Disposable mGoogleLogin;

    private DefaultGoogleLoginStrategy mGoogleLoginStrategy;

    @Override
    public void onOnCreate(Bundle savedInstanceState) {
        // Injection must precede the strategy construction at the end of this method.
        activityComponent().inject(this);
        setContentView(R.layout.options_view_wrapper);

        LinearLayout v = findViewById(R.id.settings_view_wrapper);

        ViewGroup group = (ViewGroup) getLayoutInflater().inflate(
                R.layout.options_google_plus_view_layout, v);

        TextView titleView = findViewById(R.id.option_label);
        titleView.setText(R.string.my_music_google_plus_item);

        View backButton = findViewById(R.id.option_back_btn);
        backButton.setOnClickListener(v1 -> finish());

        mLoginOrOut = group.findViewById(R.id.loginOrOut_button);
        mUserName = group.findViewById(R.id.google_plus_user);

        final View.OnClickListener onClickListener = this::handleButtonClick;
        mLoginOrOut.setOnClickListener(onClickListener);

        // Unlike the Facebook strategy, this one receives no activity reference.
        mGoogleLoginStrategy = new DefaultGoogleLoginStrategy(googleConnectionWrapper,accountDataProvider, userDataManager, applicationManager);
    }

    private void handleButtonClick(View v) {
        if (v == mLoginOrOut) {
            // Read before logout, since logout clears credentials.
            final boolean loggedInWithIHR = mUser.loggedInWithIHR();

            if (mUser.loggedInWithGooglePlus()) {
                SUIAnalyticsModel.instance().tagButtonLogoutGooglePlus();

                if (loggedInWithIHR) {
                    googlePlusLogOut();
                } else {
                    fullLogOut();
                }
                updateSettings();
            } else {
                SUIAnalyticsModel.instance().tagButtonGooglePlusLogIn("Options");
                googlePlusLogIn();
            }
        }
    }

    private void googlePlusLogIn() {
        // The left side of the Either goes to the shared credential-error handler, and the right
        // side runs followUp, tags the login and refreshes the view. A stream error calls this
        // activity's handleCredentialError and logs the throwable. The Disposable is released in
        // onDestroy.
        mGoogleLogin = mGoogleLoginStrategy.login()
            .subscribe(
                    either -> either.apply(left -> ErrorHandling.instance().handleCredentialError(), data -> {
                        mGoogleLoginStrategy.followUp();
                        SUIAnalyticsModel.instance().tagEventLogin();
                        updateSettings();
                    }),
                    throwable -> {
                        handleCredentialError();
                        Log.v("gogole_login","error login with google: "+throwable.toString() );
                    }
            );
    }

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
     * Clears everything locally and shows the dialog, with no server request and no LogoutUtils
     * call.
     */
    private void fullLogOut() {
        mUser.clearAllCredentials();
        mUser.clearSession();
        showLogoutDialog();
    }

    /**
     * The spinner goes up first; the local disconnect runs before the server removal, whose
     * callback dismisses the spinner.
     */
    private void googlePlusLogOut() {
        showDialogSpinner(R.string.dialog_name_waiting);
        final AsyncCallback<GenericStatusResponse> callback = createGooglePlusLogoutCallback();
        disconnectFromGooglePlus();
        ThumbplayHttpUtilsFacade.removeGooglePlusCred(callback);
    }

    private void disconnectFromGooglePlus() {
        // Without a Google service instance, LogoutUtils is skipped and an exception is passed to
        // ignoreCompletely; the server removal still follows.
        if(googlePlusInstance().isPresent()){
            mLogoutUtils.logout();
        }
        else{
            IgnoreException.ignoreCompletely(new Exception("no google service"));
        }
    }

    /**
     * Only the first response's status counts; an empty list or a non-success status ends in the
     * failure dialog, with local credentials kept.
     */
    private AsyncCallback<GenericStatusResponse> createGooglePlusLogoutCallback() {
        return new AsyncCallback<GenericStatusResponse>(GenericStatusResponseReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<GenericStatusResponse> responses) {
                dismissDialogSpinner();
                if (responses.size() > 0) {
                    if (responses.get(0).isSuccess()) {
                        mUser.clearGooglePlusCredit();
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
                        .setDescText(getString(R.string.fail_to_logout_google_plus))
                        .setButtonWhiteResId(R.string.ok)
                        .build()
                        .show();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSettings();
    }

    /**
     * There is no timeline toggle here, so only the name label and button text change; a null user
     * name leaves the label unchanged.
     */
    private void updateSettings() {
        if (mUser.loggedInWithGooglePlus()) {
            final String userName = mUser.getGPlusUserName();
            if (userName != null) {
                String loggedInAs = getResources().getString(R.string.logged_in_as);
                mUserName.setText(loggedInAs + " " + userName);
            }
            mLoginOrOut.setText(R.string.log_out);

        } else {
            mUserName.setText(R.string.not_logged_in);
            mLoginOrOut.setText(R.string.google_login_button_text2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release the login code if still running
        if (mGoogleLogin != null && !mGoogleLogin.isDisposed()) {
            mGoogleLogin.dispose();
        }
    }

}
