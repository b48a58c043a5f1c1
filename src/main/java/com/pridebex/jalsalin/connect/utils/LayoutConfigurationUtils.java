/*
 * Adjusts the player screen layout at run time once views have real sizes, deferring work to a
 * one-shot global-layout listener while sizes are still zero. Margins are set as fractions of the
 * parent's size. For the three metadata lines, initPlayerScreenLimitation compares the height they
 * need with the parent's usable height and stores the result in the static
 * sPlayerScreenLimitation. useSingleLinesOnly, adjustPlayerMetaLines and
 * reduceMetaDataLinesForPreviewIfNecessary all read that shared result. Until it exists,
 * useSingleLinesOnly returns true, so adjustPlayerMetaLines does nothing and the preview
 * visibility is left unchanged.
 */
package com.pridebex.jalsalin.connect.utils;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.R;

public class LayoutConfigurationUtils {

    /**
     * Latest measurement, shared by every caller; it is replaced when the parent's height no
     * longer matches.
     */
    private static PlayerScreenLimitation sPlayerScreenLimitation;
    /**
     * Per-line maximum read from the player_meta_max_lines resource in initPlayerScreenLimitation.
     */
    private static int sPlayerMetaMaxLines;

    private LayoutConfigurationUtils(){}

    /**
     * Example: a parent 1000 wide with left 0.1 and right 0.05 gives margins of 100 and 50,
     * applied only if the remaining 850 is at least the child's width. Vertical margins are
     * checked the same way, independently of the horizontal ones.
     */
    public static void setMarginsRelativeToParent(final RectF marginRatios, final ViewGroup parent, final View child) {
        if (parent.getWidth() > 0) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            int totalMarginLeft = (int) (parent.getWidth() * marginRatios.left);
            int totalMarginRight = (int) (parent.getWidth() * marginRatios.right);

            if (parent.getWidth() - totalMarginLeft - totalMarginRight >= child.getWidth()) {
                mlp.leftMargin = totalMarginLeft;
                mlp.rightMargin = totalMarginRight;
            }

            int totalMarginTop = (int) (parent.getHeight() * marginRatios.top);
            int totalMarginBottom = (int) (parent.getHeight() * marginRatios.bottom);

            if (parent.getHeight() - totalMarginTop - totalMarginBottom >= child.getHeight()) {
                mlp.topMargin = totalMarginTop;
                mlp.bottomMargin = totalMarginBottom;
            }

            child.setLayoutParams(mlp);
        } else {
            // A zero width means the parent has not been laid out yet. The listener removes itself
            // and retries, re-registering if the width is still zero.
            ViewTreeObserver observer = parent.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    setMarginsRelativeToParent(marginRatios, parent, child);
                }
            });
        }
    }

    /**
     * Hides the preview when the lines must be reduced; it does nothing before a measurement
     * exists.
     */
    public static void reduceMetaDataLinesForPreviewIfNecessary(TextView previewText) {
        if(sPlayerScreenLimitation != null) {
            if (sPlayerScreenLimitation.reduceMetaDataLines) {
                previewText.setVisibility(View.GONE);
            } else {
                previewText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the line limit, then, once a measurement exists, forces every meta line to one line if
     * the space is too small.
     */
    public static void initPlayerScreenLimitation(final View parentView, final TextView metaLine1, final TextView metaLine2, final TextView metaLine3){
        sPlayerMetaMaxLines = ConnectApplication.instance().getApplicationContext().getResources().getInteger(R.integer.player_meta_max_lines);
        runAfterPlayerScreenLimitationFound(new Runnable() {
            @Override
            public void run() {
                if (PlayerScreenLimitation.useSingleLinesOnly()) {
                    metaLine1.setMaxLines(1);
                    metaLine2.setMaxLines(1);
                    metaLine3.setMaxLines(1);
                }
            }
        }, parentView, metaLine1, metaLine2, metaLine3);
    }

    public static void adjustPlayerMetaLines(final View parentView, final TextView metaLine1, final TextView metaLine2, final TextView metaLine3) {

        if(PlayerScreenLimitation.useSingleLinesOnly()){
            return;
        }

        metaLine1.setMaxLines(sPlayerMetaMaxLines);
        metaLine2.setMaxLines(sPlayerMetaMaxLines);
        metaLine3.setMaxLines(sPlayerMetaMaxLines);

        ViewTreeObserver.OnGlobalLayoutListener layoutListener =  new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Checked again because the measurement may have changed between registering the
                // listener and the layout.
                if (PlayerScreenLimitation.useSingleLinesOnly()){
                    return;
                }

                if (metaLine2.getLineCount() > 1){
                    metaLine1.setMaxLines(1);
                    metaLine3.setMaxLines(1);
                } else {
                    if (metaLine3.getLineCount() > 1){
                        metaLine1.setMaxLines(1);
                        metaLine2.setMaxLines(1);
                    }
                }

            }
        };
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    private static void runAfterPlayerScreenLimitationFound(final Runnable taskToRun, final View parentView, final TextView metaLine1, final TextView metaLine2, final TextView metaLine3){
        if(sPlayerScreenLimitation != null && sPlayerScreenLimitation.availableHeight == parentView.getHeight()){
            taskToRun.run();
            return;
        }

        if (parentView.getHeight() > 0) {

            // Usable height excludes vertical padding.
            int availableHeight = parentView.getHeight() - parentView.getPaddingTop() - parentView.getPaddingBottom();
            parentView.getResources();
            int minimumHeight = 0;
            minimumHeight += metaLine1.getHeight();
            // Uses the per-line height of metaLine2 unless it has no height, in which case
            // metaLine3's is used.
            TextView textLine = metaLine2.getHeight() > 0 ? metaLine2 : metaLine3;
            minimumHeight += (textLine.getHeight() / Math.max(1, textLine.getLineCount())) * sPlayerMetaMaxLines;
            // Math.max(1, ...) avoids dividing by zero when a view reports zero lines.
            minimumHeight += metaLine3.getHeight() / Math.max(1, metaLine3.getLineCount());
            sPlayerScreenLimitation = new PlayerScreenLimitation(minimumHeight, availableHeight);

            taskToRun.run();
        } else {

            ViewTreeObserver.OnGlobalLayoutListener layoutListener =  new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    parentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    runAfterPlayerScreenLimitationFound(taskToRun,parentView, metaLine1, metaLine2, metaLine3);
                }
            };
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * One height measurement and the decision derived from it.
     */
    private static class PlayerScreenLimitation {
        public int mininumHeight;
        public int availableHeight;
        public boolean reduceMetaDataLines = false;

        PlayerScreenLimitation(int min, int available){
            mininumHeight = min;
            availableHeight = available;
            reduceMetaDataLines = availableHeight < mininumHeight;
        }

        /**
         * With no measurement yet, single lines are the fallback.
         */
        static boolean useSingleLinesOnly(){
            if(sPlayerScreenLimitation != null)
                return  sPlayerScreenLimitation.reduceMetaDataLines;

            return true;
        }
    }
}
