package com.sysatec.tangio.common;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

/**
 * Custom SubscribeOn scheduler for RxJava, which uses a shared thread.
 * Every call to createWorker() returns the same worker, so all tasks scheduled through one instance
 * run on a single background thread in the order they were received, leaving the UI thread free.
 */
public class TangioThreadScheduler extends Scheduler {
    private static final String THREAD_NAME_PREFIX = "TangioThreadScheduler-";
    private static final RxThreadFactory THREAD_FACTORY = new RxThreadFactory(THREAD_NAME_PREFIX);

    /**
     * Single worker means one thread per scheduler instance. Separate instances get separate
     * threads, so ordering only holds within one instance.
     */
    private final Worker worker = new NewThreadWorker(THREAD_FACTORY);

    @Override
    public Worker createWorker() {
        return worker;
    }
}
