/*
 * Dagger factory for KouraViewModel that holds a MediaRepository provider. get asks the provider
 * for a repository on every call and passes it to newInstance, so each get returns a new
 * ViewModel. create wraps a provider, and newInstance builds directly from a repository.
 */
package com.dravolia.ui.viewmodels;

import com.dravolia.data.repository.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KouraViewModel_Factory implements Factory<KouraViewModel> {
  private final Provider<MediaRepository> mediaRepositoryProvider;

  public KouraViewModel_Factory(Provider<MediaRepository> mediaRepositoryProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public KouraViewModel get() {
    return newInstance(mediaRepositoryProvider.get());
  }

  public static KouraViewModel_Factory create(
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new KouraViewModel_Factory(mediaRepositoryProvider);
  }

  public static KouraViewModel newInstance(MediaRepository mediaRepository) {
    return new KouraViewModel(mediaRepository);
  }
}
