/*
 * Dagger members injector for TransactionDetailActivity. It holds a provider for
 * PropertyRepository, and when injectMembers is called on an activity instance it fetches a
 * repository and hands it to the base activity's injector. The activity declares no injected
 * fields of its own, so only the inherited field is set.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import com.sysatec.tangio.common.ui.BaseActivity_MembersInjector;
import com.sysatec.tangio.settings.PropertyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionDetailActivity_MembersInjector implements MembersInjector<TransactionDetailActivity> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public TransactionDetailActivity_MembersInjector(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  public static MembersInjector<TransactionDetailActivity> create(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new TransactionDetailActivity_MembersInjector(propertyRepositoryProvider);
  }

  @Override
  public void injectMembers(TransactionDetailActivity instance) {
    // Each call asks the provider again, so whether instances are shared depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
  }
}
