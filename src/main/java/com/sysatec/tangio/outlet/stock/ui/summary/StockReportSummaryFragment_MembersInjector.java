/*
 * Assigns the summary fragment's presenter field from a provider. injectMembers asks the provider
 * for a presenter on every call, so whether two fragments share one presenter depends on how the
 * provider is scoped.
 */
package com.sysatec.tangio.outlet.stock.ui.summary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StockReportSummaryFragment_MembersInjector implements MembersInjector<StockReportSummaryFragment> {
  private final Provider<StockReportSummaryPresenter> stockReportSummaryPresenterProvider;

  public StockReportSummaryFragment_MembersInjector(
      Provider<StockReportSummaryPresenter> stockReportSummaryPresenterProvider) {
    this.stockReportSummaryPresenterProvider = stockReportSummaryPresenterProvider;
  }

  public static MembersInjector<StockReportSummaryFragment> create(
      Provider<StockReportSummaryPresenter> stockReportSummaryPresenterProvider) {
    return new StockReportSummaryFragment_MembersInjector(stockReportSummaryPresenterProvider);
  }

  @Override
  public void injectMembers(StockReportSummaryFragment instance) {
    injectStockReportSummaryPresenter(instance, stockReportSummaryPresenterProvider.get());
  }

  public static void injectStockReportSummaryPresenter(
      StockReportSummaryFragment instance,
      StockReportSummaryPresenter stockReportSummaryPresenter) {
    // This is a direct field assignment, which works only while the field stays visible to this
    // class in the same package.
    instance.stockReportSummaryPresenter = stockReportSummaryPresenter;
  }
}
