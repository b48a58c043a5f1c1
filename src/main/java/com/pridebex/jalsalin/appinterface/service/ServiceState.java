/*
 * Lifecycle states used by ServiceLaunchState: STARTING after a start request, RUNNING once
 * started, STOPPED after a stop.
 */
package com.pridebex.jalsalin.appinterface.service;

public enum ServiceState {
    STOPPED,
    STARTING,
    RUNNING
}
