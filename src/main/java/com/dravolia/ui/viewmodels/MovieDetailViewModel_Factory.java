/*
 * Supplies MovieDetailViewModel instances for Dagger, taking a MediaRepository and a
 * SettingsManager from their providers each time get runs and passing them to the constructor in
 * that order. The create method wraps a pair of providers in a factory, while newInstance builds
 * directly from ready objects.
 */
package com.dravolia.ui.viewmodels;

import com.dravolia.data.repository.MediaRepository;
import com.dravolia.ui.manager.SettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovieDetailViewModel_Factory implements Factory<MovieDetailViewModel> {
  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public MovieDetailViewModel_Factory(Provider<MediaRepository> mediaRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public MovieDetailViewModel get() {
    // Both providers are queried on every call, so whether the dependencies are shared depends on
    // the bindings behind them.
    return newInstance(mediaRepositoryProvider.get(), settingsManagerProvider.get());
  }

  public static MovieDetailViewModel_Factory create(
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new MovieDetailViewModel_Factory(mediaRepositoryProvider, settingsManagerProvider);
  }

  public static MovieDetailViewModel newInstance(MediaRepository mediaRepository,
      SettingsManager settingsManager) {
    return new MovieDetailViewModel(mediaRepository, settingsManager);
  }
}
