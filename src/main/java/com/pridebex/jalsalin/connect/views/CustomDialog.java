/*
 * Builds and shows one app-wide popup dialog at a time. A Builder collects text, button labels
 * with their Runnables, check box, edit text and flags; build() runs the CustomDialog constructor,
 * which decides whether the dialog already on screen may be replaced and then stores a new
 * InnerDialog in the static slot sInnerDialog, and show() displays whatever that slot holds. Every
 * static method acts on that slot, so callers only reach the latest dialog. InnerDialog fills its
 * layout in onCreate, closes itself on a tap or after a timer when not modal, and on dismissal
 * runs the cancel handler unless a button was pressed.
 */
package com.pridebex.jalsalin.connect.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.DialogUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.jalsalin.threading.CTHandler;

public class CustomDialog {
    /**
     * Per-instance tag, also read by the InnerDialog constructors for their log entry.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * One facade per CustomDialog; InnerDialog is a non-static inner class, so it uses the facade
     * of the CustomDialog that created it for the connection checks in dismiss() and
     * configureFullSizeLayout.
     */
    private ConnectionFacade mConnection;

    public static final int PREVIEW_TIMEOUT = 45000;//45 sec
    public static final int FADE_DURATION = 2000;//2 sec
    /**
     * Auto-close delay that onCreate picks when the red or the top white button is shown; also the
     * Builder's default duration.
     */
    public static final long DURATION_LONG = 20000;//20 sec
    /**
     * Auto-close delay that onCreate picks when neither the red nor the top white button has a
     * label, so a message-only dialog closes 3000 ms after show().
     */
    public static final long DURATION_SHORTER = 3000;//3 sec
    /**
     * Zero marks an absent resource: a button or check box whose id equals it stays GONE and gets
     * no listener.
     */
    public static final int INVALID_RESOURCE_ID = 0;
    /**
     * The single current dialog shared by every CustomDialog: the constructor replaces it, show()
     * and the static helpers act on it, and InnerDialog.dismiss() clears it only while it still
     * points to that instance.
     */
    protected static InnerDialog sInnerDialog;

    /**
     * True from CustomDialog.show() of a full-gate dialog until the current dialog is dismissed or
     * onActivityDestroy runs.
     */
    private static boolean sIsShowingFullGateModal = false;

    /**
     * Settings are copied from the Builder once at construction; views are bound in onCreate,
     * which Android runs on the first show(), so view fields are null until then.
     */
    protected class InnerDialog extends Dialog {
        private Context mContext;
        private int mLayoutResId;
        private String mTitleText;
        private String mDescText;
        private int mButtonRedResId;
        private Runnable mButtonRedClickHandler;
        private int mButtonWhiteResId;
        private Runnable mButtonWhiteClickHandler;
        private int mButtonWhiteBottomResId;
        private Runnable mButtonWhiteBottomClickHandler;
        private int mCheckBoxOneResId;
        private Runnable mCheckBoxOneHandler;
        private boolean mIsCheckBoxChecked;
        private boolean mIsEditTextInput;
        private boolean mIsShowSoftKeyboardForDialog;
        private Runnable mCancelHandler;
        private boolean mIsConfigureFullSize;
        private boolean mIsModal;
        private long mDuration;
        private boolean mIsReplaceable;
        private boolean mIsFullGateModal;

        private EditText mEditText;
        private LinearLayout mCheckBoxOneLayout;
        private CheckBox mCheckBoxOne;
        private Button mButtonRed;
        private Button mButtonWhite;
        private Button mButtonWhiteBottom;
        /**
         * Set by any button click before the dialog closes, so processCancelHandler skips the
         * cancel handler.
         */
        private boolean mIsClicked;
        /**
         * Last MotionEvent action seen by onTouchEvent; it starts at -1, which matches no action,
         * so an ACTION_UP with no earlier ACTION_DOWN does not close the dialog.
         */
        private int mLastAction;
        /**
         * Makes the cancel report happen at most once per dialog, although both dismiss() and the
         * dismiss listener call processCancelHandler.
         */
        private boolean mIsCancelProcessed;

        /**
         * The three Dialog-style constructors only log an error; every copied field keeps its
         * default, so no layout id, handlers or flags are set.
         */
        protected InnerDialog(Context context) {
            super(context);
            Log.e(TAG, "Incorrect use of InnerDialog");
        }

        protected InnerDialog(Context context, int theme) {
            super(context, theme);
            Log.e(TAG, "Incorrect use of InnerDialog");
        }

        protected InnerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            Log.e(TAG, "Incorrect use of InnerDialog");
        }

        /**
         * Uses the platform Holo dialog theme.
         */
        protected InnerDialog(Builder builder) {
            this(builder, android.R.style.Theme_Holo_Dialog);
        }

        protected InnerDialog(Builder builder, int theme) {
            super(builder.mContext, theme);

            mContext = builder.mContext;
            mLayoutResId = builder.mLayoutResId;
            mTitleText = builder.mTitleText;
            mDescText = builder.mDescText;
            mButtonRedResId = builder.mButtonRedResId;
            mButtonRedClickHandler = builder.mButtonRedClickHandler;
            mButtonWhiteResId = builder.mButtonWhiteResId;
            mButtonWhiteClickHandler = builder.mButtonWhiteClickHandler;
            mButtonWhiteBottomResId = builder.mButtonWhiteBottomResId;
            mButtonWhiteBottomClickHandler = builder.mButtonWhiteBottomClickHandler;
            mCheckBoxOneResId = builder.mCheckBoxOneResId;
            mCheckBoxOneHandler = builder.mCheckBoxOneHandler;
            mIsCheckBoxChecked = builder.mIsCheckBoxChecked;
            mIsEditTextInput = builder.mIsEditTextInput;
            mIsShowSoftKeyboardForDialog = builder.mIsShowSoftKeyboardForDialog;
            mCancelHandler = builder.mCancelHandler;
            mIsConfigureFullSize = builder.mIsConfigureFullSize;
            mIsModal = builder.mIsModal;
            mDuration = builder.mDuration;
            mIsReplaceable = builder.mIsReplaceable;
            mIsFullGateModal = builder.mIsFullGateModal;

            mLastAction = -1;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Must come before setContentView, because Android accepts window features only before
            // content is added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            this.setContentView(mLayoutResId);
            this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // A transparent window background leaves the container's day/night background, set
            // below, as the one that shows.
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // Modal dialogs ignore back and outside touches; non-modal ones can be cancelled both
            // ways, and the resulting dismiss reaches processCancelHandler.
            setCancelable(!mIsModal);
            setCanceledOnTouchOutside(!mIsModal);

            // When the connection reports connected, dismiss() calls processCancelHandler itself.
            // processCancelHandler acts at most once, so both paths together report a cancel once.
            setOnDismissListener(mOnDismissListener);

            // title
            TextView titleTextView = (TextView) this.findViewById(R.id.text_title);
            // A null title hides the view so it takes no space; the description below follows the
            // same rule.
            if (mTitleText != null) {
                titleTextView.setText(mTitleText);
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
            }

            // desc
            TextView descTextView = (TextView) this.findViewById(R.id.text_desc);
            if (mDescText != null) {
                descTextView.setText(mDescText);
                descTextView.setVisibility(View.VISIBLE);
            } else {
                descTextView.setVisibility(View.GONE);
            }

            // Only the red and top white buttons count, so a dialog with just the bottom white
            // button also gets 3000 ms. This replaces whatever Builder.setDuration gave, and since
            // show() posts its timer after super.show() has run onCreate, the timer uses this
            // value.
            if ((mButtonRedResId == INVALID_RESOURCE_ID) &&
                    (mButtonWhiteResId == INVALID_RESOURCE_ID)) {
                // no buttons, so dismiss sooner
                mDuration = DURATION_SHORTER;
            } else {
                mDuration = DURATION_LONG;
            }

            // red button
            mButtonRed = (Button) this.findViewById(R.id.button_red_top);
            // Label and listener are attached only for a set id; all three buttons share
            // mOnClickListener, which tells them apart by comparing the clicked view.
            if (mButtonRedResId != INVALID_RESOURCE_ID) {
                mButtonRed.setText(mButtonRedResId);
                mButtonRed.setOnClickListener(mOnClickListener);
                mButtonRed.setVisibility(View.VISIBLE);
            } else {
                mButtonRed.setVisibility(View.GONE);
            }

            // white button (top)
            mButtonWhite = (Button) this.findViewById(R.id.button_white_top);
            if (mButtonWhiteResId != INVALID_RESOURCE_ID) {
                mButtonWhite.setText(mButtonWhiteResId);
                mButtonWhite.setOnClickListener(mOnClickListener);
                mButtonWhite.setVisibility(View.VISIBLE);
            } else {
                mButtonWhite.setVisibility(View.GONE);
            }

            // white button (bottom)
            mButtonWhiteBottom = (Button) this.findViewById(R.id.button_white_bottom);
            if (mButtonWhiteBottomResId != INVALID_RESOURCE_ID) {
                mButtonWhiteBottom.setText(mButtonWhiteBottomResId);
                mButtonWhiteBottom.setOnClickListener(mOnClickListener);
                mButtonWhiteBottom.setVisibility(View.VISIBLE);
            } else {
                mButtonWhiteBottom.setVisibility(View.GONE);
            }

            // edit text
            mEditText = (EditText) this.findViewById(R.id.edit_text);
            // The field is bound even when hidden, so getEditTextInput returns its text, empty
            // unless typed, after onCreate, and null only before it.
            if (mIsEditTextInput) {
                mEditText.setVisibility(View.VISIBLE);
                // keyboard
                if (mIsShowSoftKeyboardForDialog) {
                    mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        public void onFocusChange(View view, boolean hasFocus) {
                            if(hasFocus) {
                                // This uses this dialog's own window.
                                InnerDialog.this.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.
                                                SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }
                    });
                    // Requesting focus fires the listener above at once, so the keyboard mode is
                    // applied as soon as the dialog opens.
                    mEditText.requestFocus();
                }
            } else {
                mEditText.setVisibility(View.GONE);
            }

            // check box
            mCheckBoxOneLayout = (LinearLayout) this.findViewById(R.id.check_box_one_layout);
            mCheckBoxOne = (CheckBox) this.findViewById(R.id.check_box_one);
            // The id only decides visibility and the red-button check below; the box starts in the
            // Builder's checked state.
            if (mCheckBoxOneResId != INVALID_RESOURCE_ID) {
                mCheckBoxOneLayout.setVisibility(View.VISIBLE);
                mCheckBoxOne.setChecked(mIsCheckBoxChecked);
            } else {
                mCheckBoxOneLayout.setVisibility(View.GONE);
            }

            // set resources for Day Night mode
            setDayNightResources();

            // set layout as full size type
            if (mIsConfigureFullSize) {
                configureFullSizeLayout();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // (1) dismiss when MotionEvent.ACTION_DOWN -> MotionEvent.ACTION_UP
            // (2) not dismiss when MotionEvent.ACTION_MOVE only
            if (!mIsModal &&
                    (event.getAction() == MotionEvent.ACTION_UP) &&
                    (mLastAction == MotionEvent.ACTION_DOWN)) {
                // now it is just a tap, so dismiss the dialog
                this.dismiss();
                return true;
            }
            // Recorded only when the event did not close the dialog; for DOWN, MOVE, UP the last
            // action before UP is MOVE, so a drag never closes it.
            mLastAction = event.getAction();

            return super.onTouchEvent(event);
        }

        @Override
        public void show() {
            // super.show() runs onCreate on the first show, so mDuration already holds the 3000 or
            // 20000 ms value when the timer is posted.
            super.show();

            // The timer is posted once per show() and is not cancelled on dismiss. When it fires
            // it dismisses this instance, which clears sInnerDialog only if it still holds this
            // dialog.
            if (!mIsModal) {
                // auto close dialog after the delay mDuration
                CTHandler.get().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a BaseActivity context is checked and closed; with any other
                        // context the posted Runnable does nothing, and a destroyed activity is
                        // skipped.
                        if (mContext instanceof BaseActivity) {
                            if (!((BaseActivity) mContext).isDestroyed()) {
                                InnerDialog.this.dismiss();
                            }
                        }
                    }
                }, mDuration);
            }
        }

        /**
         * Reads the live field text each call rather than a stored copy.
         */
        public String getEditTextInput() {
            if (mEditText != null) {
                return mEditText.getText().toString();
            }

            return null;
        }

        public TextView getDescTextView() {
            return (TextView) this.findViewById(R.id.text_desc);
        }

        /**
         * The order is: report the cancel (connected case), clear the full-gate flag, drop the
         * day/night registrations, release the static slot, then close. The flag and the slot are
         * touched only while this dialog is the current one. The steps run even when the dialog is
         * not showing.
         */
        @Override
        public void dismiss() {
            // Only when connected is the cancel reported here, before the window closes; otherwise
            // the dismiss listener reports it afterwards.
            if (mConnection.MsApiIsConnected()) {
                processCancelHandler();
            }
            // A stale instance, for example one closed later by its own timer, must not clear the
            // flag or slot belonging to a newer dialog.
            if (sInnerDialog == this) {
                sIsShowingFullGateModal = false;
            }
            // Runs on every call, even for a dialog that is no longer current.
            removeDayNightResources();

            if (sInnerDialog == this) {
                sInnerDialog = null;
            }
            // Lets dismiss() run on a dialog already hidden or never shown, such as when the timer
            // fires after a button closed it.
            if (this.isShowing()) {
                super.dismiss();
            }
        }

        /**
         * The flag is set before the handler runs, so a handler that itself dismisses the dialog
         * cannot run it a second time.
         */
        private void processCancelHandler() {
            if (mIsCancelProcessed) {
                return;
            }
            mIsCancelProcessed = true;
            // Button presses set mIsClicked, so only back, an outside tap, the timer or a dismiss
            // from code count as a cancel.
            if (!mIsClicked) {
                // cancel such as return or touch out of dialog
                if (mCancelHandler != null) {
                    mCancelHandler.run();
                }
            }
        }

        private Button.OnClickListener mOnClickListener = new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss(), so neither dismiss() nor the dismiss listener treats a
                // button press as a cancel.
                mIsClicked = true;
                if (view == mButtonRed) {
                    // red button (top) is clicked
                    if (mButtonRedClickHandler != null) {
                        mButtonRedClickHandler.run();
                    }
                    // The check box handler runs after the red button handler, only if the box is
                    // shown and checked at click time; the white buttons ignore the box.
                    if ((mCheckBoxOneResId != INVALID_RESOURCE_ID) && mCheckBoxOne.isChecked()) {
                        if (mCheckBoxOneHandler != null) {
                            mCheckBoxOneHandler.run();
                        }
                    }
                    // dismiss dialog
                    dismiss();
                } else if (view == mButtonWhite) {
                    // white button (top) is clicked
                    if (mButtonWhiteClickHandler != null) {
                        mButtonWhiteClickHandler.run();
                    }
                    // dismiss dialog
                    dismiss();
                } else if (view == mButtonWhiteBottom) {
                    // white button (bottom) is clicked
                    if (mButtonWhiteBottomClickHandler != null) {
                        mButtonWhiteBottomClickHandler.run();
                    }
                    // dismiss dialog
                    dismiss();
                }
            }
        };

        private OnDismissListener mOnDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every close that reaches the window, including back and outside
                // touches.
                processCancelHandler();
            }
        };

        /**
         * While connected the dialog keeps its normal size; otherwise DialogUtils stretches the
         * container.
         */
        private void configureFullSizeLayout() {
            if (mConnection.MsApiIsConnected()) {
                return;
            }

            DialogUtils.configureFullScreen(this, R.id.custom_dialog_container);
        }

        /**
         * Registers the container, texts and white buttons with the DayNightSwitcher so their look
         * follows mode changes; removeDayNightResources, run from dismiss(), drops the same views.
         * The red button is not registered.
         */
        protected void setDayNightResources() {
            final View dialogContainer = findViewById(R.id.custom_dialog_container);
            DayNightSwitcher.instance().replaceBackground(dialogContainer,
                    DayNightResources.MODAL_BACKGROUND);

            // Looked up inside the container; the null checks let a layout chosen by
            // setLayoutResId or getLayoutResId omit these views.
            TextView titleView = (TextView) dialogContainer.findViewById(R.id.text_title);
            if (null != titleView) {
                DayNightSwitcher.instance().replaceTextAppearance(titleView,
                        DayNightResources.MODAL_TITLE_TEXT);
            }

            TextView descView = (TextView) dialogContainer.findViewById(R.id.text_desc);
            if (null != descView) {
                DayNightSwitcher.instance().replaceTextAppearance(descView,
                        DayNightResources.MODAL_DESC_TEXT);
            }

            TextView checkBoxView = (TextView) dialogContainer.findViewById(R.id.check_box_one_text);
            if (null != checkBoxView) {
                DayNightSwitcher.instance().replaceTextAppearance(checkBoxView,
                        DayNightResources.MODAL_DESC_TEXT);
            }

            final Button buttonWhiteTop = (Button) findViewById(R.id.button_white_top);
            if (null != buttonWhiteTop) {
                DayNightSwitcher.instance().replaceBackground(buttonWhiteTop,
                        DayNightResources.MODAL_NO_BUTTON_BACKGROUND);
            }
            if (null != buttonWhiteTop) {
                DayNightSwitcher.instance().replaceTextAppearance(
                        buttonWhiteTop,
                        DayNightResources.MODAL_NO_BUTTON_TEXT);
            }

            final Button buttonWhiteBottom = (Button) findViewById(R.id.button_white_bottom);
            if (null != buttonWhiteBottom) {
                DayNightSwitcher.instance().replaceBackground(buttonWhiteBottom,
                        DayNightResources.MODAL_NO_BUTTON_BACKGROUND);
            }
            if (null != buttonWhiteBottom) {
                DayNightSwitcher.instance().replaceTextAppearance(
                        buttonWhiteBottom,
                        DayNightResources.MODAL_NO_BUTTON_TEXT);
            }
        }

        /**
         * Mirrors setDayNightResources view by view, and also clears a text appearance for each
         * white button.
         */
        protected void removeDayNightResources() {
            DayNightSwitcher.instance().removeBackground(
                    findViewById(R.id.custom_dialog_container));
            DayNightSwitcher.instance().removeBackground(findViewById(R.id.button_white_top));
            DayNightSwitcher.instance().removeBackground(findViewById(R.id.button_white_bottom));
            DayNightSwitcher.instance().removeTextAppearance((TextView) findViewById(R.id.text_title));
            DayNightSwitcher.instance().removeTextAppearance((TextView) findViewById(R.id.text_desc));
            DayNightSwitcher.instance().removeTextAppearance((TextView) findViewById(R.id.check_box_one_text));
            DayNightSwitcher.instance().removeTextAppearance((TextView) findViewById(R.id.button_white_top));
            DayNightSwitcher.instance().removeTextAppearance((TextView) findViewById(R.id.button_white_bottom));
        }
    }

    protected CustomDialog(Builder builder) {
        mConnection = new ConnectionFacade();

        // Worked cases when a dialog is showing: a full-gate builder closes it whatever its flag;
        // a non-replaceable one with a normal builder makes the constructor return, so the slot
        // keeps the old dialog and this builder's settings are dropped; a replaceable one is
        // closed. A dialog built but not showing is simply overwritten.
        if (sInnerDialog != null && sInnerDialog.isShowing()) {
            if (builder.mIsFullGateModal) {
                // unconditionally dismiss a shown dialog when full gate modal
                dismissForcibly();
            } else {
                if (!sInnerDialog.mIsReplaceable) {
                    // not replaceable, then return
                    return;
                }
                // good to be replaced, then dismiss it
                dismiss();
            }
        }
        // The new dialog is not shown yet; callers must call show() on the result of build().
        sInnerDialog = initDialog(builder);
    }

    /**
     * Hook for subclasses to supply their own InnerDialog.
     */
    protected InnerDialog initDialog(Builder builder) {
        return new InnerDialog(builder);
    }

    public void show() {
        // Shows the slot's dialog, not necessarily the one this builder made, which matters when
        // the constructor kept a non-replaceable dialog.
        if (sInnerDialog != null) {
            if (sInnerDialog.mContext instanceof Activity) {
                // No dialog is shown over an activity that is finishing.
                if (((Activity) sInnerDialog.mContext).isFinishing()) {
                    return;
                }
            }

            if (sInnerDialog.isShowing() && !sInnerDialog.mIsReplaceable) {
                // already shown, not replaceable, then return
                return;
            }

            // The flag is raised before show() and lowered again if show() throws below.
            if (sInnerDialog.mIsFullGateModal) {
                sIsShowingFullGateModal = true;
            }

            // The dialog is registered with the connection facade before showing, and stays
            // registered even if showing fails.
            mConnection.MsApiRegisterDialog(sInnerDialog);
            try {
                sInnerDialog.show();
            } catch(WindowManager.BadTokenException ex) {
                if (sInnerDialog.mIsFullGateModal) {
                    sIsShowingFullGateModal = false;
                }
                IHeartApplication.crashlytics().setBool("isFinishing",
                        sInnerDialog.mContext instanceof Activity
                                && ((Activity) sInnerDialog.mContext)
                                .isFinishing());
                IHeartApplication.crashlytics().logException(ex);
            }
        }
    }

    /**
     * Does nothing for a hidden or non-replaceable dialog; the slot itself is cleared inside
     * InnerDialog.dismiss().
     */
    public static void dismiss() {
        if (sInnerDialog != null && sInnerDialog.isShowing()) {
            if (sInnerDialog.mIsReplaceable) {
                // only for replaceable dialogs
                sInnerDialog.dismiss();
            }
        }
    }

    /**
     * The replaceable flag stays true afterwards; a non-replaceable dialog built but never shown
     * stays in the slot, now replaceable.
     */
    public static void dismissForcibly() {
        if (sInnerDialog != null) {
            // even if not replaceable
            sInnerDialog.mIsReplaceable = true;
            CustomDialog.dismiss();
        }
    }

    /**
     * The full-gate flag is cleared for any activity, while the dialog is closed only when it
     * belongs to this one.
     */
    public static void onActivityDestroy(Activity activity) {
        // dismiss unconditionally here because this is for an activity
        // that is in destruction process
        sIsShowingFullGateModal = false;
        if (sInnerDialog != null) {
            if (sInnerDialog.mContext == activity) {
                CustomDialog.dismissForcibly();
            }
        }
    }

    /**
     * Reports the flag, not whether a window is actually visible.
     */
    public static boolean isShowingFullGateModal() {
        return sIsShowingFullGateModal;
    }

    /**
     * True whenever the slot holds a non-replaceable dialog, shown or not.
     */
    public static boolean isShowingNotReplaceable() {
        if (sInnerDialog != null) {
            return !sInnerDialog.mIsReplaceable;
        }
        return false;
    }

    /**
     * Null when no dialog is held.
     */
    public static String getEditTextInput() {
        if (sInnerDialog != null) {
            return sInnerDialog.getEditTextInput();
        }
        return null;
    }

    /**
     * Null when no dialog is held.
     */
    public static TextView getDescTextView() {
        if (sInnerDialog != null) {
            return sInnerDialog.getDescTextView();
        }
        return null;
    }

    /**
     * [Builder pattern]
     * - default value can be also set here
     */
    public static class Builder {
        /**
         * Fields mirror InnerDialog's and are copied there one by one, so a new setting needs a
         * field in both and a copy line in the InnerDialog constructor.
         */
        private Context mContext;
        private int mLayoutResId;
        private String mTitleText;
        private String mDescText;
        private int mButtonRedResId;
        private Runnable mButtonRedClickHandler;
        private int mButtonWhiteResId;
        private Runnable mButtonWhiteClickHandler;
        private int mButtonWhiteBottomResId;
        private Runnable mButtonWhiteBottomClickHandler;
        private int mCheckBoxOneResId;
        private Runnable mCheckBoxOneHandler;
        private boolean mIsCheckBoxChecked;
        private boolean mIsEditTextInput;
        private boolean mIsShowSoftKeyboardForDialog;
        private Runnable mCancelHandler;
        private boolean mIsConfigureFullSize;
        private boolean mIsModal;
        private long mDuration;
        private boolean mIsReplaceable;
        private boolean mIsFullGateModal;

        /**
         * Defaults: no buttons or check box, DURATION_LONG, replaceable, not modal, not full gate,
         * layout from the overridable getLayoutResId.
         */
        public Builder(Context context) {
            this.mContext = context;
            this.mLayoutResId = getLayoutResId();
            this.mButtonRedResId = INVALID_RESOURCE_ID;
            this.mButtonWhiteResId = INVALID_RESOURCE_ID;
            this.mButtonWhiteBottomResId = INVALID_RESOURCE_ID;
            this.mCheckBoxOneResId = INVALID_RESOURCE_ID;
            this.mDuration = DURATION_LONG;
            this.mIsReplaceable = true;
        }

        public Builder setContext(Context context) {
            this.mContext = context;

            return this;
        }

        public Builder setLayoutResId(int layoutResId) {
            this.mLayoutResId = layoutResId;

            return this;
        }

        public Builder setTitleText(String text) {
            this.mTitleText = text;

            return this;
        }

        public Builder setDescText(String text) {
            this.mDescText = text;

            return this;
        }

        public Builder setButtonRedResId(int resId) {
            mButtonRedResId = resId;

            return this;
        }

        public Builder setButtonRedClickHandler(Runnable handler) {
            mButtonRedClickHandler = handler;

            return this;
        }

        public Builder setButtonWhiteResId(int resId) {
            mButtonWhiteResId = resId;

            return this;
        }

        public Builder setButtonWhiteClickHandler(Runnable handler) {
            mButtonWhiteClickHandler = handler;

            return this;
        }

        public Builder setButtonWhiteBottomResId(int resId) {
            mButtonWhiteBottomResId = resId;

            return this;
        }

        public Builder setButtonWhiteBottomClickHandler(Runnable handler) {
            mButtonWhiteBottomClickHandler = handler;

            return this;
        }

        public Builder setCheckBoxOneResId(int resId) {
            mCheckBoxOneResId = resId;

            return this;
        }

        public Builder setCheckBoxOneHandler(Runnable handler) {
            mCheckBoxOneHandler = handler;

            return this;
        }

        public Builder setIsCheckBoxChecked(boolean check) {
            this.mIsCheckBoxChecked = check;

            return this;
        }

        public Builder setIsEditTextInput(boolean isEditText) {
            this.mIsEditTextInput = isEditText;

            return this;
        }

        public Builder setIsShowSoftKeyboardForDialog(boolean isSoftKeyboard) {
            this.mIsShowSoftKeyboardForDialog = isSoftKeyboard;

            return this;
        }

        public Builder setCancelHandler(Runnable handler) {
            mCancelHandler = handler;

            return this;
        }

        public Builder setIsConfigureFullSize(boolean isConfigureFullSize) {
            this.mIsConfigureFullSize = isConfigureFullSize;

            return this;
        }

        public Builder setIsModal(boolean isModal) {
            this.mIsModal = isModal;

            return this;
        }

        public Builder setDuration(long duration) {
            this.mDuration = duration;

            return this;
        }

        public Builder setIsReplaceable(boolean isReplaceable) {
            this.mIsReplaceable = isReplaceable;

            return this;
        }

        /**
         * A full-gate dialog forces out any showing dialog at construction and raises the static
         * flag when shown.
         */
        public Builder setIsFullGateModal(boolean isFullGateModal) {
            this.mIsFullGateModal = isFullGateModal;

            return this;
        }

        /**
         * Not free of side effects: may close the current dialog and replaces the static slot.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }

        /**
         * onCreate uses the title, description, button, edit text and check box views directly, so
         * a replacement layout needs all of them.
         */
        protected int getLayoutResId() {
            return R.layout.custom_dialog;
        }
    }
}
