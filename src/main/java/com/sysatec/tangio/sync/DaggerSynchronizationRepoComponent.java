/*
 * Wires up the synchronization objects by hand. Builder supplies the application module, and
 * initialize creates one Provider per type in dependency order. The four accessor methods then
 * hand out the pull, push, SMS and overall synchronization providers. Most providers are wrapped
 * in DoubleCheck.provider, so one component instance builds each of those objects lazily on its
 * first get and returns the same object afterwards. DeviceCommandExecutor,
 * SynchronizationPushRequestQueueRepository, OutletRepository and OutletVisitRepository are not
 * wrapped, so every request for them goes back to their factory.
 */
package com.sysatec.tangio.sync;

import android.content.Context;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.blob.BlobRepository_Factory;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureRepository_Factory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesContextFactory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesRepositoryHelperFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.OutletRepository_Factory;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository_Factory;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.security.SecurityProvider_Factory;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyRepository_Factory;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider_Factory;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestRESTChannel;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestRESTChannel_Factory;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor_Factory;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider_Factory;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository_Factory;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestRESTChannel;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestRESTChannel_Factory;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider_Factory;
import com.sysatec.tangio.system.DeviceCommandExecutor;
import com.sysatec.tangio.system.DeviceCommandExecutor_Factory;
import com.sysatec.tangio.user.UserRepository;
import com.sysatec.tangio.user.UserRepository_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSynchronizationRepoComponent implements SynchronizationRepoComponent {
  /**
   * Each field holds the Provider used to obtain one type; later providers receive earlier ones as
   * constructor arguments rather than finished objects.
   */
  private Provider<Context> providesContextProvider;

  private Provider<RepositoryHelper> providesRepositoryHelperProvider;

  private Provider<PropertyRepository> propertyRepositoryProvider;

  private Provider<SynchronizationStatusProvider> synchronizationStatusProvider;

  private Provider<BlobRepository> blobRepositoryProvider;

  private Provider<SynchronizationPullRequestRESTChannel>
      synchronizationPullRequestRESTChannelProvider;

  private Provider<DeviceCommandExecutor> deviceCommandExecutorProvider;

  private Provider<SalesStructureGroupAssignmentChangeHistoryExecutor>
      salesStructureGroupAssignmentChangeHistoryExecutorProvider;

  private Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider;

  private Provider<SynchronizationPushRequestQueueRepository>
      synchronizationPushRequestQueueRepositoryProvider;

  private Provider<SynchronizationPushRequestRESTChannel>
      synchronizationPushRequestRESTChannelProvider;

  private Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider;

  private Provider<SmsSynchronizationProvider> smsSynchronizationProvider;

  private Provider<OutletRepository> outletRepositoryProvider;

  private Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  private Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SecurityProvider> securityProvider;

  private Provider<SynchronizationProvider> synchronizationProvider;

  /**
   * Private, so instances come only from Builder.build, which makes sure the module is non-null
   * before initialize reads it.
   */
  private DaggerSynchronizationRepoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no module given, so a new default TangioMobileApplicationModule
   * is used.
   */
  public static SynchronizationRepoComponent create() {
    return new Builder().build();
  }

  /**
   * Assignment order matters: each field is passed to later create calls, so a provider must be
   * assigned before any line that uses it. Moving a line above its dependencies would pass a null
   * Provider into a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Context and RepositoryHelper come from the module and are cached, so every repository below
    // shares one Context and one RepositoryHelper per component.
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
    this.synchronizationStatusProvider =
        DoubleCheck.provider(
            SynchronizationStatusProvider_Factory.create(
                providesContextProvider, providesRepositoryHelperProvider));
    // Needs propertyRepositoryProvider, so it must stay after that assignment.
    this.blobRepositoryProvider =
        DoubleCheck.provider(
            BlobRepository_Factory.create(
                providesContextProvider, providesRepositoryHelperProvider, propertyRepositoryProvider));
    this.synchronizationPullRequestRESTChannelProvider =
        DoubleCheck.provider(
            SynchronizationPullRequestRESTChannel_Factory.create(
                providesRepositoryHelperProvider, propertyRepositoryProvider));
    // Not wrapped in DoubleCheck, so each get of DeviceCommandExecutor calls the factory again
    // instead of reusing a cached object.
    this.deviceCommandExecutorProvider =
        DeviceCommandExecutor_Factory.create(
            providesContextProvider, providesRepositoryHelperProvider);
    this.salesStructureGroupAssignmentChangeHistoryExecutorProvider =
        DoubleCheck.provider(
            SalesStructureGroupAssignmentChangeHistoryExecutor_Factory.create(
                providesContextProvider, providesRepositoryHelperProvider));
    // Takes eight providers, all assigned above. This one also feeds the SMS, security and overall
    // synchronization providers further down.
    this.synchronizationPullRequestProvider =
        DoubleCheck.provider(
            SynchronizationPullRequestProvider_Factory.create(
                providesContextProvider,
                providesRepositoryHelperProvider,
                propertyRepositoryProvider,
                synchronizationStatusProvider,
                blobRepositoryProvider,
                synchronizationPullRequestRESTChannelProvider,
                deviceCommandExecutorProvider,
                salesStructureGroupAssignmentChangeHistoryExecutorProvider));
    // Uncached like DeviceCommandExecutor. The cached push REST channel below keeps whichever
    // queue repository it receives when it is first built.
    this.synchronizationPushRequestQueueRepositoryProvider =
        SynchronizationPushRequestQueueRepository_Factory.create(
            providesContextProvider, providesRepositoryHelperProvider);
    this.synchronizationPushRequestRESTChannelProvider =
        DoubleCheck.provider(
            SynchronizationPushRequestRESTChannel_Factory.create(
                propertyRepositoryProvider,
                providesRepositoryHelperProvider,
                blobRepositoryProvider,
                synchronizationPushRequestQueueRepositoryProvider));
    // Uses the shared synchronizationStatusProvider that the pull side also receives, so both
    // sides see the same status object.
    this.synchronizationPushRequestProvider =
        DoubleCheck.provider(
            SynchronizationPushRequestProvider_Factory.create(
                providesRepositoryHelperProvider,
                propertyRepositoryProvider,
                synchronizationStatusProvider,
                synchronizationPushRequestRESTChannelProvider));
    // Depends on both the push and the pull provider, so it must come after both assignments.
    this.smsSynchronizationProvider =
        DoubleCheck.provider(
            SmsSynchronizationProvider_Factory.create(
                providesContextProvider,
                providesRepositoryHelperProvider,
                propertyRepositoryProvider,
                synchronizationPushRequestProvider,
                synchronizationPullRequestProvider));
    // Uncached. It is only passed into OutletVisitRepository, which is uncached too.
    this.outletRepositoryProvider =
        OutletRepository_Factory.create(
            providesContextProvider, providesRepositoryHelperProvider);
    this.outletVisitRepositoryProvider =
        OutletVisitRepository_Factory.create(
            providesContextProvider,
            providesRepositoryHelperProvider,
            propertyRepositoryProvider,
            outletRepositoryProvider);
    this.clientFeatureRepositoryProvider =
        DoubleCheck.provider(
            ClientFeatureRepository_Factory.create(
                providesContextProvider, providesRepositoryHelperProvider));
    // Must follow clientFeatureRepositoryProvider, which it receives, and must precede
    // securityProvider, which needs it.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            UserRepository_Factory.create(
                providesContextProvider,
                providesRepositoryHelperProvider,
                clientFeatureRepositoryProvider));
    // Receives the pull provider and the user repository, tying login-related state to the same
    // cached pull provider used elsewhere.
    this.securityProvider =
        DoubleCheck.provider(
            SecurityProvider_Factory.create(
                providesContextProvider,
                userRepositoryProvider,
                propertyRepositoryProvider,
                synchronizationPullRequestProvider,
                providesRepositoryHelperProvider,
                clientFeatureRepositoryProvider));
    // Assigned last because it needs securityProvider, which in turn needs nearly everything
    // above.
    this.synchronizationProvider =
        DoubleCheck.provider(
            SynchronizationProvider_Factory.create(
                outletVisitRepositoryProvider,
                synchronizationPullRequestProvider,
                synchronizationPushRequestProvider,
                securityProvider));
  }

  @Override
  public SynchronizationPullRequestProvider pullRequestProvider() {
    // The first call builds the pull provider and any cached dependencies it asks for; later calls
    // on this component return that same instance.
    return synchronizationPullRequestProvider.get();
  }

  @Override
  public SynchronizationPushRequestProvider pushRequestProvider() {
    return synchronizationPushRequestProvider.get();
  }

  @Override
  public SmsSynchronizationProvider smsSynchronizationProvider() {
    return smsSynchronizationProvider.get();
  }

  @Override
  public SynchronizationProvider synchronizationProvider() {
    return synchronizationProvider.get();
  }

  public static final class Builder {
    /**
     * Stays null until set through the setter below; build then substitutes a default.
     */
    private TangioMobileApplicationModule tangioMobileApplicationModule;

    private Builder() {
    }

    public SynchronizationRepoComponent build() {
      // A missing module is replaced by a default one, so the module factories in initialize never
      // receive null.
      if (tangioMobileApplicationModule == null) {
        this.tangioMobileApplicationModule = new TangioMobileApplicationModule();
      }
      return new DaggerSynchronizationRepoComponent(this);
    }

    public Builder tangioMobileApplicationModule(
        TangioMobileApplicationModule tangioMobileApplicationModule) {
      // Rejects null with a NullPointerException at the point of the call, instead of failing
      // later inside build.
      this.tangioMobileApplicationModule =
          Preconditions.checkNotNull(tangioMobileApplicationModule);
      return this;
    }
  }
}
