package com.dravolia.di;

import com.dravolia.ui.matches.KouraMatchesActivity;
import com.dravolia.ui.matches.TournamentMatchesActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The older activities and fragments that inject themselves with dagger-android
 * (AndroidInjection.inject, or AppInjector for Injectable fragments).
 */
@Module
public abstract class ActivityBuildersModule {

    // Match lists (ui/matches)
    @ContributesAndroidInjector
    abstract KouraMatchesActivity contributeKouraMatchesActivity();

    @ContributesAndroidInjector
    abstract TournamentMatchesActivity contributeTournamentMatchesActivity();
}
