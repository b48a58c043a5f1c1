package com.sysalio.kju.remoting;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the car SDK's remoting registry: per application id, the object that implements
 * each remote interface. The stand-in car calls the app directly, so nothing is registered here.
 */
public class Remoting {
    private static final Map<String, Remoting> sInstances = new HashMap<>();

    private final Map<Class<?>, Object> mImpls = new HashMap<>();

    public static synchronized Remoting getInstance(String appId) {
        Remoting remoting = sInstances.get(appId);
        if (remoting == null) {
            remoting = new Remoting();
            sInstances.put(appId, remoting);
        }
        return remoting;
    }

    public Object getImplForType(Class<?> type) {
        return mImpls.get(type);
    }
}
