/*
 * Immutable description of one toolbar button: position, tooltip, icon id, clickable view, and
 * enabled and selectable flags. Instances are made only through Builder, which either starts from
 * defaults or copies an existing model so a caller can change a few fields and build a new one.
 * Presenters build a fresh model on each update and hand it to the toolbar view.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button;

import com.pridebex.jalsalin.bmw.screen.ClickableView;

public class ToolbarButtonModel {
    private final int mPosition;
    private final String mToolTip;
    private final int mIconId;
    private final ClickableView mClickableView;
    private final boolean mIsEnabled;
    private final boolean mIsSelectable;

    /**
     * Marker for a position or icon id that was never set; the default Builder uses it for both.
     */
    static public final int UNDEFINED = -1;

    private ToolbarButtonModel(int position, String toolTip, int iconId, ClickableView clickableView, boolean isEnabled, boolean isSelectable) {
        this.mPosition = position;
        this.mToolTip = toolTip;
        this.mIconId = iconId;
        this.mClickableView = clickableView;
        this.mIsEnabled = isEnabled;
        this.mIsSelectable = isSelectable;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public boolean isSelectable() {
        return mIsSelectable;
    }

    public int getPosition(){
        return mPosition;
    }

    public String getToolTip() {
        return mToolTip;
    }

    public int getIconId() {
        return mIconId;
    }

    public ClickableView getClickableView() {
        return mClickableView;
    }

    public static class Builder {

        private int mPosition;
        private String mToolTip;
        private int mIconId;
        private ClickableView mClickableView;
        private boolean mIsEnabled;
        private boolean mIsSelectable;

        /**
         * Defaults: position and icon id UNDEFINED, no clickable view, enabled and selectable both
         * true.
         */
        public Builder(){
            this.setPosition(UNDEFINED);
            this.setToolTip("");
            this.setIconId(UNDEFINED);
            this.setClickableView(null);
            this.setEnabled(true);
            this.setSelectable(true);
        }

        /**
         * Copies every field of the given model; the clickable view reference is shared with that
         * model, not copied.
         */
        public Builder(ToolbarButtonModel model){
            this.setPosition(model.getPosition());
            this.setToolTip(model.getToolTip());
            this.setIconId(model.getIconId());
            this.setClickableView(model.getClickableView());
            this.setEnabled(model.isEnabled());
            this.setSelectable(model.isSelectable());
        }

        public Builder setClickableView(ClickableView clickableView) {
            this.mClickableView = clickableView;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.mIconId = iconId;
            return this;
        }

        public Builder setToolTip(String toolTip) {
            this.mToolTip = toolTip;
            return this;
        }

        public Builder setPosition(int position){
            this.mPosition = position;
            return this;
        }

        public Builder setEnabled(boolean isEnabled){
            mIsEnabled = isEnabled;
            return this;
        }

        public Builder setSelectable(boolean isSelectable){
            mIsSelectable = isSelectable;
            return this;
        }

        /**
         * Each call creates a new model from the current fields, so one builder can produce
         * several models that differ by setter calls made in between.
         */
        public ToolbarButtonModel build() {
            return new ToolbarButtonModel(this.mPosition, this.mToolTip, this.mIconId, this.mClickableView, this.mIsEnabled, this.mIsSelectable);
        }
    }


}
