/*
 * Dagger factory for the queue repository. It holds providers for the Context and the
 * RepositoryHelper and builds a new repository on each call to get(), resolving both providers at
 * that moment. The static create method wraps the two providers in a new factory.
 */
package com.sysatec.tangio.sync.push;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationPushRequestQueueRepository_Factory implements Factory<SynchronizationPushRequestQueueRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public SynchronizationPushRequestQueueRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public SynchronizationPushRequestQueueRepository get() {
    return new SynchronizationPushRequestQueueRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<SynchronizationPushRequestQueueRepository> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new SynchronizationPushRequestQueueRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
