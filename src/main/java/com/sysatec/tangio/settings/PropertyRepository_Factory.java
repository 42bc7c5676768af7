/*
 * Builds PropertyRepository for Dagger by holding a provider for each constructor argument; each
 * get call asks both providers for a value and constructs a new instance from them.
 */
package com.sysatec.tangio.settings;

import android.content.Context;

import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyRepository_Factory implements Factory<PropertyRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<RepositoryHelper> repositoryHelperProvider;

    public PropertyRepository_Factory(Provider<Context> contextProvider, Provider<RepositoryHelper> repositoryHelperProvider) {
        this.contextProvider = contextProvider;
        this.repositoryHelperProvider = repositoryHelperProvider;
    }

    @Override
    public PropertyRepository get() {
        return new PropertyRepository(
                contextProvider.get(),
                repositoryHelperProvider.get());
    }

    /**
     * Static entry point that wraps the two providers in a new factory.
     */
    public static Factory<PropertyRepository> create(Provider<Context> context,
                                                     Provider<RepositoryHelper> repositoryHelperProvider) {
        return new PropertyRepository_Factory(context, repositoryHelperProvider);
    }


}
