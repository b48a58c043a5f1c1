/*
 * Scope annotation: a binding marked with it gets one instance per activity component.
 */
package com.pridebex.jalsalin.connect.dagger.per;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
