/*
 * Presents an array of stations as the pages of an Android ViewPager, looping endlessly once there
 * are at least three items. In that case it reports 50000 virtual pages and maps each virtual
 * position to a real index by modulo. The item that matches current playback is shown in the
 * single shared PlayerView, and every other item gets a PreviewView taken from a small reusable
 * pool. updateStation takes a snapshot of the live station, custom radio and episode from
 * PlayerManager, and isPlayingPosition tests items against that snapshot, so it must be refreshed
 * before pages are rebuilt. mStationViewList and mInstantCount are indexed by real position and
 * record the open view and how many virtual pages currently use it.
 */
package com.pridebex.jalsalin.connect.player;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.jalsalin.utils.StationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerPagerAdapter extends PagerAdapter {

    public static final int OFF_SCREEN_PAGE_LIMIT = 1;
    /**
     * Number of preview views built up front, and the most the pool keeps afterwards.
     */
    private static final int POOL_SIZE = 4;
    /**
     * needResetPosition recenters once the index comes within this many pages of either end of the
     * virtual range.
     */
    private static final int RECENTER_OFFSET = 1000;
    private static final int VIRTUAL_COUNT = 50000;
    private static final int MIN_WRAP_AROUND_COUNT = 3;
    private static String TAG = PlayerPagerAdapter.class.getSimpleName();
    public PlayerView mPlayerView;
    private List<PreviewView> mLivePool;
    private PlayerViewCreator mViewCreator;
    private LiveStation mLiveStation;
    private CustomStation mCustomStation;
    private Episode mEpisode;
    private BaseView[] mStationViewList;
    /**
     * Several virtual positions can map to one real index, so the view for that index is closed
     * only when this count falls to zero.
     */
    private int[] mInstantCount;
    private int mLeftRightPadding = 100;
    /**
     * Preview views created while the pool was empty and not yet given back; that many returns are
     * dropped rather than pooled.
     */
    private int mOffPoolCount;
    private Object[] mStationList;

    public PlayerPagerAdapter(Object[] stations, PlayerViewCreator viewCreator) {
        Log.d(TAG, "PlayerPagerAdapter stations.length : " + stations.length);
        mStationList = stations;
        mViewCreator = viewCreator;
        mPlayerView = mViewCreator.createPlayerView();
        mStationViewList = new BaseView[mStationList.length];
        mInstantCount = new int[mStationList.length];
        initViewPools();
        updateStation();
    }

    public void setLeftRightPadding(int padding) {
        mLeftRightPadding = padding;
    }

    /**
     * Takes a virtual position and returns the view now open for its real index, or null when none
     * is open or the index is out of range.
     */
    public BaseView getView(int position) {
        int vPos = translatePosition(position);
        if (vPos < 0 || vPos >= mStationViewList.length) {
            return null;
        }
        return mStationViewList[vPos];
    }

    public void release() {
        for (int i = 0; i < mStationViewList.length; i++) {
            BaseView view = mStationViewList[i];
            if (view != null) {
                view.onClose();
            }
        }
        if (mPlayerView.isOpened()) {
            mPlayerView.onClose();
        }
    }

    /**
     * A found index is moved into the middle of the virtual range. A negative result from
     * StationUtils is passed back unchanged.
     */
    public int getPlayingPosition() {
        int posInList = StationUtils.getCurrentPlayingPositionInList(Arrays.asList(mStationList));
        Log.d(TAG, "getPlayingPosition in the list : " + posInList + " , mStationList.length : " + mStationList.length);

        if (posInList >= 0) {
            return centerPosition(posInList);
        } else {
            return posInList;
        }
    }

    public Object getStationAtVirtualPosition(int vPos) {
        return mStationList[translatePosition(vPos)];
    }

    /**
     * Matching depends on the item type: artists and featured stations match the custom radio's
     * seed IDs, and podcast items, cards and episodes match the current episode's show.
     * Recommendations match by subtype, comparing their content ID as text. Any other item is
     * checked with equals against all three snapshot fields.
     */
    private boolean isPlayingPosition(Object station) {
        boolean isPlayingPos = false;
        if (station instanceof Artist) {
            if (mCustomStation != null && ((Artist) station).getId() == mCustomStation.getArtistSeedId()) {
                isPlayingPos = true;
            }
        } else if (station instanceof FeaturedStation) {
            if (mCustomStation != null && ((FeaturedStation) station).getId() == mCustomStation.getFeaturedStationId()) {
                isPlayingPos = true;
            }
        } else if (station instanceof PodcastItem) {
            if (mEpisode != null && ((PodcastItem) station).getId() == mEpisode.getShowId()) {
                isPlayingPos = true;
            }

        } else if (station instanceof Card) {
            // The card's catalog ID is a string, so the show ID is turned into text before
            // comparing.
            if (mEpisode != null && ((Card) station).getCatalog().getId().equals(String.valueOf(mEpisode.getShowId()))) {
                isPlayingPos = true;
            }
        } else if (station instanceof Episode) {
            if (mEpisode != null && ((Episode) station).getShowId() == mEpisode.getShowId()) {
                isPlayingPos = true;
            }
        } else if (station instanceof RecommendationItem) {
            RecommendationItem item = (RecommendationItem) station;
            switch (item.getSubtype()) {
                case LIVE:
                    if (mLiveStation != null && Integer.toString(item.getContentId()).equals(mLiveStation.getId())) {
                        isPlayingPos = true;
                    }
                    break;
                case ARTIST:
                    if (mCustomStation != null && Integer.toString(item.getContentId()).equals(Long.toString(mCustomStation.getArtistSeedId()))) {
                        isPlayingPos = true;
                    }
                    break;
                case TRACK:
                    if (mCustomStation != null && Integer.toString(item.getContentId()).equals(Long.toString(mCustomStation.getSongSeedId()))) {
                        isPlayingPos = true;
                    }
                    break;
                default:
                    break;
            }

        } else {
            if (station.equals(mLiveStation) || station.equals(mCustomStation) || station.equals(mEpisode)) {
                isPlayingPos = true;
            }
        }
        return isPlayingPos;
    }

    private void initViewPools() {
        mLivePool = new ArrayList<>();

        for (int i = 0; i < POOL_SIZE; i++) {
            mLivePool.add(mViewCreator.createPreviewView());
        }
    }

    /**
     * When the pool is empty, a new view is created and counted as off-pool, so that later returns
     * do not grow the pool beyond its size.
     */
    private PreviewView getFromPool() {
        PreviewView view;
        if (mLivePool.size() > 0) {
            view = mLivePool.remove(0);
        } else {
            view = mViewCreator.createPreviewView();
            mOffPoolCount++;
        }
        return view;
    }

    /**
     * Only a count is checked, not which view is given back, so any returned view may be the one
     * dropped. Views that arrive while the pool is full are discarded.
     */
    private void returnToPool(PreviewView view) {
        if (mOffPoolCount > 0) {
            mOffPoolCount--;
        } else if (mLivePool.size() < POOL_SIZE) {
            mLivePool.add(view);
        }
    }

    /**
     * Example with 50000 pages: index 500 is recentered, while index 20000 gives -1, meaning no
     * reset is needed. With fewer than three stations the count equals the list length, so the
     * same index comes back.
     */
    public int needResetPosition(int currentIndex) {

        if (currentIndex <= RECENTER_OFFSET || getCount() - currentIndex <= RECENTER_OFFSET) {
            currentIndex = centerPosition(currentIndex);
        } else {
            currentIndex = -1;
        }
        return currentIndex;
    }

    /**
     * Builds a position near the middle that points to the same real item. Example with 7
     * stations: the half is 25000, and 25000 % 7 is 3, giving a base of 24997. vPos 12 maps to
     * 24997 + 5 = 25002, and 25002 % 7 is still 5.
     */
    private int centerPosition(int vPos) {
        if (mStationList != null && mStationList.length > 0) {
            int halfCount = getCount() / 2;
            vPos = halfCount - halfCount % mStationList.length + translatePosition(vPos);
        }
        return vPos;
    }

    /**
     * Lists shorter than three do not wrap, so their positions are already real indexes.
     */
    public int translatePosition(int position) {
        if (mStationList != null && mStationList.length > 0 && mStationList.length >= MIN_WRAP_AROUND_COUNT) {
            return position % mStationList.length;
        }
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        if (mStationList != null) {
            if (mStationList.length >= MIN_WRAP_AROUND_COUNT) {
                return VIRTUAL_COUNT;
            } else {
                return mStationList.length;
            }
        }

        return 0;
    }

    public int getRealCount() {
        if (mStationList != null) {
            return mStationList.length;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        int vPos = translatePosition(pos);
        Object station = mStationList[vPos];

        BaseView view;
        if (isPlayingPosition(station)) {
            view = mPlayerView;
        } else {
            view = getFromPool();
            ((PreviewView) view).setPreviewObject(station);
        }
        View pageView = view.getView();
        pageView.setPadding(mLeftRightPadding, pageView.getPaddingTop(),
                mLeftRightPadding, pageView.getPaddingBottom());
        if (pageView.getParent() == null) {
            container.addView(pageView, 0);
        }
        view.onOpen();
        mStationViewList[vPos] = view;
        mInstantCount[vPos]++;
        return station;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        int vPos = translatePosition(pos);
        if (!object.equals(mStationList[vPos])) {
            int objPos = -1;
            for (int i = 0; i < mStationList.length; i++) {
                if (object.equals(mStationList[i])) {
                    objPos = i;
                    break;
                }
            }

            String errString = "\n*******************"
                    + "\nmStationList length : " + mStationList.length
                    + "\npos : " + pos
                    + "\nvPos : " + vPos
                    + "\nobject : " + object
                    + "\nmStationList[" + vPos + "] : " + mStationList[vPos]
                    + "\nobjectPosInStationList " + objPos
                    + "\n*******************";
            Log.d(TAG, errString);
            ObjectPositionException oException = new ObjectPositionException(errString);
            IHeartApplication.crashlytics().logException(oException);
            return;
        }

        BaseView view = mStationViewList[vPos];
        if (null != view) {
            // The view is closed, detached and, if it is a preview, pooled only when the last
            // virtual page that uses this index is destroyed.
            mInstantCount[vPos]--;
            if (mInstantCount[vPos] <= 0) {
                view.onClose();
                container.removeView(view.getView());
                if (view instanceof PreviewView) {
                    returnToPool((PreviewView) view);
                }
                mStationViewList[vPos] = null;
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        for (int i = 0; i < mStationList.length; i++) {
            if (object.equals(mStationList[i])) {
                BaseView aView = mStationViewList[i];
                if (null != aView && aView.getView() == view) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * Must run before pages are instantiated again for new playback, because isPlayingPosition
     * only reads these cached fields.
     */
    public void updateStation() {
        final PlayerState state = PlayerManager.instance().getState();
        mLiveStation = state.currentLiveStation();
        mCustomStation = state.currentRadio();
        mEpisode = state.currentEpisode().orElse(null);
    }

    /**
     * Returns false when no list is held; otherwise it compares the elements pairwise with equals.
     */
    public boolean isStationListIdentical(Object[] obj) {
        // We need to have exactly the same items and in the same orders
        if (mStationList != null && mStationList.length == obj.length) {
            for (int i = 0; i < obj.length; ++i) {
                if (!mStationList[i].equals(obj[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Built only so that a position mismatch can be recorded through crashlytics; it is never
     * thrown.
     */
    private class ObjectPositionException extends Exception {
        public ObjectPositionException(String msg) {
            super(msg);
        }

        public ObjectPositionException(String msg, Throwable tr) {
            super(msg, tr);
        }
    }
}
