/*
 * Builds the Dagger component tree that Hilt uses for the app. There is a singleton root and child
 * subcomponents for retained activity state, view models, activities, fragments, views and
 * services. A parent knows a child only through a small builder module: its
 * @Module(subcomponents=...) names the child, and its @Binds method exposes the child's Builder
 * under Hilt's generic builder type. Hilt's component managers can then create children through
 * entry points without naming these classes. The chain runs SingletonC, ActivityRetainedC,
 * ActivityC, FragmentC, ViewWithFragmentC. ViewModelC hangs under ActivityRetainedC, ViewC under
 * ActivityC, and ServiceC under SingletonC.
 */
package com.dravolia;

import com.dravolia.di.AppModule;
import com.dravolia.ui.auth.AuthActivity_GeneratedInjector;
import com.dravolia.ui.auth.AuthViewModel_HiltModules;
import com.dravolia.ui.auth.LoginActivity_GeneratedInjector;
import com.dravolia.ui.auth.LoginViewModel_HiltModules;
import com.dravolia.ui.cast.CastDetailActivity_GeneratedInjector;
import com.dravolia.ui.cast.CastDetailViewModel_HiltModules;
import com.dravolia.ui.collection.CollectionDetailActivity_GeneratedInjector;
import com.dravolia.ui.collection.CollectionDetailViewModel_HiltModules;
import com.dravolia.ui.detail.DetailActivity_GeneratedInjector;
import com.dravolia.ui.detail.DetailNetflixFragment_GeneratedInjector;
import com.dravolia.ui.detail.DetailViewModel_HiltModules;
import com.dravolia.ui.download.DownloadService_GeneratedInjector;
import com.dravolia.ui.livetv.LiveTvDetailActivity_GeneratedInjector;
import com.dravolia.ui.livetv.LiveTvDetailViewModel_HiltModules;
import com.dravolia.ui.main.HomeViewModel_HiltModules;
import com.dravolia.ui.main.MainActivity_GeneratedInjector;
import com.dravolia.ui.main.MainFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.AnimePageFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.DownloadsPageFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.DubbedPageFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.FavoritesPageFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.HomePageFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.MoviesPageFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.SearchPageFragment_GeneratedInjector;
import com.dravolia.ui.main.fragments.SeriesPageFragment_GeneratedInjector;
import com.dravolia.ui.main.viewmodels.AnimeFilteredViewModel_HiltModules;
import com.dravolia.ui.main.viewmodels.DubbedFilteredViewModel_HiltModules;
import com.dravolia.ui.main.viewmodels.DubbedViewModel_HiltModules;
import com.dravolia.ui.main.viewmodels.FavoritesViewModel_HiltModules;
import com.dravolia.ui.main.viewmodels.MoviesFilteredViewModel_HiltModules;
import com.dravolia.ui.main.viewmodels.MoviesViewModel_HiltModules;
import com.dravolia.ui.main.viewmodels.SeriesFilteredViewModel_HiltModules;
import com.dravolia.ui.main.viewmodels.SeriesViewModel_HiltModules;
import com.dravolia.ui.player.PlayerActivity_GeneratedInjector;
import com.dravolia.ui.profile.ProfileActivity_GeneratedInjector;
import com.dravolia.ui.search.SearchViewModel_HiltModules;
import com.dravolia.ui.splash.SplashActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {
  /**
   * The private constructor stops instantiation, because the class only groups the nested
   * components and modules.
   */
  private App_HiltComponents() {
  }

  /**
   * This is the root component, and Dagger generates its implementation from this abstract class.
   * Its modules mix Hilt's own modules with AppModule, the dagger.android AndroidInjectionModule
   * and the other di modules, so all their bindings share one graph. Two modules binding the same
   * key therefore fail the build. The last two modules make ActivityRetainedC and ServiceC its
   * children. The entry-point interfaces let Hilt's managers pull those children's builders out of
   * the built graph.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          dagger.android.AndroidInjectionModule.class,
          com.dravolia.di.ActivityBuildersModule.class,
          com.dravolia.di.OlderAppModule.class,
          com.dravolia.di.ViewModelModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed only in SingletonC, so each ServiceC hangs directly under the root and sees no
   * activity bindings.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets a request for the generic ServiceComponentBuilder, as exposed by the
     * ServiceComponentBuilderEntryPoint on SingletonC, be answered with ServiceC's generated
     * builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC the root's child on the path to
   * activities and view models.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Without this binding, the ActivityRetainedComponentBuilderEntryPoint on SingletonC has
     * nothing to return and the graph does not compile.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          AnimeFilteredViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          CastDetailViewModel_HiltModules.KeyModule.class,
          CollectionDetailViewModel_HiltModules.KeyModule.class,
          DetailViewModel_HiltModules.KeyModule.class,
          DubbedFilteredViewModel_HiltModules.KeyModule.class,
          DubbedViewModel_HiltModules.KeyModule.class,
          FavoritesViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LiveTvDetailViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MoviesFilteredViewModel_HiltModules.KeyModule.class,
          MoviesViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SeriesFilteredViewModel_HiltModules.KeyModule.class,
          SeriesViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder, and extending ActivityRetainedComponentBuilder is what lets
    // the @Binds above hand it out under that type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so every ViewModelC sees the retained component's bindings,
   * including those from the saved-state module.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory reaches this generic builder through the graph to create one ViewModelC
     * when it needs a view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Subcomponent(
      modules = {
          AnimeFilteredViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          CastDetailViewModel_HiltModules.BindsModule.class,
          CollectionDetailViewModel_HiltModules.BindsModule.class,
          DetailViewModel_HiltModules.BindsModule.class,
          DubbedFilteredViewModel_HiltModules.BindsModule.class,
          DubbedViewModel_HiltModules.BindsModule.class,
          FavoritesViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LiveTvDetailViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MoviesFilteredViewModel_HiltModules.BindsModule.class,
          MoviesViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SeriesFilteredViewModel_HiltModules.BindsModule.class,
          SeriesViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extending ViewModelComponentBuilder matches the generic type bound in
    // ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, so each ActivityC is created from a
   * retained component and can use its scoped bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentBuilderEntryPoint on ActivityRetainedC returns the builder bound here.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC components sit under an activity with no fragment bindings in
   * reach; views inside fragments go through ViewWithFragmentC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ViewComponentBuilderEntryPoint on ActivityC returns the builder bound here.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent,
      AuthActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      CastDetailActivity_GeneratedInjector,
      CollectionDetailActivity_GeneratedInjector,
      DetailActivity_GeneratedInjector,
      LiveTvDetailActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extending ActivityComponentBuilder matches the generic type bound in ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so each fragment's component is a child of its host activity's
   * component and sees its activity-scoped bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentBuilderEntryPoint on ActivityC returns the builder bound here.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * A child of ActivityC that serves the ten fragments named by its _GeneratedInjector interfaces,
   * each of which adds a members-injection method. Its only module makes ViewWithFragmentC its
   * child. DefaultViewModelFactories.FragmentEntryPoint gives fragments the same kind of view
   * model factory that activities get.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DetailNetflixFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      AnimePageFragment_GeneratedInjector,
      DownloadsPageFragment_GeneratedInjector,
      DubbedPageFragment_GeneratedInjector,
      FavoritesPageFragment_GeneratedInjector,
      HomePageFragment_GeneratedInjector,
      MoviesPageFragment_GeneratedInjector,
      SearchPageFragment_GeneratedInjector,
      SeriesPageFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed only in FragmentC, so a ViewWithFragmentC always has a fragment component as its
   * parent.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * ViewWithFragmentComponentBuilderEntryPoint on FragmentC returns the builder bound here.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extending ViewWithFragmentComponentBuilder matches the type bound in
     * ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A child of ActivityC with no modules and no injector interfaces, so it adds only Hilt's own
   * view-level bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Extending ViewComponentBuilder matches the generic type bound in ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of SingletonC, independent of any activity. Only the services whose injector interface
   * is listed here can be injected.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      DownloadService_GeneratedInjector,
      GeneratedComponent {
    /**
     * Extending ServiceComponentBuilder matches the type bound in ServiceCBuilderModule, which
     * SingletonC installs.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
