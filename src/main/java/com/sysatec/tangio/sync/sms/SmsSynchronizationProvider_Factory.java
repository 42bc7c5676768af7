/*
 * Builds SmsSynchronizationProvider instances for the dependency graph. It holds one Provider per
 * constructor dependency. On each get() it takes a value from every Provider and passes them to
 * the constructor in its declared order: context, repository helper, property repository, push
 * provider, pull provider. The static create method does the same as the constructor and returns
 * the result typed as a Factory.
 */
package com.sysatec.tangio.sync.sms;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsSynchronizationProvider_Factory implements Factory<SmsSynchronizationProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider;

  private final Provider<SynchronizationPullRequestProvider>
      synchronizationPullRequestProvider;

  /**
   * Only stores the Providers. A null Provider fails only when get() calls it.
   */
  public SmsSynchronizationProvider_Factory(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider,
      Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.synchronizationPushRequestProvider = synchronizationPushRequestProvider;
    this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
  }

  /**
   * Creates a new instance on every call and caches nothing itself. Whether dependencies are
   * shared depends on the Providers it was given.
   */
  @Override
  public SmsSynchronizationProvider get() {
    return new SmsSynchronizationProvider(
        contextProvider.get(),
        repositoryHelperProvider.get(),
        propertyRepositoryProvider.get(),
        synchronizationPushRequestProvider.get(),
        synchronizationPullRequestProvider.get());
  }

  /**
   * Returns a new factory holding the given Providers unchanged. No Provider is called until get()
   * runs, so each dependency is resolved once per created instance.
   */
  public static Factory<SmsSynchronizationProvider> create(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider,
      Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider) {
    return new SmsSynchronizationProvider_Factory(
        contextProvider,
        repositoryHelperProvider,
        propertyRepositoryProvider,
        synchronizationPushRequestProvider,
        synchronizationPullRequestProvider);
  }
}
