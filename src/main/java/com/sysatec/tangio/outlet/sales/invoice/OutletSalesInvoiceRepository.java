/*
 * Wraps RepositoryHelper calls for OutletSalesInvoice rows in RxJava Singles: save, load by uuid,
 * and a blocking poll that waits for a receipt number. Each Single is built with Single.create, so
 * no database work happens until it is subscribed, and the work repeats on every subscription on
 * whatever thread subscribeOn picks. Any Throwable is caught and emitted as an error, and nothing
 * is emitted once the subscriber has disposed.
 */
package com.sysatec.tangio.outlet.sales.invoice;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import io.reactivex.Single;

import javax.inject.Inject;

public class OutletSalesInvoiceRepository {

    private final RepositoryHelper repositoryHelper;

    @Inject
    public OutletSalesInvoiceRepository(RepositoryHelper repositoryHelper) {
        this.repositoryHelper = repositoryHelper;
    }

    public Single<OutletSalesInvoice> save(OutletSalesInvoice outletSalesInvoice) {
        Single<OutletSalesInvoice> res = Single.create(emitter -> {
            try {
                // The helper returns the uuid the row was saved under, and the row is read back by
                // that uuid, so subscribers get the stored instance rather than the object passed
                // in.
                final String outletSalesInvoiceUuid = repositoryHelper.save(outletSalesInvoice);
                if(!emitter.isDisposed()) {
                    emitter.onSuccess(repositoryHelper.getByUuid(OutletSalesInvoice.class, outletSalesInvoiceUuid));
                }
            } catch(Throwable t) {
                if(!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
        return res;

    }

    public Single<OutletSalesInvoice> getOutletSalesInvoice(String uuid) {
        Single<OutletSalesInvoice> res = Single.create(emitter -> {
            try {
                final OutletSalesInvoice outletSalesInvoice = repositoryHelper.getByUuid(OutletSalesInvoice.class, uuid);
                if(!emitter.isDisposed()) {
                    emitter.onSuccess(outletSalesInvoice);
                }
            } catch(Throwable t) {
                if(!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });

        return res;
    }

    /**
     * Polls the invoice row until it has a receipt number (emits 1) or sleepTime milliseconds have
     * passed (emits 0).
     */
    public Single<Long> getUpdatedOutletSalesInvoice(String uuid, long sleepTime) {
        final Single<Long> res = Single.create(emitter -> {
            try {
               // Example: sleepTime 2000 gives a first read, then up to about four 500 ms sleeps,
               // each followed by a re-read; sleepTime 300 sleeps once for 300 ms; zero or less
               // skips the loop after the first read.
               final long deadline = System.currentTimeMillis() + sleepTime;
               OutletSalesInvoice invoice =
                        repositoryHelper.get(OutletSalesInvoice.class, R.string.get_updated_outletSalesInvoice, new String[]{uuid});

               while ((invoice == null || invoice.getReceiptNumber() == null) && System.currentTimeMillis() < deadline) {
                   // Thread.sleep blocks the subscribing thread, so this Single belongs on a
                   // background scheduler; an interrupt lands in the catch and is emitted as an
                   // error.
                   Thread.sleep(Math.min(500L, sleepTime));
                   invoice = repositoryHelper.get(OutletSalesInvoice.class, R.string.get_updated_outletSalesInvoice, new String[]{uuid});
               }
               if(invoice != null && invoice.getReceiptNumber() != null && !emitter.isDisposed()) {
                   emitter.onSuccess(1l);
               }else {
                   if(!emitter.isDisposed()){
                       emitter.onSuccess(0l);
                   }
               }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });

        return res;
    }
}
