/*
 * Dagger factory that builds a DeviceCommandExecutor. Each get() call asks both providers for
 * their current values and constructs a new executor, and this factory keeps no instance between
 * calls. create is the static way to obtain the factory from the two providers.
 */
package com.sysatec.tangio.system;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceCommandExecutor_Factory implements Factory<DeviceCommandExecutor> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  public DeviceCommandExecutor_Factory(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public DeviceCommandExecutor get() {
    // Dependencies are resolved at call time, not when the factory is constructed.
    return new DeviceCommandExecutor(contextProvider.get(), repositoryHelperProvider.get());
  }

  public static Factory<DeviceCommandExecutor> create(
      Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
    return new DeviceCommandExecutor_Factory(contextProvider, repositoryHelperProvider);
  }
}
