/*
 * Assigns the injected ViewModelProvider.Factory to KouraMatchesActivity. injectMembers takes a
 * value from the Provider on each call and hands it to injectViewModelFactory, which writes the
 * activity's package-visible field directly.
 */
package com.dravolia.ui.matches;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KouraMatchesActivity_MembersInjector implements MembersInjector<KouraMatchesActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public KouraMatchesActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<KouraMatchesActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new KouraMatchesActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(KouraMatchesActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a factory can be written without an injector instance; it overwrites any value
   * already in the field.
   */
  public static void injectViewModelFactory(KouraMatchesActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
