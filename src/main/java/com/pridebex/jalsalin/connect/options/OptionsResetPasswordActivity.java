/*
 * Lets the user request a password-reset email. onOnCreate inflates the form into a wrapper
 * layout, attaches a validator and a text watcher to the email field, and sets a click handler on
 * the reset button, whose background turns green or red as the input's validity changes. A tap
 * with valid input shows a spinner and calls AccountService.forgotPassword with an async callback.
 * Success shows a modal dialog that leads to the login gate, while unhandled errors go to
 * handleConnError, which builds a dialog from the server's error code. While the soft keyboard is
 * visible, the options layout shrinks and the title and description are hidden.
 */
package com.pridebex.jalsalin.connect.options;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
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
import com.pridebex.jalsalin.utils.ValidUtils;
import com.pridebex.jalsalin.utils.ViewUtils;
import com.jalsalin.util.StringUtils;

public class OptionsResetPasswordActivity extends BaseActivity
{
  /**
   * Both views are assigned in onOnCreate, and every later handler assumes it has already run.
   */
  private ValidatingEditText mEmailText;   
  private View mResetButton;

  /**
   * Checks the field with ValidUtils.emailOk and gives the same error string for any invalid
   * input; returning null means the error has no click action.
   */
  private final ValidatingEditText.Validator mEmailAddressValidator = new ValidatingEditText.Validator()
  {
    @Override
    public boolean isValid(final CharSequence p_text)
    {
      return ValidUtils.emailOk( p_text );
    }

    @Override
    public String errorForInput( final CharSequence p_text )
    {
      return getString( R.string.error_email_format );
    }
    
    @Override
    public View.OnClickListener getOnClickListener( Context p_context )
    {
      return null;
    }
    
  };

  @Override
  public void onOnCreate(Bundle savedInstanceState)
  {
    // The layout must provide settings_view_wrapper, option_label and option_back_btn. inflate
    // with a non-null root attaches the form and returns that root, so mOptionsLayout is the
    // wrapper itself and the lookups below search the whole wrapper.
    setContentView(R.layout.options_view_wrapper);
    
    final LinearLayout mWrapperLayout = findViewById(R.id.settings_view_wrapper);
    final ViewGroup mOptionsLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.options_reset_password_view_layout, mWrapperLayout);

    ((TextView)findViewById(R.id.option_label)).setText(R.string.reset_password_title);
    
    ((CustomButton)findViewById(R.id.option_back_btn)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
      }
    });
    
    mEmailText = (ValidatingEditText)mOptionsLayout.findViewById(R.id.edit_text);
    // Popups start switched off, so typing before the first reset tap shows no validation popup:
    // onTextChanged returns early until buttonHandler switches them on.
    mEmailText.setPopupAvailable(false);
    mEmailText.addValidator(mEmailAddressValidator);
    mEmailText.addTextChangedListener(mTextWatcherEmailText);
    // Reuses RegisterActivity's shared editor-action listener for the Done key.
    mEmailText.setOnEditorActionListener(RegisterActivity.sDismissKeyboardOnDoneButKeepFocus);
  
    mResetButton = mOptionsLayout.findViewById(R.id.reset_password_button);
    mResetButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick( final View p_view )
      {
        buttonHandler(p_view);
      }
    } );
    
    // The activity registers itself as the target of its own keyboard visibility listener.
    setOnKeyboardVisibilityListener(this);
  }

  private boolean isValidInput()
  {
    return mEmailText.isValid();
  }
  
  /**
   * Runs from afterTextChanged on every edit, and also from onTextChanged once popups are on, so
   * the colour follows the text as it is typed.
   */
  private void updateResetButton()
  {
    if (isValidInput()) {
      mResetButton.setBackgroundResource(R.drawable.item_bg_green);
    } else {
      mResetButton.setBackgroundResource(R.drawable.item_bg_red);
    }
  }
  
  /**
   * Only the reset button is acted on. The first tap turns popups on for the rest of the
   * activity's life.
   */
  private void buttonHandler(View v)
  {
    if (v == mResetButton)
    {
      mEmailText.setPopupAvailable(true);
      if (isValidInput()) {
        passwordRecovery();
      }
      else {
        // Invalid input shows the validation popup or moves focus, and forces the red background
        // even if nothing was typed since the last tap.
        mEmailText.isValidatedOrSwitchFocusPopup();
        mResetButton.setBackgroundResource(R.drawable.item_bg_red);
      }
    }
  }
  
  private void passwordRecovery()
  {
    // The email is read once here, so the success message shows exactly the address that was sent.
    final String email = mEmailText.getText().toString();
    final AsyncCallback<GenericStatusResponse> callback = new AsyncCallback<GenericStatusResponse>( GenericStatusResponseReader.LIST_FROM_JSON_STRING ) {
      @Override
      public void onResult( final GenericStatusResponse result )
      {
        // The spinner is closed first. A result that is not a success closes the spinner and shows
        // nothing further.
        dismissDialogSpinner();
        if ( result.isSuccess() ) {
          final StringBuilder msg = new StringBuilder(getString(R.string.password_emailed));
          msg.append("\n");
          // The message reads as the emailed notice, a newline, the address, a newline, then the
          // check-email text. The address line is left out only if the captured text is empty.
          if ( !TextUtils.isEmpty(email)) {
            msg.append(email);
            msg.append("\n");
          }
          msg.append(getString(R.string.check_email));
          
          // The same runnable serves the OK button and cancellation, so any way of closing the
          // dialog leads to the login gate.
          final Runnable runOk = new Runnable() { public void run() { goToLoginGate(); } };
          
          new CustomDialog.Builder(getContext())
              .setTitleText(getString(R.string.reset_password_title))
              .setDescText(msg.toString())
              .setButtonWhiteResId(R.string.ok_button_label)
              .setButtonWhiteClickHandler(runOk)
              .setCancelHandler(runOk)
              .setIsModal(true).build().show();
        }
      }

      @Override
      public void onError(ConnectionError p_connectionError)
      {
        dismissDialogSpinner(); 
        // Only errors that the connection layer has not already dealt with lead to a dialog.
        if( p_connectionError.isStillNotHandled() ) {
          handleConnError(p_connectionError);
        }
      }
    };

    // The spinner is dismissed in onError and in onResult.
    showDialogSpinner(R.string.wait_msg);
    new AccountService().forgotPassword(email, callback);
  }

  private void handleConnError(ConnectionError p_connError)
  {
    // Only DataError failures reach a dialog below; any other throwable ends here with the spinner
    // already dismissed.
    if ( p_connError.isHandledAlready() ) return;
    final String msg = p_connError.message();
    final Throwable err = p_connError.throwable();
    if (err instanceof DataError) {
      final int err_code = ((DataError)err).getError().getCode();
      final Runnable runCancel;
      final Runnable runOk;
      final Integer addMsgId;
      final int dlgTitleId;
      final int dlgNegBtnId;
      final boolean shouldCancel;
      
      // For an unknown user, the red retry button refocuses the email field, and the white sign-up
      // button or a cancel goes to the login gate. The dialog is non-modal, so it can be
      // cancelled.
      if (err_code == com.pridebex.jalsalin.api.Error.USER_NOT_FOUND) //User with email does not exist, display an option to immediately sign up
      {
        addMsgId = R.string.error_user_no_account;
        dlgNegBtnId = R.string.sign_up;
        dlgTitleId = R.string.dialog_name_error_no_account;
        runCancel = new Runnable() { public void run() { mEmailText.requestFocus(); } };
        runOk = new Runnable() { public void run() { goToLoginGate(); } };
        shouldCancel = true;
      }
      else
      {
        // Any other code gets a generic title, a cancel button and retry button with no actions,
        // and a modal dialog.
        shouldCancel = false;
        runCancel = null;
        runOk = null;
        addMsgId = null;
        dlgTitleId = R.string.dialog_name_jalsalin;
        dlgNegBtnId = R.string.cancel;
      }

      // The message is the fixed no-account text for an unknown user, or else the server's
      // message. If that is null or empty, a resource chosen by the error code is used instead.
      String message = msg;
      if (addMsgId != null) {
        message = getResources().getString(addMsgId);
      }

      if (message == null || StringUtils.isEmpty(message)) {
        final Integer errMsgId = com.pridebex.jalsalin.api.Error.getErrorMessageId(err_code);
        message = getResources().getString(errMsgId);
      }
      
      new CustomDialog.Builder(getContext())
        .setTitleText(getString(dlgTitleId))
        .setDescText(message)
        .setButtonRedResId(R.string.retry_button_label)
        .setButtonRedClickHandler(runCancel)
        .setButtonWhiteResId(dlgNegBtnId)
        .setButtonWhiteClickHandler(runOk)
        .setCancelHandler(runOk)
        .setIsModal(!shouldCancel).build().show();
    }
  }
  
  private void goToLoginGate()
  {
    // A logged-in user has credentials and session cleared first. The login gate then opens with
    // NEW_TASK and CLEAR_TASK, so the old back stack is dropped. Otherwise it is a plain
    // navigation. The activity finishes in both cases.
    final UserDataManager udm = ApplicationManager.instance().user();
    if ( udm.isLoggedIn() ) {
      udm.clearAllCredentials();
      udm.clearSession();  
      ThumbplayNavigationFacade.goToLoginGateWithIntentFlags( this,
          (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) );
    } else {
      ThumbplayNavigationFacade.goToLoginGate(this);
    }
    finish();
  }
  
  /**
   * The watcher is built when the activity object is constructed, but it only touches mEmailText
   * once onOnCreate has registered it on that field.
   */
  private TextWatcher mTextWatcherEmailText = new TextWatcher()
  {
    @Override
    public void onTextChanged( final CharSequence p_s,
        final int p_start,
        final int p_before,
        final int p_count )
    {
      if ( !mEmailText.isPopupAvailable() ) return;
      mEmailText.checkTextChanged( p_s );
      updateResetButton();
    }
    
    @Override
    public void beforeTextChanged( final CharSequence p_s,
        final int p_start,
        final int p_count,
        final int p_after )
    {
    }
    
    @Override
    public void afterTextChanged( final Editable p_s )
    {
      updateResetButton();
    }
  };

  @Override
  public void onResume() {
    super.onResume();
    // The field is focused and the keyboard shown on every resume, not just the first; onPause
    // hides the keyboard again.
    mEmailText.requestFocus();
    ViewUtils.showSoftKeyboard( this, mEmailText );
  }

  @Override
  public void onPause() {
    super.onPause();
    ViewUtils.hideSoftKeyboard( this, mEmailText );
  }

  private void setOnKeyboardVisibilityListener(final BaseActivity activity)
  {
    activity.setKeyboardListener(activity, new OnKeyboardVisibilityListener()
    {
      @Override
      public void onVisibilityChanged(boolean wasVisible, boolean isVisible, int visibleHeight)
      {
        // Callbacks that report no change in visibility are ignored, so the layout is changed only
        // on real show or hide transitions.
        if (wasVisible == isVisible) return;
        
        final LinearLayout mLayoutAllOptions = findViewById(R.id.layout_top_options);
        // The cast requires layout_top_options to sit inside a FrameLayout; the params object is
        // changed in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mLayoutAllOptions.getLayoutParams();
        
        final View mLayoutTitle = activity.findViewById(R.id.layout_options_title);
        final View mLayoutDesc = activity.findViewById(R.id.layout_options_description);
        
        // While the keyboard is shown, the options area is set to the visible height in pixels and
        // the title and description are removed from layout. When it hides, MATCH_PARENT and both
        // views are restored.
        if (isVisible) {
          params.height = visibleHeight;
          mLayoutTitle.setVisibility(View.GONE);
          mLayoutDesc.setVisibility(View.GONE);
        } else {
          params.height = ViewGroup.LayoutParams.MATCH_PARENT;
          mLayoutTitle.setVisibility(View.VISIBLE);
          mLayoutDesc.setVisibility(View.VISIBLE);
        }
      }
    });
  }
}
