/*
 * Runs a two-page sign-up form held in a ViewFlipper. Page one takes an email address and its
 * confirmation, and asks the account service whether that address is already used. Page two takes
 * password, birth year, zip code, gender and terms agreement, then either upgrades the current
 * user or signs up a new one, depending on the user's capabilities. Field validators, text
 * watchers and button-colour updates share the remembered rejected-address fields and the
 * NewUserInfo builder. Each flip calls init again, which rebinds the views of the page now shown.
 */
package com.pridebex.jalsalin.connect.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.anonymous.AnonymousUpgradeFetcher;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.CreateUserAccountResponseReader;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.UserExistsResponse;
import com.pridebex.jalsalin.api.UserExistsResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.EmbeddedUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.ValidatingEditText;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.signin.AccountHelper;
import com.pridebex.jalsalin.signin.NewUserInfo;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;
import com.pridebex.jalsalin.user.UserCapabilities;
import com.pridebex.jalsalin.user.UserFactory;
import com.pridebex.jalsalin.utils.IntentUtils;
import com.pridebex.jalsalin.utils.TimeUtils;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.pridebex.jalsalin.utils.ViewUtils;
import com.jalsalin.threading.CTHandler;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Subclasses can pass another layout id through the int constructor. They can change the
 * Next-button handling, the keyboard handling and which social buttons count as present through
 * the protected hooks.
 */
public class RegisterActivity extends LoginBaseActivity {

    /**
     * Only a format check whose failure shows the empty-year message. The age and lower-bound
     * limits are enforced separately by isBirthYearValid, which rejects anything that does not
     * parse as an integer.
     */
    private static final Pattern PATTERN_YEAR = Pattern.compile("[1,2]\\d{3}");
    private static final int MIN_BIRTH_YEAR = 1900;

    // zip code, 00500 - 99500
    private static final Pattern PATTERN_ZIP = Pattern.compile("(00[5-9][0-9]{2})|(0[1-9][0-9]{3})|([1-8][0-9]{4})|(9[0-8][0-9]{3})|(99[0-4][0-9]{2})|99500");
    /**
     * Six to 32 characters, all from the ASCII range 0x20 to 0x7F. A five-character password such
     * as abc12 fails here.
     */
    public static final Pattern PATTERN_PASSWORD = Pattern.compile("[\\x20-\\x7F]{6,32}");
    /**
     * Same character range as PATTERN_PASSWORD, but it allows four characters. It is not used in
     * this class.
     */
    public static final Pattern PATTERN_PASSWORD_LOGIN = Pattern.compile("[\\x20-\\x7F]{4,32}");

    /**
     * Age is taken as current calendar year minus birth year, with no month or day. This can count
     * someone a year older than they are.
     */
    private static final int MIN_AGE = 14;

    /**
     * Injected in onOnCreate before any registration call. createAccount marks the LOGIN resource
     * busy and both of its callbacks mark it idle again.
     */
    @Inject
    IdlingResourceCollection mIdlingResourceCollection;
    @Inject
    AccountHelper mAccountHelper;

    /**
     * Value that both remembered rejected-address fields are reset to. The email validators
     * compare the typed text against those fields.
     */
    private static final String VALID_EMAIL_EXTENSION_NOT_SET = "";
    /**
     * Child indexes in the ViewFlipper. init, handleBack and handleNext branch on
     * getDisplayedChild against these.
     */
    private static final int FLIPPER_SCREEN_1 = 0;
    private static final int FLIPPER_SCREEN_2 = 1;
    private static final String GENDER_MALE = "Male";
    private static final String GENDER_FEMALE = "Female";

    /**
     * The Next and Create buttons are both found by R.id.next_btn, but on different flipper
     * children, so they are distinct views. handleButtonClick tells them apart by identity.
     */
    protected View mNextBtn;
    private TextView mCreateAccountBtn;
    private View mBackBtn;
    private ViewFlipper mViewFlipper;
    private ImageButton mFbLoginBtn;
    private ImageButton mGooglePlusLoginBtn;
    private ValidatingEditText mEmailText;
    private ValidatingEditText mEmailConfirmText;
    private ValidatingEditText mPasswordText;
    private ValidatingEditText mBirthYearText;
    private ValidatingEditText mZipCodeText;
    private RadioButton mGenderFemale;
    private RadioButton mGenderMale;
    private ImageView mGenderFail;
    private TextView mTOSText;
    private CheckBox mAgreeCB;
    private ImageView mAgreeFail;

    /**
     * Address the server reported as taken. The exists validator fails while the typed email
     * equals it, and mIsEmailExists keeps the Next button red.
     */
    private String mEmailExistsText;
    private boolean mIsEmailExists;
    /**
     * Address the server rejected as invalid, used the same way by the extension validator
     * together with mIsEmailValidExtension.
     */
    private String mEmailValidExtensionText;
    private boolean mIsEmailValidExtension;
    /**
     * Set by the gender listener and passed to setSignedIn after a new account is created.
     */
    private String mGender;


    /**
     * The id is forwarded to the base activity, which is expected to inflate it. The no-arg form
     * below uses the register layout.
     */
    public RegisterActivity(final int id) {
        super(id);
    }

    public RegisterActivity() {
        this(R.layout.register_view);
    }

    /**
     * Injection must run first, since later calls use the injected fields. The flipper must be
     * found before init, which reads its displayed child.
     */
    @Override
    protected void onOnCreate(final Bundle savedInstanceState) {
        // Fills mIdlingResourceCollection and mAccountHelper.
        activityComponent().inject(this);
        mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        init();
        if (UiConfiguration.instance().showKeyboardForUserInput()) {
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open when the UI configuration asks for it, before any
            // field has been focused.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    // -------------------------------------------------------------
    // Registration flow
    // -------------------------------------------------------------
    /**
     * NewUserInfo builder used to gather information for account creation.
     */
    private NewUserInfo.Builder newUserInfoBuilder = new NewUserInfo.Builder();

    /**
     * Handles the click events on page buttons.
     */
    private View.OnClickListener mOnClickListener = this::handleButtonClick;


    /**
     * Initialize UI objects for the current page.
     */
    private void init() {
        // get the current page (layout view)
        final View currentView = mViewFlipper.getCurrentView();

        // back button common to all pages
        mBackBtn = currentView.findViewById(R.id.back_btn);
        // Back lives in each page's layout, so it is rebound on every init.
        mBackBtn.setOnClickListener(mOnClickListener);

        // initialize UI objects depending on the page (layout view)
        final int curPage = mViewFlipper.getDisplayedChild();
        if (curPage == FLIPPER_SCREEN_1) {
            initScreen1(currentView);
            SUIAnalyticsModel.instance().tagScreen("Register Create");
        } else if (curPage == FLIPPER_SCREEN_2) {
            initScreen2(currentView);
            SUIAnalyticsModel.instance().tagScreen("Register Demo");
        }
    }

    /**
     * Registers a keyboard callback for page one. It squeezes the top container to the keyboard
     * height and hides decorative views while the keyboard shows, then restores them.
     */
    protected void setOnKeyboardVisibilityListenerScreen1(final BaseActivity activity,
                                                          final View currentView) {
        activity.setKeyboardListener(activity, (visibleChanged, isVisible, keyboardHeight) -> {
            // Acts only when the two callback flags differ. Other calls leave the layout
            // untouched.
            if (visibleChanged == isVisible) {
                return;
            }

            final LinearLayout topContainer = (LinearLayout) findViewById(R.id.layout_top_register_1);
            final FrameLayout.LayoutParams topContainerParams = (FrameLayout.LayoutParams) topContainer.getLayoutParams();

            final View topSpacer = currentView.findViewById(R.id.layout_top_spacer);
            final View layoutTitle = currentView.findViewById(R.id.layout_title);
            final View bottomSpacer = currentView.findViewById(R.id.layout_bottom_spacer);
            final View bottomContainer = currentView.findViewById(R.id.bottom_container);

            if (isVisible) {
                // The layout params object is changed in place. No new params are set on the
                // container.
                topContainerParams.height = keyboardHeight;
                topSpacer.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.GONE);
            } else {
                topContainerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                topSpacer.setVisibility(View.VISIBLE);
                layoutTitle.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Initialize the first registration page.
     *
     * @param view the layout view for this page.
     */
    private void initScreen1(final View view) {
        // next button
        mNextBtn = view.findViewById(R.id.next_btn);
        // This is the button that handleButtonClick treats as Next.
        mNextBtn.setOnClickListener(mOnClickListener);

        // email
        mEmailText = (ValidatingEditText) view.findViewById(R.id.email_text);
        // Three validators in order: address format, then the server-rejected address, then the
        // address already in use.
        mEmailText.addValidator(mEmailAddressValidator);
        mEmailText.addValidator(mEmailValidExtension);
        mEmailText.addValidator(mEmailExistsValidator);
        mEmailText.addTextChangedListener(mTextWatcherEmailText);
        mEmailText.setOnFocusChangeListener();
        // Popups stay off until Next is pressed, so typing only updates the button colour and not
        // the error popups.
        mEmailText.setPopupAvailable(false);
        // Each time page one is initialised, the server-derived flags are reset so earlier server
        // answers no longer block the field.
        mIsEmailValidExtension = true;
        mEmailValidExtensionText = VALID_EMAIL_EXTENSION_NOT_SET;
        mIsEmailExists = false;
        mEmailExistsText = "";

        // email confirm
        mEmailConfirmText = (ValidatingEditText) view.findViewById(R.id.email_confirm_text);
        mEmailConfirmText.setOnEditorActionListener(getConfirmViewEditorActionListener());
        mEmailConfirmText.addValidator(mEmailAddressValidator);
        // Passes only while the confirmation text matches the email field, which is why the email
        // watcher rechecks this field.
        final ValidatingEditText.Validator emailMatchValidator = new ValidatingEditText.SimilarValueValidator(
                mEmailText, getString(R.string.email_not_match), null);
        mEmailConfirmText.addValidator(emailMatchValidator);
        mEmailConfirmText.addTextChangedListener(mTextWatcherEmailTextConfirm);
        mEmailConfirmText.setOnFocusChangeListener();
        mEmailConfirmText.setPopupAvailable(false);

        // facebook login button
        mFbLoginBtn = (ImageButton) view.findViewById(R.id.fb_login_btn);
        // google plus login button
        mGooglePlusLoginBtn = (ImageButton) view.findViewById(R.id.google_plus_login_btn);
        mFbLoginBtn.setOnClickListener(mOnClickListener);
        mGooglePlusLoginBtn.setOnClickListener(mOnClickListener);

        // Runs after the social buttons are bound, then colours Next from the current field
        // contents and installs the keyboard listener.
        hideElements();
        updateButtonScreen1();
        setOnKeyboardVisibilityListenerScreen1(this, view);
    }

    /**
     * Hides the divider, the or-text and the social layout only when both social logins are
     * disabled and both buttons are reported present. If only one is disabled, everything stays
     * visible.
     */
    private void hideElements() {
        if (ServiceConfiguration.instance().isFacebookLoginEnabled() == false && hasFacebookButton()
                && ServiceConfiguration.instance().isGooglePlusLoginEnabled() == false && hasGooglePlusButton()) {
            findViewById(R.id.signup_break1).setVisibility(View.INVISIBLE);
            findViewById(R.id.signup_or_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.signup_break2).setVisibility(View.INVISIBLE);
            findViewById(R.id.fb_layout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hook for subclasses; by default the confirmation field uses the shared keyboard-dismiss
     * listener.
     */
    protected TextView.OnEditorActionListener getConfirmViewEditorActionListener() {
        return sDismissKeyboardOnDoneButKeepFocus;
    }

    /**
     * Static and shared by every field it is attached to. The Handler is bound to the looper of
     * the thread that loads this class. The cast below requires each attached view to be a
     * ValidatingEditText.
     */
    public static final TextView.OnEditorActionListener sDismissKeyboardOnDoneButKeepFocus = new TextView.OnEditorActionListener() {
        private final Handler mHandler = new Handler();

        @Override
        public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_SEND:
                case EditorInfo.IME_ACTION_GO:
                    ViewUtils.hideSoftKeyboard(v.getContext(), v);
                    // The two posts run in order: focus is cleared first and, when the field is
                    // invalid, requested again. So an invalid field keeps focus while the keyboard
                    // closes.
                    mHandler.post(v::clearFocus);
                    if (!((ValidatingEditText) v).isValid()) {
                        mHandler.post(v::requestFocus);
                    }
                    break;
                default:
                    return false;
            }
            // Returns false for handled actions too, so the editor's default action handling still
            // runs.
            return false;
        }
    };

    /**
     * Only the background changes and the button stays clickable. A red Next still reaches
     * handleButtonClick, which shows the relevant popup.
     */
    protected void updateButtonScreen1() {
        if (isScreen1InputValid() && !mIsEmailExists && mIsEmailValidExtension) {

            mNextBtn.setBackgroundResource(R.drawable.item_bg_green);
        } else {
            mNextBtn.setBackgroundResource(R.drawable.item_bg_red);
        }
    }

    /**
     * Field validity includes the two server-derived validators on the email field, so an address
     * marked taken or invalid makes this false.
     */
    private boolean isScreen1InputValid() {
        final String emailText = mEmailText.getText().toString().trim();
        final boolean isEmailValid = mEmailText.isValid();
        final boolean isConfirmValid = mEmailConfirmText.isValid();

        return isEmailValid && isConfirmValid;
    }


    /**
     * Same keyboard handling as page one, plus the terms container.
     */
    protected void setOnKeyboardVisibilityListenerScreen2(final BaseActivity activity,
                                                          final View currentView) {
        activity.setKeyboardListener(activity, (visibleChanged, isVisible, keyboardHeight) -> {
            if (visibleChanged == isVisible) {
                return;
            }

            final LinearLayout topContainer = (LinearLayout) findViewById(R.id.layout_top_register_2);
            final FrameLayout.LayoutParams topContainerParams = (FrameLayout.LayoutParams) topContainer.getLayoutParams();

            final View topSpacer = currentView.findViewById(R.id.layout_top_spacer);
            final View layoutTitle = currentView.findViewById(R.id.layout_title);
            final View tosContainer = currentView.findViewById(R.id.tos_container);
            final View bottomSpacer = currentView.findViewById(R.id.layout_bottom_spacer);
            final View bottomContainer = currentView.findViewById(R.id.bottom_container);

            if (isVisible) {
                topContainerParams.height = keyboardHeight;
                topSpacer.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                tosContainer.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.GONE);
            } else {
                topContainerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                topSpacer.setVisibility(View.VISIBLE);
                layoutTitle.setVisibility(View.VISIBLE);
                // The terms block is restored only when the configuration shows it, so a hidden
                // block stays hidden after the keyboard closes.
                if (UiConfiguration.instance().showTosOnRegister()) {
                    tosContainer.setVisibility(View.VISIBLE);
                }
                bottomSpacer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Initialize the second registration page.
     *
     * @param view the layout view for this page.
     */
    private void initScreen2(final View view) {
        // create account button
        mCreateAccountBtn = (TextView) view.findViewById(R.id.next_btn);
        // Page two reuses the next_btn id. The view is stored as the create button and relabelled
        // as sign-up.
        mCreateAccountBtn.setOnClickListener(mOnClickListener);
        mCreateAccountBtn.setText(R.string.sign_up);

        // editText validation
        mBirthYearText = (ValidatingEditText) view.findViewById(R.id.birth_year_text);
        // The pattern validator runs first and gives the format message. The second validator
        // applies the age rule with its own message.
        mBirthYearText.addValidator(new ValidatingEditText.PatternValidator(PATTERN_YEAR, getString(R.string.error_birthyear_empty)));
        mBirthYearText.addValidator(new ValidatingEditText.Validator() {
            @Override
            public boolean isValid(final CharSequence text) {
                // Reads the field directly and ignores the passed text, so it always checks the
                // current content.
                return isBirthYearValid(mBirthYearText.getText().toString());
            }

            @Override
            public String errorForInput(final CharSequence text) {
                return getString(getBirthYearError(mBirthYearText.getText().toString()));
            }

            @Override
            public View.OnClickListener getOnClickListener(final Context context) {
                return null;
            }
        });
        mBirthYearText.addTextChangedListener(screen2TextWatcherBirthYear);
        mBirthYearText.setOnFocusChangeListener();

        mPasswordText = (ValidatingEditText) view.findViewById(R.id.password_text);
        mPasswordText.addValidator(new ValidatingEditText.PatternValidator(PATTERN_PASSWORD, getString(R.string.error_password_does_not_conform)));
        mPasswordText.addTextChangedListener(screen2TextWatcherPassword);
        mPasswordText.setOnFocusChangeListener();

        mZipCodeText = (ValidatingEditText) view.findViewById(R.id.zip_code_text);
        // The zip field is the last input, so Done closes the keyboard but keeps focus if the
        // value is invalid.
        mZipCodeText.setOnEditorActionListener(sDismissKeyboardOnDoneButKeepFocus);
        mZipCodeText.addValidator(new ValidatingEditText.PatternValidator(PATTERN_ZIP, getString(R.string.error_zipcode_length)));
        mZipCodeText.addTextChangedListener(screen2TextWatcherZipCode);
        mZipCodeText.setOnFocusChangeListener();

        mGenderFemale = (RadioButton) view.findViewById(R.id.gender_female_radio);
        mGenderFemale.setOnCheckedChangeListener(mOnGenderCheckedListener);
        mGenderMale = (RadioButton) view.findViewById(R.id.gender_male_radio);
        mGenderMale.setOnCheckedChangeListener(mOnGenderCheckedListener);
        mGenderFail = (ImageView) view.findViewById(R.id.icon_gender_fail);

        // TOS message
        mTOSText = (TextView) view.findViewById(R.id.tos_text);
        mAgreeCB = (CheckBox) view.findViewById(R.id.agree_check_box);
        mAgreeFail = (ImageView) view.findViewById(R.id.icon_agree_fail);
        // When external links are hidden or EmbeddedUtils.isGM is true, agreement is pre-ticked
        // and the terms block removed, so isScreen2InputValid can pass without user action.
        if (UiConfiguration.instance().hideExternalWebLinks() || EmbeddedUtils.isGM()) {
            mAgreeCB.setChecked(true);
            view.findViewById(R.id.tos_container).setVisibility(View.GONE);
        } else {
            setUpTOSLinks();
        }
        // Toggling agreement updates its fail icon and the create button colour at once.
        mAgreeCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateAgreeFail();
            updateButtonScreen2();
        });

        updateButtonScreen2();
        setOnKeyboardVisibilityListenerScreen2(this, view);
        showKeyboardIfNecessary(mPasswordText);
    }

    /**
     * Focus is requested now; showing the keyboard is posted to the field so it runs after that
     * focus change is handled.
     */
    protected void showKeyboardIfNecessary(final EditText editText) {
        if (UiConfiguration.instance().showKeyboardForUserInput()) {
            editText.post(() -> ViewUtils.showSoftKeyboard(this, editText));
            editText.requestFocus();
        }
    }

    /**
     * Like page one, only the colour changes; handleButtonClick still validates on a red button.
     */
    protected void updateButtonScreen2() {
        if (isScreen2InputValid()) {
            mCreateAccountBtn.setBackgroundResource(R.drawable.item_bg_green);
        } else {
            mCreateAccountBtn.setBackgroundResource(R.drawable.item_bg_red);
        }
    }

    /**
     * Refreshes icons only for fields whose popup was enabled by a create-button press. Before
     * that press the fields show no error state.
     */
    private void updateTextIconsScreen2() {
        if (mPasswordText.isPopupAvailable()) {
            mPasswordText.validateForIconOnly();
        }
        if (mZipCodeText.isPopupAvailable()) {
            mZipCodeText.validateForIconOnly();
        }
        if (mBirthYearText.isPopupAvailable()) {
            mBirthYearText.validateForIconOnly();
        }
    }

    private void updateNonTextFailsScreen2() {
        updateGenderFail();
        updateAgreeFail();
    }

    private void updateGenderFail() {
        if (isScreen2GenderValid()) {
            mGenderFail.setVisibility(View.INVISIBLE);
        } else {
            mGenderFail.setVisibility(View.VISIBLE);
        }
    }

    private void updateAgreeFail() {
        if (mAgreeCB.isChecked()) {
            mAgreeFail.setVisibility(View.GONE);
        } else {
            mAgreeFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All text fields valid, exactly one gender chosen and agreement ticked.
     */
    private boolean isScreen2InputValid() {
        return isScreen2TextFieldsValid() && isScreen2GenderValid() && mAgreeCB.isChecked();
    }

    /**
     * XOR gives: neither checked is false, one checked is true, both checked is false.
     */
    private boolean isScreen2GenderValid() {
        // valid if one but not both is checked
        return mGenderFemale.isChecked() ^ mGenderMale.isChecked();
    }

    private boolean isScreen2TextFieldsValid() {
        return mPasswordText.isValid() && mBirthYearText.isValid() && mZipCodeText.isValid();
    }

    /**
     * Sets up the Terms of Service and privacy policy links in the TOS text view.
     */
    private void setUpTOSLinks() {
        // Each message string takes one URL through String.format. The two results are joined and
        // parsed as HTML, so the anchors become URLSpans.
        final String tcUrl = new ClientConfig().getTcUrl();
        final String createTOS1Text = String.format(getString(R.string.tos_agree_message1), tcUrl);
        final String ppUrl = new ClientConfig().getPrivacyPolicyUrl();
        final String createTOS2Text = String.format(getString(R.string.tos_agree_message2), ppUrl);
        final String htmlStr = createTOS1Text + createTOS2Text;
        setTextViewHTML(mTOSText, htmlStr);
        // Links respond to taps only when a link movement method is set.
        if (UiConfiguration.instance().hideExternalWebLinks() == false) {
            mTOSText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Html.fromHtml builds URLSpans from the anchors. Each one is swapped for a ClickableSpan
     * covering the same range with the same flags.
     */
    private void setTextViewHTML(final TextView text, final String html) {
        final CharSequence sequence = Html.fromHtml(html);
        final SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        final URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
    }

    private void makeLinkClickable(final SpannableStringBuilder strBuilder, final URLSpan span) {
        final int start = strBuilder.getSpanStart(span);
        final int end = strBuilder.getSpanEnd(span);
        final int flags = strBuilder.getSpanFlags(span);
        final ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(final View view) {
                SUIAnalyticsModel.instance().tagScreen("Options TAC");
                // The original URLSpan is removed below, so this handler is the only tap action on
                // the link.
                IntentUtils.launchExternalBrowser(RegisterActivity.this, span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removal comes after setSpan, so the start, end and flags read above still describe a
        // live span.
        strBuilder.removeSpan(span);
    }

    /**
     * Buttons are matched by object identity. Fields for a page that has not been shown yet are
     * null and simply never match.
     */
    protected void handleButtonClick(final View view) {
        if (mBackBtn == view) {
            handleBack();
        } else if (mNextBtn == view) {
            // Popups are turned on from the first press, so later typing shows messages through
            // the watchers.
            mEmailText.setPopupAvailable(true);
            mEmailConfirmText.setPopupAvailable(true);

            if (isScreen1InputValid()) {
                // The next step runs through executeTaskAfterNetworkValidation.
                executeTaskAfterNetworkValidation(this::prepareToHandleNext);
            } else {
                // Only the first invalid field gets a popup and focus. Once one fails, the later
                // fields just refresh their icons.
                boolean isEmailValid = mEmailText.isValidatedOrSwitchFocusPopup();

                if (isEmailValid) {
                    isEmailValid = mEmailConfirmText.isValidatedOrSwitchFocusPopup();
                } else {
                    mEmailConfirmText.validateForIconOnly();
                }

                updateButtonScreen1();

            }
        } else if (mCreateAccountBtn == view) {
            mPasswordText.setPopupAvailable(true);
            mBirthYearText.setPopupAvailable(true);
            mZipCodeText.setPopupAvailable(true);

            if (isScreen2InputValid()) {
                executeTaskAfterNetworkValidation(this::handleCreateAccount);
            } else {
                // Example: if the password is valid and the birth year fails, the birth year gets
                // the popup and the zip code only updates its icon.
                boolean isValid = mPasswordText.isValidatedOrSwitchFocusPopup();

                if (isValid) {
                    isValid = mBirthYearText.isValidatedOrSwitchFocusPopup();
                } else {
                    mBirthYearText.validateForIconOnly();
                }

                if (isValid) {
                    mZipCodeText.isValidatedOrSwitchFocusPopup();
                } else {
                    mZipCodeText.validateForIconOnly();
                }

                // Gender and agreement have no popup, so their fail icons are updated here after
                // the text fields.
                updateNonTextFailsScreen2();
                updateButtonScreen2();
            }
        } else if (mFbLoginBtn == view) {
            // facebook login
            SUIAnalyticsModel.instance().tagButtonFacebookLogIn("Sign Up");

            // When Facebook login is disabled, a dialog explains it instead of starting the login.
            // The Google Plus branch below works the same way.
            if (ServiceConfiguration.instance().isFacebookLoginEnabled()) {
                facebookLogin();
            } else {
                getDialogBuilder()
                        .setTitleText(getString(R.string.facebook_dialog_title))
                        .setDescText(getString(R.string.facebook_dialog_desc))
                        .setButtonWhiteResId(R.string.continue_button)
                        .build()
                        .show();
            }
        } else if (mGooglePlusLoginBtn == view) {
            SUIAnalyticsModel.instance().tagButtonGooglePlusLogIn("Sign Up");

            if (ServiceConfiguration.instance().isGooglePlusLoginEnabled()) {
                googlePlusLogin();
            } else {
                getDialogBuilder()
                        .setTitleText(getString(R.string.google_plus_dialog_title))
                        .setDescText(getString(R.string.google_plus_dialog_desc))
                        .setButtonWhiteResId(R.string.continue_button)
                        .build()
                        .show();
            }
        }
    }

    /**
     * "Back" button click handler.
     */

    protected void handleBack() {
        // Page one leaves the activity. Any later page returns to page one.
        final int curPage = mViewFlipper.getDisplayedChild();
        if (curPage == FLIPPER_SCREEN_1) {
            // Hiding the keyboard is posted through CTHandler before finish is called, so it runs
            // on a later pass of that handler.
            CTHandler.get().post(() -> ViewUtils.hideSoftKeyboard(this));
            finish();
        } else if (curPage >= FLIPPER_SCREEN_2) {
            // goBackToPage1 steps back one page and rebinds page one.
            goBackToPage1();
        }
    }

    /**
     * Handles "Back" from the 2nd page - navigate back to the 1st registration page.
     */

    protected void goBackToPage1() {
        // update UI objects on the second page before moving back
        updateTextIconsScreen2();

        // move the flipper to the first page
        mViewFlipper.showPrevious();

        // initialize UI objects on the first page
        init();
    }

    /**
     * Prepares to handle Next button logic.
     */

    private void prepareToHandleNext() {
        // Both remembered fields are set to the address being sent. While the request runs, the
        // extension and exists validators fail for exactly this text. The callback then clears or
        // keeps them.
        mEmailExistsText = mEmailText.getText().toString().trim();
        mEmailValidExtensionText = mEmailText.getText().toString().trim();

        // Perform API calls asynchronously
        handleNext();
    }

    /**
     * Handles "Next" button clicks.
     */
    private void handleNext() {
        // check the current page (layout view)
        final int page = mViewFlipper.getDisplayedChild();
        // Only page one has a Next step. Calls on other pages do nothing.
        if (page == FLIPPER_SCREEN_1) {
            String email = mEmailText.getText().toString().trim();

            // update the builder
            newUserInfoBuilder.email(email);

            // check the validity of the email
            checkForAlreadyUsedEmail(email);
        }
    }

    /**
     * Shows a spinner and asks the account service whether the address exists. Every callback path
     * dismisses the spinner before acting.
     */
    private void checkForAlreadyUsedEmail(String currentEmail) {
        final AsyncCallback<UserExistsResponse> callback = new AsyncCallback<UserExistsResponse>(UserExistsResponseReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<UserExistsResponse> content) {
                dismissDialogSpinner();

                // Expects at least one element in the response list. If the address is free, the
                // flipper moves to page two and both server-derived states are cleared before page
                // two is bound.
                if (!content.get(0).isExists()) {
                    dismissDialogSpinner();
                    mViewFlipper.showNext();
                    mEmailExistsText = VALID_EMAIL_EXTENSION_NOT_SET;
                    mIsEmailExists = false;
                    mEmailValidExtensionText = VALID_EMAIL_EXTENSION_NOT_SET;
                    mIsEmailValidExtension = true;
                    init();

                } else {
                    // If the address is taken, mEmailExistsText still holds it, so the exists
                    // validator fails. The popup then offers the link to the login screen, and the
                    // confirmation is cleared so it has to be retyped.
                    mIsEmailExists = true;
                    mEmailValidExtensionText = VALID_EMAIL_EXTENSION_NOT_SET;
                    mEmailText.isValidatedOrSwitchFocusPopup();
                    updateButtonScreen1();
                    mEmailConfirmText.setText("");
                }
            }

            @Override
            public void onError(ConnectionError connectionError) {
                // Both remembered texts are cleared first. Only an invalid-address code sets the
                // extension text again, so other errors do not leave the field blocked.
                mEmailExistsText = VALID_EMAIL_EXTENSION_NOT_SET;
                mEmailValidExtensionText = VALID_EMAIL_EXTENSION_NOT_SET;
                dismissDialogSpinner();

                Throwable exception = connectionError.throwable();

                if (exception instanceof DataError) {
                    final DataError error = (DataError) exception;
                    String message = error.getError().getDescription();

                    // Default to the server messaging, but override it with specific logic below
                    if (error.getError().getCode() == com.pridebex.jalsalin.api.Error.INVALID_EMAIL_ADDRESS) {
                        // Marks this exact address as rejected. Changing the typed text makes the
                        // extension validator pass again.
                        mEmailValidExtensionText = mEmailText.getText().toString().trim();
                        mIsEmailValidExtension = false;
                        mEmailText.isValidatedOrSwitchFocusPopup();
                        updateButtonScreen1();
                        mEmailConfirmText.setText("");
                    }

                    // For any DataError, the server's description is shown, including after the
                    // invalid-address handling above.
                    showDialogMessage(message);

                } else if (!handleConnectionError(exception)) {
                    // Default to the generic, unknown connection error.
                    String message = getString(R.string.error_creating_account);
                    showDialogMessage(message);
                }
            }
        };

        showDialogSpinner(R.string.wait_msg);
        new AccountService().userExists(currentEmail, IHeartApplication.instance().getHostName(), callback);
    }

    /**
     * Handles the account creation process.
     */

    private void handleCreateAccount() {
        // update the builder
        newUserInfoBuilder.password(mPasswordText.getText().toString())
                .birthYear(mBirthYearText.getText().toString().trim())
                .zip(mZipCodeText.getText().toString().trim());

        // Any state other than female checked is sent as male. isScreen2InputValid has already
        // required exactly one choice.
        if (mGenderFemale.isChecked()) {
            newUserInfoBuilder.female();
        } else {
            newUserInfoBuilder.male();
        }

        // create the account
        createAccount();
    }

    /**
     * Creates the account and return the info from the endpoint.
     */
    private void createAccount() {
        // Block UI tests until we complete this access to the IRadio service.
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, false);

        // get the account info from the builder
        final NewUserInfo userInfo = newUserInfoBuilder.build();

        // async callback for resulting account info
        final AsyncCallback<CreateUserAccountResponse> callback = new AsyncCallback<CreateUserAccountResponse>(CreateUserAccountResponseReader.LIST_FROM_JSON_STRING) {
            // Only a response marked as a new user signs the user in. Otherwise the
            // existing-account message is shown and the screen stays open.
            @Override
            public void onResult(final CreateUserAccountResponse response) {
                if (response.isNewUser()) {
                    final String sessionId = response.sessionId();
                    final String profileId = response.profileId();
                    final String accountType = response.accountType();

                    final UserDataManager userDataManager = ApplicationManager.instance().user();
                    // Uses the email from the built NewUserInfo and the gender text held by this
                    // activity.
                    userDataManager.setSignedIn(userInfo.getEmail(), sessionId, profileId, accountType, mGender);

                    // The birth year passed isBirthYearValid before the create button could
                    // proceed, so it parses as an integer here.
                    final int birthyear = Integer.parseInt(userInfo.getBirthYear());
                    userDataManager.setUserAge(Integer.valueOf(TimeUtils.getAge(birthyear)));

                    SUIAnalyticsModel.instance().setCustomerId(profileId);
                    SUIAnalyticsModel.instance().tagEventRegistration();
                    dismissDialogSpinner();
                    // Reports login success to the caller and closes the registration screen.
                    setResult(RESULT_CODE_LOGIN_SUCCESS);
                    finish();

                } else {
                    SUIAnalyticsModel.instance().tagEventRegistrationError("Email");
                    dismissDialogSpinner();
                    showDialogMessage(getString(R.string.error_existing_account));
                }

                mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);
            }

            @Override
            public void onError(ConnectionError connectionError) {
                SUIAnalyticsModel.instance().tagEventRegistrationError("Email");
                dismissDialogSpinner();

                Throwable exception = connectionError.throwable();

                if (exception instanceof DataError) {
                    final DataError error = (DataError) exception;
                    showDialogMessage(error.getError().getDescription());

                } else {
                    // Default to the generic, unknown connection error.
                    final String message = getString(R.string.error_creating_account);
                    // handleConnectionError gets the first chance at non-data errors. The generic
                    // message is shown only when it returns false.
                    if (!handleConnectionError(connectionError.throwable())) {
                        showDialogMessage(message);
                    }
                }

                mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.LOGIN, true);
            }
        };

        showDialogSpinner(R.string.wait_msg);

        // The current user's capabilities decide which path is taken. Upgrade and sign-up report
        // through the same callback, so the results are handled the same way.
        UserCapabilities capabilities = new UserFactory().getCurrentUser().getCapabilities();
        capabilities.upgradeToRegister(new UserCapabilities.UpgradeReceiver() {
            @Override
            public void onUpgrade() {
                upgrade(userInfo.getEmail(), userInfo.getPassword(), userInfo.getGender(),
                        userInfo.getBirthYear(), userInfo.getZip(), userInfo.getEmailOptOut(),
                        callback);
            }

            @Override
            public void onSignUp() {
                signUp(userInfo.getEmail(), userInfo.getPassword(), userInfo.getGender(), userInfo.getBirthYear(), userInfo.getZip(), userInfo.getEmailOptOut(), callback);
            }
        });
    }

    private void upgrade(String email,
                         String password,
                         String gender,
                         String birthYear,
                         String zip,
                         String emailNoOpt,
                         AsyncCallback<CreateUserAccountResponse> callback) {
        // The fetcher hands its arguments on to AccountService.upgradeAnonAccount in order: the
        // three oauth fields stay empty, then zip code, birth year, gender and the email opt-out.
        new AnonymousUpgradeFetcher().upgrade(email, password, null, null, null, zip, birthYear, gender,
                emailNoOpt, callback);
    }

    /**
     * The helper takes zip before birth year and gender, unlike this method's parameter order. Its
     * result is an either value whose left side is the error.
     */
    private void signUp(String email, String password,
                        final String gender, final String birthYear, final String zip,
                        final String emailOptOut, final AsyncCallback<CreateUserAccountResponse> callback) {

        mAccountHelper.signUp(email, password, zip, birthYear, gender, emailOptOut).subscribe(either -> {
            if (either.isLeft()) {
                // Left values become onError and right values onResult, which matches the
                // callback's two outcomes.
                callback.onError(either.left().get());
            } else {
                callback.onResult(either.right().get());
            }
        });
    }

    /**
     * Displays a simple message dialog.
     *
     * @param message to be shown.
     */
    private void showDialogMessage(final String message) {
        new CustomDialog.Builder(getContext())
                .setDescText(message)
                .setButtonWhiteResId(R.string.close)
                .build()
                .show();
    }


    /**
     * Validates the birthyear (4-digit year subject to certain restriction).
     *
     * @param birthYear a string representing the birthyear to be validate (4 digits).
     * @return true if the birth year is ok, false if not.
     */
    private boolean isBirthYearValid(String birthYear) {
        // Example with current calendar year N: N minus 14 is accepted and N minus 13 is rejected,
        // as is 1899. Text that does not parse lands in the catch and returns false.
        boolean isValidBirthYear = false;

        try {
            final Calendar calendar = Calendar.getInstance();
            final int currentYear = calendar.get(Calendar.YEAR);

            final int yearInt = Integer.parseInt(birthYear);

            if ((currentYear - yearInt) >= MIN_AGE && yearInt >= MIN_BIRTH_YEAR) {
                isValidBirthYear = true;
            }
        } catch (Exception ignore) {
            // invalid birthyear
        }

        return isValidBirthYear;
    }

    /**
     * Chooses the message for a birth year that failed isBirthYearValid. Too-young is returned
     * only when the text parses and the age is under 14. Unparsable text, and years before 1900,
     * get the generic invalid message.
     */
    private int getBirthYearError(String birthYear) {
        try {
            final Calendar calendar = Calendar.getInstance();
            final int currentYear = calendar.get(Calendar.YEAR);

            final int yearInt = Integer.parseInt(birthYear);

            if ((currentYear - yearInt) < MIN_AGE) {
                return R.string.error_birthyear_too_young;
            }
        } catch (Exception ignore) {
            // invalid birthyear
        }

        return R.string.error_birthyear_invalid;
    }

    // -------------------------------------------------------------
    // Email address text field TextWatcher and validator
    // -------------------------------------------------------------
    private final ValidatingEditText.Validator mEmailAddressValidator = new ValidatingEditText.Validator() {
        @Override
        public boolean isValid(final CharSequence text) {
            // Format check only; server-side rejection is handled by the two validators below.
            return ValidUtils.emailOk(text);
        }

        @Override
        public String errorForInput(final CharSequence text) {
            return getString(R.string.error_email_format);
        }

        @Override
        public View.OnClickListener getOnClickListener(final Context context) {
            return null;
        }
    };

    private final ValidatingEditText.Validator mEmailValidExtension = new ValidatingEditText.Validator() {
        @Override
        public boolean isValid(final CharSequence text) {
            // Fails only while the text equals the address the server rejected as invalid. After a
            // reset, a real address never matches.
            return !text.toString().equals(mEmailValidExtensionText);
        }

        @Override
        public String errorForInput(final CharSequence text) {
            return getString(R.string.email_not_valid_extension);
        }

        @Override
        public View.OnClickListener getOnClickListener(final Context context) {
            return null;
        }
    };

    private final ValidatingEditText.Validator mEmailExistsValidator = new ValidatingEditText.Validator() {
        @Override
        public boolean isValid(final CharSequence text) {
            // Fails only while the text equals the address the server reported as taken. Editing
            // the field makes it pass again.
            return !text.toString().equals(mEmailExistsText);
        }

        @Override
        public CharSequence errorForInput(final CharSequence text) {
            SpannableString spanString = new SpannableString(getString(R.string.email_exists));
            // Underlines a fixed character range of the email-exists string, so that string must
            // be at least 51 characters long, or setSpan throws.
            spanString.setSpan(new UnderlineSpan(), 45, 51, 0);
            return spanString;
        }

        @Override
        public View.OnClickListener getOnClickListener(final Context context) {
            // Clicking the popup for a taken address opens the login screen.
            return view -> goToNext(context);

        }

        private void goToNext(final Context context) {
            ThumbplayNavigationFacade.goToLogin(context);
            // Records a registration event when going from the taken-address popup to login.
            SUIAnalyticsModel.instance().tagEventRegistration();
        }
    };

    /**
     * Email watcher: while popups are on, it rechecks the email and also the confirmation, since
     * the confirmation compares itself with the email. The button colour is refreshed after every
     * edit.
     */
    private final TextWatcher mTextWatcherEmailText = new TextWatcher() {
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (mEmailText.isPopupAvailable()) {
                mEmailText.checkTextChanged(s);

                // An empty confirmation is not rechecked, so typing the first address does not
                // flag a confirmation that has not been entered yet.
                if (!mEmailConfirmText.getText().toString().trim().equals("")) {
                    mEmailConfirmText.checkTextChanged(mEmailConfirmText.getText());
                }

                updateButtonScreen1();
            }
        }

        public void afterTextChanged(final Editable s) {
            updateButtonScreen1();
        }

        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }
    };

    // -------------------------------------------------------------
    // Email confirmation address text field TextWatcher
    // -------------------------------------------------------------

    private final TextWatcher mTextWatcherEmailTextConfirm = new TextWatcher() {
        // While popups are on, the confirmation is rechecked on each change. The button colour is
        // refreshed in either case.
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (mEmailConfirmText.isPopupAvailable()) {
                mEmailConfirmText.checkTextChanged(s);
                updateButtonScreen1();
            }
        }

        public void afterTextChanged(final Editable s) {
            updateButtonScreen1();
        }

        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }
    };

    // -------------------------------------------------------------
    // Password text field TextWatcher
    // -------------------------------------------------------------

    private final TextWatcher screen2TextWatcherPassword = new TextWatcher() {
        // Page-two watchers follow one pattern: recheck the field only after the create button has
        // enabled its popup, and always refresh the button colour.
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
            if (mPasswordText.isPopupAvailable()) {
                mPasswordText.checkTextChanged(s);
                updateButtonScreen2();
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            updateButtonScreen2();
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }
    };

    // -------------------------------------------------------------
    // Zip code text field TextWatcher
    // -------------------------------------------------------------

    private final TextWatcher screen2TextWatcherZipCode = new TextWatcher() {
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
            if (mZipCodeText.isPopupAvailable()) {
                mZipCodeText.checkTextChanged(s);
                updateButtonScreen2();
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            updateButtonScreen2();
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }
    };

    // -------------------------------------------------------------
    // Birth year text field TextWatcher
    // -------------------------------------------------------------

    private final TextWatcher screen2TextWatcherBirthYear = new TextWatcher() {
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
            if (mBirthYearText.isPopupAvailable()) {
                mBirthYearText.checkTextChanged(s);
                updateButtonScreen2();
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            updateButtonScreen2();
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }
    };

    // -------------------------------------------------------------
    // Gender checked listener
    // -------------------------------------------------------------

    private final CompoundButton.OnCheckedChangeListener mOnGenderCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        // Makes two separate radio buttons act as a group. Checking one unchecks the other, and
        // setChecked does nothing when the state already matches.
        @Override
        public void onCheckedChanged(final CompoundButton genderRadio, final boolean isChecked) {
            // implement 2 radio buttons as a radio group (need special code to make them like a group)
            if (genderRadio == mGenderFemale) {
                // Trace for ticking female: this call unchecks male, whose own callback sets
                // mGender to male and tries to check female, which is already checked. Control
                // then returns here and sets mGender to female, so the final value matches the
                // checked button.
                mGenderMale.setChecked(!isChecked);
                mGender = GENDER_FEMALE;
            } else {
                mGenderFemale.setChecked(!isChecked);
                mGender = GENDER_MALE;
            }

            // update the fail
            updateGenderFail();
            updateButtonScreen2();
        }
    };
    /**
     * A successful Facebook login from this screen is counted as a registration.
     */
    @Override
    protected void trackFbLoginSuccess() {
        SUIAnalyticsModel.instance().tagEventRegistration();
    }

    /**
     * Subclasses return false when their layout has no such button, which stops hideElements from
     * hiding the social block. The Google Plus hook below works the same way.
     */
    protected boolean hasFacebookButton() {
        return true;
    }
    protected boolean hasGooglePlusButton() {
        return true;
    }

}
