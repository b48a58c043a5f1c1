/*
 * Builds do-nothing implementations of interfaces at run time with java.lang.reflect.Proxy: one
 * handler answers every call, giving equals, hashCode and toString identity-based meanings and
 * each other method its return type's zero value.
 */
package com.pridebex.jalsalin.utils;

import java.lang.reflect.Proxy;

public final class ProxyUtils {

    private ProxyUtils() {
    }

    /**
     * An implementation of the interface that does nothing: each method returns its type's
     * default (null, false or zero); equals, hashCode and toString behave as for any object.
     */
    @SuppressWarnings("unchecked")
    public static <T> T implementNoOp(final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    // True only for the very same proxy instance, the same rule Object.equals
                    // keeps.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "NoOp " + type.getSimpleName();
                default:
                    return defaultValue(method.getReturnType());
            }
        });
    }

    private static Object defaultValue(Class<?> type) {
        // Each primitive gets a zero of its own boxed type, since the proxy unboxes the result by
        // the declared return type and a mismatched box would fail; int falls through to the final
        // 0.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        } else if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
