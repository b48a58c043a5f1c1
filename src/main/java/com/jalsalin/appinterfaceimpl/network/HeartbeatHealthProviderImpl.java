/*
 * Checks network health by sending a GET to a fixed health-check address in a loop that never ends
 * once start() is called. Each success sets the connected flag to true and each error sets it to
 * false. Every result then fires the update subscription and schedules the next check through
 * CTHandler.
 */
package com.jalsalin.appinterfaceimpl.network;

import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.VoidEntityReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.EndPoint;
import com.pridebex.jalsalin.http.rest.AmpService;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.threading.CTHandler;

import javax.inject.Inject;

public class HeartbeatHealthProviderImpl {
    private  final String TAG = HeartbeatHealthProviderImpl.class.getSimpleName();
    /**
     * Fires after every check, even when the connected value did not change.
     */
    private final RunnableSubscription mOnUpdateEvent = new RunnableSubscription();

    private HBService mHBService;
    /**
     * False until the first check completes.
     */
    private boolean mIsConnected;

    @Inject
    public HeartbeatHealthProviderImpl() {
    }

    /**
     * Only the first call starts the loop. Later calls do nothing because the existing service
     * keeps rescheduling itself.
     */
    public void start() {
        if (mHBService == null) {
            mHBService = new HBService();
            mHBService.start();
        }
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdateEvent;
    }

    private class HBService extends AmpService {
        private final static String HB_URL = "https://healthcheck.example/";
        /**
         * Delay given to postDelayed between one result and the next check. A full cycle therefore
         * lasts this delay plus the request time.
         */
        private final static int HB_CHECK_INTERVAL = 5 * 1000;

        private final EndPoint mEndPoint;

        public HBService() {
            this(IHRHttpUtils.instance(), new EndPoint(HB_URL, OkRequest.Method.GET));
        }

        public HBService(IHRHttpUtils httpUtils, EndPoint endPoint) {
            super(httpUtils);
            mEndPoint = endPoint;
        }

        private void doHealthCheck() {
            Log.d(TAG, "doHealthCheck");
            OkRequest.Builder builder = new OkRequest.Builder(mEndPoint);
            // With no retries, a single failed request marks the connection down until the next
            // check.
            builder.retry(0);

            execute(builder.build(), new AsyncCallback<Entity>(VoidEntityReader.LIST_FROM_JSON_STRING) {

                @Override
                public void onResult() {
                    updateConnectionState(true);
                }

                @Override
                public void onError(ConnectionError error) {
                    updateConnectionState(false);
                }
            });
        }

        public void start() {
            doHealthCheck();
        }

        private void updateConnectionState(boolean connectionState) {
            // The next check is scheduled before state changes and subscribers run, so the loop
            // continues even if a subscriber throws.
            CTHandler.get().postDelayed(() -> doHealthCheck(), HB_CHECK_INTERVAL);
            mIsConnected = connectionState;
            mOnUpdateEvent.run();
        }
    }

}
