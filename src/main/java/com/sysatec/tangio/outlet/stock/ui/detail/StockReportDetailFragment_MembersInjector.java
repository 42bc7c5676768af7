/*
 * Dagger members injector for StockReportDetailFragment. It has one job: setting the fragment's
 * package-private reportDetailPresenter field. injectMembers gets a fresh value from the provider
 * on each call. The static helper assigns the field directly, so a caller can inject an instance
 * it already has.
 */
package com.sysatec.tangio.outlet.stock.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StockReportDetailFragment_MembersInjector
    implements MembersInjector<StockReportDetailFragment> {
  private final Provider<StockReportDetailPresenter> reportDetailPresenterProvider;

  public StockReportDetailFragment_MembersInjector(
      Provider<StockReportDetailPresenter> reportDetailPresenterProvider) {
    this.reportDetailPresenterProvider = reportDetailPresenterProvider;
  }

  public static MembersInjector<StockReportDetailFragment> create(
      Provider<StockReportDetailPresenter> reportDetailPresenterProvider) {
    return new StockReportDetailFragment_MembersInjector(reportDetailPresenterProvider);
  }

  @Override
  public void injectMembers(StockReportDetailFragment instance) {
    injectReportDetailPresenter(instance, reportDetailPresenterProvider.get());
  }

  /**
   * Writes the field directly, which is why the fragment's field cannot be private.
   */
  public static void injectReportDetailPresenter(
      StockReportDetailFragment instance,
      StockReportDetailPresenter reportDetailPresenter) {
    instance.reportDetailPresenter = reportDetailPresenter;
  }
}
