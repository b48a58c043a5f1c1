/*
 * Variant of AirbiquityAPI that starts unauthenticated and in the READY state, always reports the
 * service as enabled, and gives its own fully qualified class name from getHapAppClass. instance()
 * lazily creates one shared object and returns it on every later call; release does not clear it.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent;

import java.util.concurrent.ExecutorService;

public class AlpineAPI extends AirbiquityAPI {
    private static String TAG = "AlpineAPI";

    private static AirbiquityAPI sInstance = null;

    private AlpineAPI()
    {
        super();
        // Set after super() so it overrides the inherited default of true; async events stay
        // suppressed until setAuthdState(true).
        mAuthdState = false;
        mReadyState = ReadyStateEvent.ReadyState.READY;
    }

    protected AlpineAPI(SingletonManagerInterface singletonMgr,
            IHeartCommonsFacadeInterface iheartFacade,
            ExecutorService commandDispatchingExecutor)
    {
        super( singletonMgr, iheartFacade, commandDispatchingExecutor );
        mAuthdState = false;
        mReadyState = ReadyStateEvent.ReadyState.READY;
    }

    @Override
    public void release()
    {
        super.release();
    }

    public static AirbiquityAPI instance()
    {
        if ( sInstance == null )
        {
            sInstance = new AlpineAPI();
        }
        return sInstance;
    }

    @Override
    public String getHapAppClass()
    {
        return AlpineAPI.class.getName();
    }

    @Override
    public boolean isServiceEnabled() {
        return true;
    }
}
