package com.dravolia.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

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

    // Match lists (ui/matches)
    @Binds
    @IntoMap
    @ViewModelKey(KouraViewModel.class)
    abstract ViewModel bindKouraViewModel(KouraViewModel viewModel);
}
