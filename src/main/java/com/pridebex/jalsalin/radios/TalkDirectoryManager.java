/*
 * Serves talk categories, per-category show lists and single talk shows to callers through
 * callbacks, answering from time-limited caches when it can and otherwise asking the loader
 * strategy. Category lists stay cached for 60 minutes, while the last category's show list and
 * each fetched talk show page stay for 15 minutes. Single-item requests turn connection errors
 * into an empty Optional instead of passing on the error. Talk show pages are cached under show id
 * plus episode offset, and changing the episode page size drops them all.
 */
package com.pridebex.jalsalin.radios;

import android.util.Pair;
import android.util.SparseArray;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.CategoryShowsResponse;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.podcast.IPodcastCategoryLoaderStrategy;
import com.pridebex.jalsalin.utils.ttl.TTLCache;
import com.pridebex.jalsalin.utils.ttl.TTLMap;
import com.jalsalin.time.TimeInterval;

import java.util.List;

public class TalkDirectoryManager {

    public static final int DEFAULT_EPISODES_MAX_COUNT = 10;
    private static final TimeInterval CACHE_TIME_OUT = TimeInterval.fromMinutes(15);
    private final IPodcastCategoryLoaderStrategy mPodcastCategory;
    /**
     * Category lists live for 60 minutes, separately from CACHE_TIME_OUT.
     */
    private final TTLCache<List<TalkCategory>> mCategoryCache = new TTLCache<>(TimeInterval.fromMinutes(60));
    /**
     * Holds one category's show list at a time, so fetching another category overwrites it and
     * switching back between two ids goes to the loader each time.
     */
    private final TTLCache<TalkShowCache> mCategoryTalkShowCache = new TTLCache<>(CACHE_TIME_OUT);
    /**
     * Keyed by show id and episode offset; android Pair compares both parts, so a fresh Pair from
     * getTalkShowKey finds an earlier entry.
     */
    private final TTLMap<Pair<Long, Integer>, TalkShow> mTalkShowCache = new TTLMap<>(CACHE_TIME_OUT);
    private int mEpisodesMaxCount = DEFAULT_EPISODES_MAX_COUNT;

    public TalkDirectoryManager(IPodcastCategoryLoaderStrategy podcastCategoryLoaderStrategy) {
        mPodcastCategory = podcastCategoryLoaderStrategy;
    }

    /**
     * Answers from cache only when the single cached entry is unexpired and belongs to categoryId;
     * otherwise it loads with the flag set to true. A null show list is passed on as an empty
     * Optional and not cached, so the next call tries again.
     */
    public void refreshCategoryShow(final int categoryId, final Consumer<Optional<List<TalkShow>>> callback) {
        TalkShowCache cachedShow = mCategoryTalkShowCache.get();
        if (cachedShow != null && categoryId == cachedShow.id) {
            callback.accept(Optional.ofNullable(cachedShow.shows));
            return;
        }

        mPodcastCategory.getCategoryInfo(categoryId, true, new Consumer<CategoryShowsResponse>() {
            @Override
            public void accept(CategoryShowsResponse response) {
                final List<TalkShow> shows = response.getShows();
                if (shows != null) {
                    mCategoryTalkShowCache.set(new TalkShowCache(categoryId, shows));
                }
                callback.accept(Optional.ofNullable(shows));
            }
        }, new Consumer<ConnectionError>() {
            @Override
            public void accept(ConnectionError e) {
                callback.accept(Optional.<List<TalkShow>>empty());
            }
        });
    }

    /**
     * Runs one refreshCategoryShow per id and gathers the results into a SparseArray keyed by
     * category id, with an empty array for a failed category. The callback fires when the map
     * holds as many keys as there are requested ids, so the ids must be distinct and the array
     * non-empty for it to fire; for {3, 7} it fires after both answer, in either order.
     */
    public void getTalkShowsByCategoryIds(final int[] categoryId, final Consumer<SparseArray<TalkShow[]>> callback) {
        final SparseArray<TalkShow[]> talkShows = new SparseArray<>();
        for (final int id : categoryId) {
            refreshCategoryShow(id, new Consumer<Optional<List<TalkShow>>>() {
                @Override
                public void accept(Optional<List<TalkShow>> o) {
                    talkShows.put(id, o.isPresent() ? o.get().toArray(new TalkShow[o.get().size()]) : new TalkShow[0]);
                    // Deliver once every requested category has answered
                    if (talkShows.size() == categoryId.length) {
                        callback.accept(talkShows);
                    }
                }
            });
        }
    }

    /**
     * Same cache test as refreshCategoryShow, which it falls back to on a miss; a cached list here
     * is never null because null lists are never stored.
     */
    public void refreshFeatureCategoryShow(final int featureId, final Consumer<Optional<List<TalkShow>>> callback) {
        TalkShowCache cache = mCategoryTalkShowCache.get();
        List<TalkShow> cachedShow = cache == null || cache.id != featureId ? null : cache.shows;
        if (cachedShow != null) {
            callback.accept(Optional.of(cachedShow));
        } else {
            refreshCategoryShow(featureId, callback);
        }
    }

    /**
     * On a miss, categories are fetched with the flag false, and a successful result is cached for
     * 60 minutes before it is handed on.
     */
    public void refreshCategory(final Consumer<Optional<List<TalkCategory>>> callback) {
        List<TalkCategory> categories = mCategoryCache.get();
        if (categories != null) {
            callback.accept(Optional.of(categories));
        } else {
            mPodcastCategory.getAllCategories(false, new Consumer<List<TalkCategory>>() {
                @Override
                public void accept(List<TalkCategory> talkCategories) {
                    mCategoryCache.set(talkCategories);
                    callback.accept(Optional.of(talkCategories));
                }
            }, new Consumer<ConnectionError>() {
                @Override
                public void accept(ConnectionError e) {
                    callback.accept(Optional.<List<TalkCategory>>empty());
                }
            });
        }
    }

    /**
     * Loads the category list, possibly from cache, and scans it in order for the first matching
     * id; empty when the list is unavailable or nothing matches.
     */
    public void getTalkCategory(final int categoryId, final Consumer<Optional<TalkCategory>> callback) {
        refreshCategory(new Consumer<Optional<List<TalkCategory>>>() {
            @Override
            public void accept(Optional<List<TalkCategory>> optional) {
                if (optional.isPresent()) {
                    List<TalkCategory> list = optional.get();
                    for (TalkCategory talkCategory : list) {
                        if (talkCategory.getId() == categoryId) {
                            callback.accept(Optional.of(talkCategory));
                            return;
                        }
                    }
                    callback.accept(Optional.<TalkCategory>empty());
                } else {
                    callback.accept(Optional.<TalkCategory>empty());
                }
            }
        });
    }

    /**
     * Requests zero episodes from offset zero without reading the cache, but the result is stored
     * under key (id, 0), which getTalkShowWithEpisodes may later reuse.
     */
    public void getTalkShow(final long talkShowId, final Consumer<Optional<TalkShow>> callback) {
        requestTalkShow(talkShowId, 0, 0, callback);
    }

    public void getTalkShowWithEpisodes(final long talkShowId, final Consumer<Optional<TalkShow>> callback) {
        getTalkShowWithEpisodes(talkShowId, 0, callback);
    }

    /**
     * Uses the cached page at this offset only if its episode list is longer than the offset. For
     * example, offset 0 needs at least one episode, while a cached 10-episode page at offset 10
     * gives 10 > 10, which is false, so mEpisodesMaxCount episodes are loaded again.
     */
    public void getTalkShowWithEpisodes(final long talkShowId, final int episodesFromPosition, final Consumer<Optional<TalkShow>> callback) {
        TalkShow talkShow = getCachedTalkShow(talkShowId, episodesFromPosition);
        List<Episode> episodes = talkShow == null ? null : talkShow.getEpisodes();

        boolean isEpisodesAvailable = episodes != null && episodes.size() > episodesFromPosition;
        if (isEpisodesAvailable) {
            callback.accept(Optional.ofNullable(talkShow));
        } else {
            requestTalkShow(talkShowId, episodesFromPosition, mEpisodesMaxCount, callback);
        }
    }

    /**
     * Caches a non-null show under its id and the requested offset before forwarding it; a null
     * show and a connection error both become an empty Optional.
     */
    private void requestTalkShow(final long talkShowId, final int episodesFromPosition, int episodesCount, final Consumer<Optional<TalkShow>> callback) {
        mPodcastCategory.getTalkShow(talkShowId, episodesFromPosition, episodesCount, new Consumer<TalkShow>() {
            @Override
            public void accept(TalkShow talkShow) {
                if (talkShow != null) {
                    cacheTalkShow(talkShow, episodesFromPosition);
                }
                callback.accept(Optional.ofNullable(talkShow));
            }
        }, new Consumer<ConnectionError>() {
            @Override
            public void accept(ConnectionError e) {
                callback.accept(Optional.<TalkShow>empty());
            }
        });
    }

    private void cacheTalkShow(TalkShow talkShow, int episodesFromPosition) {
        mTalkShowCache.put(getTalkShowKey(talkShow.getId(), episodesFromPosition), talkShow);
    }

    private TalkShow getCachedTalkShow(long talkShowId, int episodesFromPosition) {
        return mTalkShowCache.get(getTalkShowKey(talkShowId, episodesFromPosition));
    }

    private Pair<Long, Integer> getTalkShowKey(long talkShowId, int episodesFromPosition) {
        return new Pair<>(talkShowId, episodesFromPosition);
    }

    /**
     * Cached pages were fetched with the old page size, so the cache is cleared to keep them from
     * being served after the change.
     */
    public void setEpisodesMaxCount(int episodesMaxCount) {
        this.mEpisodesMaxCount = episodesMaxCount;
        mTalkShowCache.clear();
    }

    /**
     * Keeps the category id with its show list so the single TTL slot can tell which category it
     * holds.
     */
    private static final class TalkShowCache {
        final int id;
        final List<TalkShow> shows;

        public TalkShowCache(int id, List<TalkShow> shows) {
            this.id = id;
            this.shows = shows;
        }
    }
}
