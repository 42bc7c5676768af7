/*
 * Dagger factory for the module's RepositoryHelper binding: get asks the module on every call and
 * rejects null with a NullPointerException carrying the message shown, so a missing helper fails
 * at injection time rather than later.
 */
package com.sysatec.tangio.common.di;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TangioMobileApplicationModule_ProvidesRepositoryHelperFactory implements Factory<RepositoryHelper> {
  private final TangioMobileApplicationModule module;

  public TangioMobileApplicationModule_ProvidesRepositoryHelperFactory(TangioMobileApplicationModule module) {
    this.module = module;
  }

  @Override
  public RepositoryHelper get() {
    return Preconditions.checkNotNull(module.providesRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RepositoryHelper> create(TangioMobileApplicationModule module) {
    return new TangioMobileApplicationModule_ProvidesRepositoryHelperFactory(module);
  }
}
