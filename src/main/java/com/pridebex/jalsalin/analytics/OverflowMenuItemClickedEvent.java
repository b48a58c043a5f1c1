/*
 * Links a clicked action string to the OverflowMenuOpenEvent that opened the menu. Both fields are
 * final. Instances come from the nested builder, whose setters return the builder for chaining.
 */
package com.pridebex.jalsalin.analytics;

public class OverflowMenuItemClickedEvent {
    public final OverflowMenuOpenEvent overflowMenuOpenEvent;
    public final String action;

    protected OverflowMenuItemClickedEvent(OverflowMenuOpenEvent overflowMenuOpenEvent, String action) {
        this.overflowMenuOpenEvent = overflowMenuOpenEvent;
        this.action = action;
    }
    
    public static class OverflowMenuItemClickedEventBuilder {
        private OverflowMenuOpenEvent mOverflowMenuOpenEvent;
        private String mAction;

        public OverflowMenuItemClickedEventBuilder withOverflowMenuOpenEvent(OverflowMenuOpenEvent overflowMenuOpenEvent) {
            this.mOverflowMenuOpenEvent = overflowMenuOpenEvent;
            return this;
        }

        public OverflowMenuItemClickedEventBuilder withAction(String action) {
            this.mAction = action;
            return this;
        }

        /**
         * Uses the builder's current values, so any unset field is null. The builder can be
         * reused, and each call makes a new event.
         */
        public OverflowMenuItemClickedEvent build() {
            return new OverflowMenuItemClickedEvent(mOverflowMenuOpenEvent, mAction);
        }
    }
}
