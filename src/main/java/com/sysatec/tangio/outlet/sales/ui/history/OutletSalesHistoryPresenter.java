/*
 * Loads an outlet's sales and deletes single sales for the history view, running each repository
 * call on the io scheduler and delivering its result on the Android main thread. Results are only
 * passed on while a view is attached. A failing load is logged and shown as an error, and a
 * successful delete makes the view reload.
 */
package com.sysatec.tangio.outlet.sales.ui.history;

import android.util.Log;

import com.sysatec.tangio.common.ui.mosby.MvpBasePresenter;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * The presenter for the OutletSalesHistoryFragment. This class loads the outletSales of a specific
 * outlet to be displayed in the fragment and deletes sales on request
 */
public class OutletSalesHistoryPresenter extends MvpBasePresenter<OutletSalesHistoryView> {

  private static final String LOG_TAG = "OutletSalesHistoryPresenter";

  private final OutletSalesRepository outletSalesRepository;

  @Inject
  public OutletSalesHistoryPresenter(OutletSalesRepository outletSalesRepository) {
    this.outletSalesRepository = outletSalesRepository;
  }

  public void loadData(String outletUuid) {
    outletSalesRepository
        .getOutletSalesByOutletUuid(outletUuid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new SingleObserver<List<OutletSales>>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onSuccess(List<OutletSales> outletSalesList) {
                if (isViewAttached()) {
                  // Data is set before showContent so the list is already filled when the content
                  // view is shown.
                  getView().setData(outletSalesList);
                  getView().showContent();
                }
              }

              @Override
              public void onError(Throwable e) {
                Log.e(LOG_TAG, "error while loading outletSales: " + e.getLocalizedMessage(), e);
                if (isViewAttached()) {
                  getView().showError(e, false);
                }
              }
            });
  }

  public void deleteSales(String saleUUID) {
    outletSalesRepository
        .deleteOutletSales(saleUUID)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new SingleObserver<Boolean>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onSuccess(Boolean result) {
                if (isViewAttached()) {
                  // The Boolean from the repository is passed as the pullToRefresh flag; the
                  // fragment reloads whatever its value.
                  getView().loadData(result);
                }
              }

              @Override
              public void onError(Throwable e) {
                if (isViewAttached()) {
                  // Unlike load errors, delete errors are not logged here.
                  getView().showError(e, false);
                }
              }
            });
  }
}
