package com.jalsalin.mbs.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger scope: bindings marked with it are cached once per component carrying it.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface RadioServiceScope {
}
