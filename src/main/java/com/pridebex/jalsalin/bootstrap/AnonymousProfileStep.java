/*
 * Starts the user cycle and passes its three outcomes to the bootstrap Operation observer. A newly
 * created profile id logs a login analytics event and then completes, a cached profile completes
 * directly, and a connection error is passed on unchanged.
 */
package com.pridebex.jalsalin.bootstrap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.user.UserCycle;
import com.pridebex.jalsalin.utils.Operation;

public class AnonymousProfileStep implements Operation
{
    @Override
    public void perform(final Observer observer)
    {
        ConnectApplication.instance().getUserCycle().start( Optional.of( new UserCycle.StartObserver() {
            @Override
            public void onProfiledIdCreated() {
                // The login event is tagged only when a new id is created, never when the cache is
                // used.
                SUIAnalyticsModel.instance().tagEventLogin();
                observer.onComplete();
            }

            @Override
            public void onCacheUsed() {
                observer.onComplete();
            }

            @Override
            public void onError(ConnectionError error) {
                observer.onError( error );
            }
        } ) );
    }
}
