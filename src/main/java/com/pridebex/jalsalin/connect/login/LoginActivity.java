/*
 * Email and password login screen. onOnCreate injects dependencies, sends every button to one
 * click handler, and attaches validators and text watchers to both fields. It also registers a
 * broadcast receiver that can prefill the email. On each resume, an empty email field triggers a
 * profile request broadcast, and the response fills in the email and moves focus to the password.
 * Login starts from Next or the keyboard Done action only when both fields validate. On success it
 * marks the user signed in, runs a profile update, then sets the success result and finishes. The
 * LOGIN idling resource is busy while a login is in flight and goes back to idle on every outcome.
 */
package com.pridebex.jalsalin.connect.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.ValidatingEditText;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.signin.AccountHelper;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.pridebex.jalsalin.utils.ViewUtils;
import com.pridebex.jalsalin.views.signin.ProfileUpdateOperation;
import com.jalsalin.threading.CTHandler;

import javax.inject.Inject;

public class LoginActivity extends LoginBaseActivity {

    private ValidatingEditText mEmailText;
    private ValidatingEditText mPasswordText;

    protected Button mNextBtn;
    private TextView mForgotPasswordText;

    private ImageButton mFbLoginBtn;
    private ImageButton mGooglePlusLoginBtn;
    private View mBackBtn;

    /**
     * Created once in registerProfileResponseReceiver; the null check there keeps it from being
     * registered twice.
     */
    private BroadcastReceiver mOnProfileResponseReceiver;
    /**
     * Trimmed email from the latest attempt, kept so handleLogin can store it once the
     * asynchronous response arrives.
     */
    private String mEmail;

    @Inject AccountHelper mAccountHelper;
    @Inject IdlingResourceCollection mIdlingResourceCollection;

    public LoginActivity() {
        super(R.layout.activity_login);
    }

    public LoginActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onOnCreate(final Bundle savedInstanceState) {
        // Injection must run first, because mIdlingResourceCollection is used a few lines below.
        activityComponent().inject(this);

        mFbLoginBtn = (ImageButton) findViewById(R.id.fb_login_btn);
        mFbLoginBtn.setOnClickListener(mOnClickListener);
        // Login starts out idle and becomes busy only when login() runs.
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);

        mGooglePlusLoginBtn = (ImageButton) findViewById(R.id.google_plus_login_btn);
        mGooglePlusLoginBtn.setOnClickListener(mOnClickListener);

        mBackBtn = findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(mOnClickListener);

        mNextBtn = (Button) findViewById(R.id.next_btn);
        mNextBtn.setText(R.string.log_in);
        mNextBtn.setOnClickListener(mOnClickListener);

        mForgotPasswordText = (TextView) findViewById(R.id.forgot_password_link);
        mForgotPasswordText.setOnClickListener(mOnClickListener);

        mEmailText = (ValidatingEditText) findViewById(R.id.email_text);
        mEmailText.addValidator(mEmailAddressValidator);
        mEmailText.addTextChangedListener(mTextWatcherEmailText);
        mEmailText.setOnFocusChangeListener();
        // Popups stay off until Next is first pressed. Until then onTextChanged skips live
        // validation, though afterTextChanged still recolors the button.
        mEmailText.setPopupAvailable(false);

        mPasswordText = (ValidatingEditText) findViewById(R.id.password_text);
        mPasswordText.addTextChangedListener(mTextWatcherPasswordText);
        mPasswordText.setOnFocusChangeListener();
        // The password must match RegisterActivity.PATTERN_PASSWORD_LOGIN; otherwise this string
        // is shown as the validation error.
        mPasswordText.addValidator(new ValidatingEditText.PatternValidator(RegisterActivity.PATTERN_PASSWORD_LOGIN
                , getString(R.string.error_password_does_not_conform_login)));
        mPasswordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // All four submit-style actions hide the keyboard and validate, but only DONE can
                // start a login. For example, NEXT on a valid password just hides the keyboard.
                // Every path returns false, so the default editor handling still runs.
                switch(actionId) {

                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_SEND:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:

                    ViewUtils.hideSoftKeyboard(v.getContext(), v);

                    ValidatingEditText validatingEditText = (ValidatingEditText) v;
                    if (!validatingEditText.isValid()) {
                        // The focus request is posted rather than made directly, so it runs after
                        // this editor action has returned.
                        CTHandler.get().post(v::requestFocus);
                    } else if (actionId == EditorInfo.IME_ACTION_DONE && isValidInput()) {
                        // Both login paths go through executeTaskAfterNetworkValidation instead of
                        // calling login() directly.
                        executeTaskAfterNetworkValidation(() -> login());
                    }
                    break;

                default:
                    return false;
                }

                return false;
            }
        });
        mPasswordText.setPopupAvailable(false);

        // Registered here and unregistered in onDestroy. requestProfileInfo in onResume depends on
        // it already listening.
        registerProfileResponseReceiver();
        setOnKeyboardVisibilityListener(this);

        handleFacebookUi();

        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        if(UiConfiguration.instance().showKeyboardForUserInput()) {
            final InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    protected void handleFacebookUi() {
        // INVISIBLE rather than GONE keeps the space these views take, so the rest of the layout
        // does not move.
        if (!ServiceConfiguration.instance().isFacebookLoginEnabled()) {
            findViewById(R.id.layout_divider).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_facebook).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Green when both fields currently validate, red otherwise. It is called from both text
     * watchers on edits.
     */
    protected void updateNextButton() {
        if (isValidInput()) {
            mNextBtn.setBackgroundResource(R.drawable.item_bg_green);
        } else {
            mNextBtn.setBackgroundResource(R.drawable.item_bg_red);
        }
    }

    protected void setOnKeyboardVisibilityListener(final BaseActivity activity) {
        activity.setKeyboardListener(activity, (visibilityChanged, visible, contentHeight) -> {

            // The body runs only when the two flags differ. For example, changed=true with
            // visible=false restores the full layout, while changed=false with visible=true
            // collapses it.
            if (visibilityChanged == visible) {
                return;
            }

            FrameLayout.LayoutParams paramTopLogin = (FrameLayout.LayoutParams) ((LinearLayout)findViewById(R.id.layout_top_login)).getLayoutParams();
            View viewTopSpacer = activity.findViewById(R.id.layout_top_spacer);
            View viewTitle = activity.findViewById(R.id.layout_title);
            View viewBottomSpacer = activity.findViewById(R.id.layout_bottom_spacer);
            View bottomContainer = activity.findViewById(R.id.bottom_container);

            if (visible) {
                // The login block shrinks to the reported content height, and the title, spacers
                // and bottom container are removed.
                paramTopLogin.height = contentHeight;
                viewTopSpacer.setVisibility(View.GONE);
                viewTitle.setVisibility(View.GONE);
                viewBottomSpacer.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.GONE);
            } else {
                // Restores full height and every view hidden in the branch above.
                paramTopLogin.height = FrameLayout.LayoutParams.MATCH_PARENT;
                viewTopSpacer.setVisibility(View.VISIBLE);
                viewTitle.setVisibility(View.VISIBLE);
                viewBottomSpacer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, but requestProfileInfo sends only while the email field is empty,
        // so typed input is never replaced.
        requestProfileInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterProfileResponseReceiver();
    }

    private void requestProfileInfo() {
        if (TextUtils.isEmpty(mEmailText.getText())) {
            // The reply comes back asynchronously through the RESPONSE_PROFILE receiver registered
            // in onOnCreate.
            Intent intentPrfRqs = new Intent("com.pridebex.jalsalin.intent.action.REQUEST_PROFILE");
            sendBroadcast(intentPrfRqs);
        }
    }

    private void registerProfileResponseReceiver() {
        if (mOnProfileResponseReceiver == null) {
            mOnProfileResponseReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String email = intent.getStringExtra("email");
                    // The action is checked again even though the IntentFilter already limits
                    // delivery to this action.
                    if (!"com.pridebex.jalsalin.intent.action.RESPONSE_PROFILE".equals(intent.getAction())) {
                        return;
                    }

                    // make sure any previous typed stuff is not reset
                    if (TextUtils.isEmpty(mEmailText.getText()) && !TextUtils.isEmpty(email)) {

                        mEmailText.setText(email);
                        // The email is filled, so the user continues at the password.
                        mPasswordText.requestFocus();
                    }
                }
            };
            registerReceiver(mOnProfileResponseReceiver, new IntentFilter("com.pridebex.jalsalin.intent.action.RESPONSE_PROFILE"));
        }
    }

    private void unregisterProfileResponseReceiver() {
        // unregisterReceiver is called only if a receiver was actually created.
        if (mOnProfileResponseReceiver != null) {
            unregisterReceiver(mOnProfileResponseReceiver);
        }
    }

    /**
     * Accepts whatever ValidUtils.emailOk accepts and reports the same format error for any
     * rejected input. Its click listener is the shared button handler.
     */
    private final ValidatingEditText.Validator mEmailAddressValidator = new ValidatingEditText.Validator() {
        @Override
        public boolean isValid(CharSequence content) {

            return ValidUtils.emailOk(content);
        }

        @Override
        public String errorForInput(CharSequence content) {
            return getString(R.string.error_email_format);
        }

        @Override
        public View.OnClickListener getOnClickListener(Context context) {
            return mOnClickListener;
        }
    };

    /**
     * One listener serves every button; handleButtonClick tells them apart by view identity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleButtonClick(v);
        }
    };

    private TextWatcher mTextWatcherEmailText = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // show the popup while typing, otherwise, it won't show
            if(mEmailText.isPopupAvailable()) {
                mEmailText.checkTextChanged(s);
                updateNextButton();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit whatever the popup state, so the Next color always reflects
            // current validity.
            updateNextButton();
        }
    };

    private TextWatcher mTextWatcherPasswordText = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(mPasswordText.isPopupAvailable()) {
                mPasswordText.checkTextChanged(s);
                updateNextButton();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    /**
     * Both fields must pass every validator they carry.
     */
    protected boolean isValidInput() {
        return mEmailText.isValid() && mPasswordText.isValid();
    }

    private void handleButtonClick(View v) {

        if (mFbLoginBtn == v) {
            handleFacebookLogin();
        }
        else if (mGooglePlusLoginBtn == v) {
            handleGooglePlusLogin();
        }
        else if (mBackBtn == v) {
            this.finish();
        }
        else if (mNextBtn == v) {

            // From the first press on, both fields validate live while typing.
            mPasswordText.setPopupAvailable(true);
            mEmailText.setPopupAvailable(true);

            // Invalid input never reaches the network. Each field gets a chance to show its error,
            // and the button is forced red.
            if (isValidInput()) {
                executeTaskAfterNetworkValidation(() -> login());
            } else {
                mPasswordText.isValidatedOrSwitchFocusPopup();
                mEmailText.isValidatedOrSwitchFocusPopup();
                mNextBtn.setBackgroundResource(R.drawable.item_bg_red);
            }
        }
        else if (mForgotPasswordText == v) {
            ThumbplayNavigationFacade.goToResetPassword(this);
        }

    }
    private void handleFacebookLogin() {
        // The analytics tag is sent even when Facebook login is disabled, in which case only an
        // information dialog appears.
        SUIAnalyticsModel.instance().tagButtonFacebookLogIn("Log In");
        if (ServiceConfiguration.instance().isFacebookLoginEnabled()) {
            facebookLogin();
        } else {
            getDialogBuilder().setTitleText(getString(R.string.facebook_dialog_title))
                    .setDescText(getString(R.string.facebook_dialog_desc))
                    .setButtonWhiteResId(R.string.continue_button)
                    .build()
                    .show();
        }
    }

    private void handleGooglePlusLogin() {
        // Mirrors the Facebook branch: tag first, then either log in or explain that the option is
        // unavailable.
        SUIAnalyticsModel.instance().tagButtonGooglePlusLogIn("Log In");
        if (ServiceConfiguration.instance().isGooglePlusLoginEnabled()) {
            googlePlusLogin();
        } else {
            getDialogBuilder().setTitleText(getString(R.string.google_plus_dialog_title))
                    .setDescText(getString(R.string.google_plus_dialog_desc))
                    .setButtonWhiteResId(R.string.continue_button)
                    .build()
                    .show();
        }
    }

    /**
     * Marks login busy and shows a spinner before the request. Every ending in handleLogin and
     * handleLoginError dismisses the spinner and marks login idle again.
     */
    private void login() {
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, false);
        showDialogSpinner(R.string.wait_msg);

        // Both values are trimmed, so leading or trailing spaces in a password are removed before
        // sending.
        mEmail = mEmailText.getText().toString().trim();
        String password = mPasswordText.getText().toString().trim();
        // Any stream error is replaced with ConnectionError.genericProblem(), so the original
        // exception never reaches handleLoginError.
        mAccountHelper.logIn(mEmail, password).subscribe(
                covered ->
                        {
                        // Left means the login was refused and becomes a null response; Right
                        // carries the LoginResponse.
                        if(covered.isLeft()){
                            handleLogin(null);
                        }else{
                            handleLogin(covered.right().get());
                        }
                        },
                e -> handleLoginError(ConnectionError.genericProblem()));
    }

    private void handleLogin(LoginResponse response) {
        if(response != null){
            // The user is recorded as signed in before the profile update starts. A failed update
            // later does not undo this.
            ApplicationManager.instance().user().setSignedIn(mEmail, response.sessionId(), response.profileId(), response.accountType());

            new ProfileUpdateOperation().perform(new Operation.Observer() {
                @Override
                public void onComplete() {
                    dismissDialogSpinner();
                    // The success code lets the caller tell a completed login from the back
                    // button, which finishes without setting a result.
                    setResult(RESULT_CODE_LOGIN_SUCCESS);
                    mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);
                    finish();
                    SUIAnalyticsModel.instance().tagEventLogin();
                }

                @Override
                public void onError(ConnectionError error) {
                    SUIAnalyticsModel.instance().tagEventLoginError("Email");
                    dismissDialogSpinner();
                    mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);
                    // The profile error dialog appears only when handleConnectionError returns
                    // false.
                    if (!handleConnectionError(error.throwable())) {
                        showDialogMessage(getString(R.string.error_user_profile));

                    }
                }
            });

        }else{
            // A refused login shows the invalid-credentials dialog and clears the busy state;
            // nothing is stored.
            SUIAnalyticsModel.instance().tagEventLoginError("Email");
            showDialogMessage(getString(R.string.invalid_login_info));
            dismissDialogSpinner();
            mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);
        }
    }

    private void handleLoginError(ConnectionError error) {
        SUIAnalyticsModel.instance().tagEventLoginError("Email");
        dismissDialogSpinner();
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);

        // A generic stream error shows the invalid-credentials dialog unless handleConnectionError
        // returns true.
        if (!handleConnectionError(error.throwable())) {
            showDialogMessage(getString(R.string.invalid_login_info));
        }
    }

    private void showDialogMessage(String message) {
        getDialogBuilder().setDescText(message)
                .setButtonWhiteResId(R.string.close)
                .build()
                .show();
    }

    @Override
    protected void trackFbLoginSuccess() {
        // This Facebook path only records analytics. Completion tags a login and failure tags a
        // Facebook login error; it neither dismisses a spinner nor finishes.
        new ProfileUpdateOperation().perform(new Operation.Observer() {
            @Override
            public void onComplete() {
                SUIAnalyticsModel.instance().tagEventLogin();
            }

            @Override
            public void onError(ConnectionError error) {
                SUIAnalyticsModel.instance().tagEventLoginError("Facebook");
            }
        });
    }

    @Override
    protected void next() {
        // Clears the busy state before the inherited next() step runs.
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);
        super.next();
    }
}
