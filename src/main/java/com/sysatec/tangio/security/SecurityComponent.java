/*
 * Singleton-scoped injection component built from TangioMobileApplicationModule; it exposes only
 * SecurityProvider and UserRepository to outside code.
 */
package com.sysatec.tangio.security;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.user.UserRepository;

import dagger.Component;

import javax.inject.Singleton;

@SuppressWarnings("unused")
@Singleton
@Component(
        modules = {
                TangioMobileApplicationModule.class
        }
)
public interface SecurityComponent {

    SecurityProvider securityProvider();

    UserRepository userRepository();

}
