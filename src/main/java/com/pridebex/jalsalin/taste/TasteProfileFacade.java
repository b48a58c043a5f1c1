package com.pridebex.jalsalin.taste;

/**
 * Serves as a singleton object for accessing web services specific to profiling a user's
 * music taste
 */
public class TasteProfileFacade {

    /**
     * Created at class load; every caller shares this one instance.
     */
    private final static TasteProfileService INSTANCE = new CachingTasteProfileFacade();

    public static TasteProfileService instance() {
        return INSTANCE;
    }
}
