/*
 * Shows a paged grid of genre cards that the user checks or unchecks, backed by the genre states
 * held by GenreGamePresenter. Load callbacks from the listener built by
 * getGenreStateChangeListener lead to onDataLoadCompleted, which attaches a fresh
 * CustomPagerAdapter. The adapter asks getPageView for each page, and getPageView fills cards
 * through loadImage, loadText and loadCheckedState or turns one slot into the park card. Clicks
 * toggle a genre's checked flag, send an analytics event keyed on the selected count, and recolor
 * the continue button. setPresenter must be called before any list size or click method, since
 * they all read mPresenter.
 */
package com.pridebex.jalsalin.connect.swipernav;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomButton;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.GenreGameModel;
import com.pridebex.jalsalin.model.GenreState;
import com.pridebex.jalsalin.presenter.GenreGamePresenter;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.widget.RectangleImageView;

/**
 * Genre Game Nav, handles displaying a list of genres
 */

public class GenreGame extends Base3By2NavImage implements GenreGameView {
    /**
     * Fewest checked genres that turn the continue button green; with 1, any count above 0
     * qualifies.
     */
    private static final int GENRE_MINIMUM_COUNT = 1;

    private GenreGamePresenter mPresenter;
    /**
     * Check mark of the card clicked last; overwritten on each click.
     */
    private View mCheckView;

    public GenreGame(ViewGroup parent) {
        super(parent, R.layout.genre_game);
    }

    @Override
    public void setPresenter(GenreGamePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * The actual number of items the application is receiving
     */
    @Override
    protected int getItemListActualSize() {
        // Counts every genre state the presenter holds, with no park-card cap, and 0 before any
        // states exist; getCanShowCard and getCanShowParkCard compare positions against this.
        if (mPresenter.getGenreStates() != null) {
            return mPresenter.getGenreStates().size();
        } else {
            return 0;
        }
    }

    @Override
    protected boolean getIsParkCardList() {
        // Enables the park card, though getCanShowParkCard still needs the actual list to reach
        // getParkCardPosition.
        return true;
    }

    /**
     * Restrict the number of items to display for the application when the park card is included
     */
    @Override
    protected int getItemListAvailableSize() {
        if (mPresenter.getGenreStates() != null) {
            int size = mPresenter.getGenreStates().size();
            // While the park card shows, paging is capped at MAX_HALF_CARDS_LIST_DRIVING items, so
            // getPageCount drops pages past that cap; otherwise every state counts.
            if (isShowParkCard() && size > MAX_HALF_CARDS_LIST_DRIVING) {
                size = MAX_HALF_CARDS_LIST_DRIVING;
            }
            return size;
        } else {
            return 0;
        }
    }

    @Override
    protected int getParkCardPosition() {
        // Puts the park card in the last slot of the capped list, so it takes the place of the
        // final card that can be shown while the park card is up.
        return MAX_HALF_CARDS_LIST_DRIVING - 1;
    }

    @Override
    protected void handleClick(View view) {
        // Maps the clicked card back to its list index from the current page and the card's slot.
        int listPosition = getItemListPositionByView(view);

        GenreState state = mPresenter.getGenreStates().get(listPosition);
        mCheckView = view.findViewById(R.id.item_check);

        // update the state
        if (mCheckView.getVisibility() == View.VISIBLE) {
            mCheckView.setVisibility(View.GONE);
            state.setChecked(false);

            // Count read after unchecking; the event name is one above it, so a count of 1 gives
            // genre_selected_2, while 0 or anything above 5 gives genre_selected_1, always with
            // the label None.
            int selectedCount = mPresenter.getGenreSelectedCount();
            switch (selectedCount) {
                case 1:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_2", "None");
                    break;
                case 2:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_3", "None");
                    break;
                case 3:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_4", "None");
                    break;
                case 4:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_5", "None");
                    break;
                case 5:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_6", "None");
                    break;
                default:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_1", "None");
            }
        } else {
            mCheckView.setVisibility(View.VISIBLE);
            state.setChecked(true);

            String label = state.getGenre().getName();

            // Count read after checking; counts 2 to 6 name the event with the same number and
            // carry the genre name, while any other count, such as 1, falls to genre_selected_1.
            int selectedCount = mPresenter.getGenreSelectedCount();
            switch (selectedCount) {
                case 2:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_2", label);
                    break;
                case 3:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_3", label);
                    break;
                case 4:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_4", label);
                    break;
                case 5:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_5", label);
                    break;
                case 6:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_6", label);
                    break;
                default:
                    SUIAnalyticsModel.instance().tagEventGenrePicker("genre_selected_1", label);
            }
        }

        // Recolors the button after each toggle, since the selected count may have crossed the
        // minimum.
        setContinueButton();
    }

    private void setContinueButton() {
        // Looked up in the parent view; when it is absent nothing changes.
        CustomButton continueButton = (CustomButton) mParent.findViewById(R.id.continue_button);
        if (continueButton != null) {
            // Green once at least GENRE_MINIMUM_COUNT genres are checked, red at 0.
            if (mPresenter.getGenreSelectedCount() > GENRE_MINIMUM_COUNT - 1) {
                continueButton.setBackgroundResource(R.drawable.item_bg_green);
            } else {
                continueButton.setBackgroundResource(R.drawable.item_bg_red);
            }
        }
    }

    /**
     * Get the image associated with a position in the list
     *
     * @param listPosition position in the list
     * @param imageView    the image to modify with the image
     */
    @Override
    protected void loadImage(int listPosition, RectangleImageView imageView) {
        // load banner for this genre from the list of all genres
        loadGenreImage(mPresenter.getGenreStates().get(listPosition).getGenre(), imageView, true);
    }

    /**
     * Set the text for the card at the given position of the list
     *
     * @param listPosition position in the list
     * @param textView     the TextView to modify with the text
     */
    @Override
    protected void loadText(int listPosition, TextView textView) {
        textView.setText(mPresenter.getGenreStates().get(listPosition).getGenre().getName());
    }

    /**
     * Set the checked state for the graphic based on the state of the card at the given position
     *
     * @param listPosition position in the list
     * @param checked      the View to set checked (id'd as item_check)
     */
    @Override
    protected void loadCheckedState(int listPosition, View checked) {
        if (mPresenter.getGenreStates().get(listPosition).isCheched()) {
            checked.setVisibility(View.VISIBLE);
        } else {
            checked.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDataLoadCompleted() {
        // A new adapter per load makes the ViewPager rebuild every page from the current genre
        // states.
        mPagerAdapter = new CustomPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);

        // When the nav is hidden, only the adapter is swapped; the spinner, pager visibility and
        // buttons stay as they are.
        if (mIsShowing) {
            mViewPager.setVisibility(View.VISIBLE);
            mProgressSpinner.setVisibility(View.GONE);

            updateNavButtons();
            setContinueButton();
        }
    }

    @Override
    protected View getPageView(int index) {
        // Loads a fresh layout per page, so no state from a released page carries over.
        View layout = LayoutUtils.loadLayout(getContext(), mMenuPageLayoutId);

        // for each card in the page
        for (int cardId : getCardIds()) {
            // Slot index plus the cards on earlier pages; with six card ids, slot 2 on page 1 is
            // position 8.
            int position = index * getCardIds().size() + getCardIds().indexOf(cardId);

            View card = layout.findViewById(cardId);
            // The card is filled first and then rebuilt as the park card, which hides its content
            // section, drops its click listener and shows the parked message.
            if (isShowParkCard() && getCanShowParkCard(position)) {
                getCardView(card, position);
                getParkCard(layout);
            } else if (getCanShowCard(position)) {
                getCardView(card, position);
            } else {
                // Slots past the actual list are INVISIBLE rather than GONE, so they still take up
                // their layout space on a partly filled page.
                card.setVisibility(View.INVISIBLE);
            }
        }

        return layout;
    }

    @Override
    public void onCreate(View parent) {
        // The parent argument is ignored; this forwards to the no-argument onCreate.
        super.onCreate();
    }

    @Override
    public GenreGameModel.GenreModelListener getGenreStateChangeListener() {
        return new GenreGameModel.GenreModelListener() {
            @Override
            public void onFailedToLoadGenres() {
                // Failures only log and recolor the continue button; the pager and spinner are
                // left untouched.
                Log.e(TAG, "Failed to load genres in GenreGameModel.GenreModelListener#onFailedToLoadGenres");
                setContinueButton();
            }

            @Override
            public void onLoadedTastes() {
                // Loaded tastes are the signal that the genre states are ready to page.
                onDataLoadCompleted();
            }

            @Override
            public void onFailedToLoadTastes() {
                Log.e(TAG, "Failed to load tastes in GenreGameModel.GenreModelListener#onFailedToLoadTastes");
                setContinueButton();
            }
        };
    }

    /**
     * Keys each page by its Integer position: instantiateItem stores the position as the view tag
     * and returns it, and isViewFromObject and destroyItem match views by that tag.
     */
    private class CustomPagerAdapter extends PagerAdapter {
        private int mCount;

        public CustomPagerAdapter() {
            super();
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // remove the view for the given position
            int count = collection.getChildCount();
            for (int index = 0; index < count; index++) {
                View child = collection.getChildAt(index);
                // Finds the child whose tag equals the key; the page view is released after it
                // leaves the container.
                if (view.equals(child.getTag())) {
                    collection.removeViewAt(index);
                    releasePageView(child);
                    return;
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View view = getPageView(position);

            view.setTag(position);

            // set the padding of the view
            int paddingStart = view.getPaddingLeft() + mNavButtonWidth;
            int paddingEnd = view.getPaddingRight() + mNavButtonWidth;
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            // Each page gets the nav button width added on both sides, so the cards sit clear of
            // the left and right nav buttons.
            view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

            collection.addView(view);

            return position;
        }

        // returns the number of items this adapter adapts
        @Override
        public int getCount() {
            // update the number of items this adapter contains
            // (so that the last item in the list of pages is created)
            int actualCount = getPageCount();
            // The page count is cached; when getPageCount changes, for example from 1 to 2 once 7
            // items overflow a six-card page, the cache updates and notifyDataSetChanged makes the
            // pager add the new page.
            if (mCount != actualCount) {
                mCount = actualCount;
                notifyDataSetChanged();
            }

            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object.equals(view.getTag())) {
                return true;
            }
            return false;
        }
    }
}
