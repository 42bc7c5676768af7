/*
 * Builds SurveyRepository instances from three injected providers: a Context, a RepositoryHelper
 * and an OutletVisitRepository. Either the constructor or the static create method stores the
 * providers, and each call to get() then asks all three for a value and constructs a new
 * repository.
 */
package com.sysatec.tangio.survey;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyRepository_Factory implements Factory<SurveyRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryHelper> repositoryHelperProvider;

  private final Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  public SurveyRepository_Factory(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
    this.outletVisitRepositoryProvider = outletVisitRepositoryProvider;
  }

  @Override
  public SurveyRepository get() {
    // The providers are asked only here, once per get(), and in argument order, so whether the
    // same dependencies are shared depends on the providers.
    return new SurveyRepository(
        contextProvider.get(), repositoryHelperProvider.get(), outletVisitRepositoryProvider.get());
  }

  /**
   * Returns the same object the constructor would build, typed as the Factory interface.
   */
  public static Factory<SurveyRepository> create(
      Provider<Context> contextProvider,
      Provider<RepositoryHelper> repositoryHelperProvider,
      Provider<OutletVisitRepository> outletVisitRepositoryProvider) {
    return new SurveyRepository_Factory(
        contextProvider, repositoryHelperProvider, outletVisitRepositoryProvider);
  }
}
