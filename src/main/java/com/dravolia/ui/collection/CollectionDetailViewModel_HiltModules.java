/*
 * Adds CollectionDetailViewModel to Hilt's ViewModel lookup in two parts. BindsModule maps the
 * instance under the full class name, and KeyModule places that same name in the key set.
 */
package com.dravolia.ui.collection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CollectionDetailViewModel_HiltModules {
  private CollectionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dravolia.ui.collection.CollectionDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CollectionDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Matches the StringKey string in BindsModule character for character, so the key set and
      // the map point at one entry.
      return "com.dravolia.ui.collection.CollectionDetailViewModel";
    }
  }
}
