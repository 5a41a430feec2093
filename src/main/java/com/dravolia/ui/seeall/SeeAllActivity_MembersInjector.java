/*
 * Assigns SeeAllActivity's three injected fields from Dagger providers. create builds an instance
 * holding one provider per dependency. injectMembers asks each provider for a value and writes it
 * through the matching static inject method, in the order settings manager, repository, API
 * interface. The static methods can also set a single field directly. Because the fields are
 * package-private, this class has to live in the same package as the activity.
 */
package com.dravolia.ui.seeall;

import com.dravolia.data.remote.ApiInterface;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.ui.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeeAllActivity_MembersInjector implements MembersInjector<SeeAllActivity> {

    private final Provider<SettingsManager> settingsManagerProvider;
    private final Provider<MediaRepository> mediaRepositoryProvider;
    private final Provider<ApiInterface> apiInterfaceProvider;

    public SeeAllActivity_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
                                          Provider<MediaRepository> mediaRepositoryProvider,
                                          Provider<ApiInterface> apiInterfaceProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.apiInterfaceProvider = apiInterfaceProvider;
    }

    public static MembersInjector<SeeAllActivity> create(Provider<SettingsManager> settingsManagerProvider,
                                                          Provider<MediaRepository> mediaRepositoryProvider,
                                                          Provider<ApiInterface> apiInterfaceProvider) {
        return new SeeAllActivity_MembersInjector(settingsManagerProvider, mediaRepositoryProvider,
                apiInterfaceProvider);
    }

    @Override
    public void injectMembers(SeeAllActivity instance) {
        // Each call to injectMembers calls get() on every provider once, so whether the activity
        // gets a shared or a new instance depends on how each provider is bound.
        injectSettingsManager(instance, settingsManagerProvider.get());
        injectMediaRepository(instance, mediaRepositoryProvider.get());
        injectApiInterface(instance, apiInterfaceProvider.get());
    }

    public static void injectSettingsManager(SeeAllActivity instance, SettingsManager settingsManager) {
        // Plain field write with no null check.
        instance.settingsManager = settingsManager;
    }

    public static void injectMediaRepository(SeeAllActivity instance, MediaRepository mediaRepository) {
        instance.mediaRepository = mediaRepository;
    }

    public static void injectApiInterface(SeeAllActivity instance, ApiInterface apiInterface) {
        instance.apiInterface = apiInterface;
    }
}
