/*
 * Contract for items that expose a name and several kinds of id strings.
 */
package com.pridebex.jalsalin.api;

public interface Playable {
    String getId();
    String getName();
    String getReportingId();
    String getUniqueID();
    String getUuid();
}
