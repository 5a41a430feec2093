/*
 * Registers SeriesViewModel with Hilt's view-model lookup: KeyModule adds its class name to the
 * key set, and BindsModule maps that same name to the instance Hilt builds.
 */
package com.dravolia.ui.main.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SeriesViewModel_HiltModules {
  private SeriesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey in BindsModule character for character, or the key set names a
      // view model the map cannot supply.
      return "com.dravolia.ui.main.viewmodels.SeriesViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.dravolia.ui.main.viewmodels.SeriesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SeriesViewModel vm);
  }
}
