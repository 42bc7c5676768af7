package com.sysatec.tangio.common;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.SingleScheduler;

/**
 * Custom SubscribeOn scheduler for RxJava, which uses a shared thread.
 * Every worker from createWorker() runs on the same thread, so all tasks scheduled through one
 * instance run on a single background thread in the order they were received, leaving the UI
 * thread free. Disposing a worker cancels only its own tasks.
 */
public class TangioThreadScheduler extends Scheduler {
    private static final String THREAD_NAME_PREFIX = "TangioThreadScheduler-";
    private static final RxThreadFactory THREAD_FACTORY = new RxThreadFactory(THREAD_NAME_PREFIX);

    /**
     * Single thread per scheduler instance. Separate instances get separate threads, so ordering
     * only holds within one instance.
     */
    private final Scheduler thread = new SingleScheduler(THREAD_FACTORY);

    @Override
    public Worker createWorker() {
        return thread.createWorker();
    }
}
