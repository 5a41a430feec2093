/*
 * Supplies the graph's OkHttpClient. get() resolves a Context through the injected provider and
 * passes it to AppModule.INSTANCE.provideOkHttp, which builds the client.
 */
package com.dravolia.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideOkHttpFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttp(contextProvider.get());
  }

  public static AppModule_ProvideOkHttpFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideOkHttpFactory(contextProvider);
  }

  /**
   * The module result goes through checkNotNullFromProvides, so a null from the module method
   * throws here instead of reaching the classes that receive the client.
   */
  public static OkHttpClient provideOkHttp(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttp(context));
  }
}
