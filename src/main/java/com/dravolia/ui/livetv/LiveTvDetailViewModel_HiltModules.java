/*
 * Registers LiveTvDetailViewModel with Hilt's view-model lookup in two parts: BindsModule adds the
 * view model to a multibound ViewModel map under its fully qualified class name, and KeyModule
 * adds that same name to the key set.
 */
package com.dravolia.ui.livetv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiveTvDetailViewModel_HiltModules {
  private LiveTvDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dravolia.ui.livetv.LiveTvDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LiveTvDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Matches the StringKey on BindsModule.binds, which pairs this key set entry with its map
      // entry.
      return "com.dravolia.ui.livetv.LiveTvDetailViewModel";
    }
  }
}
