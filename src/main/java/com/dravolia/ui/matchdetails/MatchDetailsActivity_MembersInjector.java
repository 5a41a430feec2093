/*
 * Fills the activity's two @Inject fields using Dagger providers. injectMembers resolves the
 * view-model factory provider and then the settings provider, passing each result to a static
 * helper that writes the field directly. Those helpers can assign the fields because the fields
 * are package-private and this class shares their package.
 */
package com.dravolia.ui.matchdetails;

import androidx.lifecycle.ViewModelProvider;

import com.dravolia.ui.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchDetailsActivity_MembersInjector implements MembersInjector<MatchDetailsActivity> {
  /**
   * Providers are stored unresolved, so nothing is obtained until injectMembers runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public MatchDetailsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MatchDetailsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new MatchDetailsActivity_MembersInjector(viewModelFactoryProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(MatchDetailsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectViewModelFactory(MatchDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSettingsManager(MatchDetailsActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
