/*
 * Turns HTML into styled text for one TextView and replaces every URL span with a ClickableSpan
 * that forwards the tap to the listener. Each span reads the listener field when clicked, so
 * setOnClickListener may come before or after setHtmlTextWithLink.
 */
package com.pridebex.jalsalin.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows HTML text in a TextView whose links call the given click listener instead of opening
 * their URL.
 */
public class TextViewLinkHandler {

    private final TextView mTextView;
    private View.OnClickListener mOnClickListener;

    public TextViewLinkHandler(TextView textView) {
        mTextView = textView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setHtmlTextWithLink(String html) {
        final Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        final SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // getSpans returns an array, so removing spans inside the loop does not disturb it. Each
        // new span takes the old one's start and end, so link text stays where it was.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            final int start = text.getSpanStart(link);
            final int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With no listener set, a tap on a link does nothing.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(text);
        // LinkMovementMethod routes taps to ClickableSpan.onClick; without it the links would not
        // respond.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
