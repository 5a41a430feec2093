package com.dravolia.di;

import com.dravolia.ui.matchdetails.MatchDetailsActivity;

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

    // Library grids (ui/library); they take their view models from a parent fragment.
    @dagger.android.ContributesAndroidInjector
    abstract com.dravolia.ui.library.MoviesFragment contributeMoviesFragment();

    @dagger.android.ContributesAndroidInjector
    abstract com.dravolia.ui.library.SeriesFragment contributeSeriesFragment();

    @dagger.android.ContributesAndroidInjector
    abstract com.dravolia.ui.library.AnimesFragment contributeAnimesFragment();

    @dagger.android.ContributesAndroidInjector
    abstract com.dravolia.ui.library.LiveTvFragment contributeLiveTvFragment();

    // Profile selection.
    @dagger.android.ContributesAndroidInjector abstract com.dravolia.ui.profile.ProfileSelectionActivity contributeProfileSelectionActivity();

    // Match details
    @ContributesAndroidInjector
    abstract MatchDetailsActivity contributeMatchDetailsActivity();

    // Match lists (ui/matches)
    @ContributesAndroidInjector
    abstract KouraMatchesActivity contributeKouraMatchesActivity();

    @ContributesAndroidInjector
    abstract TournamentMatchesActivity contributeTournamentMatchesActivity();

    // See all
    @ContributesAndroidInjector abstract com.dravolia.ui.seeall.SeeAllActivity contributeSeeAllActivity();

    // Rewards
    @ContributesAndroidInjector
    abstract com.dravolia.ui.rewards.RewardsActivity contributeRewardsActivity();
}
