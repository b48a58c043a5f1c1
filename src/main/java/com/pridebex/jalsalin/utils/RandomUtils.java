/*
 * Holds two randomness helpers: one picks a random subset of an array, the other puts each device
 * in a stable percentage bucket derived from its device id hash, cached in a static field.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ApplicationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class RandomUtils {
    private static int sDeviceIdHashValue = -1;

    private RandomUtils() { /* prevent instantiation */ }

    public static <T> List<T> pickRandomCount(T[] collection, int count) {
        if (collection == null) {
            return null;
        }
        List<T> hostsList = new ArrayList<>(Arrays.asList(collection));
        List<T> selectedHostList = new ArrayList<>();

        if (count >= hostsList.size()) {
            selectedHostList.addAll(hostsList);
        } else {
            Random random = new Random();
            for (int i = 0; i < count; i++) {
                // Removing each chosen element means none is picked twice, e.g. choosing 2 of 5
                // draws from 5 entries and then from 4.
                int randomIndex = random.nextInt(hostsList.size());
                selectedHostList.add(hostsList.remove(randomIndex));
            }
        }

        return selectedHostList;
    }

    public static boolean isSelectedGroup(int percentage) {
        if (sDeviceIdHashValue < 0) {
            int deviceIdHash = ApplicationManager.instance().getDeviceId().hashCode();
            // Math.abs(Integer.MIN_VALUE) stays negative, so that hash is mapped to 0 first; the
            // cached value is then never negative, which also marks the cache as filled.
            deviceIdHash = deviceIdHash == Integer.MIN_VALUE ? 0 : deviceIdHash;
            sDeviceIdHashValue = Math.abs(deviceIdHash);
        }
        // The bucket is the hash mod 100, in 0 to 99; a percentage of 10 selects buckets 0 to 9,
        // and 100 selects every device.
        return percentage > (sDeviceIdHashValue % 100);
    }

}
