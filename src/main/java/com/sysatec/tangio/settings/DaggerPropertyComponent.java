/*
 * Wires a PropertyRepository from a Context and a RepositoryHelper, both taken from a
 * TangioMobileApplicationModule. Construction goes through Builder, which supplies a new module
 * when none was set, and then initialize links the providers in dependency order. DoubleCheck
 * wraps each provider, so each value is made once per component and every propertyRepository call
 * returns the same repository.
 */
package com.sysatec.tangio.settings;

import android.content.Context;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesContextFactory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesRepositoryHelperFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPropertyComponent implements PropertyComponent {
  private Provider<Context> providesContextProvider;

  private Provider<RepositoryHelper> providesRepositoryHelperProvider;

  private Provider<PropertyRepository> propertyRepositoryProvider;

  private DaggerPropertyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PropertyComponent create() {
    return new Builder().build();
  }

  /**
   * The context and helper providers must be assigned before the repository provider, because
   * PropertyRepository_Factory.create receives those two fields.
   */
  private void initialize(final Builder builder) {
    this.providesContextProvider =
        DoubleCheck.provider(
            TangioMobileApplicationModule_ProvidesContextFactory.create(
                builder.tangioMobileApplicationModule));
    this.providesRepositoryHelperProvider =
        DoubleCheck.provider(
            TangioMobileApplicationModule_ProvidesRepositoryHelperFactory.create(
                builder.tangioMobileApplicationModule));
    this.propertyRepositoryProvider =
        DoubleCheck.provider(
            PropertyRepository_Factory.create(
                providesContextProvider, providesRepositoryHelperProvider));
  }

  @Override
  public PropertyRepository propertyRepository() {
    return propertyRepositoryProvider.get();
  }

  public static final class Builder {
    private TangioMobileApplicationModule tangioMobileApplicationModule;

    private Builder() {}

    public PropertyComponent build() {
      // An unset module is replaced with a default one, so builder().build() and create() behave
      // alike.
      if (tangioMobileApplicationModule == null) {
        this.tangioMobileApplicationModule = new TangioMobileApplicationModule();
      }
      return new DaggerPropertyComponent(this);
    }

    public Builder tangioMobileApplicationModule(
        TangioMobileApplicationModule tangioMobileApplicationModule) {
      // Passing null fails here at once rather than later at build time.
      this.tangioMobileApplicationModule = Preconditions.checkNotNull(tangioMobileApplicationModule);
      return this;
    }
  }
}
