/*
 * Adapts the radio manager, the podcast model and the user session to the StationProvider
 * interface. Station creation and deletion go to RadiosManager together with an observer. That
 * observer logs each failure, turns its error string and int code into this interface's Error
 * values, and forwards successes. Podcast lookup and radio refresh pass straight through to their
 * sources. Callbacks may be null, in which case they are simply skipped. Only station creation
 * requires a logged-in user.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Single;

@Singleton
public class StationProviderImpl implements StationProvider {

    private static final String TAG = StationProviderImpl.class.getSimpleName();

    private final RadiosManager mRadiosManager;

    private final PodcastModel mPodcastModel;

    private final UserDataManager mUserDataManager;

    @Inject
    public StationProviderImpl(@NonNull RadiosManager radiosManager,
                        @NonNull PodcastModel podcastModel,
                        @NonNull UserDataManager userDataManager) {
        mRadiosManager = radiosManager;
        mPodcastModel = podcastModel;
        mUserDataManager = userDataManager;
    }

    @Override
    public void addRadio(
            final long id,
            final CustomStation.KnownType type,
            final Receiver<CustomStation> onSuccess,
            final Receiver<Error> onError) {

        // The same observer serves all four station kinds, so every creation path reports errors
        // in the same way.
        final RadiosManager.OperationObserver observer = new RadiosManager.OperationObserver() {
            @Override
            public void failed(String error, int code) {
                Log.e(TAG, "addRadio() failed. error:" + error + " code:" + code);
                if (onError != null) {
                    // code 4: the station limit has been reached
                    if (code == com.pridebex.jalsalin.api.Error.MY_STATIONS_LIMIT_EXCEEDED) {
                        onError.receive(Error.STATION_CREATION_FAILED_LIMIT_EXCEEDED);
                    } else {
                        onError.receive(Error.STATION_CREATION_FAILED);
                    }
                }
            }

            @Override
            public void complete(CustomStation station) {
                if (onSuccess != null) {
                    onSuccess.receive(station);
                }
            }
        };

        // Login is checked before the switch. When the user is logged out, RadiosManager is never
        // called, only onError fires, and the observer built above goes unused.
        if (!mUserDataManager.isLoggedIn()) {
            if (onError != null) {
                onError.receive(Error.USER_NOT_LOGGED_IN);
            }
        } else {
            // Favorites passes the id as a decimal string, so 42 becomes "42". Artist and Track
            // pass the long id as is. Mood is served by the featured-station call.
            switch (type) {
                case Favorites:
                    mRadiosManager.addFavoritesStation(String.valueOf(id), observer);
                    break;
                case Artist:
                    mRadiosManager.addArtistStation(id, observer);
                    break;
                case Track:
                    mRadiosManager.addTrackStation(id, observer);
                    break;
                case Mood:
                    mRadiosManager.addFeaturedStation(id, observer);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refreshRadios(Receiver<CustomStation[]> callback) {
        // The callback goes to RadiosManager unchanged, so the results and the thread they arrive
        // on are whatever RadiosManager provides.
        mRadiosManager.refreshRadios(callback);
    }

    @Override
    public Single<PodcastItem> getPodcastById(long id) {
        return mPodcastModel.getPodcastById(id);
    }

    @Override
    public void deleteRadio(CustomStation station,
                            final Receiver<CustomStation> onSuccess,
                            final Receiver<Error> onError) {

        final RadiosManager.OperationObserver observer = new RadiosManager.OperationObserver() {
            @Override
            public void complete(CustomStation deletedStation) {
                if (onSuccess != null) {
                    onSuccess.receive(deletedStation);
                }
            }

            @Override
            public void failed(String error, int code) {
                Log.e(TAG, "deleteRadio() failed. error:" + error + " code:" + code);
                if (onError != null) {
                    // Every delete failure maps to AMP_UNDEFINED_ERROR whatever its code, so the
                    // only place the original error and code survive is the log line.
                    onError.receive(Error.AMP_UNDEFINED_ERROR);
                }
            }
        };
        // Unlike addRadio, deletion does not check the login state first.
        mRadiosManager.deleteRadio(station, observer);
    }

    @Override
    public LiveStation createLiveStation(int id) {
        // Builds a station carrying only the id. Nothing is looked up or validated here.
        return LiveStation.withOnlyId(id);
    }
}
