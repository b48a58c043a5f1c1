/* Stand-in for Urban Airship push, which no registry serves here: no push arrives; the preferences and tags are kept in memory. */
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private static final PushManager sShared = new PushManager();

    private final PushPreferences preferences = new PushPreferences();
    private Set<String> tags = new HashSet<>();

    public static PushManager shared() {
        return sShared;
    }

    public static void enablePush() {
        sShared.preferences.setPushEnabled(true);
    }

    public static void disablePush() {
        sShared.preferences.setPushEnabled(false);
    }

    public PushPreferences getPreferences() {
        return preferences;
    }

    public synchronized Set<String> getTags() {
        return new HashSet<>(tags);
    }

    public synchronized void setTags(Set<String> tags) {
        this.tags = new HashSet<>(tags);
    }
}
