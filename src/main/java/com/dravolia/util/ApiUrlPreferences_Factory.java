/*
 * Dagger factory that builds ApiUrlPreferences from a Context supplied by the injected Provider.
 * create() returns a new factory on each call. get() asks the Provider for a Context every time
 * and constructs a separate ApiUrlPreferences per call.
 */
package com.dravolia.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiUrlPreferences_Factory implements Factory<ApiUrlPreferences> {
  private final Provider<Context> contextProvider;

  public ApiUrlPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiUrlPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static ApiUrlPreferences_Factory create(Provider<Context> contextProvider) {
    return new ApiUrlPreferences_Factory(contextProvider);
  }

  public static ApiUrlPreferences newInstance(Context context) {
    return new ApiUrlPreferences(context);
  }
}
