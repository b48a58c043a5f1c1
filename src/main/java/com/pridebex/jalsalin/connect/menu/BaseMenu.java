/*
 * Builds and runs a paged, swipeable menu whose pages subclasses supply through getPageCount,
 * getPageView and onPageViewDestroyed. onCreate inflates the menu view and sets up a ViewPager
 * with prev and next buttons, and onShow attaches that view to the parent and refreshes button
 * state. Subclasses bracket data loading with onDataLoadStarted and onDataLoadCompleted; the
 * second installs a fresh adapter that asks the subclass for pages. While the vehicle is driving,
 * the menu keeps the visible page below a resource-defined limit. Helpers cover station subtitles
 * and images, a small pool of reusable page views, card swapping and starting playback.
 */
package com.pridebex.jalsalin.connect.menu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.config.UiOptimizer;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.SUIPlayerActionValidator;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.CustomProgressSpinner;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.utils.newimages.ImageUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.pridebex.jalsalin.utils.newimages.widget.LazyLoadImageView;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;
import com.pridebex.jalsalin.widget.CustomViewPager;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMenu implements Menu {

    public final String TAG = BaseMenu.class.getSimpleName();

    private List<View> mPoolViews;
    private CustomDialog mCustomDialog;
    private int mPoolLayoutResId, mPoolViewId, mPoolMaxSize;

    /**
     * Width of one nav button plus half the card spacing. It is computed in initViewPager and used
     * both for the negative page margin and for the side padding of every page.
     */
    private int mNavButtonWidth = 0;
    private int mStationCardRadius = 0;
    private int mLiveStationImagePadding = 0;
    private PagerAdapter mPagerAdapter;
    /**
     * Tracks whether mView is a child of mParent, so onShow adds it only once and onHide and
     * onDestroy only touch it when it is attached.
     */
    private boolean mIsViewAttached;

    protected ViewGroup mParent;
    protected MenuController mMenuController;
    /**
     * Updated by the pager's scroll listener, so subclasses can check whether a swipe is in
     * progress.
     */
    protected int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    private View mView, mPrevBtn, mNextBtn;

    private ViewGroup mViewMenuContentContainer;

    private CustomViewPager mViewPager;
    private CustomProgressSpinner mProgressSpinner;
    /**
     * Starts true and is cleared by onHide. onDataLoadCompleted reads it to decide whether to hide
     * the spinner and refresh the nav buttons.
     */
    private boolean mIsShowing = true;

    protected final int MAX_PAGES_DRIVING, MAX_STATION_LIST_DRIVING, MAX_FAVORITES_LIST_DRIVING;
    /**
     * This field initializer runs before the constructor body, so the provider is already set when
     * the constructor reads resources.
     */
    protected final DrivingModeProvider mDrivingModeProvider = ConnectApplication.instance().getDrivingModeProvider();


    public BaseMenu(MenuController menuController, ViewGroup parent) {
        mMenuController = menuController;
        mParent = parent;
        MAX_PAGES_DRIVING = getContext().getResources().getInteger(R.integer.sui_menu_max_pages_driving);
        MAX_STATION_LIST_DRIVING = getContext().getResources().getInteger(R.integer.sui_menu_max_station_list_driving);
        // Favorites share the station list cap and have no resource of their own.
        MAX_FAVORITES_LIST_DRIVING = MAX_STATION_LIST_DRIVING;
    }

    @Override
    public void onCreate() {
        // mViewPager is set only here, so a second call, even after onDestroy, returns early and
        // keeps the existing views.
        if (mViewPager != null) {
            //menu was already created
            return;
        }
        // The menu view is only inflated here. It is added to mParent in onShow, while the
        // buttons, spinner and content container are looked up in mParent itself.
        mView = LayoutUtils.loadLayout(getContext(), R.layout.menu_view);
        mPrevBtn = mParent.findViewById(R.id.prev_btn);
        mNextBtn = mParent.findViewById(R.id.next_btn);
        mProgressSpinner = (CustomProgressSpinner) mParent.findViewById(R.id.img_progress_spinner_md);
        mStationCardRadius = getContext().getResources().getDimensionPixelSize(R.dimen.menu_card_radius);
        mLiveStationImagePadding = getContext().getResources().getDimensionPixelSize(R.dimen.live_station_image_padding);

        mViewPager = (CustomViewPager)mView.findViewById(R.id.menu_view_pager);
        mViewMenuContentContainer = (ViewGroup) mParent.findViewById(R.id.menu_content_container);

        initViewPager();
    }

    private void setNavButtonsListeners() {
        mPrevBtn.setOnClickListener(mClickHandler);
        mNextBtn.setOnClickListener(mClickHandler);
    }

    private void initViewPager() {
        UiOptimizer.instance().onMenuUpdate(this);
        mViewPager.setOffscreenPageLimit(getOffScreenPageLimit());
        mNavButtonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.nav_button_width) + getContext().getResources().getDimensionPixelSize(R.dimen.menu_card_spacing_margin_half);
        // The negative margin pulls neighbouring pages into view. For example, a nav width of 52px
        // gives a margin of -104px, and instantiateItem then pads each page by 52px on each side.
        mViewPager.setPageMargin(-2 * mNavButtonWidth);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateNavButtons(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offSetPix) {
            }

            @Override
            public void onPageScrollStateChanged(final int scrollState) {
                mScrollState = scrollState;
            }

        });
        // No adapter is set yet and getPageCount comes from the subclass, so the first call runs
        // with current item 0 and disables prev.
        updateNavButtons();
    }

    @Override
    public CustomViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void onHide() {
        // The spinner lives in mParent rather than in mView, so it is hidden explicitly on every
        // exit path.
        mProgressSpinner.setVisibility(View.GONE);
        if (mIsViewAttached) {
            mView.setVisibility(View.GONE);
        }
        mIsShowing = false;

        dismissCustomDialog();
    }

    @Override
    public void onMenuDrawerClosed() {
        mProgressSpinner.setVisibility(View.GONE);
        dismissCustomDialog();
    }

    @Override
    public void onMenuDrawerOpened() {
        updateMenuBrakeState();
    }

    @Override
    public void onShow() {
        if (!mIsViewAttached) {
            // Index 0 puts the menu behind the parent's other children, such as the nav buttons
            // and spinner found in mParent.
            mParent.addView(mView, 0);
            mIsViewAttached = true;
        }
        mView.setVisibility(View.VISIBLE);
        // Listeners and button states are reapplied on every show, because the page count or
        // position may have changed while hidden.
        setNavButtonsListeners();
        updateNavButtons();
        updateMenuBrakeState();
        mIsShowing = true;

        // Analytics are keyed by the concrete subclass, not by BaseMenu.
        SUIAnalyticsModel.instance().onResume(getClass());
    }

    @Override
    public void onDestroy() {
        mProgressSpinner.setVisibility(View.GONE);

        if (mIsViewAttached) {
            // Only the view is detached; mViewPager stays set, so a later onShow can re-add the
            // same view.
            mParent.removeView(mView);
            mIsViewAttached = false;
        }
    }

    @Override
    public void updateMenuBrakeState() {
        handleBrakeStateChange(isDriving());
    }

    @Override
    public void reset() {
        mProgressSpinner.setVisibility(View.GONE);
        // Going back to the first page is skipped when there is no adapter yet or no pages.
        if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
            mViewPager.setCurrentItem(0);
        }
    }

	protected void setSubTitle(final TextView textView, final Station station) {

		// Only the matched station types change the text, so any other type keeps whatever the
		// TextView showed before, which matters for reused views.
		if (station instanceof LiveStation) {
			textView.setText(mMenuController.getGenreForStation((LiveStation) station));
		} else if (station instanceof CustomStation) {
			textView.setText(R.string.radio);
		} else if (station instanceof TalkStation) {
			final TalkStation talkStation = (TalkStation)station;
            // Show stations get their subtitle cleared. Theme stations get the generic radio
            // label, and other talk stations are left unchanged.
            if (talkStation.isShowStation()) {
				textView.setText(null);

				// Get category name for show
				new Receiver<TalkCategory>() {
					@Override
					public void receive(final TalkCategory category) {
						if (category != null){
							final String categoryName = category.getName();
							textView.setText(categoryName);
						}
					}
				};

            } else if (talkStation.isThemeStation()) {
                textView.setText(R.string.radio);
            }
		}
	}

    protected void loadStationImage(Object item, SquareImageView imageView) {
        // Only the image's top corners are rounded, to match the corners of the menu card.
        loadStationImage(item, imageView, false);
    }

    protected void loadStationImage(final Object item, final LazyLoadImageView imageView, boolean roundAllCorners) {
        // The default drawable is set before any lookup, so it stays in place when no image
        // description is found and the method returns early.
        imageView.setDefault(R.drawable.default_card_icon);

        Image uri = null;
        int padding = 0;
        if(item instanceof LiveStation) {
            uri = CatalogImageFactory.logoFor((LiveStation) item);
            // Only live station logos get the inset padding; every other type gets zero.
            padding = mLiveStationImagePadding;
        } else if(item instanceof CustomStation) {
            uri = CatalogImageFactory.logoFor(((CustomStation) item)).orElse(null);
        } else if(item instanceof Card) {
            Optional<Card> card = Optional.of((Card) item);
            Optional<String> logoAsScreen = card.flatMap(Card::getImageUri);

            Optional<Image> logo = logoAsScreen.map(ImageFromUrl::new);
            // A Card always yields an image description, even without an image URI, so cards never
            // reach the early return below.
            uri = logo.isPresent() ? logo.get() : new ImageFromUrl("");
        } else if(item instanceof PodcastItem) {
            uri = CatalogImageFactory.forShow(((PodcastItem) item).getId());
        } else if(item instanceof Artist) {
            uri = CatalogImageFactory.forArtistNonCircle(((Artist) item).getId());
        } else if(item instanceof RecommendationItem) {
            uri = CatalogImageFactory.logoFor((RecommendationItem) item).orElse(null);
        }

        if(uri == null) {
            return;
        }

        final LazyLoadImageView.ResizeableImage formatter;
        if (roundAllCorners) {
            formatter = new LazyLoadImageView.ResizeableImage(uri,
                    ImageUtils.roundCorners(mStationCardRadius));
        } else {
            formatter = new LazyLoadImageView.ResizeableImage(uri,
                    ImageUtils.topRoundCorners(mStationCardRadius));
        }
        // Padding is set on every call, so a reused view that last showed a live station goes back
        // to zero padding for other types.
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setRequestedImage(formatter);
    }

    private void updateNavButtons() {
        updateNavButtons(mViewPager.getCurrentItem());
    }

    private void updateNavButtons(final int currentItem) {
        // Prev is enabled at any position above 0. Next needs at least one page and a position
        // before the last one; with 3 pages, position 2 disables it.
        if (currentItem <= 0) {
            mPrevBtn.setEnabled(false);
        } else {
            mPrevBtn.setEnabled(true);
        }

        if ((getPageCount() > 0) && (currentItem < getPageCount() - 1)) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }


    /**
     * Both buttons share one listener, so the clicked view is told apart by identity against
     * mPrevBtn and mNextBtn.
     */
    private void handleClick(final View v) {
        final int currentItem = mViewPager.getCurrentItem();
        if (v == mPrevBtn) {
            if (currentItem > 0) {
                // This branch runs only when the current item sits more than the offscreen limit
                // past the page count, as after the list shrank. In that case the pager jumps to
                // the page count instead of stepping back one.
                if (currentItem > getPageCount() + getOffScreenPageLimit()) {
                    setCurrentPage(getPageCount(), true);
                    mPagerAdapter.notifyDataSetChanged(); //change origin view pager
                } else {
                    setCurrentPage(currentItem - 1, true);
                }
            }
        } else if (v == mNextBtn) {
            // With 5 pages and a limit of 1, positions 0 to 3 step forward one page. At position 4
            // the pager is sent to index 5, the page count, and the adapter is notified.
            if (currentItem < getPageCount() - getOffScreenPageLimit()) {
                setCurrentPage(currentItem + 1, true);
            } else {
                setCurrentPage(getPageCount(), true);
                mPagerAdapter.notifyDataSetChanged(); //change origin view pager
            }
        }
    }

    private void setCurrentPage(final int page, final boolean animate) {
        mViewPager.setCurrentItem(page, animate);
    }

    private View.OnClickListener mClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            handleClick(v);
        }
    };

    protected void onDataLoadStarted() {
        // The pager is hidden while loading, so stale pages are not shown behind the spinner.
        mViewPager.setVisibility(View.GONE);
        mProgressSpinner.setVisibility(View.VISIBLE);
    }

    protected void onDataLoadCompleted() {
        // A new adapter on each completion discards every page instantiated from the old data and
        // resets mCount.
        mPagerAdapter = new CustomPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // The adapter is always replaced and the pager made visible again; while hidden, the menu
        // view itself stays GONE until onShow, and the spinner and nav buttons are left untouched.
        mViewPager.setVisibility(View.VISIBLE);
        if (mIsShowing) {
            mProgressSpinner.setVisibility(View.GONE);
            updateNavButtons();
        }
    }

    /**
     * Subclasses may override this; it also sizes the view pool and the nav button arithmetic in
     * handleClick.
     */
    protected int getOffScreenPageLimit() {
        return 1;
    }

    protected Context getContext() {
        return mParent.getContext();
    }

    protected ViewGroup getViewMenuContentContainer() {
        return mViewMenuContentContainer;
    }

    protected String getStringByResId(final int resId) {
        return getContext().getResources().getString(resId);
    }

    protected String getGenreNameForStation(final LiveStation station) {
        return mMenuController.getGenreForStation(station);
    }

    protected abstract int getPageCount();
    protected abstract View getPageView(int position);
    protected abstract void onPageViewDestroyed(View view);

    protected int getPagePosition() {
        return mViewPager.getCurrentItem();
    }


    /**
     * Hook for subclasses whose pages change with the driving state; by default it changes
     * nothing.
     */
    protected boolean refreshParkPageIfNeeded(boolean isDriving) {
        return false;
    }

    /**
     * Must be called before loadPageView or releasePageView are used with this layout or view id,
     * because mPoolViews is created here. The cap equals the pages the pager keeps alive: 2 * 1 +
     * 1 = 3 with the default limit.
     */
    protected void initPageViewPool(int layoutResId, int viewId) {
        mPoolLayoutResId = layoutResId;
        mPoolViewId = viewId;
        mPoolMaxSize = 2 * getOffScreenPageLimit() + 1;
        mPoolViews = new ArrayList<View>();
    }

    protected View loadPageView(int layoutResId) {
        View view;
        // Only the registered layout goes through the pool; any other layout is inflated fresh on
        // every call.
        if (layoutResId == mPoolLayoutResId) {
            if (mPoolViews.size() > 0) {
                //reuse the exist view
                view = mPoolViews.remove(0);
            } else {
                view = LayoutUtils.loadLayout(getContext(), layoutResId);
                // A freshly inflated pooled layout must have the pool's root id, because
                // releasePageView decides what to keep by that id.
                if (view.getId() != mPoolViewId) {
                    throw new RuntimeException("view id does not match");
                }
            }
            return view;
        } else {
            return LayoutUtils.loadLayout(getContext(), layoutResId);
        }
    }

    protected void releasePageView(View view) {
        final int viewId = view.getId();
        // Views are kept only while they still carry the pool id and the pool holds fewer than
        // mPoolMaxSize views. Any others are dropped and left to be collected.
        if (mPoolViewId == viewId) {
            //only pooled views are kept, and the pool is kept within its size limit
            if (mPoolViews.size() < mPoolMaxSize) {
                mPoolViews.add(view);
            }
        }
    }

    /**
     * Assumes relativeView is the child at relativeIndex. Inserting newView there shifts
     * relativeView to relativeIndex + 1, which the next removal takes out.
     */
    protected View swapCard(View originView, int newLayoutResId, View relativeView, int relativeIndex) {
        ViewGroup parent = (ViewGroup) relativeView.getParent();
        View newView = LayoutUtils.loadLayout(getContext(), newLayoutResId);
        parent.addView(newView, relativeIndex, relativeView.getLayoutParams());

        parent.removeViewAt(relativeIndex + 1);
        // Clearing the id stops releasePageView from matching originView against a pool id that is
        // a real view id.
        originView.setId(View.NO_ID);
        return newView;
    }

    protected boolean isDriving() {
        // A configuration switch can make the menu ignore driving state entirely, which also
        // disables the park card and page cap.
        if( UiConfiguration.instance().ignoreDrivingStateInMenu() ) {
            return false;
        }
        return mDrivingModeProvider.isDriving();
    }

    protected boolean isShowParkCard() {
        return isDriving();
    }

    private void handleBrakeStateChange(boolean isDriving) {
        // Before the first data load there is no adapter, so driving changes are ignored until
        // onDataLoadCompleted.
        if (mPagerAdapter == null) {
            return;
        }

        refreshParkPageIfNeeded(isDriving);

        // The return value is unused. The call makes the adapter compare its cached count with
        // getPageCount and notify the pager if a refresh added or removed pages.
        mPagerAdapter.getCount();
        updateNavButtons();

        // With MAX_PAGES_DRIVING of 3, a menu left on page 5 animates back to page 2 once driving
        // starts.
        if (isDriving && getPagePosition() >= MAX_PAGES_DRIVING) {
            setCurrentPage(MAX_PAGES_DRIVING - 1, true);
        }
    }

    private class CustomPagerAdapter extends PagerAdapter {

        /**
         * Last page count reported to the pager, kept so a change can be detected and announced
         * inside getCount.
         */
        private int mCount;

        @Override
        public int getCount() {
            // Each time the pager asks, the subclass count is re-read, and the adapter notifies
            // itself when it differs from the cached value.
            int count = BaseMenu.this.getPageCount();
            if (mCount != count) {
                mCount = count;
                notifyDataSetChanged();
            }

            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Page keys are the Integer positions returned by instantiateItem and stored as view
            // tags, so a match means this view holds that page.
            if (obj.equals(view.getTag())) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            View view;
            final int count = container.getChildCount();
            // The page is found by its tag because the key is a position, not the view. Removal
            // happens before release, so a pooled view has no parent when it is reused.
            for (int i = 0; i < count; ++i) {
                view = container.getChildAt(i);
                if (obj.equals(view.getTag())) {
                    container.removeViewAt(i);
                    releasePageView(view);
                    onPageViewDestroyed(view);
                    break;
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = BaseMenu.this.getPageView(position);
            // The tag must be set before returning the position, because isViewFromObject and
            // destroyItem look the page up by it.
            view.setTag(position);
            // Padding grows by mNavButtonWidth on each side, matching the -2 * mNavButtonWidth
            // page margin set in initViewPager.
            final int leftPadding = view.getPaddingLeft() + mNavButtonWidth;
            final int rightPadding = view.getPaddingRight() + mNavButtonWidth;
            view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, view.getPaddingBottom());
            container.addView(view);
            return position;
        }
    }

    protected void setCustomDialog(CustomDialog dialog) {
        mCustomDialog = dialog;
    }

    protected void dismissCustomDialog() {
        if (mCustomDialog != null) {
            // The stored reference is cleared after the dismiss call, so a second dismissal does
            // nothing until setCustomDialog stores a dialog again.
            CustomDialog.dismiss();
            mCustomDialog = null;
        }
    }

    protected void selectPlayableType(final StationListType type,
                                      final List<Object> data,
                                      final int position,
                                      final String tag) {

        // Selection, analytics and switching the menu happen only if the validator runs this
        // runnable. The list is passed as an unmodifiable view.
        final Runnable runnable = () -> {
            StationListManager.getInstance().selectType(type,
                    Collections.unmodifiableList(data),
                    position);

            SUIAnalyticsModel.instance().tagEventSelectStation(tag, data.get(position));
            mMenuController.selectMenu();
        };

        // position must be a valid index into data, because data.get runs here before validation
        // and again inside the runnable.
        SUIPlayerActionValidator.validatePlay(data.get(position), runnable);
    }

    protected static String getStateRangeText(final Pair<Character, Character> range) {
        // Produces a label such as "A-C" for the range A to C; when both ends count as equal, only
        // the first character is returned.
        String result = range.first.toString();
        if (range.first != range.second) {
            result += "-" + range.second;
        }
        return result;
    }
}
