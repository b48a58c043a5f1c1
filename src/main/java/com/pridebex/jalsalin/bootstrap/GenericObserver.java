package com.pridebex.jalsalin.bootstrap;

/**
 * Untyped single-outcome observer. Pass NO_RESULT to onComplete when nothing is produced.
 */
public interface GenericObserver {

    // Use in generic operations where onComplete is called but no result is available
    String NO_RESULT = "No Result";

    void onComplete(Object obj);

    void onError(Object obj);
}
