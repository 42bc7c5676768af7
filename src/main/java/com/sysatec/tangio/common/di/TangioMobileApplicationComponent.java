/*
 * Dagger component that builds the application-wide object graph from
 * TangioMobileApplicationModule and performs members injection into the listed activities and
 * fragments. Each inject method fills the @Inject-annotated fields of the instance passed in, so a
 * screen has to call its matching method before it uses those fields. Because the component is
 * scoped @Singleton, it hands out one Context and one RepositoryHelper per component instance,
 * matching the scope of the module's providers.
 */
package com.sysatec.tangio.common.di;

import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerFragment;
import com.sysatec.tangio.dashboard.DashboardFragment;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListFragment;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.order.OutletSalesOrderShipmentOrderListFragment;
import com.sysatec.tangio.outlet.sales.ui.create.SalesCreateFragment;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailFragment;
import com.sysatec.tangio.outlet.sales.ui.history.OutletSalesHistoryFragment;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListFragment;
import com.sysatec.tangio.outlet.stock.ui.create.CreateStockReportFragment;
import com.sysatec.tangio.outlet.stock.ui.detail.StockReportDetailFragment;
import com.sysatec.tangio.outlet.stock.ui.history.OutletStockHistoryFragment;
import com.sysatec.tangio.outlet.stock.ui.summary.StockReportSummaryFragment;
import com.sysatec.tangio.outlet.ui.create.CreateOutletFragment;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsTabDetailFragment;
import com.sysatec.tangio.outlet.ui.edit.EditOutletFragment;
import com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressFragment;
import com.sysatec.tangio.outlet.ui.list.OutletListFragment;
import com.sysatec.tangio.outlet.ui.list.filter.OutletFilterNavigationFragment;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyFragment;
import com.sysatec.tangio.product.ui.list.ProductListFragment;
import com.sysatec.tangio.security.ui.changePin.ChangePinFragment;
import com.sysatec.tangio.security.ui.login.LoginFragment;
import com.sysatec.tangio.settings.ui.SettingsFragment;
import com.sysatec.tangio.store.adjustment.ui.StoreAdjustmentFragment;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockFragment;
import com.sysatec.tangio.store.goodreceipt.ui.StoreGoodReceiptFragment;
import com.sysatec.tangio.store.openingbalance.ui.StoreOpeningBalanceFragment;
import com.sysatec.tangio.store.ui.store.StoreListFragment;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailActivity;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailFragment;
import com.sysatec.tangio.store.ui.transaction.list.TransactionListFragment;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivity;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorFragment;
import com.sysatec.tangio.survey.ui.list.SurveyListFragment;
import com.sysatec.tangio.survey.ui.result.SurveyResultFragment;
import com.sysatec.tangio.sync.ui.status.SyncStatusFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {TangioMobileApplicationModule.class})
public interface TangioMobileApplicationComponent {
    // navigation menu nav fragment
    void inject(NavigationDrawerFragment fragment);

    // login
    void inject(LoginFragment fragment);

    // change pin
    void inject(ChangePinFragment fragment);

    // outlets
    void inject(OutletDetailsActivity activity);
    // Each overload is chosen by the argument's static type, so a screen must be passed as its own
    // class for the fields declared on that class to be injected.
    void inject(CreateOutletFragment fragment);
    void inject(EditOutletFragment fragment);
    void inject(OutletDetailsTabDetailFragment fragment);
    void inject(OutletListFragment fragment);
    void inject(OutletFilterNavigationFragment fragment);

    // dashboard fragment
    void inject(DashboardFragment fragment);

    // base activity
    void inject(BaseActivity activity);

    // current stocks fragment
    void inject(CurrentStockFragment fragment);

    // transaction
    void inject(TransactionListFragment fragment);
    void inject(TransactionDetailFragment fragment);
    // Injecting an activity does not reach the fragments it hosts; a fragment needs its own call
    // with its own overload.
    void inject(TransactionDetailActivity activity);
    // A new screen needs its own overload here; without one, the call either fails to compile or
    // binds to a supertype overload and leaves the subclass's fields null.
    void inject(StoreAdjustmentFragment fragment);
    void inject(StoreListFragment fragment);
    void inject(StoreGoodReceiptFragment fragment);
    void inject(StoreOpeningBalanceFragment fragment);

    // stock reporting
    void inject(CreateStockReportFragment fragment);
    void inject(StockReportDetailFragment fragment);
    void inject(OutletStockHistoryFragment fragment);
    void inject(StockReportSummaryFragment fragment);

    // products
    void inject(ProductListFragment fragment);

    // survey
    void inject(SurveyListFragment fragment);
    // The outlet survey screen shares the same graph as the other survey screens, so all of them
    // receive the same singleton RepositoryHelper.
    void inject(OutletSurveyFragment fragment);
    void inject(SurveyResultFragment fragment);
    void inject(SurveyEditorFragment fragment);
    void inject(SurveyEditorActivity activity);

    // sales
    void inject(SalesCreateFragment fragment);
    // Sales screens are injected from the same graph as stock reporting, so data changed through
    // one RepositoryHelper is the data the other sees.
    void inject(SalesListFragment fragment);
    void inject(SalesDetailFragment fragment);
    void inject(OutletSalesHistoryFragment fragment);

    // settings
    void inject(SettingsFragment fragment);

    // sync status
    void inject(SyncStatusFragment fragment);

    // address
    void inject(OutletAddressFragment fragment);

    // order and shipment
    void inject(OutletSalesOrderListFilterFragment fragment);
    // Every overload returns void and injects in place; none creates or returns objects.
    void inject(OutletSalesOrderShipmentListFragment fragment);
    void inject(OutletSalesOrderShipmentDetailFragment fragment);
    void inject(OutletSalesOrderShipmentFilterFragment fragment);
    void inject(OutletSalesOrderShipmentOrderListFragment fragment);
    void inject(OutletSalesOrderListFragment fragment);

}
