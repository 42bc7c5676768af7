/*
 * Dagger factory that builds the change-history executor from a Context provider and a
 * RepositoryHelper provider, pulling from both providers afresh on each get() call.
 */
package com.sysatec.tangio.sync.pull.salesstructure;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesStructureGroupAssignmentChangeHistoryExecutor_Factory
    implements Factory<SalesStructureGroupAssignmentChangeHistoryExecutor> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public SalesStructureGroupAssignmentChangeHistoryExecutor_Factory(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  /**
   * Constructs a new executor on every call and keeps no instance itself.
   */
  @Override
  public SalesStructureGroupAssignmentChangeHistoryExecutor get() {
    return new SalesStructureGroupAssignmentChangeHistoryExecutor(
        contextProvider.get(), repositoryHelperProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same two providers.
   */
  public static Factory<SalesStructureGroupAssignmentChangeHistoryExecutor> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new SalesStructureGroupAssignmentChangeHistoryExecutor_Factory(
        contextProvider, repositoryHelperProvider);
  }
}
