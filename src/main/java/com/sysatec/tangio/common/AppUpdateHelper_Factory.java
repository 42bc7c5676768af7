/*
 * Dagger factory that builds AppUpdateHelper from a Context provider and a PropertyRepository
 * provider. create wraps the two providers, and each get call asks both providers afresh and
 * constructs a new AppUpdateHelper, leaving any scoping or caching to the providers themselves.
 */
package com.sysatec.tangio.common;

import android.content.Context;

import com.sysatec.tangio.settings.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateHelper_Factory implements Factory<AppUpdateHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public AppUpdateHelper_Factory(
      Provider<Context> contextProvider, Provider<PropertyRepository> propertyRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  @Override
  public AppUpdateHelper get() {
    return new AppUpdateHelper(contextProvider.get(), propertyRepositoryProvider.get());
  }

  public static Factory<AppUpdateHelper> create(
      Provider<Context> contextProvider, Provider<PropertyRepository> propertyRepositoryProvider) {
    return new AppUpdateHelper_Factory(contextProvider, propertyRepositoryProvider);
  }
}
