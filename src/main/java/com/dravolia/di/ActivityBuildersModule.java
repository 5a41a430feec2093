package com.dravolia.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The older activities and fragments that inject themselves with dagger-android
 * (AndroidInjection.inject, or AppInjector for Injectable fragments).
 */
@Module
public abstract class ActivityBuildersModule {

    // See all
    @ContributesAndroidInjector abstract com.dravolia.ui.seeall.SeeAllActivity contributeSeeAllActivity();
}
