/*
 * Dagger factory that supplies the Context from TangioMobileApplicationModule, asking the module
 * anew on each get().
 */
package com.sysatec.tangio.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider for Context. It holds no cached instance; every get() calls the module method again.
 */
public final class TangioMobileApplicationModule_ProvidesContextFactory implements Factory<Context> {
  private final TangioMobileApplicationModule module;

  public TangioMobileApplicationModule_ProvidesContextFactory(TangioMobileApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from providesContext makes checkNotNull throw NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(TangioMobileApplicationModule module) {
    return new TangioMobileApplicationModule_ProvidesContextFactory(module);
  }
}
