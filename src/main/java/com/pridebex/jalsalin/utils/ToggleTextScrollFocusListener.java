/*
 * Starts a ScrollTextView's scrolling when a view gains focus and pauses it when focus is lost.
 */
package com.pridebex.jalsalin.utils;

import android.view.View;

import com.pridebex.jalsalin.widget.ScrollTextView;

public class ToggleTextScrollFocusListener implements View.OnFocusChangeListener {

    ScrollTextView _scrollView;

    public ToggleTextScrollFocusListener(ScrollTextView scrollView) {
        _scrollView = scrollView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            _scrollView.startScroll();
        } else {
            _scrollView.pauseScroll();
        }
    }

    /**
     * Replaces any focus listener already on the view.
     */
    public static void bind(View view, ScrollTextView scrollView) {
        view.setOnFocusChangeListener(new ToggleTextScrollFocusListener(scrollView));
    }

}
