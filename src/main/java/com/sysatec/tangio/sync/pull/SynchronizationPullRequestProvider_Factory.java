/*
 * Supplies SynchronizationPullRequestProvider instances through Dagger's Factory interface. It
 * holds one javax.inject Provider for each of the eight constructor dependencies, including the
 * REST pull channel and the sales-structure change-history executor. get() resolves them all to
 * build the object. The static create method is a second way in that simply wraps the given
 * Providers, so no dependency is resolved until get() is called.
 */
package com.sysatec.tangio.sync.pull;

import android.content.Context;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor;
import com.sysatec.tangio.system.DeviceCommandExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizationPullRequestProvider_Factory implements Factory<SynchronizationPullRequestProvider> {
  /**
   * Providers are kept unresolved; each is asked for a value only inside get(), never in the
   * constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  private final Provider<SynchronizationStatusProvider> synchronizationStatusProvider;

  private final Provider<BlobRepository> blobRepositoryProvider;

  private final Provider<SynchronizationPullRequestRESTChannel> synchronizationPullRequestRESTChannelProvider;

  private final Provider<DeviceCommandExecutor> deviceCommandExecutorProvider;

  private final Provider<SalesStructureGroupAssignmentChangeHistoryExecutor> salesStructureGroupAssignmentChangeHistoryExecutorProvider;

  /**
   * Stores the Providers without resolving or checking them, so a null Provider surfaces only when
   * get() calls it.
   */
  public SynchronizationPullRequestProvider_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationStatusProvider> synchronizationStatusProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SynchronizationPullRequestRESTChannel> synchronizationPullRequestRESTChannelProvider,
      Provider<DeviceCommandExecutor> deviceCommandExecutorProvider,
      Provider<SalesStructureGroupAssignmentChangeHistoryExecutor> salesStructureGroupAssignmentChangeHistoryExecutorProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.synchronizationStatusProvider = synchronizationStatusProvider;
    this.blobRepositoryProvider = blobRepositoryProvider;
    this.synchronizationPullRequestRESTChannelProvider = synchronizationPullRequestRESTChannelProvider;
    this.deviceCommandExecutorProvider = deviceCommandExecutorProvider;
    this.salesStructureGroupAssignmentChangeHistoryExecutorProvider = salesStructureGroupAssignmentChangeHistoryExecutorProvider;
  }

  @Override
  public SynchronizationPullRequestProvider get() {
    // Each call builds a new provider, asking every Provider for its current value in
    // constructor-argument order. Whether those values are shared across calls depends on the
    // Providers themselves. An exception from any Provider propagates out of get().
    return new SynchronizationPullRequestProvider(contextProvider.get(), repositoryHelperProvider.get(), propertyRepositoryProvider.get(), synchronizationStatusProvider.get(), blobRepositoryProvider.get(), synchronizationPullRequestRESTChannelProvider.get(), deviceCommandExecutorProvider.get(), salesStructureGroupAssignmentChangeHistoryExecutorProvider.get());
  }

  /**
   * Equivalent to the constructor, but returned through the Factory interface so callers depend
   * only on that type.
   */
  public static Factory<SynchronizationPullRequestProvider> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<PropertyRepository> propertyRepositoryProvider,
      Provider<SynchronizationStatusProvider> synchronizationStatusProvider,
      Provider<BlobRepository> blobRepositoryProvider,
      Provider<SynchronizationPullRequestRESTChannel> synchronizationPullRequestRESTChannelProvider,
      Provider<DeviceCommandExecutor> deviceCommandExecutorProvider,
      Provider<SalesStructureGroupAssignmentChangeHistoryExecutor> salesStructureGroupAssignmentChangeHistoryExecutorProvider) {
    return new SynchronizationPullRequestProvider_Factory(contextProvider, repositoryHelperProvider, propertyRepositoryProvider, synchronizationStatusProvider, blobRepositoryProvider, synchronizationPullRequestRESTChannelProvider, deviceCommandExecutorProvider, salesStructureGroupAssignmentChangeHistoryExecutorProvider);
  }
}
