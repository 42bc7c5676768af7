/*
 * Supplies AgentRepository instances for dependency injection by pulling a Context and a
 * RepositoryHelper from its providers. Each get builds a new repository, so whether one instance
 * is shared depends on how the providers and the component scope it; create is a static way to
 * build the factory.
 */
package com.sysatec.tangio.agent;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgentRepository_Factory implements Factory<AgentRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public AgentRepository_Factory(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public AgentRepository get() {
    return new AgentRepository(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<AgentRepository> create(Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider) {
    return new AgentRepository_Factory(contextProvider, repositoryHelperProvider);
  }
}
