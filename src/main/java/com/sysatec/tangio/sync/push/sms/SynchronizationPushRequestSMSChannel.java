/*
 * Handles push requests over the SMS channel. A request of the BLOB type is refused with a
 * warning. Any other type reads the device identifier from the property repository through an
 * RxJava Single. The four collaborators arrive through constructor injection, usually from the
 * matching Dagger factory, and are held in final fields for the object's lifetime.
 */
package com.sysatec.tangio.sync.push.sms;

import android.util.Log;

import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestChannel;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestTypeEnum;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;
import com.sysatec.tangio.user.User;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked singleton, so the component that scopes it hands one instance, with its four
 * collaborators, to every injection point.
 */
@Singleton
public class SynchronizationPushRequestSMSChannel implements SynchronizationPushRequestChannel {

    private static final String LOG_TAG = "smspushchannel";

    private final PropertyRepository propertyRepository;
    private final RepositoryHelper repositoryHelper;
    private final SmsSynchronizationProvider smsSynchronizationProvider;
    private final SynchronizationPushRequestQueueRepository synchronizationPushRequestQueueRepository;

    @Inject
    public SynchronizationPushRequestSMSChannel(PropertyRepository propertyRepository,
                                                RepositoryHelper repositoryHelper,
                                                SmsSynchronizationProvider smsSynchronizationProvider,
                                                SynchronizationPushRequestQueueRepository synchronizationPushRequestQueueRepository) {
        this.propertyRepository = propertyRepository;
        this.repositoryHelper = repositoryHelper;
        this.smsSynchronizationProvider = smsSynchronizationProvider;
        this.synchronizationPushRequestQueueRepository = synchronizationPushRequestQueueRepository;
    }

    @Override
    public void executePushRequest(User user, SynchronizationPushRequestTypeEnum requestType) {
        // BLOB requests stop here after the warning, so neither the mapper fetch nor the device id
        // lookup runs for them; every other request type continues.
        if (requestType == SynchronizationPushRequestTypeEnum.BLOB) {
            Log.w(LOG_TAG, "BLOB type is not supported");
            return;
        }

        RestUtils.getObjectMapper();
        // A local, effectively final builder lets the anonymous observer store the id it receives,
        // since a lambda or inner class cannot assign a local variable.
        StringBuilder deviceIdBuilder = new StringBuilder();

        // subscribeOn with the trampoline scheduler queues the subscription on the calling thread
        // instead of a worker thread. On success the id is appended to the local builder; on
        // failure onError does nothing, so the builder stays empty.
        propertyRepository.getDeviceId().subscribeOn(Schedulers.trampoline()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                deviceIdBuilder.append(s);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
