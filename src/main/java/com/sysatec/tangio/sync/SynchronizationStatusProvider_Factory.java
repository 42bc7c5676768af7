/*
 * Dagger Factory that builds a new SynchronizationStatusProvider on every get(), asking each
 * Provider for a Context and a RepositoryHelper at that moment rather than at construction. get()
 * keeps no instance, so single-instance behaviour for the @Singleton class must come from the
 * component using this factory. The static create(...) does the same as the constructor.
 */
package com.sysatec.tangio.sync;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationStatusProvider_Factory implements Factory<SynchronizationStatusProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public SynchronizationStatusProvider_Factory(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public SynchronizationStatusProvider get() {
    return new SynchronizationStatusProvider(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<SynchronizationStatusProvider> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new SynchronizationStatusProvider_Factory(contextProvider, repositoryHelperProvider);
  }
}
