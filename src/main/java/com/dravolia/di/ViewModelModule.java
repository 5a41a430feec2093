package com.dravolia.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dravolia.ui.viewmodels.MatchDetailViewModel;

import com.dravolia.ui.viewmodels.KouraViewModel;

import java.util.Map;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;

/**
 * The older screens' view models, by class, for ViewModelFactory.
 */
@Module
public abstract class ViewModelModule {

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);

    @Multibinds
    abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

    // Library grids (ui/library).
    @Binds
    @dagger.multibindings.IntoMap
    @ViewModelKey(com.dravolia.ui.viewmodels.GenresViewModel.class)
    abstract ViewModel bindGenresViewModel(com.dravolia.ui.viewmodels.GenresViewModel viewModel);

    @Binds
    @dagger.multibindings.IntoMap
    @ViewModelKey(com.dravolia.ui.viewmodels.NetworksViewModel.class)
    abstract ViewModel bindNetworksViewModel(com.dravolia.ui.viewmodels.NetworksViewModel viewModel);

    @Binds
    @dagger.multibindings.IntoMap
    @ViewModelKey(com.dravolia.ui.viewmodels.StreamingGenresViewModel.class)
    abstract ViewModel bindStreamingGenresViewModel(com.dravolia.ui.viewmodels.StreamingGenresViewModel viewModel);

    // Profile selection (ProfileSelectionActivity asks for the sign-in view model).
    @Binds @dagger.multibindings.IntoMap @ViewModelKey(com.dravolia.ui.auth.LoginViewModel.class)
    abstract ViewModel bindLoginViewModel(com.dravolia.ui.auth.LoginViewModel viewModel);

    // Match details
    @Binds
    @IntoMap
    @ViewModelKey(MatchDetailViewModel.class)
    abstract ViewModel bindMatchDetailViewModel(MatchDetailViewModel vm);

    // Match lists (ui/matches)
    @Binds
    @IntoMap
    @ViewModelKey(KouraViewModel.class)
    abstract ViewModel bindKouraViewModel(KouraViewModel viewModel);
}
