/*
 * Builds a Dagger component whose only exposed object is a UserRepository. The builder supplies an
 * application module, and initialize turns its factories into providers for a Context and a
 * RepositoryHelper. Those two providers feed ClientFeatureRepository, and all three feed
 * UserRepository. Each provider is wrapped in DoubleCheck, so one component instance creates every
 * object at most once and then hands the same instance back.
 */
package com.sysatec.tangio.user;

import android.content.Context;

import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureRepository_Factory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesContextFactory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesRepositoryHelperFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserComponent implements UserComponent {
  private Provider<Context> providesContextProvider;
  private Provider<RepositoryHelper> providesRepositoryHelperProvider;
  private Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;
  private Provider<UserRepository> userRepositoryProvider;
  /**
   * Private, so instances come only from Builder.build, which guarantees a non-null module before
   * initialize reads it.
   */
  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }
  public static Builder builder() {
    return new Builder();
  }
  /**
   * Shortcut for a builder left untouched, which falls back to a default
   * TangioMobileApplicationModule.
   */
  public static UserComponent create() {
    return new Builder().build();
  }
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck memoizes the first get() result, so later calls return that cached instance.
    this.providesContextProvider =
        DoubleCheck.provider(
            TangioMobileApplicationModule_ProvidesContextFactory.create(
                builder.tangioMobileApplicationModule));
    this.providesRepositoryHelperProvider =
        DoubleCheck.provider(
            TangioMobileApplicationModule_ProvidesRepositoryHelperFactory.create(
                builder.tangioMobileApplicationModule));
    this.clientFeatureRepositoryProvider =
        DoubleCheck.provider(
            ClientFeatureRepository_Factory.create(
                providesContextProvider, providesRepositoryHelperProvider));
    // UserRepository depends on all three earlier providers, so it is assigned last.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            UserRepository_Factory.create(
                providesContextProvider,
                providesRepositoryHelperProvider,
                clientFeatureRepositoryProvider));
  }
  @Override
  public UserRepository userRepository() {
    return userRepositoryProvider.get();
  }
  public static final class Builder {
    private TangioMobileApplicationModule tangioMobileApplicationModule;
    private Builder() {}
    public UserComponent build() {
      // A module not set explicitly is replaced by a default instance.
      if (tangioMobileApplicationModule == null) {
        this.tangioMobileApplicationModule = new TangioMobileApplicationModule();
      }
      return new DaggerUserComponent(this);
    }
    public Builder tangioMobileApplicationModule(
        TangioMobileApplicationModule tangioMobileApplicationModule) {
      // checkNotNull rejects null here, so a caller cannot clear the module back to the default.
      this.tangioMobileApplicationModule = Preconditions.checkNotNull(tangioMobileApplicationModule);
      return this;
    }
  }
}
