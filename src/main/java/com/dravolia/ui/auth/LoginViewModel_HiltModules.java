package com.dravolia.ui.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string KeyModule returns. Moving or renaming LoginViewModel means
     * updating both literals together.
     */
    @Binds
    @IntoMap
    @StringKey("com.dravolia.ui.auth.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dravolia.ui.auth.LoginViewModel";
    }
  }
}
