/*
 * Supplies the user's live stations to a CachingDataProvider by fetching them from the
 * MyLiveStationsManager singleton. It reloads the cached list whenever that manager signals a
 * reset.
 */
package com.pridebex.jalsalin.mystations;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.utils.lists.CachingDataProvider;
import com.pridebex.jalsalin.utils.lists.DataAccessor;
import com.pridebex.jalsalin.utils.lists.RequestListener;
import com.jalsalin.functional.Receiver;

import java.util.List;

public class MyLiveStationsProvider extends CachingDataProvider<LiveStation> {

    public MyLiveStationsProvider() {
        // A null RequestListener is handed to the superclass as is.
        this( null );
    }

    public MyLiveStationsProvider( RequestListener requestListener ) {
        super( new DataAccessor<LiveStation>() {

            @Override
            public void getData( final Receiver<List<LiveStation>> receiver ) {
                MyLiveStationsManager.instance().getAllMyLiveStations( new MyLiveStationsManager.Listener() {
                    @Override
                    public void retrieveMyLiveStations( List<LiveStation> liveStations ) {
                        receiver.receive( liveStations );
                    }

                } );
            }
        }, requestListener );

        // Java runs field initializers after super(...) returns and before this line, so the
        // observer field below is already set when it is subscribed.
        MyLiveStationsManager.instance().onStationsReset().subscribeWeak( mMyLiveStationsResetObserver );
    }

    // This Observer is needed to prevent this provider from getting a strong ref
    private final Runnable mMyLiveStationsResetObserver = new Runnable() {
        @Override
        public void run() {
            // Calls reload() inherited from CachingDataProvider on the enclosing provider, not on
            // the Runnable itself.
            MyLiveStationsProvider.this.reload();
        }
    };

}
