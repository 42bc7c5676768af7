/*
 * Supplies the application Context and RepositoryHelper to the graph, both taken from static
 * accessors on TangioMobileApplication and scoped @Singleton, so each is fetched once per
 * component.
 */
package com.sysatec.tangio.common.di;

import android.content.Context;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class TangioMobileApplicationModule {

    @Provides
    @Singleton
    public Context providesContext() {
        return TangioMobileApplication.getContext();
    }

    @Provides
    @Singleton
    public RepositoryHelper providesRepositoryHelper() {
        return TangioMobileApplication.getRepositoryHelper();
    }
}
