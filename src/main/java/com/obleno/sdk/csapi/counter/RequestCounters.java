/*
 * Holds a process-wide request count and its step as mutable static fields.
 */
package com.obleno.sdk.csapi.counter;

public class RequestCounters {
    public static int count;
    public static int increment = 1;
}
