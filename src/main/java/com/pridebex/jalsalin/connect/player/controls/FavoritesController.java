/*
 * Toggles the favorite status of what is playing. For a podcast episode it follows or unfollows
 * through FollowActionProvider, using a followed state supplied from outside; otherwise it adds or
 * removes the station through FavoriteActionProvider. updateFavorites picks the branch, hands it
 * to LoggedInTask.execute with the favorites and login-prompt strings, then stops any station
 * scan. Each action shows a CustomDialog on success or failure and then calls the caller's
 * optional callbacks. isInFavorites uses the same podcast test, so it reads the same source the
 * toggle acts on.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowedState;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.pridebex.jalsalin.appinterface.user.FollowError;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.player.PlayerManager;
import com.jalsalin.functional.Receiver;
import com.jalsalin.utils.Strings;

public class FavoritesController {
    private final ViewGroup mParent;
    private final StationDisplayNameProvider mStationDisplayNameProvider;
    private final FavoriteActionProvider mFavoriteActionProvider;
    private final PlayerManager mPlayerManager;
    private final SUIAnalyticsModel mAnalyticsModel;
    private final FollowActionProvider mFollowActionProvider;

    /**
     * Starts as NONE; until setCurrentFollowedState supplies FOLLOWING or NOT_FOLLOWING, podcast
     * toggles do nothing and isInFavorites returns false for podcasts.
     */
    private FollowedState mFollowedState = FollowedState.NONE;

    /**
     * Takes every collaborator directly; the public constructor fills them from ConnectApplication
     * and the singletons.
     */
    protected FavoritesController(ViewGroup favoritesControlContainer,
                                  StationDisplayNameProvider stationDisplayNameProvider,
                                  FavoriteActionProvider favoriteActionProvider,
                                  PlayerManager playerManager,
                                  SUIAnalyticsModel analyticsModel,
                                  FollowActionProvider followActionProvider) {
        mParent = favoritesControlContainer;
        mStationDisplayNameProvider = stationDisplayNameProvider;
        mFavoriteActionProvider = favoriteActionProvider;
        mPlayerManager = playerManager;
        mAnalyticsModel = analyticsModel;
        mFollowActionProvider = followActionProvider;
    }

    public FavoritesController(ViewGroup favoritesControlContainer) {
        this(favoritesControlContainer,
                ConnectApplication.instance().getStationDisplayNameProvider(),
                ConnectApplication.instance().getFavoriteActionProvider(),
                PlayerManager.instance(),
                SUIAnalyticsModel.instance(),
                ConnectApplication.instance().getFollowActionProvider());
    }

    /**
     * The controller never changes this itself, not even after a follow or unfollow succeeds, so
     * the caller must keep it current.
     */
    public void setCurrentFollowedState(@NonNull FollowedState followedState) {
        mFollowedState = followedState;
    }

    /**
     * Whether a current episode is present decides podcast handling everywhere in this class.
     */
    private boolean isPodcast() {
        return mPlayerManager.getState().currentEpisode().isPresent();
    }

    public boolean isInFavorites() {
        if (isPodcast()) {
            return mFollowedState == FollowedState.FOLLOWING;

        } else {
            return mFavoriteActionProvider.getFavoriteState() == FavoriteState.IN_FAVORITES;
        }
    }

    /**
     * isPodcast is checked once, when runAction is built, not when LoggedInTask runs it. In the
     * podcast branch a NONE state matches neither case: no analytics, no call and no callback. In
     * the station branch any state other than IN_FAVORITES leads to an add. Analytics are tagged
     * before the provider call, so a failed attempt is still tagged.
     */
    public void updateFavorites(Station station, Runnable doOnSuccess, Receiver<FavoriteError> doOnError) {
        final Runnable runAction = isPodcast()
                ? () -> {

            if (mFollowedState == FollowedState.FOLLOWING) {
                mAnalyticsModel.tagButtonRemoveFavorite(station);
                unfollow(doOnSuccess, doOnError);

            } else if (mFollowedState == FollowedState.NOT_FOLLOWING) {
                mAnalyticsModel.tagButtonAddFavorite(station);
                follow(doOnSuccess, doOnError);
            }

        }
                : () -> {

            if (mFavoriteActionProvider.getFavoriteState() == FavoriteState.IN_FAVORITES) {
                mAnalyticsModel.tagButtonRemoveFavorite(station);
                removeFavorite(station, doOnSuccess, doOnError);

            } else {
                mAnalyticsModel.tagButtonAddFavorite(station);
                addFavorite(station, doOnSuccess, doOnError);
            }

        };

        LoggedInTask.execute(mParent.getContext(),
                runAction,
                R.string.menu_favorites,
                R.string.login_to_save_station);

        // Runs right after execute regardless of what LoggedInTask does with the action.
        if (mPlayerManager.getState().isScanning()) {
            mPlayerManager.stopScanStation();
        }
    }

    /**
     * On success the station's display name is formatted into favorite_added_desc. Errors map as
     * follows: SIZE_EXCEEDED shows the added title with the max-reached text, SERVICE_UNAVAILABLE
     * shows the no-network texts, and anything else shows the added title followed by a space and
     * the failed string. Both callbacks are optional and checked for null.
     */
    private void addFavorite(Station station, Runnable doOnSuccess, Receiver<FavoriteError> doOnError) {
        mFavoriteActionProvider.addToFavorites(() -> {
            String title = Strings.getString(R.string.favorite_added_title);
            String desc = String.format(Strings.getString(R.string.favorite_added_desc),
                    mStationDisplayNameProvider.getName(station));

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            if (doOnSuccess != null) {
                doOnSuccess.run();
            }
        }, error -> {
            String title;
            String desc;
            if (error == FavoriteError.SIZE_EXCEEDED) {
                title = Strings.getString(R.string.favorite_added_title);
                desc = Strings.getString(R.string.favorite_max_reached_desc);

            } else if (error == FavoriteError.SERVICE_UNAVAILABLE) {
                title = Strings.getString(R.string.no_network_connection);
                desc = Strings.getString(R.string.please_try_later);

            } else {
                title = Strings.getString(R.string.favorite_added_title) + Strings.getString(R.string.space) + Strings.getString(R.string.failed);
                desc = Strings.getString(R.string.please_try_later);
            }

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            if (doOnError != null) {
                doOnError.receive(error);
            }
        });
    }

    /**
     * Same shape as addFavorite, but only SERVICE_UNAVAILABLE gets its own message; every other
     * error shows the removed title followed by a space and the failed string.
     */
    private void removeFavorite(Station station, Runnable doOnSuccess, Receiver<FavoriteError> doOnError) {
        mFavoriteActionProvider.removeFromFavorites(() -> {
            String title = Strings.getString(R.string.favorite_removed_title);
            String desc = String.format(
                    Strings.getString(R.string.favorite_removed_desc),
                    mStationDisplayNameProvider.getName(station));

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            if (doOnSuccess != null) {
                doOnSuccess.run();
            }
        }, error -> {
            String title;
            String desc;
            if (error == FavoriteError.SERVICE_UNAVAILABLE) {
                title = Strings.getString(R.string.no_network_connection);
                desc = Strings.getString(R.string.please_try_later);

            } else {
                title = Strings.getString(R.string.favorite_removed_title)
                        + Strings.getString(R.string.space)
                        + Strings.getString(R.string.failed);
                desc = mParent.getContext().getString(R.string.please_try_later);
            }

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            if (doOnError != null) {
                doOnError.receive(error);
            }
        });
    }

    /**
     * The dialog names the current episode, which getName receives as the Optional from
     * currentEpisode(). NETWORK_ERROR and SERVICE_UNAVAILABLE both show the no-network texts.
     */
    private void unfollow(Runnable doOnSuccess, Receiver<FavoriteError> doOnError) {
        mFollowActionProvider.unfollow(() -> {

            String title = Strings.getString(R.string.podcast_unfollow_title);
            String desc = String.format(Strings.getString(R.string.podcast_unfollow_desc),
                    mStationDisplayNameProvider.getName(mPlayerManager.getState().currentEpisode()));

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            if (doOnSuccess != null) {
                doOnSuccess.run();
            }

        }, followError -> {
            String title;
            String desc;

            if (followError == FollowError.NETWORK_ERROR || followError == FollowError.SERVICE_UNAVAILABLE) {
                title = Strings.getString(R.string.no_network_connection);
                desc = Strings.getString(R.string.please_try_later);

            } else {
                title = Strings.getString(R.string.favorite_removed_title)
                        + Strings.getString(R.string.space)
                        + Strings.getString(R.string.failed);
                desc = Strings.getString(R.string.please_try_later);
            }

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            // A FollowError cannot be passed where a FavoriteError is expected, so receivers get
            // null here and must accept it.
            if (doOnError != null) {
                doOnError.receive(null);
            }

        });
    }

    /**
     * Mirrors unfollow with the follow strings; its generic failure title is built from
     * favorite_added_title.
     */
    private void follow(Runnable doOnSuccess, Receiver<FavoriteError> doOnError) {
        mFollowActionProvider.follow(() -> {

            String title = Strings.getString(R.string.podcast_follow_title);
            String desc = String.format(Strings.getString(R.string.podcast_follow_desc),
                    mStationDisplayNameProvider.getName(mPlayerManager.getState().currentEpisode()));

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            if (doOnSuccess != null) {
                doOnSuccess.run();
            }

        }, followError -> {
            String title;
            String desc;

            if (followError == FollowError.NETWORK_ERROR || followError == FollowError.SERVICE_UNAVAILABLE) {
                title = Strings.getString(R.string.no_network_connection);
                desc = Strings.getString(R.string.please_try_later);

            } else {
                title = Strings.getString(R.string.favorite_added_title)
                        + Strings.getString(R.string.space)
                        + Strings.getString(R.string.failed);
                desc = Strings.getString(R.string.please_try_later);
            }

            new CustomDialog.Builder(mParent.getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build()
                    .show();

            if (doOnError != null) {
                doOnError.receive(null);
            }

        });
    }
}
