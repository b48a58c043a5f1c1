package com.pridebex.jalsalin.connectapi.core;

import java.util.concurrent.ExecutorService;

/**
 * Infiniti HAP implementation.
 **/
public class InfinitiAPI extends NissanAPI {
    private static String TAG = "InfinitiAPI";
    /**
     * A static field of its own, separate from NissanAPI's, so the two shared instances are
     * independent.
     */
    private static AirbiquityAPI sInstance;

    @Override
    public void release() {
        super.release();
    }

    private InfinitiAPI(){
        super();
    }

    protected InfinitiAPI(SingletonManagerInterface smi, IHeartCommonsFacadeInterface facade, ExecutorService executor) {
        super(smi, facade, executor);
    }

    /**
     * Returns the shared instance, creating it on first use.
     * Call {@link AirbiquityAPI#release()} when the service is being shut down.
     *
     * @return the shared instance of this class
     */
    public static AirbiquityAPI instance() {
        if (sInstance == null) {
            // Creation is not synchronized.
            sInstance = new InfinitiAPI();
        }
        return sInstance;
    }

	@Override
	public String getHapAppClass() {
		// Reports the Infiniti class name, while the binding logic comes from NissanAPI.
		return InfinitiAPI.class.getName();
	}
}
