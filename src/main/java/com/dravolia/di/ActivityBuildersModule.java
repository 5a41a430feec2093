package com.dravolia.di;

import dagger.Module;

/**
 * The older activities and fragments that inject themselves with dagger-android
 * (AndroidInjection.inject, or AppInjector for Injectable fragments).
 */
@Module
public abstract class ActivityBuildersModule {
}
