/*
 * Registers DetailViewModel with Hilt's ViewModel lookup. BindsModule binds the instance into a
 * map under its class name, and KeyModule adds that same name to the key set.
 */
package com.dravolia.ui.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailViewModel_HiltModules {
  private DetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dravolia.ui.detail.DetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Identical to the StringKey string in BindsModule, so the key set and the map name the same
      // entry.
      return "com.dravolia.ui.detail.DetailViewModel";
    }
  }
}
