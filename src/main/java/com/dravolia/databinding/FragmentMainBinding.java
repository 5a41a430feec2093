/*
 * Wraps the inflated fragment_main layout and keeps direct references to its content frame, its
 * hero panel with that panel's text fields, and its navigation sidebar with that sidebar's
 * entries, so callers reach each view through a field instead of repeated lookups. Both inflate
 * overloads end in bind. bind searches the tree once, in a fixed order, and either returns a fully
 * populated instance or throws on the first ID it cannot find. Navigation entries that are small
 * layouts of their own are held as ItemNavTextBinding or ItemNavMenuBinding objects rather than as
 * plain views. Every field is final and set once by the private constructor, so an instance never
 * changes after bind returns it.
 */
package com.dravolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravolia.R;

/**
 * Instances come only from bind, because the constructor is private; that is what keeps every
 * field below non-null.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout; getRoot hands it back.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout globalHeroPanel;

  @NonNull
  public final TextView heroAge;

  @NonNull
  public final TextView heroBrandText;

  @NonNull
  public final TextView heroGenre;

  @NonNull
  public final TextView heroMatchPercent;

  @NonNull
  public final TextView heroQuality;

  @NonNull
  public final TextView heroSynopsis;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final TextView heroYear;

  /**
   * Holds a binding built from the nav_anime view rather than the view itself; every
   * ItemNavTextBinding and ItemNavMenuBinding field below is filled the same way.
   */
  @NonNull
  public final ItemNavTextBinding navAnime;

  @NonNull
  public final View navDarkOverlay;

  @NonNull
  public final ItemNavTextBinding navDubbed;

  @NonNull
  public final ItemNavMenuBinding navFavorites;

  @NonNull
  public final View navGradientShadow;

  @NonNull
  public final ItemNavMenuBinding navHome;

  @NonNull
  public final ItemNavMenuBinding navLogin;

  @NonNull
  public final TextView navLogo;

  @NonNull
  public final ItemNavTextBinding navMovies;

  @NonNull
  public final ItemNavMenuBinding navSearch;

  @NonNull
  public final ItemNavTextBinding navSeries;

  @NonNull
  public final LinearLayout navSidebar;

  @NonNull
  public final ImageView navUserAvatar;

  /**
   * Stores each argument unchanged; bind is the only caller and passes views it has already
   * checked for null, in this parameter order.
   */
  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout globalHeroPanel, @NonNull TextView heroAge,
      @NonNull TextView heroBrandText, @NonNull TextView heroGenre,
      @NonNull TextView heroMatchPercent, @NonNull TextView heroQuality,
      @NonNull TextView heroSynopsis, @NonNull TextView heroTitle, @NonNull TextView heroYear,
      @NonNull ItemNavTextBinding navAnime, @NonNull View navDarkOverlay,
      @NonNull ItemNavTextBinding navDubbed, @NonNull ItemNavMenuBinding navFavorites,
      @NonNull View navGradientShadow, @NonNull ItemNavMenuBinding navHome,
      @NonNull ItemNavMenuBinding navLogin, @NonNull TextView navLogo,
      @NonNull ItemNavTextBinding navMovies, @NonNull ItemNavMenuBinding navSearch,
      @NonNull ItemNavTextBinding navSeries, @NonNull LinearLayout navSidebar,
      @NonNull ImageView navUserAvatar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.globalHeroPanel = globalHeroPanel;
    this.heroAge = heroAge;
    this.heroBrandText = heroBrandText;
    this.heroGenre = heroGenre;
    this.heroMatchPercent = heroMatchPercent;
    this.heroQuality = heroQuality;
    this.heroSynopsis = heroSynopsis;
    this.heroTitle = heroTitle;
    this.heroYear = heroYear;
    this.navAnime = navAnime;
    this.navDarkOverlay = navDarkOverlay;
    this.navDubbed = navDubbed;
    this.navFavorites = navFavorites;
    this.navGradientShadow = navGradientShadow;
    this.navHome = navHome;
    this.navLogin = navLogin;
    this.navLogo = navLogo;
    this.navMovies = navMovies;
    this.navSearch = navSearch;
    this.navSeries = navSeries;
    this.navSidebar = navSidebar;
    this.navUserAvatar = navUserAvatar;
  }

  /**
   * Returns the view given to bind, which after inflate is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout parameters
   * from a container and stays unattached.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. The parent only supplies layout
    // parameters, and attaching is done by hand below, so root stays the layout's own root instead
    // of the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly;
    // with a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if an ID is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Each required ID is looked up under rootView, in field order. rootView must be a FrameLayout,
   * but that is tested only by the cast at the end, so a root of another type fails with
   * ClassCastException only after every view was found.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // id is assigned before every break, so after the block it names the lookup that failed. The
    // success path returns inside the block, so the code after it runs only after a break.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.global_hero_panel;
      LinearLayout globalHeroPanel = ViewBindings.findChildViewById(rootView, id);
      if (globalHeroPanel == null) {
        break missingId;
      }

      id = R.id.hero_age;
      TextView heroAge = ViewBindings.findChildViewById(rootView, id);
      if (heroAge == null) {
        break missingId;
      }

      id = R.id.hero_brand_text;
      TextView heroBrandText = ViewBindings.findChildViewById(rootView, id);
      if (heroBrandText == null) {
        break missingId;
      }

      id = R.id.hero_genre;
      TextView heroGenre = ViewBindings.findChildViewById(rootView, id);
      if (heroGenre == null) {
        break missingId;
      }

      id = R.id.hero_match_percent;
      TextView heroMatchPercent = ViewBindings.findChildViewById(rootView, id);
      if (heroMatchPercent == null) {
        break missingId;
      }

      id = R.id.hero_quality;
      TextView heroQuality = ViewBindings.findChildViewById(rootView, id);
      if (heroQuality == null) {
        break missingId;
      }

      id = R.id.hero_synopsis;
      TextView heroSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (heroSynopsis == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.hero_year;
      TextView heroYear = ViewBindings.findChildViewById(rootView, id);
      if (heroYear == null) {
        break missingId;
      }

      // For the nav entries the raw View is found first and then handed to the nested binding's
      // bind. A missing nav_anime view breaks out here, before ItemNavTextBinding.bind is called.
      id = R.id.nav_anime;
      View navAnime = ViewBindings.findChildViewById(rootView, id);
      if (navAnime == null) {
        break missingId;
      }
      ItemNavTextBinding binding_navAnime = ItemNavTextBinding.bind(navAnime);

      id = R.id.nav_dark_overlay;
      View navDarkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (navDarkOverlay == null) {
        break missingId;
      }

      id = R.id.nav_dubbed;
      View navDubbed = ViewBindings.findChildViewById(rootView, id);
      if (navDubbed == null) {
        break missingId;
      }
      ItemNavTextBinding binding_navDubbed = ItemNavTextBinding.bind(navDubbed);

      id = R.id.nav_favorites;
      View navFavorites = ViewBindings.findChildViewById(rootView, id);
      if (navFavorites == null) {
        break missingId;
      }
      ItemNavMenuBinding binding_navFavorites = ItemNavMenuBinding.bind(navFavorites);

      id = R.id.nav_gradient_shadow;
      View navGradientShadow = ViewBindings.findChildViewById(rootView, id);
      if (navGradientShadow == null) {
        break missingId;
      }

      id = R.id.nav_home;
      View navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }
      ItemNavMenuBinding binding_navHome = ItemNavMenuBinding.bind(navHome);

      id = R.id.nav_login;
      View navLogin = ViewBindings.findChildViewById(rootView, id);
      if (navLogin == null) {
        break missingId;
      }
      ItemNavMenuBinding binding_navLogin = ItemNavMenuBinding.bind(navLogin);

      id = R.id.nav_logo;
      TextView navLogo = ViewBindings.findChildViewById(rootView, id);
      if (navLogo == null) {
        break missingId;
      }

      id = R.id.nav_movies;
      View navMovies = ViewBindings.findChildViewById(rootView, id);
      if (navMovies == null) {
        break missingId;
      }
      ItemNavTextBinding binding_navMovies = ItemNavTextBinding.bind(navMovies);

      id = R.id.nav_search;
      View navSearch = ViewBindings.findChildViewById(rootView, id);
      if (navSearch == null) {
        break missingId;
      }
      ItemNavMenuBinding binding_navSearch = ItemNavMenuBinding.bind(navSearch);

      id = R.id.nav_series;
      View navSeries = ViewBindings.findChildViewById(rootView, id);
      if (navSeries == null) {
        break missingId;
      }
      ItemNavTextBinding binding_navSeries = ItemNavTextBinding.bind(navSeries);

      id = R.id.nav_sidebar;
      LinearLayout navSidebar = ViewBindings.findChildViewById(rootView, id);
      if (navSidebar == null) {
        break missingId;
      }

      id = R.id.nav_user_avatar;
      ImageView navUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (navUserAvatar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the nav entries go in as their nested
      // bindings, in the constructor's parameter order.
      return new FragmentMainBinding((FrameLayout) rootView, contentFrame, globalHeroPanel,
          heroAge, heroBrandText, heroGenre, heroMatchPercent, heroQuality, heroSynopsis, heroTitle,
          heroYear, binding_navAnime, navDarkOverlay, binding_navDubbed, binding_navFavorites,
          navGradientShadow, binding_navHome, binding_navLogin, navLogo, binding_navMovies,
          binding_navSearch, binding_navSeries, navSidebar, navUserAvatar);
    }
    // Turns the numeric ID into its full resource name: a missing hero_title gives a name of the
    // form package:id/hero_title, which ends the message. Only the first missing view is reported;
    // later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
