/*
 * Fills two injected fields of the fragment. injectMembers asks each provider for a value, then
 * sets the favorites repository first and the preferences manager second through static helpers.
 * Those helpers can also be called with ready-made instances.
 */
package com.dravolia.ui.detail;

import com.dravolia.data.local.PreferencesManager;
import com.dravolia.data.repository.FavoritesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailNetflixFragment_MembersInjector implements MembersInjector<DetailNetflixFragment> {
  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public DetailNetflixFragment_MembersInjector(Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<DetailNetflixFragment> create(
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new DetailNetflixFragment_MembersInjector(favoritesRepositoryProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(DetailNetflixFragment instance) {
    // Each provider is called exactly once per injection. The two assignments don't depend on each
    // other in this class.
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectFavoritesRepository(DetailNetflixFragment instance,
      FavoritesRepository favoritesRepository) {
    // Direct field writes require the field to be non-private and reachable from this package; the
    // value is stored without a null check.
    instance.favoritesRepository = favoritesRepository;
  }

  public static void injectPreferencesManager(DetailNetflixFragment instance,
      PreferencesManager preferencesManager) {
    // Same direct write as above, for the preferences manager field.
    instance.preferencesManager = preferencesManager;
  }
}
