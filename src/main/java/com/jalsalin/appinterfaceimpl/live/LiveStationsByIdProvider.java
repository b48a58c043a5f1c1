/*
 * Looks up one live station by its id and emits the parsed result list once, wrapping
 * ContentDataProvider's callback in an rx Observable.
 */
package com.jalsalin.appinterfaceimpl.live;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.jalsalin.utils.ConnectionException;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class LiveStationsByIdProvider implements DataProvider<List<LiveStation>> {
    private final String mStationId;
    public LiveStationsByIdProvider(String stationId) {
        mStationId = stationId;
    }

    @Override
    public Observable<List<LiveStation>> get() {
        // Each subscription starts a separate request; unlike the genre and city lookups, no
        // country code is involved here.
        return Observable.create(subscriber -> {
            ContentDataProvider dataProvider = new ContentDataProvider();
            // The lookup takes a list of ids, so the single id is wrapped in a one-element list;
            // the result still arrives as a list and is emitted as received, followed by
            // completion.
            dataProvider.getLiveStationById(Collections.singletonList(mStationId),
                    new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onError(ConnectionError e) {
                        subscriber.onError(ConnectionException.exceptionFrom(e));
                    }

                    @Override
                    public void onResult(List<LiveStation> results) {
                        subscriber.onNext(results);
                        subscriber.onCompleted();
                    }
                }
            );
        });
    }
}
