/*
 * Dagger component built from TangioMobileApplicationModule that exposes the sync providers.
 * SynchronizationProvider is @Singleton, so one component instance returns the same object on
 * every call, while a separately built component has its own.
 */
package com.sysatec.tangio.sync;

import com.sysatec.tangio.common.di.TangioMobileApplicationModule;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {TangioMobileApplicationModule.class})
public interface SynchronizationRepoComponent {
    SynchronizationProvider synchronizationProvider();

    SmsSynchronizationProvider smsSynchronizationProvider();

    SynchronizationPushRequestProvider pushRequestProvider();

    SynchronizationPullRequestProvider pullRequestProvider();
}
