/*
 * Keeps four lists of views, each paired with a day/night resource pair: one for backgrounds, one
 * for foregrounds, one for text appearance and one for images. It reapplies the matching resource
 * to every live view whenever DayNightWatcher reports a new state. Adding a view applies the
 * current state at once, and start() applies it to everything already registered before
 * subscribing. Each full update also drops entries whose views have been garbage-collected.
 * Removal matches by view equality and drops only the first match, so a view added twice needs two
 * removals.
 */
package com.pridebex.jalsalin.utils.nightmode;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher.State;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher.StateChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that keeps weak references to views with day/night resources and updates
 * their backgrounds, foregrounds, text appearances and images when the day/night state changes.
 */
public class DayNightSwitcher
{
    private static String TAG = "DayNightSwitcher";

    /**
     * Created on the first instance() call and never reset here, so the lists below outlive any
     * single screen.
     */
    private static DayNightSwitcher sInstance = null;

    /**
     * Weak references let registered views be collected without an explicit remove; collected
     * entries are dropped only in the updateAll methods, not on add or remove.
     */
    private final List<Pair<WeakReference<View>, DayNightResources>> mBackgroundViews = new ArrayList<>();
    private final List<Pair<WeakReference<View>, DayNightResources>> mForegroundViews = new ArrayList<>();
    private final List<Pair<WeakReference<TextView>, DayNightResources>> mTextAppearanceViews = new ArrayList<>();
    private final List<Pair<WeakReference<ImageView>, DayNightResources>> mImageViews = new ArrayList<>();

    /**
     * Tags the analytics event before updating, so the event is recorded even if applying
     * resources throws.
     */
    private final StateChangeListener mStateChangedListener = new StateChangeListener() {

        public void onStateChange(State state) {

            // getDayNightState receives true only for DAY, so any other state is reported as the
            // night value.
            final String eventState = SUIAnalyticsModel.getDayNightState(state == State.DAY);
            SUIAnalyticsModel.instance().tagEventDayNightState( "Switch", eventState );

            updateState(state);
        }

    };

    private DayNightSwitcher() {
    }

    public static DayNightSwitcher instance() {
        if (null == sInstance) {
            sInstance = new DayNightSwitcher();
        }
        return sInstance;
    }

    /**
     * Applies the current state before registering the listener, so registered views are correct
     * even if no change ever arrives.
     */
    public void start() {
        // Set current state
        State currentState = DayNightWatcher.instance().getCurrentState();
        updateState(currentState);

        final String eventState = SUIAnalyticsModel.getDayNightState(currentState == State.DAY);
        SUIAnalyticsModel.instance().tagEventDayNightState( "Start", eventState );

        DayNightWatcher.instance().registerListener(mStateChangedListener);
    }

    /**
     * Only unsubscribes; registered views stay in the lists and keep their current resources until
     * start() or a new add applies the state again.
     */
    public void stop() {
        DayNightWatcher.instance().unregisterListener(mStateChangedListener);
    }

    public void addBackground(View parentView, int viewId, DayNightResources values) {
        addBackground(parentView.findViewById(viewId), values);
    }

    /**
     * view must be non-null: the entry is stored first, and then updateBackground reads its
     * padding straight away.
     */
    public void addBackground(View view, DayNightResources values) {
        mBackgroundViews.add(Pair.create(new WeakReference<>(view), values));
        updateBackground(DayNightWatcher.instance().getCurrentState(), view, values);
    }

    public boolean removeBackground(View parentView, int viewId) {
        return removeBackground(parentView.findViewById(viewId));
    }

    /**
     * Returns true only when an entry was removed; null or a view that was never added gives
     * false. Only the first match is removed, so duplicates from repeated adds stay.
     */
    public boolean removeBackground(View view) {
        if (view == null) {
            return false;
        }
        boolean achieved = false;
        for (int i = 0; i < mBackgroundViews.size(); i++) {
            final Pair<WeakReference<View>, DayNightResources> pair = mBackgroundViews.get(i);
            if (view.equals(pair.first.get())) {
                // Breaking right after remove(i) means the shifted indices never matter.
                final Pair<WeakReference<View>, DayNightResources> item = mBackgroundViews.remove(i);
                achieved = item != null;
                break;
            }
        }
        return achieved;
    }

    /**
     * Removing first keeps one entry per view, so later updates apply only the new pair.
     */
    public void replaceBackground(View view, DayNightResources values) {
        removeBackground(view);
        addBackground(view, values);
    }

    public void addForeground(View parentView, int viewId, DayNightResources values) {
        addForeground(parentView.findViewById(viewId), values);
    }

    /**
     * view must be a FrameLayout: the cast here and in updateAllForeGrounds throws
     * ClassCastException otherwise, and here it happens after the entry has already been stored.
     */
    public void addForeground(View view, DayNightResources values) {
        mForegroundViews.add(Pair.create(new WeakReference<>(view), values));
        updateForeground(DayNightWatcher.instance().getCurrentState(), (FrameLayout)view, values);
    }

    public boolean removeForeground(View parentView, int viewId) {
        return removeForeground(parentView.findViewById(viewId));
    }

    public boolean removeForeground(View view) {
        if (view == null) {
            return false;
        }
        boolean achieved = false;
        for (int i = 0; i < mForegroundViews.size(); i++) {
            final Pair<WeakReference<View>, DayNightResources> pair = mForegroundViews.get(i);
            if (view.equals(pair.first.get())) {
                final Pair<WeakReference<View>, DayNightResources> item = mForegroundViews.remove(i);
                achieved = item != null;
                break;
            }
        }
        return achieved;
    }

    public void replaceForeground(View view, DayNightResources values) {
        removeForeground(view);
        addForeground(view, values);
    }

    public void addTextAppearance(View parentView, int viewId, DayNightResources values) {
        // The found view must be a TextView or the cast throws; a missing id yields null, and
        // addTextAppearance then throws when it reads the typeface.
        addTextAppearance((TextView)parentView.findViewById(viewId), values);
    }

    public void addTextAppearance(TextView view, DayNightResources values) {
        mTextAppearanceViews.add(Pair.create(new WeakReference<>(view), values));
        updateTextAppearance(DayNightWatcher.instance().getCurrentState(), view, values);
    }

    public boolean removeTextAppearance(View parentView, int viewId) {
        return removeTextAppearance((TextView)parentView.findViewById(viewId));
    }

    public boolean removeTextAppearance(TextView view) {
        if (view == null) {
            return false;
        }
        boolean achieved = false;
        for (int i = 0; i < mTextAppearanceViews.size(); i++) {
            final Pair<WeakReference<TextView>, DayNightResources> pair = mTextAppearanceViews.get(i);
            if (view.equals(pair.first.get())) {
                final Pair<WeakReference<TextView>, DayNightResources> item = mTextAppearanceViews.remove(i);
                achieved = item != null;
                break;
            }
        }
        return achieved;
    }

    public void replaceTextAppearance(TextView view, DayNightResources values) {
        removeTextAppearance(view);
        addTextAppearance(view, values);
    }

    public void addImage(View parentView, int viewId, DayNightResources values) {
        addImage((ImageView)parentView.findViewById(viewId), values);
    }

    public void addImage(ImageView view, DayNightResources values) {
        mImageViews.add(Pair.create(new WeakReference<>(view), values));
        updateImage(DayNightWatcher.instance().getCurrentState(), view, values);
    }

    public boolean removeImage(View parentView, int viewId) {
        // Passes the plain View from findViewById without a cast, since removeImage(View) only
        // compares by equality.
        return removeImage(parentView.findViewById(viewId));
    }

    public boolean removeImage(View view) {
        if (view == null) {
            return false;
        }
        boolean achieved = false;
        for (int i = 0; i < mImageViews.size(); i++) {
            final Pair<WeakReference<ImageView>, DayNightResources> pair = mImageViews.get(i);
            if (view.equals(pair.first.get())) {
                final Pair<WeakReference<ImageView>, DayNightResources> item = mImageViews.remove(i);
                achieved = item != null;
                break;
            }
        }
        return achieved;
    }

    public void replaceImage(ImageView view, DayNightResources values) {
        removeImage(view);
        addImage(view, values);
    }

    /**
     * Each pass sets a different property, so a view registered in several lists has all of them
     * updated in one call.
     */
    private void updateState(State state) {
        updateAllBackGrounds(state);
        updateAllForeGrounds(state);
        updateAllTextAppearances(state);
        updateAllImages(state);
    }

    private void updateAllBackGrounds(State state) {
        // An index loop so entries can be removed in place; i advances only after a live view is
        // updated. Example: with entries [A, collected, B], index 1 is removed and B moves to
        // index 1, which is then checked without being skipped.
        int i = 0;
        while (i < mBackgroundViews.size()) {
            final Pair<WeakReference<View>, DayNightResources> pair = mBackgroundViews.get(i);
            final View view = pair.first.get();
            final DayNightResources values = pair.second;
            if (view == null) {
                // removal shifts the next entry into index i
                mBackgroundViews.remove(i);
            } else {
                updateBackground(state, view, values);
                i++;
            }
        }
        Log.d(TAG, "updateAllBackGrounds(): size: " + mBackgroundViews.size());
    }

    private void updateBackground(State state, View view, DayNightResources values) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // DAY selects dayResId; any other state, not only NIGHT, selects nightResId, and the same
        // rule holds in every update method.
        boolean isDay = state == State.DAY;
        view.setBackgroundResource(isDay ? values.dayResId : values.nightResId);

        // setBackgroundResource may change the padding, so restore it
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void updateAllForeGrounds(State state) {
        int i = 0;
        while (i < mForegroundViews.size()) {
            final Pair<WeakReference<View>, DayNightResources> pair = mForegroundViews.get(i);
            final View view = pair.first.get();
            final DayNightResources values = pair.second;
            if (view == null) {
                mForegroundViews.remove(i);
            } else {
                updateForeground(state, (FrameLayout) view, values);
                i++;
            }
        }
        Log.d(TAG, "updateAllForeGrounds(): size: " + mForegroundViews.size());
    }

    private void updateForeground(State state, FrameLayout frameLayout, DayNightResources values) {
        boolean isDay = state == State.DAY;
        int resId = isDay ? values.dayResId : values.nightResId;
        frameLayout.setForeground(frameLayout.getContext().getResources().getDrawable(resId));
    }

    private void updateAllTextAppearances(State state) {
        int i = 0;
        while (i < mTextAppearanceViews.size()) {
            final Pair<WeakReference<TextView>, DayNightResources> pair = mTextAppearanceViews.get(i);
            final TextView view = pair.first.get();
            final DayNightResources values = pair.second;
            if (view == null) {
                mTextAppearanceViews.remove(i);
            } else {
                updateTextAppearance(state, view, values);
                i++;
            }
        }
        Log.d(TAG, "updateAllTextAppearances(): size: " + mTextAppearanceViews.size());
    }

    /**
     * The ConnectionFacade call runs last, after the style and the saved typeface are set, so the
     * style's own settings do not overwrite what it changes.
     */
    private void updateTextAppearance(State state, TextView view, DayNightResources values) {
        boolean isDay = state == State.DAY;
        int appearanceId =  isDay ? values.dayResId : values.nightResId;
        //remember the typeface since setTextAppearance will overwrite while setting text style
        Typeface tf = view.getTypeface();
        view.setTextAppearance(view.getContext(), appearanceId);
        view.setTypeface(tf);
        new ConnectionFacade().MsApiAdjustFontSize(view);
    }

    private void updateAllImages(State state) {
        int i = 0;
        while (i < mImageViews.size()) {
            final Pair<WeakReference<ImageView>, DayNightResources> pair = mImageViews.get(i);
            final ImageView view = pair.first.get();
            final DayNightResources values = pair.second;
            if (view == null) {
                mImageViews.remove(i);
            } else {
                updateImage(state, view, values);
                i++;
            }
        }
        Log.d(TAG, "updateAllImages(): size: " + mImageViews.size());
    }

    /**
     * setImageResource sets the image source, not the background, so an image pair and a
     * background pair on the same ImageView do not overwrite each other.
     */
    private void updateImage(State state, ImageView view, DayNightResources values) {
        boolean isDay = state == State.DAY;
        int resId =  isDay ? values.dayResId : values.nightResId;
        view.setImageResource(resId);
    }
}
