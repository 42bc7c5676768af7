/*
 * Wires the application's shared services and repositories with Dagger and fills the injectable
 * fields of activities and fragments on request. Builder supplies a TangioMobileApplicationModule,
 * or a default one, and the private constructor runs initialize once to assign every provider
 * field. Each public inject overload forwards to a private helper, which passes either a cached
 * object or a newly built presenter to the matching MembersInjector. Providers wrapped in
 * DoubleCheck return one instance per component, while the four plain factory providers and the
 * private get methods build new objects on every call. No injection can happen before build has
 * returned the component, because the provider fields are null until initialize has run.
 */
package com.sysatec.tangio.common.di;

import android.content.Context;

import com.sysatec.tangio.agent.AgentRepository;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.blob.BlobRepository_Factory;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureRepository_Factory;
import com.sysatec.tangio.common.AppUpdateHelper;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.ui.BaseActivity;
import com.sysatec.tangio.common.ui.BaseActivity_MembersInjector;
import com.sysatec.tangio.common.ui.BaseLocationFragment_MembersInjector;
import com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerFragment;
import com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerFragment_MembersInjector;
import com.sysatec.tangio.common.ui.menu.nav.NavigationDrawerPresenter;
import com.sysatec.tangio.dashboard.DashboardFragment;
import com.sysatec.tangio.dashboard.DashboardFragment_MembersInjector;
import com.sysatec.tangio.dashboard.DashboardPresenter;
import com.sysatec.tangio.location.LocationRepository;
import com.sysatec.tangio.location.LocationRepository_Factory;
import com.sysatec.tangio.outlet.OutletRepository;
import com.sysatec.tangio.outlet.OutletRepository_Factory;
import com.sysatec.tangio.outlet.sales.OutletSalesRepository;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDeliveryRepository;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoicePrinterService;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceRepository;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceService;
import com.sysatec.tangio.outlet.sales.invoice.cnet.CNETOutletSalesInvoicePrinter;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListFragment;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListPresenter;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterFragment;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterPresenter;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentDetailPresenter;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListPresenter;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentListPresenter_Factory;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterPresenter_Factory;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.order.OutletSalesOrderShipmentOrderListFragment;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.order.OutletSalesOrderShipmentOrderListFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.order.OutletSalesOrderShipmentOrderListPresenter;
import com.sysatec.tangio.outlet.sales.ui.create.SalesCreateFragment;
import com.sysatec.tangio.outlet.sales.ui.create.SalesCreateFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.ui.create.SalesCreatePresenter;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailFragment;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.ui.detail.SalesDetailPresenter;
import com.sysatec.tangio.outlet.sales.ui.history.OutletSalesHistoryFragment;
import com.sysatec.tangio.outlet.sales.ui.history.OutletSalesHistoryFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.ui.history.OutletSalesHistoryPresenter;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListFragment;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListFragment_MembersInjector;
import com.sysatec.tangio.outlet.sales.ui.list.SalesListPresenter;
import com.sysatec.tangio.outlet.stock.OutletStockReportRepository;
import com.sysatec.tangio.outlet.stock.ui.create.CreateStockReportFragment;
import com.sysatec.tangio.outlet.stock.ui.create.CreateStockReportFragment_MembersInjector;
import com.sysatec.tangio.outlet.stock.ui.create.CreateStockReportPresenter;
import com.sysatec.tangio.outlet.stock.ui.detail.StockReportDetailFragment;
import com.sysatec.tangio.outlet.stock.ui.detail.StockReportDetailFragment_MembersInjector;
import com.sysatec.tangio.outlet.stock.ui.detail.StockReportDetailPresenter;
import com.sysatec.tangio.outlet.stock.ui.history.OutletStockHistoryFragment;
import com.sysatec.tangio.outlet.stock.ui.history.OutletStockHistoryFragment_MembersInjector;
import com.sysatec.tangio.outlet.stock.ui.history.OutletStockHistoryPresenter;
import com.sysatec.tangio.outlet.stock.ui.history.OutletStockHistoryPresenter_Factory;
import com.sysatec.tangio.outlet.stock.ui.summary.StockReportSummaryFragment;
import com.sysatec.tangio.outlet.stock.ui.summary.StockReportSummaryFragment_MembersInjector;
import com.sysatec.tangio.outlet.stock.ui.summary.StockReportSummaryPresenter;
import com.sysatec.tangio.outlet.ui.create.CreateOutletFragment;
import com.sysatec.tangio.outlet.ui.create.CreateOutletFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.create.CreateOutletPresenter;
import com.sysatec.tangio.outlet.ui.create.CreateOutletPresenter_Factory;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsActivity;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsTabDetailFragment;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsTabDetailFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.details.OutletDetailsTabPresenter;
import com.sysatec.tangio.outlet.ui.edit.EditOutletFragment;
import com.sysatec.tangio.outlet.ui.edit.EditOutletFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.edit.EditOutletPresenter;
import com.sysatec.tangio.outlet.ui.form.OutletFormBaseFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.form.OutletFormCommonView;
import com.sysatec.tangio.outlet.ui.form.OutletFormPresenter;
import com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressFragment;
import com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.form.outletaddress.OutletAddressPresenter;
import com.sysatec.tangio.outlet.ui.list.OutletListFragment;
import com.sysatec.tangio.outlet.ui.list.OutletListFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.list.OutletListPresenter;
import com.sysatec.tangio.outlet.ui.list.filter.OutletFilterNavigationFragment;
import com.sysatec.tangio.outlet.ui.list.filter.OutletFilterNavigationFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.list.filter.OutletFilterNavigationPresenter;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyFragment;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyFragment_MembersInjector;
import com.sysatec.tangio.outlet.ui.survey.OutletSurveyPresenter;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository_Factory;
import com.sysatec.tangio.product.ProductRepository;
import com.sysatec.tangio.product.ui.list.ProductListFragment;
import com.sysatec.tangio.product.ui.list.ProductListFragment_MembersInjector;
import com.sysatec.tangio.product.ui.list.ProductListPresenter;
import com.sysatec.tangio.salesstructure.SalesStructureRepository;
import com.sysatec.tangio.security.SecurityProvider;
import com.sysatec.tangio.security.SecurityProvider_Factory;
import com.sysatec.tangio.security.ui.changePin.ChangePinFragment;
import com.sysatec.tangio.security.ui.changePin.ChangePinFragment_MembersInjector;
import com.sysatec.tangio.security.ui.changePin.ChangePinPresenter;
import com.sysatec.tangio.security.ui.login.LoginFragment;
import com.sysatec.tangio.security.ui.login.LoginFragment_MembersInjector;
import com.sysatec.tangio.security.ui.login.LoginPresenter;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.settings.PropertyRepository_Factory;
import com.sysatec.tangio.settings.ui.SettingsFragment;
import com.sysatec.tangio.settings.ui.SettingsFragment_MembersInjector;
import com.sysatec.tangio.settings.ui.SettingsPresenter;
import com.sysatec.tangio.store.StoreRepository;
import com.sysatec.tangio.store.adjustment.StoreAdjustmentRepository;
import com.sysatec.tangio.store.adjustment.ui.StoreAdjustmentFragment;
import com.sysatec.tangio.store.adjustment.ui.StoreAdjustmentFragment_MembersInjector;
import com.sysatec.tangio.store.adjustment.ui.StoreAdjustmentPresenter;
import com.sysatec.tangio.store.currentstock.StoreCurrentStockBalanceRepository;
import com.sysatec.tangio.store.currentstock.StoreDailyStockRepository;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockFragment;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockFragment_MembersInjector;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockPresenter;
import com.sysatec.tangio.store.goodreceipt.StoreGoodReceiptRepository;
import com.sysatec.tangio.store.goodreceipt.ui.StoreGoodReceiptFragment;
import com.sysatec.tangio.store.goodreceipt.ui.StoreGoodReceiptFragment_MembersInjector;
import com.sysatec.tangio.store.goodreceipt.ui.StoreGoodReceiptPresenter;
import com.sysatec.tangio.store.openingbalance.StoreOpeningBalanceRepository;
import com.sysatec.tangio.store.openingbalance.ui.StoreOpeningBalanceFragment;
import com.sysatec.tangio.store.openingbalance.ui.StoreOpeningBalanceFragment_MembersInjector;
import com.sysatec.tangio.store.openingbalance.ui.StoreOpeningBalancePresenter;
import com.sysatec.tangio.store.ui.store.StoreListFragment;
import com.sysatec.tangio.store.ui.store.StoreListFragment_MembersInjector;
import com.sysatec.tangio.store.ui.store.StoreListPresenter;
import com.sysatec.tangio.store.ui.transaction.TransactionRepository;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailActivity;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailFragment;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailFragment_MembersInjector;
import com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailPresenter_Factory;
import com.sysatec.tangio.store.ui.transaction.list.TransactionListFragment;
import com.sysatec.tangio.store.ui.transaction.list.TransactionListFragment_MembersInjector;
import com.sysatec.tangio.store.ui.transaction.list.TransactionListPresenter;
import com.sysatec.tangio.survey.SurveyRepository;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivity;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivityPresenter;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorActivity_MembersInjector;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorFragment;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorFragment_MembersInjector;
import com.sysatec.tangio.survey.ui.editor.SurveyEditorPresenter;
import com.sysatec.tangio.survey.ui.list.SurveyListFragment;
import com.sysatec.tangio.survey.ui.list.SurveyListFragment_MembersInjector;
import com.sysatec.tangio.survey.ui.list.SurveyListPresenter;
import com.sysatec.tangio.survey.ui.result.SurveyResultFragment;
import com.sysatec.tangio.survey.ui.result.SurveyResultFragment_MembersInjector;
import com.sysatec.tangio.survey.ui.result.SurveyResultPresenter;
import com.sysatec.tangio.sync.SynchronizationProvider;
import com.sysatec.tangio.sync.SynchronizationProvider_Factory;
import com.sysatec.tangio.sync.SynchronizationStatusProvider;
import com.sysatec.tangio.sync.SynchronizationStatusProvider_Factory;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestProvider_Factory;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestRESTChannel;
import com.sysatec.tangio.sync.pull.SynchronizationPullRequestRESTChannel_Factory;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistoryExecutor_Factory;
import com.sysatec.tangio.sync.pull.sms.SynchronizationPullRequestSMSChannel;
import com.sysatec.tangio.sync.pull.sms.SynchronizationPullRequestSMSChannel_Factory;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestProvider_Factory;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueueRepository_Factory;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestRESTChannel;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestRESTChannel_Factory;
import com.sysatec.tangio.sync.push.sms.SynchronizationPushRequestSMSChannel;
import com.sysatec.tangio.sync.push.sms.SynchronizationPushRequestSMSChannel_Factory;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider;
import com.sysatec.tangio.sync.sms.SmsSynchronizationProvider_Factory;
import com.sysatec.tangio.sync.ui.status.SyncStatusFragment;
import com.sysatec.tangio.sync.ui.status.SyncStatusFragment_MembersInjector;
import com.sysatec.tangio.sync.ui.status.SyncStatusPresenter;
import com.sysatec.tangio.system.DeviceCommandExecutor;
import com.sysatec.tangio.system.DeviceCommandExecutor_Factory;
import com.sysatec.tangio.tag.TagRepository;
import com.sysatec.tangio.tax.TaxRepository;
import com.sysatec.tangio.user.UserRepository;
import com.sysatec.tangio.user.UserRepository_Factory;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Final component type. The only way to obtain one is through Builder.build or the static create
 * shortcut, and each instance owns its own set of cached objects.
 */
public final class DaggerTangioMobileApplicationComponent implements TangioMobileApplicationComponent {
  /**
   * Context supplied by the module. DoubleCheck makes the module method run at most once per
   * component. Nearly every repository and presenter built below takes this same Context.
   */
  private Provider<Context> providesContextProvider;

  /**
   * RepositoryHelper supplied by the module and cached the same way. The repositories constructed
   * in the get methods and the factories below all receive this one helper, so they share whatever
   * state it holds.
   */
  private Provider<RepositoryHelper> providesRepositoryHelperProvider;

  /**
   * Cached PropertyRepository. Besides feeding many factories and presenters, the inject helpers
   * write it directly into the activities and into the location-aware outlet fragments.
   */
  private Provider<PropertyRepository> propertyRepositoryProvider;

  /**
   * Cached ClientFeatureRepository. UserRepository takes it as input, so initialize assigns this
   * field before userRepositoryProvider.
   */
  private Provider<ClientFeatureRepository> clientFeatureRepositoryProvider;

  /**
   * Cached UserRepository. Its readers are SecurityProvider, SyncStatusPresenter, both filter
   * presenters, the shipment detail presenter and the transaction detail presenter.
   */
  private Provider<UserRepository> userRepositoryProvider;

  /**
   * Cached status provider. The pull-request provider, the push-request provider and
   * SyncStatusPresenter all get this single instance, so they all see the same status object.
   */
  private Provider<SynchronizationStatusProvider> synchronizationStatusProvider;

  /**
   * Cached BlobRepository built on top of the property repository. The same instance reaches the
   * push REST channel, the invoice printer, and the survey, product, store and outlet form
   * presenters.
   */
  private Provider<BlobRepository> blobRepositoryProvider;

  /**
   * Cached REST channel for pull requests. In this class only the pull-request provider's factory
   * reads it.
   */
  private Provider<SynchronizationPullRequestRESTChannel> synchronizationPullRequestRESTChannelProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() on this provider builds a new DeviceCommandExecutor.
   * Its only reader here is the pull-request provider's factory.
   */
  private Provider<DeviceCommandExecutor> deviceCommandExecutorProvider;

  /**
   * Cached executor that is passed only to the pull-request provider.
   */
  private Provider<SalesStructureGroupAssignmentChangeHistoryExecutor> salesStructureGroupAssignmentChangeHistoryExecutorProvider;

  /**
   * Cached pull-request provider. SecurityProvider, SynchronizationProvider,
   * SmsSynchronizationProvider, the pull SMS channel and SyncStatusPresenter all work on this one
   * instance.
   */
  private Provider<SynchronizationPullRequestProvider> synchronizationPullRequestProvider;

  /**
   * Cached SecurityProvider. It takes the pull-request provider as input, which is why initialize
   * wires it after that provider. The login, settings, change-PIN, navigation and sync-status
   * presenters share it.
   */
  private Provider<SecurityProvider> securityProvider;

  /**
   * Plain factory provider with no caching, so every get() builds a new OutletRepository. It feeds
   * only outletVisitRepositoryProvider. Presenters get their own copies from getOutletRepository()
   * instead.
   */
  private Provider<OutletRepository> outletRepositoryProvider;

  /**
   * Plain factory provider for visit repositories. Its only reader is the SynchronizationProvider
   * factory. Because that provider is cached, it is built with a visit repository taken from here.
   */
  private Provider<OutletVisitRepository> outletVisitRepositoryProvider;

  /**
   * Plain factory provider. The push REST channel and the push SMS channel are each built with it.
   * SyncStatusPresenter does not use it and receives a separate queue repository from
   * getSynchronizationPushRequestQueueRepository().
   */
  private Provider<SynchronizationPushRequestQueueRepository> synchronizationPushRequestQueueRepositoryProvider;

  /**
   * Cached push REST channel. It is also handed directly to NavigationDrawerPresenter, so the
   * drawer and the push-request provider use the same channel.
   */
  private Provider<SynchronizationPushRequestRESTChannel> synchronizationPushRequestRESTChannelProvider;

  /**
   * Cached push-request provider. It shares the status provider with the pull side and is passed
   * to SynchronizationProvider, SmsSynchronizationProvider, the push SMS channel and
   * SyncStatusPresenter.
   */
  private Provider<SynchronizationPushRequestProvider> synchronizationPushRequestProvider;

  /**
   * Cached top-level synchronization provider, combining the visit repository, both request
   * providers and SecurityProvider. Within this class only SyncStatusPresenter reads it.
   */
  private Provider<SynchronizationProvider> synchronizationProvider;

  /**
   * Cached SMS synchronization provider. Both SMS channels are built on this one instance, so push
   * and pull over SMS go through the same object.
   */
  private Provider<SmsSynchronizationProvider> smsSynchronizationProvider;

  /**
   * Cached push SMS channel. Like the push REST channel, it is built with the shared blob-free set
   * of property, helper, SMS provider and queue inputs.
   */
  private Provider<SynchronizationPushRequestSMSChannel> synchronizationPushRequestSMSChannelProvider;

  /**
   * Cached pull SMS channel, read only by SyncStatusPresenter.
   */
  private Provider<SynchronizationPullRequestSMSChannel> synchronizationPullRequestSMSChannelProvider;

  /**
   * Cached LocationRepository, shared by the outlet form, create, edit and address presenters.
   */
  private Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Private constructor, reached only from Builder.build. It must finish initialize before any
   * inject call, because every provider field is null until that method has assigned it.
   */
  private DaggerTangioMobileApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Callers may set a module on it before calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component that uses a default module. Each call yields a separate component
   * with its own cached singletons.
   */
  public static TangioMobileApplicationComponent create() {
    return new Builder().build();
  }

  /**
   * Assigns the providers in dependency order. Each factory is given the current field values, and
   * a field that has not been assigned yet is still null. Each line therefore reads only fields
   * set on earlier lines. Moving a line above one of its inputs would wire a null provider into
   * the graph, and the failure would appear only when that object is first requested.
   */
  private void initialize(final Builder builder) {
    // Both module-backed providers read builder.tangioMobileApplicationModule. That value is
    // non-null here, because build() fills in a default module when none was set.
    this.providesContextProvider = DoubleCheck.provider(TangioMobileApplicationModule_ProvidesContextFactory.create(builder.tangioMobileApplicationModule));
    this.providesRepositoryHelperProvider = DoubleCheck.provider(TangioMobileApplicationModule_ProvidesRepositoryHelperFactory.create(builder.tangioMobileApplicationModule));
    // The property and client-feature repositories need only the two module providers, so they
    // come next.
    this.propertyRepositoryProvider = DoubleCheck.provider(PropertyRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider));
    this.clientFeatureRepositoryProvider = DoubleCheck.provider(ClientFeatureRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider));
    // The user repository needs clientFeatureRepositoryProvider, which was assigned one line
    // earlier.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider, clientFeatureRepositoryProvider));
    this.synchronizationStatusProvider = DoubleCheck.provider(SynchronizationStatusProvider_Factory.create(providesContextProvider, providesRepositoryHelperProvider));
    // The blob repository depends on propertyRepositoryProvider, so it must follow that line.
    this.blobRepositoryProvider = DoubleCheck.provider(BlobRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider, propertyRepositoryProvider));
    this.synchronizationPullRequestRESTChannelProvider = DoubleCheck.provider(SynchronizationPullRequestRESTChannel_Factory.create(providesRepositoryHelperProvider, propertyRepositoryProvider));
    // Deliberately left unwrapped, so the executor is not cached. It is assigned here so that it
    // is already non-null when the pull-request provider's factory is created two lines below.
    this.deviceCommandExecutorProvider = DeviceCommandExecutor_Factory.create(providesContextProvider, providesRepositoryHelperProvider);
    this.salesStructureGroupAssignmentChangeHistoryExecutorProvider = DoubleCheck.provider(SalesStructureGroupAssignmentChangeHistoryExecutor_Factory.create(providesContextProvider, providesRepositoryHelperProvider));
    // Takes eight providers, all assigned above: the Context, helper, property, status, blob, REST
    // channel, executor and sales-structure executor.
    this.synchronizationPullRequestProvider = DoubleCheck.provider(SynchronizationPullRequestProvider_Factory.create(providesContextProvider, providesRepositoryHelperProvider, propertyRepositoryProvider, synchronizationStatusProvider, blobRepositoryProvider, synchronizationPullRequestRESTChannelProvider, deviceCommandExecutorProvider, salesStructureGroupAssignmentChangeHistoryExecutorProvider));
    // Must follow the pull-request provider, because SecurityProvider takes it as an input.
    this.securityProvider = DoubleCheck.provider(SecurityProvider_Factory.create(providesContextProvider, userRepositoryProvider, propertyRepositoryProvider, synchronizationPullRequestProvider, providesRepositoryHelperProvider, clientFeatureRepositoryProvider));
    // Unscoped outlet provider. It must be assigned before the visit provider on the next line,
    // which receives it.
    this.outletRepositoryProvider = OutletRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider);
    // Unscoped visit provider. Each visit repository it builds asks outletRepositoryProvider for
    // an outlet repository, and that provider is uncached, so each visit repository gets its own
    // OutletRepository.
    this.outletVisitRepositoryProvider = OutletVisitRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider, propertyRepositoryProvider, outletRepositoryProvider);
    // Unscoped queue repository provider. Both push channels below need it, so it comes before
    // them.
    this.synchronizationPushRequestQueueRepositoryProvider = SynchronizationPushRequestQueueRepository_Factory.create(providesContextProvider, providesRepositoryHelperProvider);
    // The push REST channel needs the blob repository and the queue provider, both assigned above.
    this.synchronizationPushRequestRESTChannelProvider = DoubleCheck.provider(SynchronizationPushRequestRESTChannel_Factory.create(propertyRepositoryProvider, providesRepositoryHelperProvider, blobRepositoryProvider, synchronizationPushRequestQueueRepositoryProvider));
    // The push-request provider reuses synchronizationStatusProvider, the same status object the
    // pull provider received on an earlier line.
    this.synchronizationPushRequestProvider = DoubleCheck.provider(SynchronizationPushRequestProvider_Factory.create(providesRepositoryHelperProvider, propertyRepositoryProvider, synchronizationStatusProvider, synchronizationPushRequestRESTChannelProvider));
    // The synchronization provider can be wired only once the visit, pull, push and security
    // providers all exist.
    this.synchronizationProvider = DoubleCheck.provider(SynchronizationProvider_Factory.create(outletVisitRepositoryProvider, synchronizationPullRequestProvider, synchronizationPushRequestProvider, securityProvider));
    // The SMS provider needs both request providers. Both SMS channels depend on it, so it must
    // precede them.
    this.smsSynchronizationProvider = DoubleCheck.provider(SmsSynchronizationProvider_Factory.create(providesContextProvider, providesRepositoryHelperProvider, propertyRepositoryProvider, synchronizationPushRequestProvider, synchronizationPullRequestProvider));
    // The push SMS channel shares smsSynchronizationProvider and the queue provider with the rest
    // of the push side.
    this.synchronizationPushRequestSMSChannelProvider = DoubleCheck.provider(SynchronizationPushRequestSMSChannel_Factory.create(propertyRepositoryProvider, providesRepositoryHelperProvider, smsSynchronizationProvider, synchronizationPushRequestQueueRepositoryProvider));
    // The pull SMS channel uses the same SMS provider instance as the push SMS channel.
    this.synchronizationPullRequestSMSChannelProvider = DoubleCheck.provider(SynchronizationPullRequestSMSChannel_Factory.create(providesRepositoryHelperProvider, propertyRepositoryProvider, smsSynchronizationProvider));
    // The location repository needs only the helper and the property repository. It is independent
    // of the sync chain.
    this.locationRepositoryProvider = DoubleCheck.provider(LocationRepository_Factory.create(providesRepositoryHelperProvider, propertyRepositoryProvider));
  }

  /**
   * Each inject overload in this group fills one screen type by delegating to its private helper.
   * The helper's return value is dropped. For BaseActivity, the helper sets only the shared
   * PropertyRepository.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * The LoginFragment gets a newly built LoginPresenter on every call.
   */
  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  /**
   * The sync status screen is the widest consumer of the cached synchronization objects.
   */
  @Override
  public void inject(SyncStatusFragment syncStatusFragment) {
    injectSyncStatusFragment(syncStatusFragment);
  }

  @Override
  public void inject(NavigationDrawerFragment navigationDrawerFragment) {
    injectNavigationDrawerFragment(navigationDrawerFragment);
  }

  @Override
  public void inject(OutletListFragment outletListFragment) {
    injectOutletListFragment(outletListFragment);
  }

  /**
   * This overload's helper sets two members, a base-class member followed by the fragment's own
   * presenter.
   */
  @Override
  public void inject(OutletDetailsTabDetailFragment outletDetailsTabDetailFragment) {
    injectOutletDetailsTabDetailFragment(outletDetailsTabDetailFragment);
  }

  @Override
  public void inject(SalesListFragment salesListFragment) {
    injectSalesListFragment(salesListFragment);
  }

  @Override
  public void inject(SalesDetailFragment salesDetailFragment) {
    injectSalesDetailFragment(salesDetailFragment);
  }

  @Override
  public void inject(SalesCreateFragment salesCreateFragment) {
    injectSalesCreateFragment(salesCreateFragment);
  }

  @Override
  public void inject(OutletSalesHistoryFragment outletSalesHistoryFragment) {
    injectOutletSalesHistoryFragment(outletSalesHistoryFragment);
  }

  @Override
  public void inject(ProductListFragment productListFragment) {
    injectProductListFragment(productListFragment);
  }

  /**
   * The create and edit outlet screens each receive three members: property repository, form
   * presenter and screen presenter.
   */
  @Override
  public void inject(CreateOutletFragment createOutletFragment) {
    injectCreateOutletFragment(createOutletFragment);
  }

  @Override
  public void inject(EditOutletFragment editOutletFragment) {
    injectEditOutletFragment(editOutletFragment);
  }

  @Override
  public void inject(CreateStockReportFragment createStockReportFragment) {
    injectCreateStockReportFragment(createStockReportFragment);
  }

  @Override
  public void inject(StockReportSummaryFragment stockReportSummaryFragment) {
    injectStockReportSummaryFragment(stockReportSummaryFragment);
  }

  @Override
  public void inject(DashboardFragment dashboardFragment) {
    injectDashboardFragment(dashboardFragment);
  }

  @Override
  public void inject(ChangePinFragment changePinFragment) {
    injectChangePinFragment(changePinFragment);
  }

  @Override
  public void inject(OutletFilterNavigationFragment outletFilterNavigationFragment) {
    injectOutletFilterNavigationFragment(outletFilterNavigationFragment);
  }

  @Override
  public void inject(SurveyEditorFragment surveyEditorFragment) {
    injectSurveyEditorFragment(surveyEditorFragment);
  }

  @Override
  public void inject(SurveyListFragment surveyListFragment) {
    injectSurveyListFragment(surveyListFragment);
  }

  /**
   * The survey editor activity gets the BaseActivity member and then its own presenter.
   */
  @Override
  public void inject(SurveyEditorActivity surveyEditorActivity) {
    injectSurveyEditorActivity(surveyEditorActivity);
  }

  @Override
  public void inject(OutletSurveyFragment outletSurveyFragment) {
    injectOutletSurveyFragment(outletSurveyFragment);
  }

  @Override
  public void inject(SurveyResultFragment surveyResultFragment) {
    injectSurveyResultFragment(surveyResultFragment);
  }

  @Override
  public void inject(OutletAddressFragment outletAddressFragment) {
    injectOutletAddressFragment(outletAddressFragment);
  }

  @Override
  public void inject(OutletStockHistoryFragment outletStockHistoryFragment) {
    injectOutletStockHistoryFragment(outletStockHistoryFragment);
  }

  @Override
  public void inject(StockReportDetailFragment stockReportDetailFragment) {
    injectStockReportDetailFragment(stockReportDetailFragment);
  }

  /**
   * OutletDetailsActivity and TransactionDetailActivity receive only the BaseActivity member.
   */
  @Override
  public void inject(OutletDetailsActivity outletDetailsActivity) {
    injectOutletDetailsActivity(outletDetailsActivity);
  }

  @Override
  public void inject(OutletSalesOrderListFragment outletSalesOrderListFragment) {
    injectOutletSalesOrderListFragment(outletSalesOrderListFragment);
  }

  @Override
  public void inject(
      OutletSalesOrderShipmentOrderListFragment outletSalesOrderShipmentOrderListFragment) {
    injectOutletSalesOrderShipmentOrderListFragment(outletSalesOrderShipmentOrderListFragment);
  }

  @Override
  public void inject(OutletSalesOrderListFilterFragment outletSalesOrderListFilterFragment) {
    injectOutletSalesOrderListFilterFragment(outletSalesOrderListFilterFragment);
  }

  @Override
  public void inject(
      OutletSalesOrderShipmentDetailFragment outletSalesOrderShipmentDetailFragment) {
    injectOutletSalesOrderShipmentDetailFragment(outletSalesOrderShipmentDetailFragment);
  }

  /**
   * The shipment list fragment receives a presenter and, separately, an order repository.
   */
  @Override
  public void inject(OutletSalesOrderShipmentListFragment outletSalesOrderShipmentListFragment) {
    injectOutletSalesOrderShipmentListFragment(outletSalesOrderShipmentListFragment);
  }

  /**
   * The shipment filter fragment's presenter has no inputs from this graph.
   */
  @Override
  public void inject(OutletSalesOrderShipmentFilterFragment outletSalesOrderShipmentFilterFragment) {
    injectOutletSalesOrderShipmentFilterFragment(outletSalesOrderShipmentFilterFragment);
  }

  @Override
  public void inject(StoreListFragment storeListFragment) {
    injectStoreListFragment(storeListFragment);
  }

  @Override
  public void inject(StoreGoodReceiptFragment storeGoodReceiptFragment) {
    injectStoreGoodReceiptFragment(storeGoodReceiptFragment);
  }

  @Override
  public void inject(CurrentStockFragment currentStockFragment) {
    injectCurrentStockFragment(currentStockFragment);
  }

  @Override
  public void inject(StoreAdjustmentFragment storeAdjustmentFragment) {
    injectStoreAdjustmentFragment(storeAdjustmentFragment);
  }

  @Override
  public void inject(StoreOpeningBalanceFragment storeOpeningBalanceFragment) {
    injectStoreOpeningBalanceFragment(storeOpeningBalanceFragment);
  }

  @Override
  public void inject(TransactionListFragment transactionListFragment) {
    injectTransactionListFragment(transactionListFragment);
  }

  @Override
  public void inject(TransactionDetailActivity transactionDetailActivity) {
    injectTransactionDetailActivity(transactionDetailActivity);
  }

  /**
   * The transaction detail fragment's presenter is produced by a method whose declared type is
   * Object.
   */
  @Override
  public void inject(TransactionDetailFragment transactionDetailFragment) {
    injectTransactionDetailFragment(transactionDetailFragment);
  }

  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // The only member set is the cached PropertyRepository, so every activity injected here reads
    // the same settings object.
    BaseActivity_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    // The presenter is new for each injection, so a recreated LoginFragment gets a new
    // LoginPresenter. The SecurityProvider and PropertyRepository inside it remain the cached
    // instances.
    LoginFragment_MembersInjector.injectLoginPresenter(instance, getLoginPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // A new SettingsPresenter is built each time. Through getSettingsPresenter, it also carries a
    // new AppUpdateHelper.
    SettingsFragment_MembersInjector.injectSettingsPresenter(instance, getSettingsPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SyncStatusFragment injectSyncStatusFragment(SyncStatusFragment instance) {
    // This presenter is built from ten inputs, most of them cached sync objects.
    SyncStatusFragment_MembersInjector.injectSyncStatusPresenter(instance, getSyncStatusPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private NavigationDrawerFragment injectNavigationDrawerFragment(NavigationDrawerFragment instance) {
    // The drawer presenter is new per injection, but it wraps the cached push REST channel.
    NavigationDrawerFragment_MembersInjector.injectNavigationDrawerPresenter(instance, getNavigationDrawerPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletListFragment injectOutletListFragment(OutletListFragment instance) {
    // The field receives a presenter whose repositories are all newly built for this fragment.
    OutletListFragment_MembersInjector.injectMOutletListPresenter(instance, getOutletListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletDetailsTabDetailFragment injectOutletDetailsTabDetailFragment(
      OutletDetailsTabDetailFragment instance) {
    // The base-class member is set first: the PropertyRepository declared for
    // BaseLocationFragment. The fragment's own presenter is set on the next line.
    BaseLocationFragment_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    // The presenter gets a new OutletRepository and the cached blob and property repositories.
    OutletDetailsTabDetailFragment_MembersInjector.injectOutletDetailsTabPresenter(instance, getOutletDetailsTabPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SalesListFragment injectSalesListFragment(SalesListFragment instance) {
    // The presenter wraps a new OutletSalesRepository, itself made of several new repositories.
    SalesListFragment_MembersInjector.injectMSalesListPresenter(instance, getSalesListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SalesDetailFragment injectSalesDetailFragment(SalesDetailFragment instance) {
    // Injected under the field name used by SalesDetailFragment_MembersInjector, which differs
    // from the presenter's type name.
    SalesDetailFragment_MembersInjector.injectSalesDetailVisitPresenter(instance, getSalesDetailPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SalesCreateFragment injectSalesCreateFragment(SalesCreateFragment instance) {
    // The create presenter brings its own invoice repository, service and printer chain.
    SalesCreateFragment_MembersInjector.injectSalesCreateVisitPresenter(instance, getSalesCreatePresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSalesHistoryFragment injectOutletSalesHistoryFragment(
      OutletSalesHistoryFragment instance) {
    // The history presenter wraps a new OutletSalesRepository.
    OutletSalesHistoryFragment_MembersInjector.injectOutletSalesHistoryPresenter(instance, getOutletSalesHistoryPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private ProductListFragment injectProductListFragment(ProductListFragment instance) {
    // The product list presenter gets a new ProductRepository and the cached blob repository.
    ProductListFragment_MembersInjector.injectProductListPresenter(instance, getProductListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private CreateOutletFragment injectCreateOutletFragment(CreateOutletFragment instance) {
    // Same order as the other location fragments: the base PropertyRepository comes first.
    BaseLocationFragment_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    // The form presenter is set through the OutletFormBaseFragment injector before the
    // screen-specific presenter on the next line. Both presenters hold separate repository copies.
    OutletFormBaseFragment_MembersInjector.injectOutletFormPresenter(instance, getOutletFormPresenterOfOutletFormCommonView());
    // The create presenter is built with the same seven kinds of inputs as the form presenter, but
    // from new objects.
    CreateOutletFragment_MembersInjector.injectCreateOutletPresenter(instance, getCreateOutletPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private EditOutletFragment injectEditOutletFragment(EditOutletFragment instance) {
    // Edit follows the same three-step order as create: base property repository, form presenter,
    // edit presenter.
    BaseLocationFragment_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    OutletFormBaseFragment_MembersInjector.injectOutletFormPresenter(instance, getOutletFormPresenterOfOutletFormCommonView());
    // The edit presenter again has its own new outlet, sales-structure, visit and tag
    // repositories.
    EditOutletFragment_MembersInjector.injectEditOutletPresenter(instance, getEditOutletPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private CreateStockReportFragment injectCreateStockReportFragment(
      CreateStockReportFragment instance) {
    // The stock report presenter wraps a new OutletStockReportRepository.
    CreateStockReportFragment_MembersInjector.injectCreateStockReportPresenter(instance, getCreateStockReportPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private StockReportSummaryFragment injectStockReportSummaryFragment(
      StockReportSummaryFragment instance) {
    // The summary presenter also gets its own stock report repository, separate from the one held
    // by the create screen.
    StockReportSummaryFragment_MembersInjector.injectStockReportSummaryPresenter(instance, getStockReportSummaryPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
    // The dashboard presenter wraps a new OutletSalesRepository.
    DashboardFragment_MembersInjector.injectDashboardPresenter(instance, getDashboardPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private ChangePinFragment injectChangePinFragment(ChangePinFragment instance) {
    // The change-PIN presenter needs only the cached SecurityProvider.
    ChangePinFragment_MembersInjector.injectChangePinPresenter(instance, getChangePinPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletFilterNavigationFragment injectOutletFilterNavigationFragment(
      OutletFilterNavigationFragment instance) {
    // The filter presenter combines a new SalesStructureRepository with the cached UserRepository.
    OutletFilterNavigationFragment_MembersInjector.injectOutletFilterNavigationPresenter(instance, getOutletFilterNavigationPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SurveyEditorFragment injectSurveyEditorFragment(SurveyEditorFragment instance) {
    // The survey editor presenter gets a new SurveyRepository plus the cached Context and blob
    // repository.
    SurveyEditorFragment_MembersInjector.injectSurveyEditorPresenter(instance, getSurveyEditorPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SurveyListFragment injectSurveyListFragment(SurveyListFragment instance) {
    // The list presenter gets its own survey and outlet repositories.
    SurveyListFragment_MembersInjector.injectSurveyListPresenter(instance, getSurveyListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SurveyEditorActivity injectSurveyEditorActivity(SurveyEditorActivity instance) {
    // The activity receives the BaseActivity member before its own presenter.
    BaseActivity_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    // The activity presenter and the editor fragment's presenter hold different SurveyRepository
    // instances.
    SurveyEditorActivity_MembersInjector.injectSurveyEditorActivityPresenter(instance, getSurveyEditorActivityPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSurveyFragment injectOutletSurveyFragment(OutletSurveyFragment instance) {
    // The outlet survey presenter is built like the survey list presenter, from new survey and
    // outlet repositories.
    OutletSurveyFragment_MembersInjector.injectOutletSurveyPresenter(instance, getOutletSurveyPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SurveyResultFragment injectSurveyResultFragment(SurveyResultFragment instance) {
    // The result presenter gets a new SurveyRepository and the cached blob repository.
    SurveyResultFragment_MembersInjector.injectSurveyResultPresenter(instance, getSurveyResultPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletAddressFragment injectOutletAddressFragment(OutletAddressFragment instance) {
    // The address presenter depends only on the cached LocationRepository.
    OutletAddressFragment_MembersInjector.injectOutletAddressPresenter(instance, getOutletAddressPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletStockHistoryFragment injectOutletStockHistoryFragment(
      OutletStockHistoryFragment instance) {
    // Built through the presenter's factory helper rather than direct construction.
    OutletStockHistoryFragment_MembersInjector.injectOutletStockHistoryPresenter(instance, getOutletStockHistoryPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private StockReportDetailFragment injectStockReportDetailFragment(
      StockReportDetailFragment instance) {
    // Injected through the method named for the report detail field. The presenter itself wraps
    // only a visit repository.
    StockReportDetailFragment_MembersInjector.injectReportDetailPresenter(instance, getStockReportDetailPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletDetailsActivity injectOutletDetailsActivity(OutletDetailsActivity instance) {
    // Only the BaseActivity member is set, the same as for TransactionDetailActivity.
    BaseActivity_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSalesOrderListFragment injectOutletSalesOrderListFragment(
      OutletSalesOrderListFragment instance) {
    // The order list presenter wraps a new OutletSalesOrderRepository.
    OutletSalesOrderListFragment_MembersInjector.injectSalesOrderPresenter(instance, getOutletSalesOrderListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSalesOrderShipmentOrderListFragment injectOutletSalesOrderShipmentOrderListFragment(
      OutletSalesOrderShipmentOrderListFragment instance) {
    // The shipment order list presenter also gets its own order repository.
    OutletSalesOrderShipmentOrderListFragment_MembersInjector.injectOutletSalesOrderShipmentOrderListPresenter(instance, getOutletSalesOrderShipmentOrderListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSalesOrderListFilterFragment injectOutletSalesOrderListFilterFragment(
      OutletSalesOrderListFilterFragment instance) {
    // The filter presenter takes the same two inputs as OutletFilterNavigationPresenter.
    OutletSalesOrderListFilterFragment_MembersInjector.injectOutletSalesOrderListFilterPresenter(instance, getOutletSalesOrderListFilterPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSalesOrderShipmentDetailFragment injectOutletSalesOrderShipmentDetailFragment(
      OutletSalesOrderShipmentDetailFragment instance) {
    // The detail presenter combines a new order repository with the cached UserRepository.
    OutletSalesOrderShipmentDetailFragment_MembersInjector.injectSalesOrderShipmentDetailPresenter(instance, getOutletSalesOrderShipmentDetailPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSalesOrderShipmentListFragment injectOutletSalesOrderShipmentListFragment(
      OutletSalesOrderShipmentListFragment instance) {
    // The presenter carries its own order repository from getOutletSalesOrderRepository.
    OutletSalesOrderShipmentListFragment_MembersInjector.injectShipmentListPresenter(instance, getOutletSalesOrderShipmentListPresenter());
    // getOutletSalesOrderRepository is called a second time here, so the fragment's repository
    // field and the presenter's repository are different instances.
    OutletSalesOrderShipmentListFragment_MembersInjector.injectOutletSalesOrderRepository(instance, getOutletSalesOrderRepository());
    return instance;
  }

  @CanIgnoreReturnValue
  private OutletSalesOrderShipmentFilterFragment injectOutletSalesOrderShipmentFilterFragment(
      OutletSalesOrderShipmentFilterFragment instance) {
    // The factory method takes no arguments, so this presenter draws nothing from the graph. A new
    // one is made for each injection.
    OutletSalesOrderShipmentFilterFragment_MembersInjector.injectFilterPresenter(instance, OutletSalesOrderShipmentFilterPresenter_Factory.newOutletSalesOrderShipmentFilterPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private StoreListFragment injectStoreListFragment(StoreListFragment instance) {
    // The store list presenter wraps a new StoreRepository.
    StoreListFragment_MembersInjector.injectStoreListPresenter(instance, getStoreListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private StoreGoodReceiptFragment injectStoreGoodReceiptFragment(
      StoreGoodReceiptFragment instance) {
    // The good-receipt presenter gets a new receipt repository and the cached blob repository.
    StoreGoodReceiptFragment_MembersInjector.injectStoreGoodReceiptPresenter(instance, getStoreGoodReceiptPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private CurrentStockFragment injectCurrentStockFragment(CurrentStockFragment instance) {
    // The current-stock presenter receives a balance repository and a store repository, both new.
    CurrentStockFragment_MembersInjector.injectCurrentStockPresenter(instance, getCurrentStockPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private StoreAdjustmentFragment injectStoreAdjustmentFragment(StoreAdjustmentFragment instance) {
    // The adjustment presenter takes three inputs: its repository, the cached blob repository and
    // a daily stock repository.
    StoreAdjustmentFragment_MembersInjector.injectStoreAdjustmentPresenter(instance, getStoreAdjustmentPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private StoreOpeningBalanceFragment injectStoreOpeningBalanceFragment(
      StoreOpeningBalanceFragment instance) {
    // The opening-balance presenter gets a new repository and the cached blob repository.
    StoreOpeningBalanceFragment_MembersInjector.injectStoreOpeningBalancePresenter(instance, getStoreOpeningBalancePresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private TransactionListFragment injectTransactionListFragment(TransactionListFragment instance) {
    // The transaction list presenter wraps a new TransactionRepository.
    TransactionListFragment_MembersInjector.injectTransactionListPresenter(instance, getTransactionListPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private TransactionDetailActivity injectTransactionDetailActivity(
      TransactionDetailActivity instance) {
    // Only the BaseActivity member is set, the same as for OutletDetailsActivity.
    BaseActivity_MembersInjector.injectPropertyRepository(instance, propertyRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TransactionDetailFragment injectTransactionDetailFragment(
      TransactionDetailFragment instance) {
    // The value from getTransactionDetailPresenter is passed straight through to the injector
    // under the store adjustment detail presenter field name.
    TransactionDetailFragment_MembersInjector.injectStoreAdjustmentDetailPresenter(instance, getTransactionDetailPresenter());
    return instance;
  }

  /**
   * Only the presenter is new. The SecurityProvider, PropertyRepository and Context it receives
   * are cached and shared with other screens.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(securityProvider.get(), propertyRepositoryProvider.get(), providesContextProvider.get());
  }

  /**
   * Each call also builds a new AppUpdateHelper through getAppUpdateHelper().
   */
  private SettingsPresenter getSettingsPresenter() {
    return new SettingsPresenter(propertyRepositoryProvider.get(), securityProvider.get(), getAppUpdateHelper(), providesContextProvider.get());
  }

  /**
   * A new helper per call, built from the cached Context and PropertyRepository.
   */
  private AppUpdateHelper getAppUpdateHelper() {
    return new AppUpdateHelper(providesContextProvider.get(), propertyRepositoryProvider.get());
  }

  /**
   * Nine of the ten arguments come from cached providers, so this presenter observes the same
   * synchronization objects as the rest of the app. The queue repository is the exception: it is
   * new and distinct from the ones captured by the push REST and SMS channels.
   */
  private SyncStatusPresenter getSyncStatusPresenter() {
    return new SyncStatusPresenter(providesContextProvider.get(), synchronizationProvider.get(), synchronizationStatusProvider.get(), securityProvider.get(), synchronizationPushRequestProvider.get(), synchronizationPullRequestProvider.get(), synchronizationPushRequestSMSChannelProvider.get(), synchronizationPullRequestSMSChannelProvider.get(), getSynchronizationPushRequestQueueRepository(), userRepositoryProvider.get());
  }

  /**
   * Built directly rather than through synchronizationPushRequestQueueRepositoryProvider, so each
   * call returns a separate instance.
   */
  private SynchronizationPushRequestQueueRepository getSynchronizationPushRequestQueueRepository() {
    return new SynchronizationPushRequestQueueRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * The presenter is new per call. All four of its inputs are cached, including the push REST
   * channel used by the push-request provider.
   */
  private NavigationDrawerPresenter getNavigationDrawerPresenter() {
    return new NavigationDrawerPresenter(providesContextProvider.get(), securityProvider.get(), propertyRepositoryProvider.get(), synchronizationPushRequestRESTChannelProvider.get());
  }

  /**
   * Worked count per call: getOutletRepository() makes one OutletRepository, and
   * getOutletVisitRepository() makes a second one inside the visit repository. That gives two
   * outlet repositories, one visit repository and one sales-structure repository, plus the cached
   * client-feature and property repositories.
   */
  private OutletListPresenter getOutletListPresenter() {
    return new OutletListPresenter(getOutletRepository(), clientFeatureRepositoryProvider.get(), getSalesStructureRepository(), getOutletVisitRepository(), propertyRepositoryProvider.get());
  }

  /**
   * No caching. Each call makes a new OutletRepository around the shared Context and
   * RepositoryHelper, separate from anything outletRepositoryProvider produces.
   */
  private OutletRepository getOutletRepository() {
    return new OutletRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * Each call makes a new SalesStructureRepository.
   */
  private SalesStructureRepository getSalesStructureRepository() {
    return new SalesStructureRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * Calls getOutletRepository() again, so every visit repository built here owns a private
   * OutletRepository.
   */
  private OutletVisitRepository getOutletVisitRepository() {
    return new OutletVisitRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get(), propertyRepositoryProvider.get(), getOutletRepository());
  }

  /**
   * The presenter gets a new OutletRepository plus the cached blob and property repositories.
   */
  private OutletDetailsTabPresenter getOutletDetailsTabPresenter() {
    return new OutletDetailsTabPresenter(getOutletRepository(), blobRepositoryProvider.get(), propertyRepositoryProvider.get());
  }

  /**
   * The presenter wraps the repository chain described at getOutletSalesRepository.
   */
  private SalesListPresenter getSalesListPresenter() {
    return new SalesListPresenter(getOutletSalesRepository());
  }

  /**
   * Each call creates a new visit repository, a new outlet repository inside it, and new store and
   * agent repositories. That is four new dependency objects plus the sales repository itself.
   */
  private OutletSalesRepository getOutletSalesRepository() {
    return new OutletSalesRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get(), getOutletVisitRepository(), getStoreRepository(), getAgentRepository());
  }

  /**
   * Each call makes a new StoreRepository.
   */
  private StoreRepository getStoreRepository() {
    return new StoreRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * Each call makes a new AgentRepository.
   */
  private AgentRepository getAgentRepository() {
    return new AgentRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * Worked count per call: the sales repository makes one visit repository. The order repository
   * makes a delivery repository with a second visit repository. The direct delivery repository
   * argument makes a third. That gives three OutletVisitRepository and three OutletRepository
   * objects, and two separate OutletSalesOrderDeliveryRepository objects.
   */
  private SalesDetailPresenter getSalesDetailPresenter() {
    return new SalesDetailPresenter(getOutletSalesRepository(), getOutletSalesOrderRepository(), getTaxRepository(), getOutletSalesOrderDeliveryRepository());
  }

  /**
   * Builds its own delivery repository, so this order repository and any delivery repository
   * passed alongside it are different instances.
   */
  private OutletSalesOrderRepository getOutletSalesOrderRepository() {
    return new OutletSalesOrderRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get(), clientFeatureRepositoryProvider.get(), getOutletSalesOrderDeliveryRepository());
  }

  /**
   * Each delivery repository gets a new visit repository through getOutletVisitRepository().
   */
  private OutletSalesOrderDeliveryRepository getOutletSalesOrderDeliveryRepository() {
    return new OutletSalesOrderDeliveryRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get(), getOutletVisitRepository());
  }

  /**
   * Each call makes a new TaxRepository.
   */
  private TaxRepository getTaxRepository() {
    return new TaxRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * Worked count per call: one invoice repository is passed directly.
   * getOutletSalesInvoiceService() makes a service with a second one. The printer service reaches
   * getCNETOutletSalesInvoicePrinter, which makes another service with a third. That gives three
   * invoice repositories and two invoice services in one presenter.
   */
  private SalesCreatePresenter getSalesCreatePresenter() {
    return new SalesCreatePresenter(getOutletSalesRepository(), getOutletSalesInvoiceRepository(), getOutletSalesInvoiceService(), getOutletSalesInvoicePrinterService(), getTaxRepository());
  }

  /**
   * The invoice repository needs only the shared RepositoryHelper.
   */
  private OutletSalesInvoiceRepository getOutletSalesInvoiceRepository() {
    return new OutletSalesInvoiceRepository(providesRepositoryHelperProvider.get());
  }

  /**
   * Each service gets its own new invoice repository.
   */
  private OutletSalesInvoiceService getOutletSalesInvoiceService() {
    return new OutletSalesInvoiceService(getOutletSalesInvoiceRepository());
  }

  /**
   * The printer service takes the cached Context and client-feature repository, plus a new CNET
   * printer.
   */
  private OutletSalesInvoicePrinterService getOutletSalesInvoicePrinterService() {
    return new OutletSalesInvoicePrinterService(providesContextProvider.get(), clientFeatureRepositoryProvider.get(), getCNETOutletSalesInvoicePrinter());
  }

  /**
   * The printer builds yet another OutletSalesInvoiceService, so it does not share the service
   * handed to SalesCreatePresenter.
   */
  private CNETOutletSalesInvoicePrinter getCNETOutletSalesInvoicePrinter() {
    return new CNETOutletSalesInvoicePrinter(blobRepositoryProvider.get(), providesContextProvider.get(), propertyRepositoryProvider.get(), getOutletSalesInvoiceService());
  }

  /**
   * The history presenter wraps a new OutletSalesRepository with its full dependency chain.
   */
  private OutletSalesHistoryPresenter getOutletSalesHistoryPresenter() {
    return new OutletSalesHistoryPresenter(getOutletSalesRepository());
  }

  /**
   * The presenter gets a new ProductRepository and the cached blob repository.
   */
  private ProductListPresenter getProductListPresenter() {
    return new ProductListPresenter(getProductRepository(), blobRepositoryProvider.get());
  }

  /**
   * The product repository is built from the RepositoryHelper alone.
   */
  private ProductRepository getProductRepository() {
    return new ProductRepository(providesRepositoryHelperProvider.get());
  }

  /**
   * Seven inputs. The outlet, sales-structure, visit and tag repositories are new, while the
   * location, blob and property repositories are cached. In CreateOutletFragment and
   * EditOutletFragment, the form presenter and the screen presenter share only the cached three.
   */
  private OutletFormPresenter<OutletFormCommonView> getOutletFormPresenterOfOutletFormCommonView() {
    return new OutletFormPresenter<OutletFormCommonView>(getOutletRepository(), locationRepositoryProvider.get(), blobRepositoryProvider.get(), getSalesStructureRepository(), getOutletVisitRepository(), getTagRepository(), propertyRepositoryProvider.get());
  }

  /**
   * Each call makes a new TagRepository.
   */
  private TagRepository getTagRepository() {
    return new TagRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * Built through the factory's static helper with the same argument list as
   * getOutletFormPresenterOfOutletFormCommonView. Each argument is newly evaluated, so the
   * repositories differ from the form presenter's.
   */
  private CreateOutletPresenter getCreateOutletPresenter() {
    return CreateOutletPresenter_Factory.newCreateOutletPresenter(getOutletRepository(), locationRepositoryProvider.get(), blobRepositoryProvider.get(), getSalesStructureRepository(), getOutletVisitRepository(), getTagRepository(), propertyRepositoryProvider.get());
  }

  /**
   * Same argument list as the create presenter, built with direct construction.
   */
  private EditOutletPresenter getEditOutletPresenter() {
    return new EditOutletPresenter(getOutletRepository(), locationRepositoryProvider.get(), blobRepositoryProvider.get(), getSalesStructureRepository(), getOutletVisitRepository(), getTagRepository(), propertyRepositoryProvider.get());
  }

  /**
   * The presenter wraps a new stock report repository.
   */
  private CreateStockReportPresenter getCreateStockReportPresenter() {
    return new CreateStockReportPresenter(getOutletStockReportRepository());
  }

  /**
   * Each stock report repository gets its own new visit repository.
   */
  private OutletStockReportRepository getOutletStockReportRepository() {
    return new OutletStockReportRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get(), getOutletVisitRepository());
  }

  /**
   * The summary presenter gets a separate stock report repository.
   */
  private StockReportSummaryPresenter getStockReportSummaryPresenter() {
    return new StockReportSummaryPresenter(getOutletStockReportRepository());
  }

  /**
   * The dashboard presenter uses the same sales repository chain as the sales list.
   */
  private DashboardPresenter getDashboardPresenter() {
    return new DashboardPresenter(getOutletSalesRepository());
  }

  /**
   * Only the cached SecurityProvider is needed.
   */
  private ChangePinPresenter getChangePinPresenter() {
    return new ChangePinPresenter(securityProvider.get());
  }

  /**
   * Combines a new sales-structure repository with the cached user repository.
   */
  private OutletFilterNavigationPresenter getOutletFilterNavigationPresenter() {
    return new OutletFilterNavigationPresenter(getSalesStructureRepository(), userRepositoryProvider.get());
  }

  /**
   * The editor presenter gets a new SurveyRepository plus the cached Context and blob repository.
   */
  private SurveyEditorPresenter getSurveyEditorPresenter() {
    return new SurveyEditorPresenter(providesContextProvider.get(), getSurveyRepository(), blobRepositoryProvider.get());
  }

  /**
   * Each survey repository owns a new visit repository.
   */
  private SurveyRepository getSurveyRepository() {
    return new SurveyRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get(), getOutletVisitRepository());
  }

  /**
   * The list presenter gets new survey and outlet repositories.
   */
  private SurveyListPresenter getSurveyListPresenter() {
    return new SurveyListPresenter(getSurveyRepository(), getOutletRepository());
  }

  /**
   * The activity presenter's argument order differs from the fragment presenter's: repository,
   * blob, then Context.
   */
  private SurveyEditorActivityPresenter getSurveyEditorActivityPresenter() {
    return new SurveyEditorActivityPresenter(getSurveyRepository(), blobRepositoryProvider.get(), providesContextProvider.get());
  }

  /**
   * Same inputs as the survey list presenter.
   */
  private OutletSurveyPresenter getOutletSurveyPresenter() {
    return new OutletSurveyPresenter(getSurveyRepository(), getOutletRepository());
  }

  /**
   * The result presenter gets a new SurveyRepository and the cached blob repository.
   */
  private SurveyResultPresenter getSurveyResultPresenter() {
    return new SurveyResultPresenter(getSurveyRepository(), blobRepositoryProvider.get());
  }

  /**
   * Only the cached LocationRepository is needed.
   */
  private OutletAddressPresenter getOutletAddressPresenter() {
    return new OutletAddressPresenter(locationRepositoryProvider.get());
  }

  /**
   * Built through the presenter's factory helper with a new stock report repository.
   */
  private OutletStockHistoryPresenter getOutletStockHistoryPresenter() {
    return OutletStockHistoryPresenter_Factory.newOutletStockHistoryPresenter(getOutletStockReportRepository());
  }

  /**
   * The detail presenter takes a visit repository rather than a stock report repository.
   */
  private StockReportDetailPresenter getStockReportDetailPresenter() {
    return new StockReportDetailPresenter(getOutletVisitRepository());
  }

  /**
   * The order list presenter wraps a new OutletSalesOrderRepository.
   */
  private OutletSalesOrderListPresenter getOutletSalesOrderListPresenter() {
    return new OutletSalesOrderListPresenter(getOutletSalesOrderRepository());
  }

  /**
   * The shipment order list presenter wraps a new order repository.
   */
  private OutletSalesOrderShipmentOrderListPresenter getOutletSalesOrderShipmentOrderListPresenter() {
    return new OutletSalesOrderShipmentOrderListPresenter(getOutletSalesOrderRepository());
  }

  /**
   * Same two inputs as the outlet filter navigation presenter.
   */
  private OutletSalesOrderListFilterPresenter getOutletSalesOrderListFilterPresenter() {
    return new OutletSalesOrderListFilterPresenter(getSalesStructureRepository(), userRepositoryProvider.get());
  }

  /**
   * Combines a new order repository with the cached UserRepository.
   */
  private OutletSalesOrderShipmentDetailPresenter getOutletSalesOrderShipmentDetailPresenter() {
    return new OutletSalesOrderShipmentDetailPresenter(getOutletSalesOrderRepository(), userRepositoryProvider.get());
  }

  /**
   * Built through the presenter's factory helper. Its repository is separate from the one injected
   * into the fragment.
   */
  private OutletSalesOrderShipmentListPresenter getOutletSalesOrderShipmentListPresenter() {
    return OutletSalesOrderShipmentListPresenter_Factory.newOutletSalesOrderShipmentListPresenter(getOutletSalesOrderRepository());
  }

  /**
   * The store list presenter wraps a new StoreRepository.
   */
  private StoreListPresenter getStoreListPresenter() {
    return new StoreListPresenter(getStoreRepository());
  }

  /**
   * The good-receipt presenter gets a new repository and the cached blob repository.
   */
  private StoreGoodReceiptPresenter getStoreGoodReceiptPresenter() {
    return new StoreGoodReceiptPresenter(getStoreGoodReceiptRepository(), blobRepositoryProvider.get());
  }

  /**
   * Built from the RepositoryHelper alone.
   */
  private StoreGoodReceiptRepository getStoreGoodReceiptRepository() {
    return new StoreGoodReceiptRepository(providesRepositoryHelperProvider.get());
  }

  /**
   * Both repositories are new for each presenter.
   */
  private CurrentStockPresenter getCurrentStockPresenter() {
    return new CurrentStockPresenter(getStoreCurrentStockBalanceRepository(), getStoreRepository());
  }

  /**
   * The balance repository takes the cached Context and helper.
   */
  private StoreCurrentStockBalanceRepository getStoreCurrentStockBalanceRepository() {
    return new StoreCurrentStockBalanceRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * Three inputs: a new adjustment repository, the cached blob repository and a new daily stock
   * repository.
   */
  private StoreAdjustmentPresenter getStoreAdjustmentPresenter() {
    return new StoreAdjustmentPresenter(getStoreAdjustmentRepository(), blobRepositoryProvider.get(), getStoreDailyStockRepository());
  }

  /**
   * Built from the RepositoryHelper alone.
   */
  private StoreAdjustmentRepository getStoreAdjustmentRepository() {
    return new StoreAdjustmentRepository(providesRepositoryHelperProvider.get());
  }

  /**
   * The daily stock repository takes the cached Context and helper.
   */
  private StoreDailyStockRepository getStoreDailyStockRepository() {
    return new StoreDailyStockRepository(providesContextProvider.get(), providesRepositoryHelperProvider.get());
  }

  /**
   * The opening-balance presenter gets a new repository and the cached blob repository.
   */
  private StoreOpeningBalancePresenter getStoreOpeningBalancePresenter() {
    return new StoreOpeningBalancePresenter(getStoreOpeningBalanceRepository(), blobRepositoryProvider.get());
  }

  /**
   * Built from the RepositoryHelper alone.
   */
  private StoreOpeningBalanceRepository getStoreOpeningBalanceRepository() {
    return new StoreOpeningBalanceRepository(providesRepositoryHelperProvider.get());
  }

  /**
   * The list presenter wraps a new TransactionRepository.
   */
  private TransactionListPresenter getTransactionListPresenter() {
    return new TransactionListPresenter(getTransactionRepository());
  }

  /**
   * Built from the RepositoryHelper alone, new on each call.
   */
  private TransactionRepository getTransactionRepository() {
    return new TransactionRepository(providesRepositoryHelperProvider.get());
  }

  /**
   * Declared as Object rather than the presenter type. The result is only passed on to
   * TransactionDetailFragment_MembersInjector, so no code here needs the concrete type.
   */
  private Object getTransactionDetailPresenter() {
    // Combines the cached UserRepository with a new TransactionRepository.
    return TransactionDetailPresenter_Factory.newTransactionDetailPresenter(userRepositoryProvider.get(), getTransactionRepository());
  }

  /**
   * Collects the optional module before the component is built. build() may be called more than
   * once.
   */
  public static final class Builder {
    /**
     * Stays null until the setter is called. build() fills it with a default module if it is still
     * null.
     */
    private TangioMobileApplicationModule tangioMobileApplicationModule;

    /**
     * Private, so builders come only from DaggerTangioMobileApplicationComponent.builder().
     */
    private Builder() {
    }

    /**
     * Supplies the module that backs the Context and RepositoryHelper providers.
     */
    public Builder tangioMobileApplicationModule(
        TangioMobileApplicationModule tangioMobileApplicationModule) {
      // Preconditions.checkNotNull throws a NullPointerException on null, so passing null cannot
      // ask for the default. Skipping this call is the way to get the default module.
      this.tangioMobileApplicationModule = Preconditions.checkNotNull(tangioMobileApplicationModule);
      return this;
    }

    public TangioMobileApplicationComponent build() {
      // A default module is created only when none was set.
      if (tangioMobileApplicationModule == null) {
        this.tangioMobileApplicationModule = new TangioMobileApplicationModule();
      }
      // Calling build twice on one builder reuses the same module, because the field is already
      // set after the first call. It still yields two components, each with its own DoubleCheck
      // caches, so their singletons differ.
      return new DaggerTangioMobileApplicationComponent(this);
    }
  }
}
