/*
 * Holds a typed reference to each id'd view of the fragment_home layout, plus the binding of its
 * included main_toolbar, so code reaches those views without findViewById. An instance comes only
 * from a static inflate or bind method, because the constructor is protected and the class is
 * abstract. The constructor receives every view already found and just stores each one in a final
 * field. The inflate overloads differ in whether a parent supplies layout params and whether the
 * view is attached to it. The deprecated overloads take an explicit binding component instead of
 * the default one.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravolia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import me.relex.circleindicator.CircleIndicator2;

/**
 * Typed views of the fragment_home layout: the drawer, the app bar with the included main_toolbar
 * binding, and every id'd view of the home page.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView animesAll;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * The binding attaches no click listener to this or any other Button field, so a tap does
   * nothing until the owning code sets one.
   */
  @NonNull
  public final Button btnLoginDrawer;

  @NonNull
  public final Button btnRewardsDrawerLoggedOut;

  @NonNull
  public final Button btnSmartTvLogout;

  @NonNull
  public final TextView castersAll;

  /**
   * The binding gives no RecyclerView field an adapter. The owner must set one, and a layout
   * manager unless the layout supplies it, before any item appears.
   */
  @NonNull
  public final RecyclerView choosed;

  @NonNull
  public final TextView choosedAll;

  @NonNull
  public final TextView choosedForYou;

  /**
   * An ImageView reacts to taps only after the owner sets a click listener on it; this binding
   * sets none.
   */
  @NonNull
  public final ImageView clearHistory;

  @NonNull
  public final ImageView closePlans;

  @NonNull
  public final ImageView closeStatus;

  @NonNull
  public final TextView collectionsAll;

  /**
   * Declared as RelativeLayout whatever its name, so ConstraintLayout methods are not available on
   * it, and a cast to ConstraintLayout throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout constraintLayout;

  @NonNull
  public final ImageView customBanner;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final TextView genres;

  /**
   * A CircleIndicator2 from the me.relex.circleindicator library. It shows no dots until the owner
   * attaches it to a RecyclerView and a SnapHelper through attachToRecyclerView.
   */
  @NonNull
  public final CircleIndicator2 indicator;

  @NonNull
  public final TextView latestAnimes;

  @NonNull
  public final TextView latestEpisodes;

  @NonNull
  public final TextView latestEpisodesAnimes;

  @NonNull
  public final TextView latestMoviesAmpSeries;

  @NonNull
  public final TextView latestSeries;

  @NonNull
  public final TextView latestSeriesAll;

  @NonNull
  public final LinearLayout linearChoosedForYou;

  @NonNull
  public final LinearLayout linearCollections;

  @NonNull
  public final LinearLayout linearEpisodesAnimes;

  @NonNull
  public final LinearLayout linearEpisodesChannels;

  @NonNull
  public final LinearLayout linearLatestChannels;

  @NonNull
  public final ImageView linearLatestChannelsImage;

  @NonNull
  public final ImageView linearLatestEpisodesImage;

  @NonNull
  public final ImageView linearLatestEpisodesImageAnimes;

  @NonNull
  public final LinearLayout linearLatestMoviesAmpSeries;

  @NonNull
  public final LinearLayout linearLatestSeries;

  @NonNull
  public final LinearLayout linearMostPopular;

  @NonNull
  public final LinearLayout linearNetworks;

  @NonNull
  public final ImageView linearNetworksImage;

  @NonNull
  public final LinearLayout linearNewReleases;

  @NonNull
  public final LinearLayout linearPinned;

  @NonNull
  public final ImageView linearPinnedImage;

  @NonNull
  public final LinearLayout linearPopularCasters;

  @NonNull
  public final ImageView linearPopularCastersImage;

  @NonNull
  public final LinearLayout linearPopularSeries;

  @NonNull
  public final LinearLayout linearRamadhan;

  @NonNull
  public final LinearLayout linearRecommendedForYou;

  @NonNull
  public final LinearLayout linearTrendingNow;

  @NonNull
  public final LinearLayout linearUpcoming;

  @NonNull
  public final LinearLayout linearWatch;

  @NonNull
  public final ImageView linearWatchImage;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Field names follow the layout ids as spelled there, so renaming a field means renaming the id
   * in fragment_home and every use of it, not only this declaration.
   */
  @NonNull
  public final TextView mantenanceModeMessage;

  @NonNull
  public final FrameLayout maxNativeAds;

  @NonNull
  public final TextView mostPopular;

  @NonNull
  public final TextView mostPopularAll;

  @NonNull
  public final ImageView movieImage;

  /**
   * Menu item taps on this NavigationView reach the owner only through a listener set with
   * setNavigationItemSelectedListener.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView newReleases;

  @NonNull
  public final TextView newReleasesAll;

  @NonNull
  public final TextView pinned;

  @NonNull
  public final TextView popularCasters;

  @NonNull
  public final TextView popularSeries;

  @NonNull
  public final TextView popularSeriesAll;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Each promo group is three fields: a ConstraintLayout banner, a CardView background card and an
   * ImageView. The four groups follow the same pattern, so code written for one group works for
   * the others when it is given that group's three views.
   */
  @NonNull
  public final ConstraintLayout promoAnimeBanner;

  @NonNull
  public final CardView promoAnimeBgCard;

  @NonNull
  public final ImageView promoAnimeChar;

  @NonNull
  public final ConstraintLayout promoArabicBanner;

  @NonNull
  public final CardView promoArabicBgCard;

  @NonNull
  public final ImageView promoArabicChar;

  @NonNull
  public final ConstraintLayout promoAsianBanner;

  @NonNull
  public final CardView promoAsianBgCard;

  @NonNull
  public final ImageView promoAsianChar;

  @NonNull
  public final ConstraintLayout promoTurkishBanner;

  @NonNull
  public final CardView promoTurkishBgCard;

  @NonNull
  public final ImageView promoTurkishChar;

  @NonNull
  public final TextView recommendedAll;

  @NonNull
  public final TextView recommendedMoviesText;

  @NonNull
  public final RecyclerView recyclerViewPlans;

  @NonNull
  public final Button restartApp;

  @NonNull
  public final TextView romadhankarem;

  @NonNull
  public final RecyclerView rvAnimes;

  /**
   * rvAnimes is a RecyclerView, while rvAnimesLinear and rvCollections are LinearLayouts despite
   * the rv prefix. Check the declared type before calling RecyclerView methods on a field with
   * that prefix.
   */
  @NonNull
  public final LinearLayout rvAnimesLinear;

  @NonNull
  public final LinearLayout rvCollections;

  @NonNull
  public final RecyclerView rvCountinueWatching;

  @NonNull
  public final RecyclerView rvEpisodesLatest;

  @NonNull
  public final RecyclerView rvEpisodesLatestAnimes;

  @NonNull
  public final RecyclerView rvFeatured;

  @NonNull
  public final RecyclerView rvHomeSections;

  @NonNull
  public final RecyclerView rvLatest;

  @NonNull
  public final RecyclerView rvLatestStreaming;

  @NonNull
  public final RecyclerView rvNetworks;

  @NonNull
  public final RecyclerView rvNewthisweek;

  @NonNull
  public final RecyclerView rvPinned;

  @NonNull
  public final RecyclerView rvPopular;

  @NonNull
  public final RecyclerView rvPopularCasters;

  @NonNull
  public final RecyclerView rvRecommended;

  @NonNull
  public final RecyclerView rvSeriesPopular;

  @NonNull
  public final RecyclerView rvSeriesRecents;

  @NonNull
  public final RecyclerView rvTrending;

  @NonNull
  public final RecyclerView rvTvMovies;

  @NonNull
  public final RecyclerView rvUpcoming;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sreamingAll;

  /**
   * After a pull, the SwipeRefreshLayout spinner stays visible until the owner calls
   * setRefreshing(false), for example when loading ends or fails.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView thisWeekAll;

  /**
   * Typed as MainToolbarBinding rather than as a view, so the included toolbar layout's views are
   * reached through this object.
   */
  @NonNull
  public final MainToolbarBinding toolbar;

  @NonNull
  public final TextView top20All;

  @NonNull
  public final TextView trendingAll;

  @NonNull
  public final TextView trendingNow;

  @NonNull
  public final ImageView upcomingPinnedImage;

  @NonNull
  public final FrameLayout viewMantenanceMode;

  @NonNull
  public final FrameLayout viewPlans;

  /**
   * Protected, so instances come only through inflate and bind. The parameters follow the
   * alphabetical order of the fields. With many arguments of the same type in a row, a swapped
   * pair would still compile and put the wrong view into a field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView animesAll, AppBarLayout appbar, FrameLayout bottomSheet, Button btnLoginDrawer,
      Button btnRewardsDrawerLoggedOut, Button btnSmartTvLogout, TextView castersAll,
      RecyclerView choosed, TextView choosedAll, TextView choosedForYou, ImageView clearHistory,
      ImageView closePlans, ImageView closeStatus, TextView collectionsAll,
      RelativeLayout constraintLayout, ImageView customBanner, DrawerLayout drawerLayout,
      FrameLayout flAdplaceholder, TextView genres, CircleIndicator2 indicator,
      TextView latestAnimes, TextView latestEpisodes, TextView latestEpisodesAnimes,
      TextView latestMoviesAmpSeries, TextView latestSeries, TextView latestSeriesAll,
      LinearLayout linearChoosedForYou, LinearLayout linearCollections,
      LinearLayout linearEpisodesAnimes, LinearLayout linearEpisodesChannels,
      LinearLayout linearLatestChannels, ImageView linearLatestChannelsImage,
      ImageView linearLatestEpisodesImage, ImageView linearLatestEpisodesImageAnimes,
      LinearLayout linearLatestMoviesAmpSeries, LinearLayout linearLatestSeries,
      LinearLayout linearMostPopular, LinearLayout linearNetworks, ImageView linearNetworksImage,
      LinearLayout linearNewReleases, LinearLayout linearPinned, ImageView linearPinnedImage,
      LinearLayout linearPopularCasters, ImageView linearPopularCastersImage,
      LinearLayout linearPopularSeries, LinearLayout linearRamadhan,
      LinearLayout linearRecommendedForYou, LinearLayout linearTrendingNow,
      LinearLayout linearUpcoming, LinearLayout linearWatch, ImageView linearWatchImage,
      CoordinatorLayout mainContent, TextView mantenanceModeMessage, FrameLayout maxNativeAds,
      TextView mostPopular, TextView mostPopularAll, ImageView movieImage, NavigationView navView,
      TextView newReleases, TextView newReleasesAll, TextView pinned, TextView popularCasters,
      TextView popularSeries, TextView popularSeriesAll, ProgressBar progressBar,
      ConstraintLayout promoAnimeBanner, CardView promoAnimeBgCard, ImageView promoAnimeChar,
      ConstraintLayout promoArabicBanner, CardView promoArabicBgCard, ImageView promoArabicChar,
      ConstraintLayout promoAsianBanner, CardView promoAsianBgCard, ImageView promoAsianChar,
      ConstraintLayout promoTurkishBanner, CardView promoTurkishBgCard, ImageView promoTurkishChar,
      TextView recommendedAll, TextView recommendedMoviesText, RecyclerView recyclerViewPlans,
      Button restartApp, TextView romadhankarem, RecyclerView rvAnimes, LinearLayout rvAnimesLinear,
      LinearLayout rvCollections, RecyclerView rvCountinueWatching, RecyclerView rvEpisodesLatest,
      RecyclerView rvEpisodesLatestAnimes, RecyclerView rvFeatured, RecyclerView rvHomeSections,
      RecyclerView rvLatest, RecyclerView rvLatestStreaming, RecyclerView rvNetworks,
      RecyclerView rvNewthisweek, RecyclerView rvPinned, RecyclerView rvPopular,
      RecyclerView rvPopularCasters, RecyclerView rvRecommended, RecyclerView rvSeriesPopular,
      RecyclerView rvSeriesRecents, RecyclerView rvTrending, RecyclerView rvTvMovies,
      RecyclerView rvUpcoming, NestedScrollView scrollView, TextView sreamingAll,
      SwipeRefreshLayout swipeContainer, TextView thisWeekAll, MainToolbarBinding toolbar,
      TextView top20All, TextView trendingAll, TextView trendingNow, ImageView upcomingPinnedImage,
      FrameLayout viewMantenanceMode, FrameLayout viewPlans) {
    // The super call records the root view and makes room to track _localFieldCount observable
    // fields. It has to come first, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment stores one view that was already found. Nothing here looks a view up or
    // checks it for null, so a null argument would break the @NonNull promise on its field.
    this.animesAll = animesAll;
    this.appbar = appbar;
    this.bottomSheet = bottomSheet;
    this.btnLoginDrawer = btnLoginDrawer;
    this.btnRewardsDrawerLoggedOut = btnRewardsDrawerLoggedOut;
    this.btnSmartTvLogout = btnSmartTvLogout;
    this.castersAll = castersAll;
    this.choosed = choosed;
    this.choosedAll = choosedAll;
    this.choosedForYou = choosedForYou;
    this.clearHistory = clearHistory;
    this.closePlans = closePlans;
    this.closeStatus = closeStatus;
    this.collectionsAll = collectionsAll;
    this.constraintLayout = constraintLayout;
    this.customBanner = customBanner;
    this.drawerLayout = drawerLayout;
    this.flAdplaceholder = flAdplaceholder;
    this.genres = genres;
    this.indicator = indicator;
    this.latestAnimes = latestAnimes;
    this.latestEpisodes = latestEpisodes;
    this.latestEpisodesAnimes = latestEpisodesAnimes;
    this.latestMoviesAmpSeries = latestMoviesAmpSeries;
    this.latestSeries = latestSeries;
    this.latestSeriesAll = latestSeriesAll;
    this.linearChoosedForYou = linearChoosedForYou;
    this.linearCollections = linearCollections;
    this.linearEpisodesAnimes = linearEpisodesAnimes;
    this.linearEpisodesChannels = linearEpisodesChannels;
    this.linearLatestChannels = linearLatestChannels;
    this.linearLatestChannelsImage = linearLatestChannelsImage;
    this.linearLatestEpisodesImage = linearLatestEpisodesImage;
    this.linearLatestEpisodesImageAnimes = linearLatestEpisodesImageAnimes;
    this.linearLatestMoviesAmpSeries = linearLatestMoviesAmpSeries;
    this.linearLatestSeries = linearLatestSeries;
    this.linearMostPopular = linearMostPopular;
    this.linearNetworks = linearNetworks;
    this.linearNetworksImage = linearNetworksImage;
    this.linearNewReleases = linearNewReleases;
    this.linearPinned = linearPinned;
    this.linearPinnedImage = linearPinnedImage;
    this.linearPopularCasters = linearPopularCasters;
    this.linearPopularCastersImage = linearPopularCastersImage;
    this.linearPopularSeries = linearPopularSeries;
    this.linearRamadhan = linearRamadhan;
    this.linearRecommendedForYou = linearRecommendedForYou;
    this.linearTrendingNow = linearTrendingNow;
    this.linearUpcoming = linearUpcoming;
    this.linearWatch = linearWatch;
    this.linearWatchImage = linearWatchImage;
    this.mainContent = mainContent;
    this.mantenanceModeMessage = mantenanceModeMessage;
    this.maxNativeAds = maxNativeAds;
    this.mostPopular = mostPopular;
    this.mostPopularAll = mostPopularAll;
    this.movieImage = movieImage;
    this.navView = navView;
    this.newReleases = newReleases;
    this.newReleasesAll = newReleasesAll;
    this.pinned = pinned;
    this.popularCasters = popularCasters;
    this.popularSeries = popularSeries;
    this.popularSeriesAll = popularSeriesAll;
    this.progressBar = progressBar;
    this.promoAnimeBanner = promoAnimeBanner;
    this.promoAnimeBgCard = promoAnimeBgCard;
    this.promoAnimeChar = promoAnimeChar;
    this.promoArabicBanner = promoArabicBanner;
    this.promoArabicBgCard = promoArabicBgCard;
    this.promoArabicChar = promoArabicChar;
    this.promoAsianBanner = promoAsianBanner;
    this.promoAsianBgCard = promoAsianBgCard;
    this.promoAsianChar = promoAsianChar;
    this.promoTurkishBanner = promoTurkishBanner;
    this.promoTurkishBgCard = promoTurkishBgCard;
    this.promoTurkishChar = promoTurkishChar;
    this.recommendedAll = recommendedAll;
    this.recommendedMoviesText = recommendedMoviesText;
    this.recyclerViewPlans = recyclerViewPlans;
    this.restartApp = restartApp;
    this.romadhankarem = romadhankarem;
    this.rvAnimes = rvAnimes;
    this.rvAnimesLinear = rvAnimesLinear;
    this.rvCollections = rvCollections;
    this.rvCountinueWatching = rvCountinueWatching;
    this.rvEpisodesLatest = rvEpisodesLatest;
    this.rvEpisodesLatestAnimes = rvEpisodesLatestAnimes;
    this.rvFeatured = rvFeatured;
    this.rvHomeSections = rvHomeSections;
    this.rvLatest = rvLatest;
    this.rvLatestStreaming = rvLatestStreaming;
    this.rvNetworks = rvNetworks;
    this.rvNewthisweek = rvNewthisweek;
    this.rvPinned = rvPinned;
    this.rvPopular = rvPopular;
    this.rvPopularCasters = rvPopularCasters;
    this.rvRecommended = rvRecommended;
    this.rvSeriesPopular = rvSeriesPopular;
    this.rvSeriesRecents = rvSeriesRecents;
    this.rvTrending = rvTrending;
    this.rvTvMovies = rvTvMovies;
    this.rvUpcoming = rvUpcoming;
    this.scrollView = scrollView;
    this.sreamingAll = sreamingAll;
    this.swipeContainer = swipeContainer;
    this.thisWeekAll = thisWeekAll;
    this.toolbar = toolbar;
    this.top20All = top20All;
    this.trendingAll = trendingAll;
    this.trendingNow = trendingNow;
    this.upcomingPinnedImage = upcomingPinnedImage;
    this.viewMantenanceMode = viewMantenanceMode;
    this.viewPlans = viewPlans;
  }

  /**
   * Uses the default binding component. When root is given it supplies layout params, and
   * attachToRoot true also adds the view to root. A fragment's onCreateView passes false, because
   * the fragment manager adds the view itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set with setDefaultComponent, or null
    // when none was, and null is accepted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home and returns that layout's binding. Because
    // this class is abstract, the object returned is a concrete subclass of it.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The forms without a parent pass null and false, so the root view gets no parent layout
    // params and the caller must add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a fragment_home layout for
   * the cast below to hold.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the fragment_home layout id and the given
    // component. The cast relies on the view coming from that layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
