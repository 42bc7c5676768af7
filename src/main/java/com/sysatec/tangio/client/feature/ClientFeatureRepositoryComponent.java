/*
 * Dagger component that exposes one singleton ClientFeatureRepository, built from the application
 * module's context and repository helper.
 */
package com.sysatec.tangio.client.feature;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = TangioMobileApplicationModule.class)
@Singleton
public interface ClientFeatureRepositoryComponent {
    ClientFeatureRepository clientFeatureRepository();
}
