package com.pridebex.jalsalin.bmw.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * For BMWServiceComponent
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface BMWServiceScope {
}
