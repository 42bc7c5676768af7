/*
 * Wraps the data access for outlet sales records in RxJava Singles. Each Single does its work only
 * when subscribed, and it reports a result or the caught error unless the subscriber has already
 * disposed. Creating a sale is a chain of steps. createOutletSales looks up the outlet and the
 * current user. getSavedOutletSales gets or creates the outlet visit and closes it.
 * buildOutletSales assembles the sale. Then setAgentDefaultStore or setClientDefaultStore picks a
 * store, saves the sale and completes the caller's emitter. generateOutletSalesItems prepares
 * priced items before this, and the other methods run SQL named by string resources through
 * RepositoryHelper.
 */
package com.sysatec.tangio.outlet.sales;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.agent.AgentRepository;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.SystemChannelTypeEnum;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletProductSalesQuantityDTO;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.ui.detail.OutletSalesDetailDTO;
import com.sysatec.tangio.outlet.sales.ui.detail.OutletSalesItemDTO;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.store.StoreRepository;
import com.sysatec.tangio.tax.Tax;
import com.sysatec.tangio.user.User;
import com.google.common.base.Optional;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OutletSalesRepository {

    public static final String INVOICE_FILE_NAME_STARTER = "VOU_";
    private static final String LOG_TAG = OutletSalesRepository.class.getSimpleName();
    /**
     * Every method reads and writes through this helper: saves, lookups by uuid, deletes and
     * resource-named SQL queries.
     */
    final RepositoryHelper repositoryHelper;
    private final Context context;
    /**
     * Used only by getSavedOutletSales, to obtain the visit that a new sale is attached to.
     */
    private final OutletVisitRepository outletVisitRepository;
    /**
     * Supplies the agent or client default store that the creation chain assigns to a sale.
     */
    private final StoreRepository storeRepository;
    private final AgentRepository agentRepository;

    @Inject
    public OutletSalesRepository(Context context, RepositoryHelper repositoryHelper,
                                 OutletVisitRepository outletVisitRepository, StoreRepository storeRepository,
                                 AgentRepository agentRepository) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.outletVisitRepository = outletVisitRepository;
        this.storeRepository = storeRepository;
        this.agentRepository = agentRepository;
    }

    /**
     * Delegates to repositoryHelper.save and emits the uuid it returns. The write runs on whatever
     * scheduler the caller subscribes on, and each new subscription writes again.
     */
    public Single<String> save(final OutletSales outletSales) {
        return Single.create((SingleOnSubscribe<String>) e -> {
            try {
                String uuid = repositoryHelper.save(outletSales);

                if (!e.isDisposed()) {
                    e.onSuccess(uuid);
                }
            } catch (Throwable throwable) {

                // The disposed check matters more here than for success. In RxJava 2, an error on
                // a disposed emitter is routed to the global error handler instead of being
                // dropped.
                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Wraps the lookup in Optional.fromNullable, so an unknown uuid yields an absent Optional
     * rather than a null, which a Single cannot emit.
     */
    public Single<Optional<OutletSales>> getOutletSalesByUuid(final String outletSalesUuid) {
        return Single.create((SingleOnSubscribe<Optional<OutletSales>>) e -> {
            try {
                OutletSales outletSales = repositoryHelper.getByUuid(OutletSales.class, outletSalesUuid);

                if (!e.isDisposed()) {
                    e.onSuccess(Optional.fromNullable(outletSales));
                }
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Builds items for the given product quantities without saving anything. Each item is priced
     * for the outlet's sales structure path, gets the product's tax rates by name, and points at
     * one shared temporary OutletSales. An unknown outlet or product uuid makes a null dereference
     * throw, and that ends up in onError.
     */
    public Single<List<OutletSalesItem>> generateOutletSalesItems(
            HashMap<String, Double> orderProductQuantities, final String outletUuid) {
        return Single.create((SingleOnSubscribe<List<OutletSalesItem>>) e -> {
            try {
                Outlet outlet = repositoryHelper.getByUuid(Outlet.class, outletUuid);

                // This parent carries only the outlet and its sales structure group. It is never
                // saved here, and buildOutletSales later reattaches the items to the real sale.
                OutletSales outletSales = new OutletSales();
                outletSales.setOutlet(outlet);

                outletSales.setSalesStructureGroup(outlet.getSalesStructureGroup());
                outletSales.setSalesStructureGroupPath(outlet.getSalesStructureGroupPath());

                List<OutletSalesItem> outletSalesItems = new ArrayList<>();

                for (String productUuid : orderProductQuantities.keySet()) {
                    Double quantity = orderProductQuantities.get(productUuid);
                    Product product = repositoryHelper.getByUuid(Product.class, productUuid);
                    OutletSalesItem outletSalesItem = new OutletSalesItem();
                    outletSalesItem.setQuantity(quantity);
                    outletSalesItem.setProduct(product);

                    // The price depends on the outlet's group path, so the same product can get
                    // different prices at outlets in different groups.
                    outletSalesItem.setPrice(product.getSalesStructurePrice(outlet.getSalesStructureGroupPath()));

                    Map<String, Double> mTaxRateData = new HashMap<>();

                    // A product with no taxes leaves taxRateData unset rather than set to an empty
                    // map.
                    if (product.getTaxes() != null && !product.getTaxes().isEmpty()) {
                        for (Tax tax : product.getTaxes()) {
                            // The map is keyed by tax name, so two taxes with the same name
                            // collapse into one entry. For names "VAT" at 5 then "VAT" at 7, the
                            // map keeps 7.
                            mTaxRateData.put(tax.getName(), tax.getRate());
                        }

                        outletSalesItem.setTaxRateData(mTaxRateData);
                    }

                    outletSalesItem.setOutletSales(outletSales);

                    outletSalesItems.add(outletSalesItem);
                }

                // Sorting by name gives a fixed order whatever order the HashMap keys come in.
                // String.compareTo is case-sensitive, so "Zinc" sorts before "apple".
                Collections.sort(outletSalesItems,
                        (outletSalesItem1, outletSalesItem2) ->
                                outletSalesItem1.getProduct().getName().compareTo(outletSalesItem2.getProduct().getName())
                );

                if (!e.isDisposed()) {
                    e.onSuccess(outletSalesItems);
                }
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Only starts the chain. The emitter is passed down and completed later by a store-selection
     * callback, so this lambda reports only errors thrown before that chain is under way.
     */
    public Single<OutletSales> createOutletSales(final List<OutletSalesItem> outletSalesItems,
                                                 final String outletUuid, final OutletSalesTypeEnum salesType, final Location location) {
        return Single.create((SingleOnSubscribe<OutletSales>) e -> {
            try {
                Outlet outlet = repositoryHelper.getByUuid(Outlet.class, outletUuid);

                User currentAppUser = TangioMobileApplication.getCurrentAppUser();

                getSavedOutletSales(outlet, location, currentAppUser, salesType, outletSalesItems, e);
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Assembles the sale in memory only. It sets the invoice date to now, payment to cash, channel
     * to mobile app and category to CLIENT_TO_OUTLETS; the agent store path may later change the
     * category. Orders start as PENDING_ASSEMBLY, and direct sales leave the order status unset.
     * Each given item is re-parented to this sale, which replaces the temporary parent set by
     * generateOutletSalesItems.
     */
    private OutletSales buildOutletSales(List<OutletSalesItem> outletSalesItems, OutletSalesTypeEnum salesType,
                                         Outlet outlet, Client client, OutletVisit outletVisit) {
        OutletSales outletSales = new OutletSales();

        outletSales.setOutletVisit(outletVisit);
        outletSales.setOutlet(outlet);
        outletSales.setSalesStructureGroup(outlet.getSalesStructureGroup());
        outletSales.setSalesStructureGroupPath(outlet.getSalesStructureGroupPath());
        outletSales.setInvoiceDate(Calendar.getInstance().getTime());
        outletSales.setOutletSalesType(salesType);
        outletSales.setOutletSalesPaymentType(OutletSalesPaymentTypeEnum.CASH);
        outletSales.setChannelType(SystemChannelTypeEnum.MOBILE_APP);
        outletSales.setClient(client);

        // A fresh list ensures the item loop below appends to a mutable list owned by this sale.
        outletSales.setOutletSalesItems(new ArrayList<>());

        outletSales.setOutletSalesCategoryType(OutletSalesCategoryTypeEnum.CLIENT_TO_OUTLETS);

        if (OutletSalesTypeEnum.ORDER == outletSales.getOutletSalesType()) {
            outletSales.setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY);
        }

        for (final OutletSalesItem outletSalesItem : outletSalesItems) {
            outletSalesItem.setOutletSales(outletSales);
            outletSales.getOutletSalesItems().add(outletSalesItem);
        }

        return outletSales;
    }

    /**
     * Asks for the default store of the outlet's direct agent. If one exists, the sale takes it,
     * is recategorized AGENT_TO_OUTLETS, and is saved and emitted. Otherwise the client default
     * store is tried, so an agent user without an agent store still gets a saved sale.
     */
    private void setAgentDefaultStore(String outletUuid, final OutletSales outletSales,
                                      final SingleEmitter<OutletSales> emitter) {
        storeRepository.getOutletsDirectAgentDefaultStore(outletUuid)
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Optional<Store>>() {
                    // The Disposable is not kept, so disposing the outer Single does not cancel
                    // this lookup; it only suppresses the emission.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // ignore
                    }

                    @Override
                    public void onSuccess(Optional<Store> storeOptional) {
                        if (storeOptional.isPresent()) {
                            outletSales.setStore(storeOptional.get());
                            outletSales.setOutletSalesCategoryType(OutletSalesCategoryTypeEnum.AGENT_TO_OUTLETS);
                            repositoryHelper.save(outletSales);

                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(outletSales);
                            }
                        } else {
                            setClientDefaultStore(outletSales, emitter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                });
    }

    /**
     * Looks up the default store of the sale's client, which therefore must be non-null. The sale
     * is saved and emitted whether or not a store was found, so it can be stored without a store.
     */
    private void setClientDefaultStore(final OutletSales outletSales, final SingleEmitter<OutletSales> emitter) {
        storeRepository.getClientDefaultStore(outletSales.getClient().getUuid())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Optional<Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // ignore
                    }

                    @Override
                    public void onSuccess(Optional<Store> storeOptional) {
                        if (storeOptional.isPresent()) {
                            outletSales.setStore(storeOptional.get());
                        }

                        repositoryHelper.save(outletSales);

                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(outletSales);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                });
    }

    /**
     * Returns nothing; the finished sale reaches the caller only through the emitter. On success
     * the visit's end date is set to now and saved before the sale is built, so creating a sale
     * always closes its visit. Users with the AGENT feature try the agent's store first, and all
     * other users go straight to the client store.
     */
    private void getSavedOutletSales(final Outlet outlet, Location location, User currentUser,
                                     final OutletSalesTypeEnum salesType,
                                     final List<OutletSalesItem> outletSalesItems,
                                     final SingleEmitter<OutletSales> emitter) {
        outletVisitRepository.getOrCreateOutletVisit(outlet, location)
                .observeOn(Schedulers.trampoline())
                .subscribe(new SingleObserver<OutletVisit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // ignore
                    }

                    @Override
                    public void onSuccess(OutletVisit outletVisit) {
                        outletVisit.setVisitEndDate(new Date());
                        repositoryHelper.save(outletVisit);

                        final OutletSales outletSales = buildOutletSales(
                                outletSalesItems, salesType, outlet, currentUser.getClient(), outletVisit);

                        outletSales.setOutletVisit(outletVisit);

                        if (currentUser.hasFeature(ClientFeatureTypeEnum.AGENT)) {
                            setAgentDefaultStore(outlet.getUuid(), outletSales, emitter);
                        } else {
                            setClientDefaultStore(outletSales, emitter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                });
    }

    /**
     * Emits true both when a sale was deleted and when the uuid matched nothing. Only a failing
     * lookup or delete produces an error.
     */
    public Single<Boolean> deleteOutletSales(final String outletSalesUuid) {
        return Single.create((SingleOnSubscribe<Boolean>) e -> {
            try {
                getOutletSalesByUuid(outletSalesUuid)
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(new SingleObserver<Optional<OutletSales>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // ignore
                            }

                            @Override
                            public void onSuccess(Optional<OutletSales> outletSalesOptional) {
                                if (outletSalesOptional.isPresent()) {
                                    repositoryHelper.delete(outletSalesOptional.get());
                                }

                                if (!e.isDisposed()) {
                                    e.onSuccess(true);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {

                                if (!e.isDisposed()) {
                                    e.onError(throwable);
                                }
                            }
                        });
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Runs the resource-named query with the outlet uuid as its only argument and emits whatever
     * list the helper returns.
     */
    public Single<List<OutletSales>> getOutletSalesByOutletUuid(final String outletUuid) {
        return Single.create((SingleOnSubscribe<List<OutletSales>>) e -> {
            try {
                List<OutletSales> outletSalesList = repositoryHelper.find(
                        OutletSales.class, R.string.sql_get_all_sales_for_outlet, outletUuid);

                if (!e.isDisposed()) {
                    e.onSuccess(outletSalesList);
                }
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Runs two queries, both filtered by the current user's uuid. The first loads the sales list
     * rows for the outlet, date and limit. The second reads a single row of sales totals by day.
     * The cursor is closed in finally whatever the outcome.
     */
    public Single<OutletSalesListSummary> getOutletSalesSummary(final String outletUuid, final Date date,
                                                                final Integer invoiceSearchLimit) {
        return Single.create((SingleOnSubscribe<OutletSalesListSummary>) e -> {
            Cursor cursor = null;
            // A null limit is sent to the query as -1, so null becomes "-1" and 20 becomes "20".
            final int limit = invoiceSearchLimit == null ? -1 : invoiceSearchLimit;

            OutletSalesListSummary outletSalesListSummary = new OutletSalesListSummary();

            // A null outletUuid is sent as "" to both queries, and the date is sent as its epoch
            // milliseconds in text; a null date throws here and is emitted as an error.
            try {
                // get the list of outlet sales at date
                outletSalesListSummary.setOutletSalesListSummaryItemListDTO(
                        repositoryHelper.getEntityDTOList(OutletSalesListSummaryItemDTO.class,
                                R.string.sql_get_sales_list_dto,
                                TangioMobileApplication.getCurrentAppUser().getUuid(),
                                (outletUuid != null ? outletUuid : ""), String.valueOf(date.getTime()),
                                String.valueOf(limit)));

                // get the sales totals by day
                cursor = repositoryHelper.getCursor(
                        R.string.sql_get_sales_person_total_sales_numbers_by_day,
                        TangioMobileApplication.getCurrentAppUser().getUuid(),
                        outletUuid == null ? "" : outletUuid);

                // Only the first row is read. If the query returns no rows, the summary's day
                // totals stay unset. A missing column name gives index -1, and getDouble then
                // throws into onError.
                if (cursor.moveToNext()) {
                    OutletSalesNumbersByDay outletSalesNumbersByDay = new OutletSalesNumbersByDay();

                    outletSalesNumbersByDay.setTotalSalesForToday(cursor.getDouble(cursor.getColumnIndex(
                            "totalSalesForToday")));

                    outletSalesNumbersByDay.setTotalSalesForYesterday(cursor.getDouble(cursor.getColumnIndex(
                            "totalSalesForYesterday")));

                    outletSalesNumbersByDay.setTotalSalesForThisMonth(cursor.getDouble(cursor.getColumnIndex(
                            "totalSalesForThisMonth")));

                    outletSalesNumbersByDay.setTotalSalesSoFar(cursor.getDouble(cursor.getColumnIndex(
                            "totalSalesSoFar")));

                    outletSalesListSummary.setOutletSalesNumbersByDay(outletSalesNumbersByDay);
                }

                if (!e.isDisposed()) {
                    e.onSuccess(outletSalesListSummary);
                }
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            } finally {

                // The close runs after the result or error has already been emitted. Its failures
                // are swallowed so they cannot raise a second signal.
                if (null != cursor) {

                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Loads the item rows of one sale through the resource-named query, keyed only by the sale's
     * uuid.
     */
    public Single<List<OutletSalesItemDTO>> getSalesItemsForSalesDetail(final String outletSalesUuid) {
        return Single.create((SingleOnSubscribe<List<OutletSalesItemDTO>>) e -> {
            try {
                List<OutletSalesItemDTO> saleSalesItemDTOS =
                        repositoryHelper.getEntityDTOList(
                                OutletSalesItemDTO.class, R.string.sql_get_sales_items_dto, outletSalesUuid);

                if (!e.isDisposed()) {
                    e.onSuccess(saleSalesItemDTOS);
                }
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Both dates are passed as epoch-millisecond strings along with the current user's uuid;
     * whether each bound is inclusive is set by the SQL. A null date throws and is emitted as an
     * error.
     */
    public Single<List<OutletProductSalesQuantityDTO>> getOutletProductSalesQuantityList(
            final Date fromDate, final Date toDate) {
        return Single.create((SingleOnSubscribe<List<OutletProductSalesQuantityDTO>>) e -> {
            try {
                List<OutletProductSalesQuantityDTO> outletProductSalesQuantityDTOList =
                        repositoryHelper.getEntityDTOList(OutletProductSalesQuantityDTO.class,
                                R.string.sql_get_total_outlet_sales_product_quantity_by_user_and_date_range,
                                TangioMobileApplication.getCurrentAppUser().getUuid(),
                                String.valueOf(fromDate.getTime()), String.valueOf(toDate.getTime()));

                if (!e.isDisposed()) {
                    e.onSuccess(outletProductSalesQuantityDTOList);
                }
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }

    /**
     * Emits an absent Optional when the detail query finds no row for the uuid.
     */
    public Single<Optional<OutletSalesDetailDTO>> getOutletSalesDetailByUuid(String outletSalesUuid) {
        return Single.create((SingleOnSubscribe<Optional<OutletSalesDetailDTO>>) e -> {
            try {
                OutletSalesDetailDTO outletSalesDetailDTO =
                        repositoryHelper.getEntityDTO(OutletSalesDetailDTO.class,
                                R.string.sql_get_sales_detail_dto, outletSalesUuid);

                if (!e.isDisposed()) {
                    e.onSuccess(Optional.fromNullable(outletSalesDetailDTO));
                }
            } catch (Throwable throwable) {

                if (!e.isDisposed()) {
                    e.onError(throwable);
                }
            }
        });
    }
}
