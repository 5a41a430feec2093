/*
 * Fills five dependency fields of a MovieNotificationLaunchActivity from Providers. The
 * constructor and the static create store one Provider per dependency. injectMembers calls get()
 * on each Provider and passes the value to the matching static inject method, in a fixed order.
 * Each static method writes the field directly, so the activity's fields must not be private. The
 * static methods can also be called alone to set one field.
 */
package com.dravolia.ui.moviedetails;

import androidx.lifecycle.ViewModelProvider;

import com.dravolia.data.repository.MediaRepository;
import com.dravolia.ui.manager.AuthManager;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.manager.TokenManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieNotificationLaunchActivity_MembersInjector implements MembersInjector<MovieNotificationLaunchActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks for its dependencies
   * again. Whether that returns the same object each time depends on the Provider.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public MovieNotificationLaunchActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static MembersInjector<MovieNotificationLaunchActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    // Same as the constructor; it returns the interface type so callers depend only on
    // MembersInjector.
    return new MovieNotificationLaunchActivity_MembersInjector(viewModelFactoryProvider, settingsManagerProvider, authManagerProvider, tokenManagerProvider, mediaRepositoryProvider);
  }

  @Override
  public void injectMembers(MovieNotificationLaunchActivity instance) {
    // Each get() runs during injection, so a failing Provider stops here and leaves any later
    // fields unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
  }

  public static void injectViewModelFactory(MovieNotificationLaunchActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field straight onto the instance, with no null check on either argument.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSettingsManager(MovieNotificationLaunchActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAuthManager(MovieNotificationLaunchActivity instance,
      AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectTokenManager(MovieNotificationLaunchActivity instance,
      TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  public static void injectMediaRepository(MovieNotificationLaunchActivity instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }
}
