/*
 * Shows an error message in a popup anchored below the edit field, with its tip pointing at the
 * right-hand compound drawable used as the error icon. setError stores the message and click
 * listener, and calls showError when the field has focus. Losing focus or leaving the window hides
 * the popup, and gaining focus with a non-empty message shows it again. A showError call made
 * before the view has a window is deferred to onAttachedToWindow. The popup is built once, sized
 * by chooseSize, placed by getErrorX/getErrorY, and resized and moved again from setFrame whenever
 * the field's frame changes.
 */
package com.pridebex.jalsalin.connect.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;

public class CustomErrorEditText extends CustomEditTextView {
	private ErrorPopup mErrorPopup;
	/**
	 * Set when showError runs with no window token and read in onAttachedToWindow; hideError and
	 * an empty setError clear it, cancelling the pending show.
	 */
	private boolean mShowErrorAfterAttach;
	private CharSequence mError;
	private View.OnClickListener mOnClickListener;

    public CustomErrorEditText(Context context) {
        super(context);
    }

	public CustomErrorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomErrorEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Replays a showError request that arrived before the view had a window to anchor to.
		if (mShowErrorAfterAttach) {
			showError();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The popup is anchored to this view, so it is dismissed as soon as the view leaves the
		// window.
		hideError();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (!gainFocus) {
			hideError();
		}
		else if (! TextUtils.isEmpty(mError)) {
			showError();
		}
	}

	protected void showError() {
		// A PopupWindow cannot be shown without the anchor's window token, so the request is
		// remembered rather than attempted.
		if (getWindowToken() == null) {
			mShowErrorAfterAttach = true;
			return;
		}

		// The popup is created lazily and reused; an empty setError drops it, so the next error
		// builds a fresh one.
		if (mErrorPopup == null) {
			CustomTextView err = (CustomTextView) LayoutInflater.from(CustomErrorEditText.this.getContext()).inflate(R.layout.textview_hint, null);
			mErrorPopup = new ErrorPopup(err);
			// Not focusable, so keyboard focus and typing stay in the edit field while the error
			// is visible.
			mErrorPopup.setFocusable(false);
			mErrorPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			
			//setting animation style to 0 and removing transitions
			disablePopupAnimations(mErrorPopup);
		}
		CustomTextView tv = (CustomTextView) mErrorPopup.getContentView();
		// Sizing must come before positioning, because getErrorX and isToLeft both read the
		// popup's width.
		chooseSize(mErrorPopup, mError, tv);
		tv.setText(mError);
		tv.setOnClickListener(mOnClickListener);
		mErrorPopup.getView().setOnClickListener(mOnClickListener);
		// The direction depends on the popup width just set, so the matching background is applied
		// before showing.
		mErrorPopup.fixDirection(isToLeft());

		// showAsDropDown measures offsets from the field's bottom-left corner, which is why
		// getErrorY returns a value relative to the bottom edge.
		mErrorPopup.showAsDropDown(CustomErrorEditText.this, getErrorX(), getErrorY());
	}

	private void disablePopupAnimations(ErrorPopup errorPopup) {
		errorPopup.setAnimationStyle(0);
		// Enter and exit transitions exist on PopupWindow only from API 23, so older versions rely
		// on the animation style alone.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			errorPopup.setEnterTransition(null);
			errorPopup.setExitTransition(null);
		}
	}

	/**
	 * Wraps the text at a maximum width, then sizes the popup to the widest wrapped line plus
	 * horizontal padding, and to the layout height plus vertical padding. The maximum is the
	 * field's width, unless the field is narrower than a third of the screen, in which case half
	 * the screen is used: on a 1080 px screen, a 200 px field wraps at 540 px and a 600 px field
	 * wraps at 600 px.
	 */
	private void chooseSize(PopupWindow pop, CharSequence text, CustomTextView tv) {
		int padding = (int) getResources().getDimension(R.dimen.popup_hint_text_padding);
		tv.setPadding(padding, padding, padding, padding);
		// padding is reused here to hold the left plus right total, which is what the width
		// calculation adds.
		padding = tv.getPaddingLeft() + tv.getPaddingRight();
		int paddingy = tv.getPaddingTop() + tv.getPaddingBottom();
		int maxWidth = this.getWidth();
		int maxReasonableWidth = getResources().getDisplayMetrics().widthPixels / 3;
		if (maxWidth < maxReasonableWidth){
			maxWidth = getResources().getDisplayMetrics().widthPixels / 2;
		}
		StaticLayout l = new StaticLayout(text, tv.getPaint(),
				maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
		float max = 0;
		for (int i = 0; i < l.getLineCount(); i++) {
			max = Math.max(max, l.getLineWidth(i));
		}

		// Size the popup to fit the widest line plus padding
		pop.setWidth(padding + (int) Math.ceil(max));
		pop.setHeight(paddingy + l.getHeight());
	}

	@Override
	public void setError(CharSequence error, Drawable icon) {
		setError(error, icon, null);
	}

	public void setError(CharSequence error, Drawable icon, View.OnClickListener listener) {
		mError = error;
		mOnClickListener = listener;
		setIcon(icon);
		if (TextUtils.isEmpty(error)) {
			mShowErrorAfterAttach = false;
			if (mErrorPopup != null) {
				if (mErrorPopup.isShowing()) {
					mErrorPopup.dismiss();
				}

				mErrorPopup = null;
			}
		}
		else {
			if (isFocused()) {
				showError();
			}
		}
	}

	public void setIcon(Drawable icon){
		setCompoundDrawables(null, null, icon, null);
		invalidate();
		requestLayout();
	}

	protected void hideError() {
		if (mErrorPopup != null) {
			if (mErrorPopup.isShowing()) {
				mErrorPopup.dismiss();
			}
		}

		mShowErrorAfterAttach = false;
	}

	private int getErrorX() {
		float scale = getResources().getDisplayMetrics().density;
		float off = getResources().getDimension(R.dimen.popup_tip_offset_x);
		Drawable dr = getIcon();

		// Half the icon's right bound, which is the icon's horizontal midpoint when its bounds
		// start at zero; with no icon it is 0.
		int x = (dr != null ? dr.getBounds().right : 0) / 2;
		if(isToLeft()){
			// Example: field width 400, right padding 20, icon right bound 48 (x = 24), offset 30
			// gives 326. In the other branch, with a 200 px popup the result is 186, so the popup
			// spans 186 to 386 and its tip, 30 px in from its right edge, sits at 356, the icon's
			// midpoint.
			return getWidth() - getPaddingRight() - x - (int) off;
		} else {
			return getWidth() - getPaddingRight() - x - (mErrorPopup.getWidth() - (int) off);
		}
	}
	private int getErrorY() {
		final int compoundPaddingTop = getCompoundPaddingTop();
		final int compoundPaddingBottom = getCompoundPaddingBottom();
		// Vertical space between the compound paddings, in which the icon is centered.
		final int vspace = getBottom() - getTop() - compoundPaddingBottom - compoundPaddingTop;

		Drawable dr = getIcon();
		// Top of the icon when it is centered in that space; without an icon this is the middle of
		// the space.
		int icontop = compoundPaddingTop + (vspace - (dr != null ? dr.getBounds().height() : 0)) / 2;

		float scale = getResources().getDisplayMetrics().density;
		float off = getResources().getDimension(R.dimen.popup_tip_offset_y);
		// Subtracting the view height turns a distance from the top into an offset from the bottom
		// edge, where showAsDropDown anchors. Example: height 100, compound paddings 10 and 10,
		// icon height 40, offset 8 gives an icon top of 30, an icon bottom of 70, and a return of
		// -38, so the popup's top is 62 px below the field's top.
		return icontop + (dr != null ? dr.getBounds().height() : 0) - getHeight() - (int) (off + 0.5f);
	}

	public Drawable getIcon(){
		Drawable dr = null;
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			// getCompoundDrawables orders its entries left, top, right, bottom, so index 2 is the
			// right drawable that setIcon sets.
			dr = drawables[2];
		}
		return dr;

	}

	/**
	 * setFrame runs whenever the view's position or size is assigned during layout, so an open
	 * popup is resized and moved to follow the field.
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b){
		boolean res= super.setFrame(l,t,r,b);
		//fix size
		if (mErrorPopup != null) {
			CustomTextView tv = (CustomTextView) mErrorPopup.getContentView();
			chooseSize(mErrorPopup, mError, tv);
			mErrorPopup.update(CustomErrorEditText.this, getErrorX(), getErrorY(), mErrorPopup.getWidth(), mErrorPopup.getHeight());
		}
		return res;
	}

    /*
     * Return true if the error popup is pointing to the left
     */
	public boolean isToLeft() {
		// True when the popup is wider than the field's right coordinate within its parent; in
		// that case getErrorX aligns the popup's left side with the icon instead of its right
		// side.
		if(mErrorPopup.getWidth()>getRight())
			return true;
		return false;
	}

	/*
	 * Popup that shows the error message below the field.
	 */
	private class ErrorPopup extends PopupWindow {

		/**
		 * The direction whose background was last applied, so update only swaps the drawable when
		 * the direction actually changes.
		 */
		private boolean mIsLeft = false;
		private final int mPopupInlineErrorBackgroundRightId = R.drawable.popup_inline_error_below_right;
		private final int mPopupInlineErrorBackgroundLeftId = R.drawable.popup_inline_error_below_left;

		private final TextView mView;

		/**
		 * Construct an instance of the ErrorPopup.
		 *
		 * @param tv TextView that displays the error message.
		 */
		private ErrorPopup(TextView tv) {
			super(tv);
			mView = tv;
		}

		/**
		 * Update style of ErrorPopup according to current position
		 */
		private void fixDirection(boolean isToLeft) {
			mIsLeft = isToLeft;
			if (isToLeft) {
				mView.setBackgroundResource(mPopupInlineErrorBackgroundLeftId);
			}
			else {
				mView.setBackgroundResource(mPopupInlineErrorBackgroundRightId);
			}
		}

		public View getView() {
			return mView;
		}

		/*
		 * Once the popup redraws ensure that the style is properly set
		 */
		@Override
		public void update(int x, int y, int width, int height, boolean force) {
			super.update(x, y, width, height, force);
			// A resize in update can change which side the popup fits on, so the direction is
			// checked again after each update.
			boolean newIsLeft = isToLeft();
			if (newIsLeft != mIsLeft) {
				fixDirection(newIsLeft);
			}
		}
	}
}
