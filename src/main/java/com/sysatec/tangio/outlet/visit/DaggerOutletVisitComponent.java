/*
 * Builds the outlet visit repository from the application module. The Builder supplies a module,
 * or a default one, and the constructor turns the module's factories into providers. Each call to
 * outletVisitRepository then assembles a repository from those providers. Context, repository
 * helper and property repository are wrapped in DoubleCheck, so each is created once per component
 * instance and shared by every repository it returns. The outlet repository is built anew on each
 * call.
 */
package com.sysatec.tangio.outlet.visit;

import android.content.Context;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesContextFactory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesRepositoryHelperFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyRepository_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOutletVisitComponent implements OutletVisitComponent {
  private Provider<PropertyRepository> propertyRepositoryProvider;

  private Provider<Context> providesContextProvider;

  private Provider<RepositoryHelper> providesRepositoryHelperProvider;

  private DaggerOutletVisitComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static OutletVisitComponent create() {
    return new Builder().build();
  }

  private OutletRepository getOutletRepository() {
    return new OutletRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesContextProvider = DoubleCheck.provider(TangioMobileApplicationModule_ProvidesContextFactory.create(builder.tangioMobileApplicationModule));
    this.providesRepositoryHelperProvider = DoubleCheck.provider(TangioMobileApplicationModule_ProvidesRepositoryHelperFactory.create(builder.tangioMobileApplicationModule));

    // This must follow the two assignments above, because the property repository factory receives
    // those providers; moving it earlier would hand it unset fields.
    this.propertyRepositoryProvider = DoubleCheck.provider(PropertyRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider));
  }

  @Override
  public OutletVisitRepository outletVisitRepository() {
    // Each call returns a new OutletVisitRepository, but its context, helper and property
    // repository are the cached instances; only the OutletRepository argument is fresh.
    return new OutletVisitRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get(), propertyRepositoryProvider.get(), getOutletRepository());
  }

  public static final class Builder {
    private TangioMobileApplicationModule tangioMobileApplicationModule;

    private Builder() {
    }

    public OutletVisitComponent build() {
      // Falls back to a new module when none was supplied, which is what lets create() work
      // without configuration.
      if (tangioMobileApplicationModule == null) {
        this.tangioMobileApplicationModule = new TangioMobileApplicationModule();
      }
      return new DaggerOutletVisitComponent(this);
    }

    public Builder tangioMobileApplicationModule(TangioMobileApplicationModule tangioMobileApplicationModule) {
      // A null module is rejected here, when it is passed in, rather than later at build time.
      this.tangioMobileApplicationModule = Preconditions.checkNotNull(tangioMobileApplicationModule);
      return this;
    }
  }
}
