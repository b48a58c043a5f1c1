/*
 * Builds a TalkCategoriesProvider from a provider of the directory manager, fetching the manager
 * at each get(); create() only wraps the constructor.
 */
package com.jalsalin.appinterfaceimpl.talk;

import com.pridebex.jalsalin.radios.TalkDirectoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkCategoriesProvider_Factory implements Factory<TalkCategoriesProvider> {
  private final Provider<TalkDirectoryManager> talkDirectoryManagerProvider;

  public TalkCategoriesProvider_Factory(
      Provider<TalkDirectoryManager> talkDirectoryManagerProvider) {
    this.talkDirectoryManagerProvider = talkDirectoryManagerProvider;
  }

  @Override
  public TalkCategoriesProvider get() {
    // Each call constructs a new provider object; this factory keeps no instance of its own.
    return new TalkCategoriesProvider(talkDirectoryManagerProvider.get());
  }

  public static Factory<TalkCategoriesProvider> create(
      Provider<TalkDirectoryManager> talkDirectoryManagerProvider) {
    return new TalkCategoriesProvider_Factory(talkDirectoryManagerProvider);
  }
}
