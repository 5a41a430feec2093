/*
 * Copies five dependencies into a ProfileSelectionActivity's fields: a view-model factory, the
 * settings manager, shared preferences, a preferences editor and an ApiInterface. The constructor
 * or create stores one Provider per dependency. injectMembers then calls each provider's get once
 * and passes the value to the matching static setter. That setter writes the activity field
 * directly, so those fields must be visible to this class in the same package.
 */
package com.dravolia.ui.profile;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.dravolia.data.remote.ApiInterface;
import com.dravolia.ui.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ProfileSelectionActivity_MembersInjector implements MembersInjector<ProfileSelectionActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  /**
   * Supplies the ApiInterface bound under the name "Auth", as marked on injectRequestAuth below.
   */
  private final Provider<ApiInterface> requestAuthProvider;

  public ProfileSelectionActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<ApiInterface> requestAuthProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.requestAuthProvider = requestAuthProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so every call returns a new injector
   * around the same providers.
   */
  public static MembersInjector<ProfileSelectionActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<ApiInterface> requestAuthProvider) {
    return new ProfileSelectionActivity_MembersInjector(viewModelFactoryProvider, settingsManagerProvider, sharedPreferencesProvider, sharedPreferencesEditorProvider, requestAuthProvider);
  }

  @Override
  public void injectMembers(ProfileSelectionActivity instance) {
    // Each provider is asked once per injection, in this order. Whether repeated injections share
    // an instance depends on the providers, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferencesEditor(instance, sharedPreferencesEditorProvider.get());
    injectRequestAuth(instance, requestAuthProvider.get());
  }

  /**
   * The static setters let one field be assigned at a time. They do no null check, so a null from
   * a provider is stored in the activity as is.
   */
  public static void injectViewModelFactory(ProfileSelectionActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSettingsManager(ProfileSelectionActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectSharedPreferences(ProfileSelectionActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectSharedPreferencesEditor(ProfileSelectionActivity instance,
      SharedPreferences.Editor sharedPreferencesEditor) {
    instance.sharedPreferencesEditor = sharedPreferencesEditor;
  }

  @Named("Auth")
  public static void injectRequestAuth(ProfileSelectionActivity instance,
      ApiInterface requestAuth) {
    instance.requestAuth = requestAuth;
  }
}
