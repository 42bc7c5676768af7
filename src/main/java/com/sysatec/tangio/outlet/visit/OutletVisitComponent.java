/*
 * Declares a singleton-scoped Dagger component over the application module that exposes only the
 * outlet visit repository.
 */
package com.sysatec.tangio.outlet.visit;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = TangioMobileApplicationModule.class)
public interface OutletVisitComponent {

    OutletVisitRepository outletVisitRepository();
}
