/*
 * Puts a SyncStatusPresenter into a SyncStatusFragment. Each injectMembers call gets one presenter
 * from the Provider and writes it to the fragment's package-visible field.
 */
package com.sysatec.tangio.sync.ui.status;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SyncStatusFragment_MembersInjector implements MembersInjector<SyncStatusFragment> {

  private final Provider<SyncStatusPresenter> syncStatusPresenterProvider;

  public SyncStatusFragment_MembersInjector(Provider<SyncStatusPresenter> syncStatusPresenterProvider) {
    this.syncStatusPresenterProvider = syncStatusPresenterProvider;
  }

  public static MembersInjector<SyncStatusFragment> create(Provider<SyncStatusPresenter> syncStatusPresenterProvider) {
    return new SyncStatusFragment_MembersInjector(syncStatusPresenterProvider);
  }

  @Override
  public void injectMembers(SyncStatusFragment instance) {
    injectSyncStatusPresenter(instance, syncStatusPresenterProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. It assigns directly with no null
   * check.
   */
  public static void injectSyncStatusPresenter(SyncStatusFragment instance, SyncStatusPresenter syncStatusPresenter) {
    instance.syncStatusPresenter = syncStatusPresenter;
  }
}
