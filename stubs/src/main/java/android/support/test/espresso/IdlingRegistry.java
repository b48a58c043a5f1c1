package android.support.test.espresso;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the old test support library's registry of idling resources (not served): it
 * holds the registered resources; register and unregister answer whether anything changed.
 */
public final class IdlingRegistry {

    private static final IdlingRegistry sInstance = new IdlingRegistry();

    private final Set<IdlingResource> mResources = new LinkedHashSet<>();

    public static IdlingRegistry getInstance() {
        return sInstance;
    }

    public synchronized boolean register(IdlingResource... resources) {
        boolean changed = false;
        for (IdlingResource resource : resources) {
            changed |= mResources.add(resource);
        }
        return changed;
    }

    public synchronized boolean unregister(IdlingResource... resources) {
        boolean changed = false;
        for (IdlingResource resource : resources) {
            changed |= mResources.remove(resource);
        }
        return changed;
    }
}
