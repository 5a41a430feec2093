package com.dravolia.di;

import com.dravolia.ui.matchdetails.MatchDetailsActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The older activities and fragments that inject themselves with dagger-android
 * (AndroidInjection.inject, or AppInjector for Injectable fragments).
 */
@Module
public abstract class ActivityBuildersModule {

    // Match details
    @ContributesAndroidInjector
    abstract MatchDetailsActivity contributeMatchDetailsActivity();
}
