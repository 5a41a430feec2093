/*
 * Builds FavoritesRepository instances for Dagger from two providers. get resolves the ApiService
 * provider, then the PreferencesManager provider, and hands both to newInstance, which calls the
 * constructor. Nothing is cached here, so each get call asks the providers again and builds a new
 * repository. create does the same as the constructor.
 */
package com.dravolia.data.repository;

import com.dravolia.data.api.ApiService;
import com.dravolia.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesRepository_Factory implements Factory<FavoritesRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public FavoritesRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public FavoritesRepository get() {
    return newInstance(apiServiceProvider.get(), preferencesManagerProvider.get());
  }

  public static FavoritesRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new FavoritesRepository_Factory(apiServiceProvider, preferencesManagerProvider);
  }

  /**
   * Usable without any providers when the caller already holds both dependencies; the argument
   * order matches the FavoritesRepository constructor.
   */
  public static FavoritesRepository newInstance(ApiService apiService,
      PreferencesManager preferencesManager) {
    return new FavoritesRepository(apiService, preferencesManager);
  }
}
