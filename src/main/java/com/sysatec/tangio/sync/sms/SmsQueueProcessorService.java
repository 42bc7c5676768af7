/*
 * Runs a background polling loop as an Android service. On start it gets an
 * SmsSynchronizationProvider from a new DaggerSynchronizationRepoComponent and launches a thread
 * that calls processQueuedMessages every 30 seconds. The thread ends when onDestroy interrupts it,
 * and the thread field is the state shared between the two callbacks.
 */
package com.sysatec.tangio.sync.sms;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sysatec.tangio.sync.DaggerSynchronizationRepoComponent;

public class SmsQueueProcessorService extends Service {
    private static final String LOG_TAG = "SmsQueueProcessorService";

    private static long SMS_POLL_THREAD_SLEEP_TIME = 30 * 1000; // 30 seconds


    private Thread smsPollThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse a live thread, so each service instance runs at most one
        // polling loop at a time.
        if (smsPollThread != null && smsPollThread.isAlive()) {
            return START_STICKY;
        }

        final SmsSynchronizationProvider smsSynchronizationProvider =
                DaggerSynchronizationRepoComponent.builder().build().smsSynchronizationProvider();

        final Context context = this;

        smsPollThread = new Thread(() -> {
            while (true) {
                // A failed pass is logged and the loop goes on. An interrupt ends the loop only at
                // the sleep, which throws at once if the interrupt flag is still set after the
                // pass.
                try {
                    smsSynchronizationProvider.processQueuedMessages(context);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "smsSynchronizationProvider.processQueuedMessages Error: " + e.getMessage(), e);
                }

                try {
                    Thread.sleep(SMS_POLL_THREAD_SLEEP_TIME);
                } catch (InterruptedException e) {
                    break;
                }
            }
        });

        smsPollThread.start();

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        smsPollThread.interrupt();
    }
}
