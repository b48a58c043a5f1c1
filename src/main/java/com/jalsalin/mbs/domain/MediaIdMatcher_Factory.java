/*
 * Dagger factory for the argument-free MediaIdMatcher: create() returns one shared factory, and
 * each get() builds a new MediaIdMatcher.
 */
package com.jalsalin.mbs.domain;

import dagger.internal.Factory;

public final class MediaIdMatcher_Factory implements Factory<MediaIdMatcher> {
  private static final MediaIdMatcher_Factory INSTANCE = new MediaIdMatcher_Factory();

  @Override
  public MediaIdMatcher get() {
    return new MediaIdMatcher();
  }

  public static Factory<MediaIdMatcher> create() {
    return INSTANCE;
  }
}
