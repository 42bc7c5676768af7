/*
 * Dagger component implementation that wires the context, the repository helper and the repository
 * into providers once, in the constructor. Each provider is wrapped in DoubleCheck, so its value
 * is created on first use and then reused for the life of this component instance. The builder
 * takes an application module or falls back to a new default one. Two separate create() calls give
 * two separate graphs and so two repositories.
 */
package com.sysatec.tangio.client.feature;

import android.content.Context;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesContextFactory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesRepositoryHelperFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerClientFeatureRepositoryComponent implements ClientFeatureRepositoryComponent {
  private Provider<Context> providesContextProvider;

  private Provider<RepositoryHelper> providesRepositoryHelperProvider;

  private Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  private DaggerClientFeatureRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ClientFeatureRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Must be assigned before the repository provider below, which captures this field's value
    // when it is built; a reversed order would hand it null.
    this.providesContextProvider =
        DoubleCheck.provider(
            TangioMobileApplicationModule_ProvidesContextFactory.create(
                builder.tangioMobileApplicationModule));

    this.providesRepositoryHelperProvider =
        DoubleCheck.provider(
            TangioMobileApplicationModule_ProvidesRepositoryHelperFactory.create(
                builder.tangioMobileApplicationModule));

    // Caching wraps the factory, so every clientFeatureRepository() call on this component returns
    // the same repository instance.
    this.clientFeatureRepositoryProvider =
        DoubleCheck.provider(
            ClientFeatureRepository_Factory.create(
                providesContextProvider, providesRepositoryHelperProvider));
  }

  @Override
  public ClientFeatureRepository clientFeatureRepository() {
    return clientFeatureRepositoryProvider.get();
  }

  public static final class Builder {
    private TangioMobileApplicationModule tangioMobileApplicationModule;

    private Builder() {}

    public ClientFeatureRepositoryComponent build() {
      // With no module supplied, a default module is constructed, so create() and a bare
      // builder().build() behave the same.
      if (tangioMobileApplicationModule == null) {
        this.tangioMobileApplicationModule = new TangioMobileApplicationModule();
      }
      return new DaggerClientFeatureRepositoryComponent(this);
    }

    public Builder tangioMobileApplicationModule(
        TangioMobileApplicationModule tangioMobileApplicationModule) {
      // A null module is rejected at once instead of being silently replaced by the default in
      // build().
      this.tangioMobileApplicationModule =
          Preconditions.checkNotNull(tangioMobileApplicationModule);
      return this;
    }
  }
}
