package com.pridebex.jalsalin.connectapi.core;

import android.content.Context;

import com.pridebex.jalsalin.logging.Log;

import java.util.concurrent.ExecutorService;

/**
 * Nissan HAP implementation.
 * Binds to the Nissan branded HAP service if available, otherwise falls back
 * to the default HAP service.
 */
public class NissanAPI extends AirbiquityAPI {
    private static String TAG = "NissanAPI";
    /**
     * A static field of its own, separate from the one in InfinitiAPI, so each class keeps its own
     * shared instance.
     */
    private static AirbiquityAPI sInstance;

    @Override
    public boolean bindToHapService(Context context) {
        // Tries the current mServiceName first. On failure it switches to the default service name
        // and retries once.
        boolean bound = super.bindToHapService(context);

        if (!bound) {
            Log.d(TAG, "Can not bind to Nissan branded HAP service, falling back to default service.");
            // The field is not restored afterwards, so later binds on this instance go straight to
            // the default service.
            mServiceName = "com.airbiquity.hap.IHandsetApplicationProxy";
            bound = super.bindToHapService(context);
            if (!bound) {
                Log.d(TAG, "Can not bind to Nissan fall fallback service. Is the HAP Service available?");
            }
        } else {
            Log.d(TAG, "Binding to HAP service.");
        }

        return bound;
    }

    @Override
    public void release() {
        super.release();
    }

    protected NissanAPI(){
        super();
    }

    protected NissanAPI(SingletonManagerInterface smi, IHeartCommonsFacadeInterface facade, ExecutorService executor) {
        super(smi, facade, executor);
    }

    /**
     * Returns the shared instance, creating it on first use.
     * Call {@link AirbiquityAPI#release()} when the service is being shut down.
     *
     * @return the shared instance of this class
     */
    public static AirbiquityAPI instance() {
        // Creation is not synchronized.
        if (sInstance == null) {
            sInstance = new NissanAPI();
        }
        return sInstance;
    }

	@Override
	public String getHapAppClass() {
		return NissanAPI.class.getName();
	}
}
