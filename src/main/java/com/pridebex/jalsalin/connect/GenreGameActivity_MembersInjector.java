/*
 * Assigns GenreGameActivity's mPresenter from a Provider. injectMembers rejects a null activity
 * with NullPointerException and otherwise stores the provider's get() result.
 */
package com.pridebex.jalsalin.connect;

import com.pridebex.jalsalin.presenter.GenreGamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreGameActivity_MembersInjector implements MembersInjector<GenreGameActivity> {
  private final Provider<GenreGamePresenter> mPresenterProvider;

  public GenreGameActivity_MembersInjector(Provider<GenreGamePresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GenreGameActivity> create(Provider<GenreGamePresenter> mPresenterProvider) {
    return new GenreGameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GenreGameActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Performs the same field assignment as injectMembers but without the null check, so a null
   * instance fails on the assignment itself.
   */
  public static void injectMPresenter(GenreGameActivity instance, Provider<GenreGamePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
