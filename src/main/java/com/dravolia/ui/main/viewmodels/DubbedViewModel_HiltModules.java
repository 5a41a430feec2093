/*
 * Registers DubbedViewModel with Hilt's view-model lookup: BindsModule adds it to the ViewModel
 * map under its fully qualified class name, and KeyModule adds that name to the key set.
 */
package com.dravolia.ui.main.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DubbedViewModel_HiltModules {
  private DubbedViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dravolia.ui.main.viewmodels.DubbedViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DubbedViewModel vm);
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
      return "com.dravolia.ui.main.viewmodels.DubbedViewModel";
    }
  }
}
