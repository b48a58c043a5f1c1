/*
 * Base for swipe menus built on a CustomViewPager, whose subclasses supply the page count and page
 * views. onCreate inflates menu_view once and finds the buttons, spinner and content container in
 * the parent, so it must run before the show, hide and load methods. onShow attaches the view to
 * the parent and wires the prev and next buttons; onHide and onDestroy hide or detach it.
 * onDataLoadStarted and onDataLoadCompleted swap the spinner for the pager and install a fresh
 * adapter. An optional pool recycles page views of one layout, and DrivingModeProvider state
 * decides whether a park card shows and how brake changes move the pager.
 */
package com.pridebex.jalsalin.connect.swipernav;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.CustomProgressSpinner;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.utils.newimages.ImageUtils;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageFromUrl;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.CatalogImageFactory;
import com.pridebex.jalsalin.utils.newimages.widget.LazyLoadImageView;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;
import com.pridebex.jalsalin.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNav implements SwipeNav {

    public final String TAG = BaseNav.class.getSimpleName();

    // max number of pages shown in driving mode
    protected static final int MAX_PAGES_DRIVING = 5;

    protected static final int MAX_HALF_CARDS_LIST_DRIVING = 30;

    /**
     * Stays zero until initViewPager sets it. It is used twice: negated and doubled as the page
     * margin, and added to each page's left and right padding in instantiateItem, so neighbouring
     * pages overlap by the space the nav buttons take.
     */
    protected int mNavButtonWidth = 0;

    /**
     * Pixel sizes read in onCreate; image requests made before onCreate use zero.
     */
    private int mStationCardRadius = 0;

    private int mLiveStationImagePadding = 0;

    private View mNextBtn;
    private View mPrevBtn;

    protected CustomViewPager mViewPager;

    protected PagerAdapter mPagerAdapter;

    /**
     * Updated by the page-change listener with each ViewPager scroll state.
     */
    protected int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Starts true, is set by onShow and onHide, and is read by onDataLoadCompleted to decide
     * whether to hide the spinner.
     */
    protected boolean mIsShowing = true;

    protected final DrivingModeProvider mDrivingModeProvider;

    protected CustomProgressSpinner mProgressSpinner;

    private View mView;

    private ViewGroup mViewMenuContentContainer;

    /**
     * Tracks whether mView is a child of mParent, so onShow adds it only once and onHide and
     * onDestroy touch it only while it is attached.
     */
    private boolean mIsViewAttached;

    protected ViewGroup mParent;

    private CustomDialog mCustomDialog;

    /**
     * Pool settings, set only by initPageViewPool; mPoolViews is null until that call.
     */
    private int mPoolLayoutResId;
    private int mPoolViewId;
    private int mPoolMaxSize;
    private List<View> mPoolViews;

    /**
     * Set on both nav buttons in onShow and routed to handleClick.
     */
    private View.OnClickListener mClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    public BaseNav(ViewGroup parent) {
        mParent = parent;
        // Only the driving-mode provider is captured here; no view is touched until onCreate.
        mDrivingModeProvider = ConnectApplication.instance().getDrivingModeProvider();
    }

    /* (non-Javadoc)
     * @see com.pridebex.jalsalin.connect.swipernav.SwipeNav#onCreate()
     */
    @Override
    public void onCreate() {
        // A non-null pager makes onCreate a no-op. onDestroy does not clear it, so a later
        // onCreate reuses the same inflated view.
        if (mViewPager != null) {
            return;
        }

        mView = LayoutUtils.loadLayout(getContext(),R.layout.menu_view);

        // The buttons, spinner and container are looked up in mParent, while the pager is looked
        // up inside the newly inflated mView.
        mPrevBtn = mParent.findViewById(R.id.prev_btn);
        mNextBtn = mParent.findViewById(R.id.next_btn);

        mProgressSpinner = (CustomProgressSpinner) mParent.findViewById(R.id.img_progress_spinner_md);
        mStationCardRadius = getContext().getResources().getDimensionPixelSize(R.dimen.menu_card_radius);
        mLiveStationImagePadding  = getContext().getResources().getDimensionPixelSize(R.dimen.live_station_image_padding);

        mViewPager = (CustomViewPager) mView.findViewById(R.id.menu_view_pager);
        mViewPager.setScrollingEnabled(true);

        mViewMenuContentContainer = (ViewGroup) mParent.findViewById(R.id.menu_content_container);

        initViewPager();
    }

    private void setNavButtonsListeners() {

        mPrevBtn.setOnClickListener(mClickHandler);
        mNextBtn.setOnClickListener(mClickHandler);
    }

    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(getOffScreenPageLimit());

        mNavButtonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.nav_button_width) +
                    getContext().getResources().getDimensionPixelSize(R.dimen.menu_card_spacing_margin_half);

        // For example, a 40px button width gives a page margin of -80px.
        mViewPager.setPageMargin(-2 * mNavButtonWidth);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateNavButtons(position);
            }
        });

        // Sets the initial enabled state from the current item before any adapter exists.
        updateNavButtons();
    }

    /* (non-Javadoc)
     * @see com.pridebex.jalsalin.connect.swipernav.SwipeNav#getViewPager()
     */
    @Override
    public CustomViewPager getViewPager() {
        return mViewPager;
    }

    /* (non-Javadoc)
     * @see com.pridebex.jalsalin.connect.swipernav.SwipeNav#onHide()
     */
    @Override
    public void onHide() {
        mProgressSpinner.setVisibility(View.GONE);
        // The view is hidden only while attached; the spinner and any dialog are cleared
        // regardless.
        if (mIsViewAttached) {
            mView.setVisibility(View.GONE);
        }
        mIsShowing = false;
        dismissCustomDialog();
    }

    public void onMenuDrawerClosed() {
        mProgressSpinner.setVisibility(View.GONE);
        dismissCustomDialog();
    }

    /* (non-Javadoc)
     * @see com.pridebex.jalsalin.connect.swipernav.SwipeNav#onShow()
     */
    @Override
    public void onShow() {
        if (!mIsViewAttached) {
            // Index 0 places the menu below the parent's other children in drawing order.
            mParent.addView(mView,0);
            mIsViewAttached = true;
        }
        mView.setVisibility(View.VISIBLE);

        // Listeners and button states are refreshed on every show, not just the first.
        setNavButtonsListeners();
        updateNavButtons();
        mIsShowing = true;
        // notify the analytics model that we showed this nav
        SUIAnalyticsModel.instance().onResume(getClass());
    }

    /* (non-Javadoc)
     * @see com.pridebex.jalsalin.connect.swipernav.SwipeNav#onDestroy()
     */
    @Override
    public void onDestroy() {
        mProgressSpinner.setVisibility(View.GONE);
        if (mIsViewAttached) {
            // Only the view is detached. Pager, adapter and button references are kept for a later
            // onShow.
            mParent.removeView(mView);
            mIsViewAttached = false;
        }
    }

    /* (non-Javadoc)
     * @see com.pridebex.jalsalin.connect.swipernav.SwipeNav#reset()
     */
    @Override
    public void reset() {
        mProgressSpinner.setVisibility(View.GONE);
        // Jumps back to the first page only when an adapter with at least one page is installed.
        if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    protected void loadStationImage(final Object item, final SquareImageView img) {
        loadStationImage(item, img, false);
    }

    /**
     * The item is cast to GenreItem, so any other type throws ClassCastException. Half cards get
     * all four corners rounded; other cards get only the top corners.
     */
    protected void loadGenreImage(final Object item, LazyLoadImageView image, boolean isHalfCard) {
        // Use default image drawable.
        image.setDefault(R.drawable.default_card_icon);
        ImageFromUrl imageFromUrl = new ImageFromUrl(((GenreItem)item).getLogoUrl());
        image.setPadding(0, 0, 0, 0);
        if(isHalfCard){
            image.setRequestedImage(new LazyLoadImageView.ResizeableImage(
                    imageFromUrl,
                    ImageUtils.roundCorners(mStationCardRadius)));
        }
        else{
            image.setRequestedImage(new LazyLoadImageView.ResizeableImage(
                    imageFromUrl ,
                    ImageUtils.topRoundCorners(mStationCardRadius)));
        }
    }

    /**
     * Picks a logo source by the item's runtime type. Only live stations get the extra padding.
     * For an unmatched type or an empty Optional, it returns after setDefault, before the padding
     * or requested image is set.
     */
    protected void loadStationImage(final Object item, final LazyLoadImageView image, final boolean haveAllRoundCorners) {

        image.setDefault(R.drawable.default_card_icon);
        Image img = null;
        int padding = 0;
        if (item instanceof LiveStation) {
            img = CatalogImageFactory.logoFor((LiveStation) item);
            padding = mLiveStationImagePadding;
        } else if (item instanceof CustomStation) {
            img = CatalogImageFactory.logoFor((CustomStation) item).orElse(null);
        } else if (item instanceof TalkShow) {
            img = CatalogImageFactory.logoFor((TalkShow) item);
        } else if (item instanceof TalkStation) {
            img = CatalogImageFactory.logoFor((TalkStation) item).orElse(null);
        } else if (item instanceof Artist) {
            img = CatalogImageFactory.forArtistNonCircle(((Artist) item).getId());
        }
        if (img == null) {
            return;
        }
        image.setPadding(padding, padding, padding, padding);
        if (haveAllRoundCorners) {
            image.setRequestedImage(new LazyLoadImageView.ResizeableImage(
                    img,
                    ImageUtils.roundCorners(mStationCardRadius)));
        } else {
            image.setRequestedImage(new LazyLoadImageView.ResizeableImage(
                    img ,
                    ImageUtils.topRoundCorners(mStationCardRadius)));
        }
    }

    protected void updateNavButtons() {
        int position = mViewPager.getCurrentItem();
        updateNavButtons(position);
    }

    private void updateNavButtons(int position) {
        // For example, with 5 pages: position 0 disables prev, position 3 enables both, and
        // position 4 disables next. With 0 pages, next is always disabled.
        if (position <= 0) {
            mPrevBtn.setEnabled(false);
        } else {
            mPrevBtn.setEnabled(true);
        }

        if (getPageCount() > 0 && position < getPageCount() - 1) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    private void handleClick(View v) {
        int position = mViewPager.getCurrentItem();
        if (v == mPrevBtn) {
            if (position > 0) {
                // Going back from a position beyond page count plus the offscreen limit requests
                // page getPageCount() and notifies the adapter, instead of stepping back one page.
                if(position > (getPageCount() + getOffScreenPageLimit())){
                    setCurrentPage(getPageCount(), true);
                    mPagerAdapter.notifyDataSetChanged();
                }else {
                    position--;
                    setCurrentPage(position, true);
                }
            }
        } else if (v == mNextBtn) {
            // With the default limit of 1 and 5 pages, positions 0 to 3 step forward. Position 4
            // requests page 5 and notifies the adapter, so getCount rereads getPageCount.
            if (position < (getPageCount() - getOffScreenPageLimit())) {
                position++;
                setCurrentPage(position, true);
            } else {
                setCurrentPage(getPageCount(), true);
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setCurrentPage(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }

    protected void onDataLoadStarted() {
        // The pager stays hidden until onDataLoadCompleted makes it visible again.
        mViewPager.setVisibility(View.GONE);
        mProgressSpinner.setVisibility(View.VISIBLE);
    }

    protected void onDataLoadCompleted() {
        // Each load gets a new adapter and the pager is made visible again. When the nav is not
        // showing, its view stays GONE until onShow, and the spinner stays as onDataLoadStarted
        // left it.
        mPagerAdapter = new CustomPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setVisibility(View.VISIBLE);

        if(mIsShowing) {
            mProgressSpinner.setVisibility(View.GONE);
            updateNavButtons();
        }
    }

    /**
     * Keys each page by its Integer position, which is also stored as the page view's tag.
     */
    private class CustomPagerAdapter extends PagerAdapter  {
        // number of pages
        private int mCount;

        public CustomPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Caches the subclass count and calls notifyDataSetChanged when it differs, so a
            // change in getPageCount reaches the pager the next time it asks for the count.
            int size = getPageCount();
            if (mCount != size) {
                mCount = size;
                notifyDataSetChanged();
            }
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object.equals(view.getTag());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the first child whose tag equals the position key and offers it to the pool
            // through releasePageView.
            int count =  container.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = container.getChildAt(i);
                if (object.equals(view.getTag())) {
                    container.removeViewAt(i);
                    releasePageView(view);
                    break;
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = getPageView(position);
            v.setTag(position);

            // Adds the width to the padding the view already has. For example, a base padding of 8
            // and a width of 40 gives 48 on each side.
            int left = v.getPaddingLeft() + mNavButtonWidth;
            int right = v.getPaddingRight() + mNavButtonWidth;

            v.setPadding(left, v.getPaddingTop(), right, v.getPaddingBottom());

            container.addView(v);
            // The Integer position is the key that isViewFromObject and destroyItem match against
            // view tags.
            return position;
        }
    }

    protected abstract View getPageView(int position);

    protected abstract int getPageCount();

    /**
     * Used as the pager's offscreen limit, to size the pool, and in handleClick's page bounds.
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

    protected String getStringByResId(int id) {
        final Context context = getContext();
        return context.getResources().getString(id);
    }

    protected int getPagePosition() {
        return mViewPager.getCurrentItem();
    }

    protected void initPageViewPool(int layoutResId, int layoutVieId) {
        mPoolLayoutResId = layoutResId;
        mPoolViewId = layoutVieId;

        // With the default limit of 1, the pool holds at most 3 views.
        mPoolMaxSize = (getOffScreenPageLimit() * 2) + 1;    //visible + offscreen limit on each side
        mPoolViews = new ArrayList<View>();
    }

    protected View loadPageView(int layoutResId) {
        View resultView = null;
        // A matching layout reuses the oldest pooled view first. A freshly inflated one must have
        // the pool view id as its root id or a RuntimeException is thrown. Other layouts are
        // always inflated anew.
        if (layoutResId == mPoolLayoutResId) {
            if (mPoolViews.size() > 0) {
                resultView = mPoolViews.remove(0);
            } else {
                resultView = LayoutUtils.loadLayout(getContext(),layoutResId);
                if (resultView.getId() != mPoolViewId) {
                    throw new RuntimeException("view id does not match");
                }
            }
        } else {
            resultView = LayoutUtils.loadLayout(getContext(),layoutResId);
        }
        return resultView;
    }

    protected void releasePageView(View view) {
        int id = view.getId();
        // Only views with the pool id are kept, up to mPoolMaxSize; extra views are dropped.
        if (mPoolViewId == id) {
            if (mPoolViews.size() <  mPoolMaxSize) {
                mPoolViews.add(view);
            }
        }
    }

    protected View swapCard(View origCard, int layoutId, View destCard, int destIndex) {
        // Expects destCard to sit at destIndex in its parent. The new card is inserted there with
        // destCard's layout params, so the removal at destIndex + 1 takes out the displaced
        // destCard. Clearing origCard's id keeps later id lookups from finding it.
        ViewGroup parentView = (ViewGroup) destCard.getParent();
        View newCard = LayoutUtils.loadLayout(getContext(),layoutId);
        parentView.addView(newCard,destIndex,destCard.getLayoutParams());
        parentView.removeViewAt(destIndex + 1);
        origCard.setId(View.NO_ID);
        return newCard;
    }

    protected boolean refreshParkPageIfNeeded(boolean updateGpsLock) {
        // Default has no park page. Overrides return true when they changed it, which makes
        // handleBrakeStateChange refresh the buttons on brake press.
        return false;
    }

    protected boolean isShowParkCard() {
        boolean showParked;
        int gpslock = mDrivingModeProvider.getGpsLock();
        // Without GPS, only driving shows the park card. Otherwise it also shows whenever the lock
        // state is not GPS_LOCKED, for example while parked but unlocked.
        if (gpslock == ParkingInfoProvider.GPS_NOT_USED) {
            showParked = (mDrivingModeProvider.isDriving());
        } else {
            showParked =  mDrivingModeProvider.isDriving() || gpslock != ParkingInfoProvider.GPS_LOCKED;
        }
        return showParked;
    }

    public void handleBrakeStateChange(boolean braking) {

        // Does nothing before the first load completes, since the adapter is null until then.
        if (mPagerAdapter == null) {
            return;
        }

        if (!braking) {
            // released brake
            //first refresh the park view
            refreshParkPageIfNeeded(!braking);
            // determine if we need to updated the current page position
            int pagePosition = getPagePosition();
            // For example, on page 4 or 6 the next position is 5 or 7, at least MAX_PAGES_DRIVING,
            // so the pager moves to page 4. On page 2 it stays put, but the adapter is still
            // notified.
            int newPagePosition = pagePosition + 1;
            //advance to park screen if needed
            if (newPagePosition >= MAX_PAGES_DRIVING) {
                setCurrentPage(MAX_PAGES_DRIVING - 1,true);
                updateNavButtons();
            }
            mPagerAdapter.notifyDataSetChanged();
        } else{
            // pressed brake
            if (refreshParkPageIfNeeded(!braking)) {
                updateNavButtons();
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void setCustomDialog(CustomDialog dialog) {
        // Kept so onHide and onMenuDrawerClosed can dismiss it and clear the reference.
        mCustomDialog = dialog;
    }

    protected void dismissCustomDialog() {
        if (null != mCustomDialog) {
            CustomDialog.dismiss();
            mCustomDialog = null;
        }
    }
    protected static String getStateRangeText(Pair<Character, Character> stateRange) {
        // For example, ('A','C') gives "A-C" and ('B','B') gives "B".
        String text = stateRange.first.toString();
        if(stateRange.first != stateRange.second) {
            text += "-" + stateRange.second;
        }
        return text;
    }
}
