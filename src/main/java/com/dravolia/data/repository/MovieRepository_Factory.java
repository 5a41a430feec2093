/*
 * Builds MovieRepository instances for Dagger from one ApiService provider; get resolves the
 * provider on every call and passes the result to newInstance, so any reuse of the ApiService
 * depends on the provider, not on this class.
 */
package com.dravolia.data.repository;

import com.dravolia.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovieRepository_Factory implements Factory<MovieRepository> {
  private final Provider<ApiService> apiProvider;

  public MovieRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MovieRepository get() {
    return newInstance(apiProvider.get());
  }

  public static MovieRepository_Factory create(Provider<ApiService> apiProvider) {
    return new MovieRepository_Factory(apiProvider);
  }

  public static MovieRepository newInstance(ApiService api) {
    return new MovieRepository(api);
  }
}
