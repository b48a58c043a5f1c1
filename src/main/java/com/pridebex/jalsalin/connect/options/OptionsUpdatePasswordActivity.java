/*
 * Runs a screen where a signed-in user changes their password, using three validating fields, an
 * update button and a forgot-password link. While the user types, the text watchers recolour the
 * update button green or red. Field validation with popups starts only after the first press of
 * the button turns popups on. A valid press hides the keyboard and calls updatePassword through
 * executeTaskAfterNetworkValidation, which sends the request to AccountService. mChangeListener
 * then shows the result in a dialog, and handleConnError turns data errors into dialogs. A
 * keyboard listener shrinks the top layout and hides the header while the keyboard is open.
 */
package com.pridebex.jalsalin.connect.options;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.GenericStatusResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.login.RegisterActivity;
import com.pridebex.jalsalin.connect.views.CustomButton;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.ValidatingEditText;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.utils.ViewUtils;
import com.jalsalin.util.StringUtils;

import java.util.List;

public class OptionsUpdatePasswordActivity extends BaseActivity{

    private ValidatingEditText mCurrentPassword;
    private ValidatingEditText mNewPassword;
    private ValidatingEditText mConfirmPassword;
    /**
     * handleButtonClick tells these two views apart by reference, because both share one click
     * listener.
     */
    private View mUpdatePasswordButton;
    private View mForgotPasswordLink;
    /**
     * All three watchers work the same way. onTextChanged validates the field only once popups are
     * on, and afterTextChanged always recolours the button. After the first update press, a single
     * edit can therefore run updateButtonUpdate twice.
     */
    private final TextWatcher mCurrentPasswordTextWatcher = new TextWatcher() {

        @Override//Text already changed.
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Stays false from onOnCreate until the first update-button press, so no validation
            // popup appears while the user first fills in the form.
            if (mCurrentPassword.isPopupAvailable()) {
                mCurrentPassword.checkTextChanged(s);
                updateButtonUpdate();
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override//Text already changed.
        public void afterTextChanged(final Editable s) {
            updateButtonUpdate();
        }
    };
    private final TextWatcher mNewPasswordTextWatcher = new TextWatcher() {

        @Override//Text already changed.
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (mNewPassword.isPopupAvailable()) {
                mNewPassword.checkTextChanged(s);
                updateButtonUpdate();
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override//Text already changed.
        public void afterTextChanged(final Editable s) {
            updateButtonUpdate();
        }
    };
    private final TextWatcher mConfirmPasswordTextWatcher = new TextWatcher() {

        @Override//Text already changed.
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (mConfirmPassword.isPopupAvailable()) {
                mConfirmPassword.checkTextChanged(s);
                updateButtonUpdate();
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override//Text already changed.
        public void afterTextChanged(final Editable s) {
            updateButtonUpdate();
        }
    };
    /**
     * Responses are parsed into a list with GenericStatusResponseReader.LIST_FROM_JSON_STRING.
     * Only the first element is read.
     */
    private final AsyncCallback<GenericStatusResponse> mChangeListener = new AsyncCallback<GenericStatusResponse>(GenericStatusResponseReader.LIST_FROM_JSON_STRING) {

        @Override
        public void onResult(final List<GenericStatusResponse> responseList) {

            // An empty list shows no dialog and records no analytics, so the screen stays open
            // with no feedback.
            if (0 < responseList.size()) {
                final GenericStatusResponse response = responseList.get(0);

                // Success and failure dialogs share this runnable, so cancelling either one closes
                // the screen.
                final Runnable finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OptionsUpdatePasswordActivity.this.finish();
                    }
                };

                if (response.isSuccess()) {
                    SUIAnalyticsModel.instance().tagEventUpdatePassword(true);
                    new CustomDialog.Builder(OptionsUpdatePasswordActivity.this.getContext())
                            .setDescText(OptionsUpdatePasswordActivity.this.getContext().getString(R.string.password_changed_successfully))
                            .setCancelHandler(finishRunnable)
                            .build().show();

                } else {
                    SUIAnalyticsModel.instance().tagEventUpdatePassword(false);
                    new CustomDialog.Builder(OptionsUpdatePasswordActivity.this.getContext())
                            .setDescText(OptionsUpdatePasswordActivity.this.getContext().getString(R.string.password_no_changed))
                            .setCancelHandler(finishRunnable)
                            .build().show();
                }
            }
        }

        // Failure is tagged for analytics before the handled check, so it is recorded even when
        // another layer already dealt with the error.
        @Override
        public void onError(final ConnectionError error) {
            SUIAnalyticsModel.instance().tagEventUpdatePassword(false);
            if (error.isStillNotHandled()) {
                handleConnError(error);
            }
        }
    };

    /**
     * Builds the view, wires validators and watchers to each field, and attaches the listeners for
     * the buttons and the keyboard.
     */
    @Override
    public void onOnCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.options_view_wrapper);

        final LinearLayout wrapper = (LinearLayout) findViewById(R.id.settings_view_wrapper);
        // When inflate is given a non-null root, it attaches the layout and returns that root. So
        // view is the wrapper, and the lookups below search inside it.
        final ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.options_update_password_view_layout, wrapper);

        final TextView title = (TextView) findViewById(R.id.option_label);
        title.setText(R.string.update_password_title);

        final CustomButton backButton = (CustomButton) findViewById(R.id.option_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsUpdatePasswordActivity.this.finish();
            }
        });

        mCurrentPassword = (ValidatingEditText) view.findViewById(R.id.current_password);
        mCurrentPassword.setPopupAvailable(false);
        // The current password is checked against the login pattern. The new and confirm fields
        // use the registration pattern.
        mCurrentPassword.addValidator(new ValidatingEditText.PatternValidator(RegisterActivity.PATTERN_PASSWORD_LOGIN, getString(R.string.error_password_does_not_conform_login)));
        mCurrentPassword.addTextChangedListener(mCurrentPasswordTextWatcher);
        mCurrentPassword.setOnFocusChangeListener();

        mNewPassword = (ValidatingEditText) view.findViewById(R.id.new_password);
        mNewPassword.setPopupAvailable(false);
        mNewPassword.addValidator(new ValidatingEditText.PatternValidator(RegisterActivity.PATTERN_PASSWORD, getString(R.string.error_password_does_not_conform)));
        mNewPassword.addTextChangedListener(mNewPasswordTextWatcher);
        mNewPassword.setOnFocusChangeListener();

        mConfirmPassword = (ValidatingEditText) view.findViewById(R.id.confirm_new_password);
        mConfirmPassword.setPopupAvailable(false);
        mConfirmPassword.addValidator(new ValidatingEditText.PatternValidator(RegisterActivity.PATTERN_PASSWORD, getString(R.string.error_password_does_not_conform)));
        mConfirmPassword.addTextChangedListener(mConfirmPasswordTextWatcher);
        mConfirmPassword.setOnFocusChangeListener();
        // The confirm field gets a second validator that compares its text with mNewPassword, so
        // it is valid only when both patterns and the match pass.
        final ValidatingEditText.SimilarValueValidator passwordSimilarityValidator = new ValidatingEditText.SimilarValueValidator(mNewPassword, getString(R.string.password_not_match), null);
        mConfirmPassword.addValidator(passwordSimilarityValidator);

        mConfirmPassword.setOnEditorActionListener(RegisterActivity.sDismissKeyboardOnDoneButKeepFocus);

        mUpdatePasswordButton = view.findViewById(R.id.update_password_button);
        mForgotPasswordLink = view.findViewById(R.id.forgot_password_link);


        final View.OnClickListener buttonsListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleButtonClick(v);
            }
        };
        mUpdatePasswordButton.setOnClickListener(buttonsListener);
        mForgotPasswordLink.setOnClickListener(buttonsListener);

        // Passes this activity as both the host and the target of the keyboard listener.
        setOnKeyboardVisibilityListener(OptionsUpdatePasswordActivity.this);

    }

    /**
     * Short-circuits in field order, so a later field's isValid is not called once an earlier one
     * fails.
     */
    private boolean isInputValid(){
        return mCurrentPassword.isValid() &&
               mNewPassword.isValid() &&
               mConfirmPassword.isValid();
    }

    private void updateButtonUpdate(){
        if(isInputValid()){
            mUpdatePasswordButton.setBackgroundResource(R.drawable.item_bg_green);
        }else{
            mUpdatePasswordButton.setBackgroundResource(R.drawable.item_bg_red);
        }
    }

    /**
     * Handles presses of the update button and of the forgot-password link, using the one listener
     * shared by both.
     */
    private void handleButtonClick(final View v) {

        if (v == mUpdatePasswordButton) {
            // The initial true is always replaced in the else branch before it is read.
            boolean isValidate = true;
            // Turning popups on here also makes the text watchers start calling checkTextChanged
            // on later edits.
            mCurrentPassword.setPopupAvailable(true);
            mNewPassword.setPopupAvailable(true);
            mConfirmPassword.setPopupAvailable(true);

            if(isInputValid()){
                ViewUtils.hideSoftKeyboard(this);
                executeTaskAfterNetworkValidation(this::updatePassword);
            }else{
                // The chain stops at the first field whose isValidatedOrSwitchFocusPopup returns
                // false, and each later field then gets only validateForIconOnly. For example, if
                // the current password is valid but the new one is not, the new field gets the
                // popup and the confirm field only its icon.
                isValidate = mCurrentPassword.isValidatedOrSwitchFocusPopup();
                if(isValidate) {
                    isValidate = mNewPassword.isValidatedOrSwitchFocusPopup();
                }else {
                    mNewPassword.validateForIconOnly();
                }
                if(isValidate){
                    mConfirmPassword.isValidatedOrSwitchFocusPopup();
                }else{
                    mConfirmPassword.validateForIconOnly();
                }
                updateButtonUpdate();
            }

        } else if (v == mForgotPasswordLink) {

            ThumbplayNavigationFacade.goToResetPassword(this);

        }
    }

    /**
     * The confirm field is not sent. Its match with the new password is checked only by the
     * validator before this call.
     */
    private void updatePassword() {

        final String currentPassword = mCurrentPassword.getText().toString();
        final String newPassword = mNewPassword.getText().toString();
        // The session and profile ids are read at call time. The result arrives in
        // mChangeListener.
        new AccountService().updatePassword(ApplicationManager.instance().user().sessionId(),ApplicationManager.instance().user().profileId(),currentPassword,newPassword,mChangeListener);

    }

    /**
     * Only errors whose throwable is a DataError produce a dialog here. Any other throwable does
     * nothing further in this method.
     */
    private void handleConnError(final ConnectionError error) {

        if (error.isHandledAlready()) {
            return;
        }

        // This is the starting text. A known error code's message can override it, and an
        // error-code lookup can replace it when it is null or empty.
        String text = error.message();

        Runnable cancelRunnable = null;
        Runnable okRunnable = null;

        Throwable throwable = error.throwable();
        // The defaults (modal dialog, app title, cancel label, no runnables) apply to every error
        // code except the bad-password one.
        boolean isModal = true;
        if (throwable instanceof DataError) {
            final DataError dataError = (DataError) throwable;
            int errorCode = dataError.getError().getCode();
            Integer messageId = null;
            int titleId = R.string.dialog_name_jalsalin;
            int negativeButtonTextId = R.string.cancel;

            // 106: the current password is wrong
            if (errorCode == com.pridebex.jalsalin.api.Error.BAD_PASSWORD) {
                messageId = R.string.error_wrong_password;
                negativeButtonTextId = R.string.forgot_password_button_label;
                isModal = false;
                titleId = R.string.dialog_name_incorrect_password;

                // Clears the current password and focuses it before clearing the other two fields,
                // so the user retries from the first field.
                cancelRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPassword.setText("");
                        mCurrentPassword.requestFocus();
                        mNewPassword.setText("");
                        mConfirmPassword.setText("");
                    }
                };

                okRunnable = new Runnable() {

                    @Override
                    public void run() {
                        ThumbplayNavigationFacade.goToResetPassword(OptionsUpdatePasswordActivity.this);

                    }
                };

            }

            // For a bad password, messageId is set, so the server's message is replaced by the
            // local wrong-password text.
            if (null != messageId) {
                text = getResources().getString(messageId);
            }

            // The error-code lookup is used only when no local message was chosen and the error's
            // own message is null or empty.
            if ((null == text) || StringUtils.isEmpty(text)) {
                Integer errorMsg = com.pridebex.jalsalin.api.Error.getErrorMessageId(errorCode);
                text = getResources().getString(errorMsg);
            }

            // The red retry button and the cancel gesture both run cancelRunnable. The white
            // button, labelled forgot-password for a bad password and cancel otherwise, runs
            // okRunnable. For error codes other than bad password, both runnables are null.
            new CustomDialog.Builder(getContext())
                    .setTitleText(getString(titleId))
                    .setDescText(text)
                    .setButtonRedResId(R.string.retry_button_label)
                    .setButtonRedClickHandler(cancelRunnable)
                    .setButtonWhiteResId(negativeButtonTextId)
                    .setButtonWhiteClickHandler(okRunnable)
                    .setCancelHandler(cancelRunnable)
                    .setIsModal(isModal)
                    .build().show();
        }
    }

    /**
     * Resizes the top options layout while the soft keyboard is open and restores it when the
     * keyboard closes.
     */
    private void setOnKeyboardVisibilityListener(final BaseActivity activity) {
        activity.setKeyboardListener(activity, new BaseActivity.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(final boolean alreadySet, final boolean isOpen, final int distanceFromBottom) {
                // When alreadySet equals isOpen, the callback returns without changing the layout
                // or the header visibility.
                if (alreadySet == isOpen) {
                    return;
                }

                // The layout params are cast to the FrameLayout type, so layout_top_options must
                // sit inside a FrameLayout.
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((LinearLayout) findViewById(R.id.layout_top_options)).getLayoutParams();

                final View headerTitle = activity.findViewById(R.id.layout_options_title);
                final View headerDescription = activity.findViewById(R.id.layout_options_description);

                if (isOpen) {
                    // While the keyboard is open, the layout's height becomes distanceFromBottom
                    // and both header views are removed from layout with GONE. Closing the
                    // keyboard restores MATCH_PARENT and shows both views again.
                    lp.height = distanceFromBottom;
                    headerTitle.setVisibility(View.GONE);
                    headerDescription.setVisibility(View.GONE);

                } else {
                    lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    headerTitle.setVisibility(View.VISIBLE);
                    headerDescription.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
