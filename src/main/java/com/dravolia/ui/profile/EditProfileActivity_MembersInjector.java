/*
 * Fills the two injectable fields of an EditProfileActivity from the providers handed to its
 * constructor or to create. injectMembers asks each provider for a value at call time and passes
 * it to the matching static setter. Each setter can also be called on its own with a ready value.
 */
package com.dravolia.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import com.dravolia.ui.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public EditProfileActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new EditProfileActivity_MembersInjector(viewModelFactoryProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    // Values are fetched when injection runs, not when the injector is built, so each injection
    // gets whatever the provider returns at that moment. The factory is set before the settings
    // manager.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectViewModelFactory(EditProfileActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSettingsManager(EditProfileActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
