/*
 * Supplies a RewardsActivity with its ApiInterface and SettingsManager. The constructor stores one
 * Provider for each. injectMembers calls get on both and assigns the results straight into the
 * activity's package-visible fields through the static setters.
 */
package com.dravolia.ui.rewards;

import com.dravolia.data.remote.ApiInterface;
import com.dravolia.ui.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardsActivity_MembersInjector implements MembersInjector<RewardsActivity> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public RewardsActivity_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Only forwards to the constructor, so each call returns a fresh injector.
   */
  public static MembersInjector<RewardsActivity> create(
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new RewardsActivity_MembersInjector(apiInterfaceProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(RewardsActivity instance) {
    // Each provider is asked once per call. A null result is assigned as is, since the setters do
    // no checks.
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectApiInterface(RewardsActivity instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectSettingsManager(RewardsActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
