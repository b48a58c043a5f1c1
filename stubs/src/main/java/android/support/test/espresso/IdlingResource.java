package android.support.test.espresso;

/**
 * Stand-in for the old test support library's idling resource (not served): a resource that
 * reports whether it is idle and tells a callback when it becomes idle.
 */
public interface IdlingResource {

    String getName();

    boolean isIdleNow();

    void registerIdleTransitionCallback(ResourceCallback callback);

    interface ResourceCallback {
        void onTransitionToIdle();
    }
}
