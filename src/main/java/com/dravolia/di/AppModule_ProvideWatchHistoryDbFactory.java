/*
 * Produces the WatchHistoryDb binding from a Context. get() resolves the Context on every call and
 * passes it to AppModule.INSTANCE.provideWatchHistoryDb. This class caches nothing, so any
 * single-instance behaviour has to come from scoping around it.
 */
package com.dravolia.di;

import android.content.Context;

import com.dravolia.data.local.WatchHistoryDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWatchHistoryDbFactory implements Factory<WatchHistoryDb> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideWatchHistoryDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchHistoryDb get() {
    return provideWatchHistoryDb(contextProvider.get());
  }

  public static AppModule_ProvideWatchHistoryDbFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideWatchHistoryDbFactory(contextProvider);
  }

  /**
   * A null from the module method throws in checkNotNullFromProvides instead of being returned.
   */
  public static WatchHistoryDb provideWatchHistoryDb(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWatchHistoryDb(context));
  }
}
