/*
 * Wires the object graph behind SecurityComponent: initialize builds one provider per dependency,
 * feeds each the providers built before it, and ends with the SecurityProvider provider. Every
 * provider except deviceCommandExecutorProvider is wrapped in DoubleCheck, which creates its
 * instance on the first get() and returns that same instance afterwards. As a result, the two
 * accessors hand out one SecurityProvider and one UserRepository per component. Everything starts
 * from the Context and RepositoryHelper supplied by the TangioMobileApplicationModule held in the
 * Builder, and no instance is created until an accessor is called.
 */
package com.sysatec.tangio.security;

import android.content.Context;

import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.blob.BlobRepository_Factory;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureRepository_Factory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesContextFactory;
import com.sysatec.tangio.common.di.TangioMobileApplicationModule_ProvidesRepositoryHelperFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyRepository_Factory;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;
import com.sysatec.tangio.sync.SynchronizationStatusProvider_Factory;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider_Factory;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestRESTChannel;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestRESTChannel_Factory;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor_Factory;
import com.sysatec.tangio.system.DeviceCommandExecutor;
import com.sysatec.tangio.system.DeviceCommandExecutor_Factory;
import com.sysatec.tangio.user.UserRepository;
import com.sysatec.tangio.user.UserRepository_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"CodeBlock2Expr", "unchecked", "ConstantConditions"})
public final class DaggerSecurityComponent implements SecurityComponent {
    // Providers are kept as fields so later factories and the accessors share the same memoizing
    // wrappers; initialize assigns each one once.
    private Provider<Context> providesContextProvider;
    private Provider<RepositoryHelper> providesRepositoryHelperProvider;
    private Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<PropertyRepository> propertyRepositoryProvider;
    private Provider<SynchronizationStatusProvider> synchronizationStatusProvider;
    private Provider<BlobRepository> blobRepositoryProvider;
    private Provider<SynchronizationPullRequestRESTChannel> synchronizationPullRequestRESTChannelProvider;
    private Provider<DeviceCommandExecutor> deviceCommandExecutorProvider;
    private Provider<SalesStructureGroupAssignmentChangeHistoryExecutor> salesStructureGroupAssignmentChangeHistoryExecutorProvider;
    private Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider;
    private Provider<SecurityProvider> securityProvider;

    private DaggerSecurityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Shortcut for builder().build(), which falls back to a newly constructed module.
    public static SecurityComponent create() {
        return new Builder().build();
    }

    // Order matters: each create call captures the provider references it is given at that moment,
    // so every field must be assigned before the line that passes it on, or that factory would
    // hold null.
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Context and RepositoryHelper come from the module and are memoized, so every repository
        // built below shares one instance of each.
        this.providesContextProvider =
                DoubleCheck.provider(
                        TangioMobileApplicationModule_ProvidesContextFactory.create(
                                builder.tangioMobileApplicationModule));
        this.providesRepositoryHelperProvider =
                DoubleCheck.provider(
                        TangioMobileApplicationModule_ProvidesRepositoryHelperFactory.create(
                                builder.tangioMobileApplicationModule));
        // Assigned before userRepositoryProvider because UserRepository takes it as its third
        // dependency; SecurityProvider later receives the same memoized instance.
        this.clientFeatureRepositoryProvider =
                DoubleCheck.provider(
                        ClientFeatureRepository_Factory.create(
                                providesContextProvider, providesRepositoryHelperProvider));
        this.userRepositoryProvider =
                DoubleCheck.provider(
                        UserRepository_Factory.create(
                                providesContextProvider,
                                providesRepositoryHelperProvider,
                                clientFeatureRepositoryProvider));
        this.propertyRepositoryProvider =
                DoubleCheck.provider(
                        PropertyRepository_Factory.create(
                                providesContextProvider, providesRepositoryHelperProvider));
        this.synchronizationStatusProvider =
                DoubleCheck.provider(
                        SynchronizationStatusProvider_Factory.create(
                                providesContextProvider, providesRepositoryHelperProvider));
        // BlobRepository depends on PropertyRepository, so propertyRepositoryProvider must already
        // be set.
        this.blobRepositoryProvider =
                DoubleCheck.provider(
                        BlobRepository_Factory.create(
                                providesContextProvider,
                                providesRepositoryHelperProvider,
                                propertyRepositoryProvider));
        this.synchronizationPullRequestRESTChannelProvider =
                DoubleCheck.provider(
                        SynchronizationPullRequestRESTChannel_Factory.create(
                                providesRepositoryHelperProvider, propertyRepositoryProvider));
        // Unlike every other provider here, this one is not wrapped in DoubleCheck, so the
        // component itself does not cache its instance.
        this.deviceCommandExecutorProvider =
                DeviceCommandExecutor_Factory.create(
                        providesContextProvider, providesRepositoryHelperProvider);
        this.salesStructureGroupAssignmentChangeHistoryExecutorProvider =
                DoubleCheck.provider(
                        SalesStructureGroupAssignmentChangeHistoryExecutor_Factory.create(
                                providesContextProvider, providesRepositoryHelperProvider));
        // Takes the eight providers set above; this is the only place the status, blob, REST
        // channel and executor providers are used, so they reach SecurityProvider only through it.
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
        // Assigned last because it needs the user, property, pull-request and client-feature
        // providers; the argument order must match SecurityProvider_Factory.create.
        this.securityProvider =
                DoubleCheck.provider(
                        SecurityProvider_Factory.create(
                                providesContextProvider,
                                userRepositoryProvider,
                                propertyRepositoryProvider,
                                synchronizationPullRequestProvider,
                                providesRepositoryHelperProvider,
                                clientFeatureRepositoryProvider));
    }

    // Repeated calls return the same SecurityProvider because of the DoubleCheck wrapper.
    @Override
    public SecurityProvider securityProvider() {
        return securityProvider.get();
    }

    // Returns the same memoized UserRepository that was passed into SecurityProvider, so both
    // accessors share one instance.
    @Override
    public UserRepository userRepository() {
        return userRepositoryProvider.get();
    }

    // Holds the optional module until build(); the private constructor makes builder() the only
    // way to obtain one.
    public static final class Builder {
        private TangioMobileApplicationModule tangioMobileApplicationModule;

        private Builder() {
        }

        public SecurityComponent build() {
            // A module left unset defaults to a new TangioMobileApplicationModule, so initialize
            // never reads a null module.
            if (tangioMobileApplicationModule == null) {
                this.tangioMobileApplicationModule = new TangioMobileApplicationModule();
            }
            return new DaggerSecurityComponent(this);
        }

        public Builder tangioMobileApplicationModule(
                TangioMobileApplicationModule tangioMobileApplicationModule) {
            // An explicit null is rejected with an exception from checkNotNull instead of falling
            // back to the default module.
            this.tangioMobileApplicationModule =
                    Preconditions.checkNotNull(tangioMobileApplicationModule);
            return this;
        }
    }
}
