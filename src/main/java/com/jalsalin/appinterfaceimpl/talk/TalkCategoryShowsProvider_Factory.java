/*
 * Builds a TalkCategoryShowsProvider on each get() from two providers, one for the category id
 * string and one for the directory manager; create() is a static shorthand for the constructor.
 */
package com.jalsalin.appinterfaceimpl.talk;

import com.pridebex.jalsalin.radios.TalkDirectoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkCategoryShowsProvider_Factory
    implements Factory<TalkCategoryShowsProvider> {
  /**
   * Asked again on every get(), so each provider built can carry a different category id if this
   * provider returns different strings.
   */
  private final Provider<String> talkCategoryIdProvider;

  private final Provider<TalkDirectoryManager> talkDirectoryManagerProvider;

  public TalkCategoryShowsProvider_Factory(
      Provider<String> talkCategoryIdProvider,
      Provider<TalkDirectoryManager> talkDirectoryManagerProvider) {
    this.talkCategoryIdProvider = talkCategoryIdProvider;
    this.talkDirectoryManagerProvider = talkDirectoryManagerProvider;
  }

  @Override
  public TalkCategoryShowsProvider get() {
    // Argument order must match the constructor: the category id comes first, then the directory
    // manager, and both providers are queried on each call.
    return new TalkCategoryShowsProvider(
        talkCategoryIdProvider.get(), talkDirectoryManagerProvider.get());
  }

  public static Factory<TalkCategoryShowsProvider> create(
      Provider<String> talkCategoryIdProvider,
      Provider<TalkDirectoryManager> talkDirectoryManagerProvider) {
    return new TalkCategoryShowsProvider_Factory(
        talkCategoryIdProvider, talkDirectoryManagerProvider);
  }
}
