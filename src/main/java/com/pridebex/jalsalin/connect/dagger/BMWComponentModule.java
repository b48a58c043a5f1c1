/*
 * Declares BMWComponentModule as an empty class with no members.
 */
package com.pridebex.jalsalin.connect.dagger;

public class BMWComponentModule {
}
