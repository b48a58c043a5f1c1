/*
 * Shows recommended stations for a single genre as image-and-title cards. The public constructor
 * takes its providers from the application and the shared singletons. The protected constructor
 * accepts them as arguments, so they can be supplied from outside. The list is fetched on onCreate
 * and fetched again on every onShow. getStationsByGenre cancels any fetch still open before
 * starting the next, and onDestroy cancels the last one. handleRecByGenre swaps in a copy of each
 * result.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.Subscription;

public class StationsByGenre extends Base3By1MenuImageText {

    /**
     * This starts as an empty list, not null, so the size and click methods work before the first
     * result arrives. It is replaced as a whole on each successful load.
     */
    private List<RecommendationItem> mStationsByGenre;
    private final StationListManager mStationListManager;
    private final RecommendationsProvider mRecommendationsProvider;
    private final GenreItem mGenreItem;
    private final SUIAnalyticsModel mAnalyticsModel;
    private Subscription mStationsSubscription;

    /**
     * This value is passed to the application when the recommendations provider is obtained.
     */
    private static final int MAX_RECOMMENDATIONS_LIMIT = 20;

    public StationsByGenre(MenuController menuController, ViewGroup viewRoot, GenreItem genre) {
        this(menuController, viewRoot, genre,
             ConnectApplication.instance().getRecommendationsProvider(MAX_RECOMMENDATIONS_LIMIT),
             StationListManager.getInstance(), ConnectApplication.instance().getUserProvider(),
             SUIAnalyticsModel.instance());
    }

    protected StationsByGenre(final MenuController menuController, final ViewGroup viewRoot, final GenreItem genre,
                              final RecommendationsProvider recommendationsProvider,
                              final StationListManager stationListManager,
                              final UserProvider userProvider,
                              final SUIAnalyticsModel analyticsModel) {
        super(menuController, viewRoot);
        mRecommendationsProvider = recommendationsProvider;
        mGenreItem = genre;
        mStationListManager = stationListManager;
        mAnalyticsModel = analyticsModel;
        // An empty list stands in until the first fetch succeeds.
        mStationsByGenre = Collections.emptyList();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getStationsByGenre();
    }

    @Override
    public void onDestroy() {
        // The subscription is still null if onCreate has not run yet.
        if (mStationsSubscription != null) {
            mStationsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Every time the menu is shown, the list is fetched again, replacing any fetch that is
        // still open.
        getStationsByGenre();
    }

    @Override
    protected String getItemListTitle(int position) {
        return mStationsByGenre.get(position).getLabel();
    }

    @Override
    protected void loadImage(int position, final SquareImageView imageView) {
        // Unlike the other lists, this one passes a third argument, true, to loadStationImage.
        loadStationImage(mStationsByGenre.get(position), imageView, true);
    }

    @Override
    protected int getItemListActualSize() {
        return mStationsByGenre.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // The list is capped only while isShowParkCard() holds. For example, 15 items against a
        // smaller cap return the cap, and 2 items return 2.
        return isShowParkCard() && mStationsByGenre.size() > MAX_STATION_LIST_DRIVING
                ? MAX_STATION_LIST_DRIVING
                : mStationsByGenre.size();
    }

    @Override
    protected void handleClick(final View v) {
        int position = getItemListPositionByView(v);
        // The genre item itself goes into the StationListType, along with its name, and the source
        // label is "Genre".
        selectPlayableType(new StationListType(11, mGenreItem.getName(), mGenreItem), Collections.unmodifiableList(mStationsByGenre), position, "Genre");
    }

    @Override
    protected int getParkCardPosition() {
        // This is the last zero-based index inside a list cut to the cap.
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    public CharSequence getTitle() {
       return mGenreItem.getName();
    }

    private void getStationsByGenre() {
        onDataLoadStarted();
        // Asks for recommendations of this single genre id. On error the previous list stays in
        // place and only the loading state ends. A load still pending is dropped for the new one.
        if (mStationsSubscription != null) {
            mStationsSubscription.unsubscribe();
        }
        mStationsSubscription = mRecommendationsProvider.getRecommendationsByGenreId(new HashSet<>(Collections.singleton(mGenreItem.getId()))).subscribe(
                recommendationItems -> handleRecByGenre(recommendationItems), throwable -> {
                    onDataLoadCompleted();
                });
    }

    private void handleRecByGenre(final List<RecommendationItem> stationsByGenre) {
        // The result is copied into a new list, so later changes to the provider's list do not
        // reach the one shown here.
        mStationsByGenre = Stream.of(stationsByGenre).collect(Collectors.toList());
        onDataLoadCompleted();
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }

}
