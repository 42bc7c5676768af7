/*
 * Dagger component, singleton-scoped and built from the application module, that supplies a
 * UserRepository.
 */
package com.sysatec.tangio.user;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {TangioMobileApplicationModule.class})
public interface UserComponent {

    UserRepository userRepository();
}
