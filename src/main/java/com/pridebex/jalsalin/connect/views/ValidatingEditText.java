package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.pridebex.jalsalin.connect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextField customized with validation rules and iconography to
 * show valid and invalid states
 */
public class ValidatingEditText extends CustomErrorEditText {

    /**
     * Validator interface to allow for multiple types of validatable fields,
     * e.g. Numbers only, Text only
     */
    public interface Validator {
        /**
         * The message passed to setError. The code below only asks for it after isValid has
         * returned false for the same input.
         */
        CharSequence errorForInput(CharSequence input);
        boolean isValid(CharSequence input);
        /**
         * Passed to setError together with the error. It can be null: PatternValidator's
         * two-argument constructor leaves it unset.
         */
        View.OnClickListener getOnClickListener(Context context);
    }

    /**
     * Validators run in insertion order. The first one that fails supplies the error that is
     * shown.
     */
    private List<Validator> mValidators = new ArrayList<>();
    private Drawable mIconValid;
    private Drawable mIconInvalid;
    private CharSequence mText;
    /**
     * Starts false, so the first time the field gains focus nothing is validated. Validation on
     * focus gain begins only after the field has lost focus once.
     */
    private boolean mIsPopupAvailable;

    /**
     * The constructors do not install this listener. Call the no-argument
     * setOnFocusChangeListener() to attach it.
     */
    protected View.OnFocusChangeListener mOnFocusListener = (view, hasFocus) -> handleFocusChange(hasFocus);

    public ValidatingEditText(final Context context) {
        super(context);
        init();
    }

    public ValidatingEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValidatingEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mIconInvalid = getResources().getDrawable(R.drawable.icon_textfield_error);
        mIconValid = getResources().getDrawable(R.drawable.icon_textfield_success);

        // setError(CharSequence, Drawable) draws the icon using the bounds it already has. Without
        // bounds set to the intrinsic size, the icons would have zero size.
        setBounds(mIconInvalid);
        setBounds(mIconValid);
    }

    private static void setBounds(final Drawable drawable) {
        drawable.setBounds(new Rect(0,
                                    0,
                                    drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight()));
    }

    /**
     * Losing focus arms the popup and then validates. Gaining focus validates only once the popup
     * is armed. So a user entering the field for the first time sees no error; after leaving it
     * once, every entry and exit shows the current state.
     */
    protected void handleFocusChange(final boolean hasFocus) {
        if (hasFocus) {
            if (isPopupAvailable()) {
                validateForIconPopup();
            }
        } else {
            setPopupAvailable(true);
            validateForIconPopup();
        }
    }

    public void setOnFocusChangeListener() {
        setOnFocusChangeListener(mOnFocusListener);
    }

    /**
     * @return true if all validation checks pass
     */
    public boolean isValid() {
        // Checks the live getText(), while the popup methods check the cached mText. With no
        // validators this returns true.
        for (Validator validator : mValidators) {
            if (!validator.isValid(this.getText())) {
                return false;
            }
        }
        return true;
    }

    public boolean isPopupAvailable() {
        return mIsPopupAvailable;
    }

    public void setPopupAvailable(final boolean popupAvailable) {
        mIsPopupAvailable = popupAvailable;
    }

    @Override
    protected void onTextChanged(final CharSequence text,
                                 final int start,
                                 final int before,
                                 final int count) {
        super.onTextChanged(text, start, before, count);
        // Cached for the validation methods below, which read it instead of getText().
        mText = text;
    }

    /**
     * Passes arbitrary text to the validators in order to determine whether it is
     * valid or not.
     *
     * If there's an error, the error icon will be shown with the corresponding popupwindow
     */
    public void checkTextChanged(final CharSequence text) {
        if (null == mValidators) {
            return;
        }
        // Validates the text passed in, not the field's content. Each passing validator sets the
        // valid icon again, and the loop stops at the first failure. The end state is that
        // failure's error, or the valid icon when all pass. With no validators nothing is changed.
        for (Validator mValidator : mValidators) {
            if (mValidator.isValid(text)) {
                setError(null, mIconValid);
            } else {
                setError(mValidator.errorForInput(text),
                         mIconInvalid,
                         mValidator.getOnClickListener(getContext()));

                // Only show one error at once.
                break;
            }
        }
    }

    /**
     * Finds and presents the first error to the end user, requesting focus for this field.
     *
     * If an error is found, the subsequent validation checks will be skipped.
     * @return true if the field is valid, otherwise false.
     */
    public boolean isValidatedOrSwitchFocusPopup() {
        if (null == mValidators) {
            return true;
        }
        for (Validator mValidator : mValidators) {
            if (mValidator.isValid(mText)) {
                setError(null, mIconValid);
            } else {
                // Focus moves here before the error is set, so the error shows on the field the
                // user is sent to. Validators after the failing one are not run.
                requestFocus();
                setError(mValidator.errorForInput(mText),
                         mIconInvalid,
                         mValidator.getOnClickListener(getContext()));
                return false;
            }
        }
        return true;
    }

    /**
     * Primary focus change handler validator. First error will be shown, or valid if
     * there are no other errors. Subsequent validation checks are skipped if an error
     * is found.
     */
    public void validateForIconPopup() {
        if (null == mValidators) {
            return;
        }
        for (Validator mValidator : mValidators) {
            if (mValidator.isValid(mText)) {
                setError(null, mIconValid);
            } else {
                setError(mValidator.errorForInput(mText),
                         mIconInvalid,
                         mValidator.getOnClickListener(getContext()));
                return;
            }
        }
    }

    /**
     * Only checks for errors and if there are none will show valid icon
     */
    public void validateForIconOnly() {
        if (null == mValidators) {
            return;
        }
        // The if/else below is the whole loop body, even though there are no braces.
        for (Validator mValidator : mValidators)
        if (mValidator.isValid(mText)) {
            setError(null, mIconValid);
        } else {
            // The message is cleared first and then only the icon is swapped. This shows the
            // invalid icon without any popup text.
            setError(null, mIconValid);
            setIcon(mIconInvalid);
            return;
        }
    }

    /**
     * Insert named validator class into internal validator collection
     */
    public void addValidator(final Validator validator) {
        mValidators.add(validator);
    }

    /**
     * Concrete PatternValidator to allow developers to create new pattern rules for their
     * inputs. e.g. Names, Email, Phone Number, Numbers only, etc.
     */
    public static class PatternValidator implements Validator {

        private final Pattern mPattern;
        private final String mErrorMessage;
        private final View.OnClickListener mOnClickListener;

        public PatternValidator(final Pattern pattern, final String errorMessage) {
            this(pattern, errorMessage, null);
        }

        public PatternValidator(final Pattern pattern,
                                final String errorMessage,
                                final View.OnClickListener onClickListener) {
            mPattern = pattern;
            mErrorMessage = errorMessage;
            mOnClickListener = onClickListener;
        }

        @Override
        public boolean isValid(final CharSequence input) {
            // matches() requires the whole input to fit the pattern. A pattern that fits only part
            // of the input fails.
            final Matcher matcher = mPattern.matcher(input);
            return matcher.matches();
        }

        @Override
        public String errorForInput(final CharSequence input) {
            // The message is fixed and does not depend on the input.
            return mErrorMessage;
        }

        @Override
        public View.OnClickListener getOnClickListener(final Context context) {
            return mOnClickListener;
        }
    }

    /**
     * Case-insensitive match for secondary validations such as two input boxes that should
     * have a similar value, such as password confirmation.
     */
    public static class SimilarValueValidator implements Validator {

        private final EditText mOtherTextField;
        private final String mErrorMessage;
        private final View.OnClickListener mOnClickListener;

        public SimilarValueValidator(final EditText otherTextField,
                                     final String errorMessage,
                                     final View.OnClickListener onClickListener) {
            mOtherTextField = otherTextField;
            mErrorMessage = errorMessage;
            mOnClickListener = onClickListener;
        }

        @Override
        public boolean isValid(final CharSequence input) {
            // Reads the other field at call time, so editing that field does not re-run this
            // check. Lower-casing both sides makes the comparison case-insensitive. Two empty
            // fields count as equal.
            return TextUtils.equals(mOtherTextField.getText().toString().toLowerCase(),
                    input.toString().toLowerCase());
        }

        @Override
        public String errorForInput(final CharSequence input) {
            return mErrorMessage;
        }

        @Override
        public View.OnClickListener getOnClickListener(final Context context) {
            return mOnClickListener;
        }
    }

}
