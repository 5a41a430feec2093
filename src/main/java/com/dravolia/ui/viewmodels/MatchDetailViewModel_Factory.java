/*
 * Builds MatchDetailViewModel instances for Dagger by pulling a MediaRepository from the stored
 * provider on each get call, so every call yields a new ViewModel.
 */
package com.dravolia.ui.viewmodels;

import com.dravolia.data.repository.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchDetailViewModel_Factory implements Factory<MatchDetailViewModel> {
  private final Provider<MediaRepository> mediaRepositoryProvider;

  public MatchDetailViewModel_Factory(Provider<MediaRepository> mediaRepositoryProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public MatchDetailViewModel get() {
    return newInstance(mediaRepositoryProvider.get());
  }

  public static MatchDetailViewModel_Factory create(
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new MatchDetailViewModel_Factory(mediaRepositoryProvider);
  }

  /**
   * Constructs directly from a repository already in hand, bypassing any provider.
   */
  public static MatchDetailViewModel newInstance(MediaRepository mediaRepository) {
    return new MatchDetailViewModel(mediaRepository);
  }
}
