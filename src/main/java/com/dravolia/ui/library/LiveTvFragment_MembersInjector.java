/*
 * Dagger members injector that fills LiveTvFragment's @Inject viewModelFactory field.
 * injectMembers calls the held Provider and passes the result to the static
 * injectViewModelFactory, which writes the package-visible field. This must happen before
 * onCreateView, which hands the factory to ViewModelProvider.
 */
package com.dravolia.ui.library;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveTvFragment_MembersInjector implements MembersInjector<LiveTvFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LiveTvFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LiveTvFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LiveTvFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LiveTvFragment instance) {
    // The provider is called on every injection, so each fragment instance gets whatever the
    // provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LiveTvFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
