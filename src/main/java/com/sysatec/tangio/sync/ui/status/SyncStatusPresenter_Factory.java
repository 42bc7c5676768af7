/*
 * Builds SyncStatusPresenter objects for Dagger by implementing its Factory interface. Either
 * create or the constructor stores ten javax.inject Providers, and each get call pulls one value
 * from every provider and passes them to a new SyncStatusPresenter. Nothing is cached here, so
 * every get returns a fresh presenter. Whether the dependencies inside it are fresh or shared
 * depends entirely on the providers that were supplied. The provider fields are final and set
 * once, so one factory can serve any number of get calls.
 */
package com.sysatec.tangio.sync.ui.status;

import android.content.Context;

import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.sync.SynchronizationProvider;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.pull.sms.SynchronizationPullRequestSMSChannel;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository;
import com.sysatec.tangio.sync.push.sms.SynchronizationPushRequestSMSChannel;
import com.sysatec.tangio.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers, never resolved values, so building the factory does not build any
 * dependency.
 */
public final class SyncStatusPresenter_Factory implements Factory<SyncStatusPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SynchronizationProvider> synchronizationProvider;

  private final Provider<SynchronizationStatusProvider> synchronizationStatusProvider;

  private final Provider<SecurityProvider> securityProvider;

  private final Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider;

  private final Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider;

  /**
   * Supplies the push-side SMS channel object, which is a SynchronizationPushRequestSMSChannel,
   * not a provider type.
   */
  private final Provider<SynchronizationPushRequestSMSChannel> synchronizationPushRequestSMSProvider;

  private final Provider<SynchronizationPullRequestSMSChannel> synchronizationPullRequestSMSProvider;

  /**
   * Supplies the queue repository the presenter receives for push requests.
   */
  private final Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestRepositoryProvider;

  /**
   * Despite the field name, this supplies a UserRepository.
   */
  private final Provider<UserRepository> userProvider;

  /**
   * Stores each provider without calling get, so nothing is resolved until the first get. The
   * providers are not null-checked here, so a null one only fails with a NullPointerException when
   * get runs.
   */
  public SyncStatusPresenter_Factory(Provider<Context> contextProvider,
      Provider<SynchronizationProvider> synchronizationProvider,
      Provider<SynchronizationStatusProvider> synchronizationStatusProvider,
      Provider<SecurityProvider> securityProvider,
      Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider,
      Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider,
      Provider<SynchronizationPushRequestSMSChannel> synchronizationPushRequestSMSProvider,
      Provider<SynchronizationPullRequestSMSChannel> synchronizationPullRequestSMSProvider,
      Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestRepositoryProvider,
      Provider<UserRepository> userProvider) {
    this.contextProvider = contextProvider;
    this.synchronizationProvider = synchronizationProvider;
    this.synchronizationStatusProvider = synchronizationStatusProvider;
    this.securityProvider = securityProvider;
    this.synchronizationPushRequestProvider = synchronizationPushRequestProvider;
    this.synchronizationPullRequestProvider = synchronizationPullRequestProvider;
    this.synchronizationPushRequestSMSProvider = synchronizationPushRequestSMSProvider;
    this.synchronizationPullRequestSMSProvider = synchronizationPullRequestSMSProvider;
    this.synchronizationPushRequestRepositoryProvider = synchronizationPushRequestRepositoryProvider;
    this.userProvider = userProvider;
  }

  @Override
  public SyncStatusPresenter get() {
    // Java evaluates arguments left to right, so the context provider is called first and the user
    // provider last. If any provider throws, the providers after it are not called and no
    // presenter is returned. The argument order must match the SyncStatusPresenter constructor.
    return new SyncStatusPresenter(contextProvider.get(), synchronizationProvider.get(), synchronizationStatusProvider.get(), securityProvider.get(), synchronizationPushRequestProvider.get(), synchronizationPullRequestProvider.get(), synchronizationPushRequestSMSProvider.get(), synchronizationPullRequestSMSProvider.get(), synchronizationPushRequestRepositoryProvider.get(), userProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, but returns the object typed as the Factory
   * interface.
   */
  public static Factory<SyncStatusPresenter> create(Provider<Context> contextProvider,
      Provider<SynchronizationProvider> synchronizationProvider,
      Provider<SynchronizationStatusProvider> synchronizationStatusProvider,
      Provider<SecurityProvider> securityProvider,
      Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider,
      Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider,
      Provider<SynchronizationPushRequestSMSChannel> synchronizationPushRequestSMSProvider,
      Provider<SynchronizationPullRequestSMSChannel> synchronizationPullRequestSMSProvider,
      Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestRepositoryProvider,
      Provider<UserRepository> userProvider) {
    return new SyncStatusPresenter_Factory(contextProvider, synchronizationProvider, synchronizationStatusProvider, securityProvider, synchronizationPushRequestProvider, synchronizationPullRequestProvider, synchronizationPushRequestSMSProvider, synchronizationPullRequestSMSProvider, synchronizationPushRequestRepositoryProvider, userProvider);
  }
}
