package com.pridebex.jalsalin.debug;

/**
 * Debugging aids of a running app; ContextManager keeps one for its lifetime. Nothing is switched
 * on here unless a debug build adds to it.
 */
public class DebugTools {
}
