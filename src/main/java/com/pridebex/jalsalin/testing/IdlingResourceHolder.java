/*
 * Contract for objects that expose one Espresso idling resource, declared non-null.
 */
package com.pridebex.jalsalin.testing;

import android.support.test.espresso.IdlingResource;

import org.jetbrains.annotations.NotNull;

public interface IdlingResourceHolder {
    @NotNull
    IdlingResource getIdlingResource();
}
