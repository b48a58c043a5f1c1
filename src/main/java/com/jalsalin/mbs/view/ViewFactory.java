/*
 * Chooses and builds the ListView for a media id requested by the browser service. It passes the
 * id through MediaIdMatcher and, for each known code, pairs a new view with a presenter; unmatched
 * ids get a view that answers with an empty list. Most codes reuse one injected presenter, while
 * the genre-stations and talk-shows codes get a new presenter from PresenterFactory built from the
 * id. Nothing is sent when the view is created; the caller must call onEnter on the returned view.
 */
package com.jalsalin.mbs.view;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.MediaIdMatcher;
import com.jalsalin.mbs.utils.NoOpListview;
import com.jalsalin.mbs.view.favorite.FavoritesPresenter;
import com.jalsalin.mbs.view.favorite.FavoritesView;
import com.jalsalin.mbs.view.foryou.ForYouPresenter;
import com.jalsalin.mbs.view.foryou.ForYouView;
import com.jalsalin.mbs.view.genres.GenresPresenter;
import com.jalsalin.mbs.view.genres.GenresView;
import com.jalsalin.mbs.view.genres.StationsByGenreView;
import com.jalsalin.mbs.view.localradio.LocalRadioPresenter;
import com.jalsalin.mbs.view.localradio.LocalRadioView;
import com.jalsalin.mbs.view.mystations.MyStationsPresenter;
import com.jalsalin.mbs.view.mystations.MyStationsView;
import com.jalsalin.mbs.view.podcasts.TalkCategoriesPresenter;
import com.jalsalin.mbs.view.podcasts.TalkCategoriesView;
import com.jalsalin.mbs.view.podcasts.TalkCategoryShowsView;
import com.jalsalin.mbs.view.root.RootPresenter;
import com.jalsalin.mbs.view.root.RootView;

import java.util.List;

import javax.inject.Inject;

/**
 * Factory that build the right View based on the given mediaId
 */

@RadioServiceScope
public class ViewFactory {

    /**
     * These presenters are single instances shared by every view of their code; since
     * BasePresenter keeps only the last attached view, a newer request replaces the older view
     * inside the presenter.
     */
    private final FavoritesPresenter mFavoritesPresenter;
    private final ForYouPresenter mForYouPresenter;
    private final GenresPresenter mGenresPresenter;
    private final MyStationsPresenter mMyStationsPresenter;
    private final LocalRadioPresenter mLocalRadioPresenter;
    private final RootPresenter mRootPresenter;
    /**
     * Used for the two codes whose presenter depends on the media id.
     */
    private final PresenterFactory mPresenterFactory;
    private final MediaIdMatcher mMediaIdMatcher;
    private final TalkCategoriesPresenter mTalkCategoriesPresenter;

    @Inject
    public ViewFactory(@NonNull MediaIdMatcher mediaIdMatcher,
                       @NonNull FavoritesPresenter favoritesPresenter,
                       @NonNull ForYouPresenter forYouPresenter,
                       @NonNull GenresPresenter genresPresenter,
                       @NonNull MyStationsPresenter myStationsPresenter,
                       @NonNull TalkCategoriesPresenter talkCategoriesPresenter,
                       @NonNull LocalRadioPresenter localRadioPresenter,
                       @NonNull RootPresenter rootPresenter,
                       @NonNull PresenterFactory presenterFactory) {
        mMediaIdMatcher = mediaIdMatcher;
        mFavoritesPresenter = favoritesPresenter;
        mForYouPresenter = forYouPresenter;
        mGenresPresenter = genresPresenter;
        mMyStationsPresenter = myStationsPresenter;
        mTalkCategoriesPresenter = talkCategoriesPresenter;
        mLocalRadioPresenter = localRadioPresenter;
        mRootPresenter = rootPresenter;
        mPresenterFactory = presenterFactory;
    }

    /**
     * The same Result is handed to whichever view is built, and that view alone is responsible for
     * answering it.
     */
    public ListView getView(String mediaId,
                        android.service.media.MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
        // match codes as returned by MediaIdMatcher
        switch (mMediaIdMatcher.match(mediaId)) {
            case MediaIdMatcher.CODE_ROOT:
                return new RootView(mediaId, result, mRootPresenter);
            case MediaIdMatcher.CODE_FAVORITES:
                return new FavoritesView(mediaId, result, mFavoritesPresenter);
            case MediaIdMatcher.CODE_FOR_YOU:
                return new ForYouView(mediaId, result, mForYouPresenter);
            case MediaIdMatcher.CODE_GENRES:
                return new GenresView(mediaId, result, mGenresPresenter);
            case MediaIdMatcher.CODE_GENRES_GENRE:
                // Builds a new presenter for each request, since its genre id comes from this
                // mediaId's last path segment.
                return new StationsByGenreView(mediaId, result,
                        mPresenterFactory.getStationsByGenrePresenter(mediaId));
            case MediaIdMatcher.CODE_MY_STATIONS:
                return new MyStationsView(mediaId, result, mMyStationsPresenter);
            case MediaIdMatcher.CODE_PODCASTS:
                return new TalkCategoriesView(mediaId, result, mTalkCategoriesPresenter);
            case MediaIdMatcher.CODE_PODCAST_TOPICS:
                // Gets a new presenter per request, keyed by the last path segment of the media
                // id.
                return new TalkCategoryShowsView(mediaId, result,
                        mPresenterFactory.getTalkCategoryShowsPresenter(mediaId));
            case MediaIdMatcher.CODE_LOCAL:
                return new LocalRadioView(mediaId, result, mLocalRadioPresenter);
            // Any code not listed here, including a new matcher code, falls back to an empty list
            // rather than failing.
            default:
                return new NoOpListview(mediaId, result);
        }
    }

}
