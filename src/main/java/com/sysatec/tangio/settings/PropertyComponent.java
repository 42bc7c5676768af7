/*
 * Dagger singleton component that builds a PropertyRepository from the application module's
 * bindings.
 */
package com.sysatec.tangio.settings;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = TangioMobileApplicationModule.class)
@Singleton
public interface PropertyComponent {
    PropertyRepository propertyRepository();
}
