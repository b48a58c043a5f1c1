package jp.pioneer.mbg.pioneerkit;

/**
 * Stand-in for the Pioneer kit's description of the connected head unit (the app reads none of
 * it).
 */
public class ExtDeviceSpecInfo {
}
