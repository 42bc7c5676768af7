/*
 * Reads and updates outlet sales orders and the shipments that group them, wrapping each database
 * step in an RxJava Single or Completable so the work runs only when a subscriber subscribes.
 * Orders move through statuses as they are put on a shipment (pending assignment confirmation),
 * confirmed (pending delivery), cancelled back to pending assembly, or delivered, and the shipment
 * status is updated alongside them. List queries fill positional arguments for SQL held in string
 * resources and append a sort clause from the sort enum, defaulting to outlet name A–Z. Several
 * list queries first ask the client feature repository whether data is filtered by sales structure
 * and, if so, narrow results to the current user's stored sales structure path. Each Single or
 * Completable catches exceptions thrown in its body, passes them to onError, and emits only while
 * its subscriber has not disposed.
 */
package com.sysatec.tangio.outlet.sales.order;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.client.feature.ClientFeatureRepository;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDelivery;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDeliveryRepository;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderDTO;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderListSortTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterDTO;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterGroupTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListStatusFilterTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentItemDTO;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentDTO;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.filter.OutletSalesOrderShipmentFilterTypeEnum;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.user.User;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds only final, injected collaborators and no mutable state; all loading, saving and querying
 * goes through the repository helper, while shared status changes go through the private update
 * helpers near the shipment and delivery methods.
 */
public class OutletSalesOrderRepository {
    private static final String LOG_TAG = OutletSalesOrderRepository.class.getSimpleName();

    /**
     * Number of leading characters of a shipment UUID shown as its short code; with 5, a UUID
     * beginning "abcde1234" yields "abcde".
     */
    private static final int ORDER_SHIPMENT_SHORT_CODE_LENGTH = 5;
    /**
     * Used only to read SQL text from string resources for the two queries that take a
     * variable-length UUID list, since that text must be edited before it is run.
     */
    private final Context context;
    /**
     * Loads entities by UUID, saves them, runs scalar queries and maps query rows into DTO
     * classes, for both resource-id SQL and raw SQL strings.
     */
    private final RepositoryHelper repositoryHelper;
    /**
     * Answers whether the client has FILTER_DATA_BY_SALES_STRUCTURE, which decides whether the
     * user's stored sales structure path narrows the list queries.
     */
    private final ClientFeatureRepository clientFeatureRepository;
    /**
     * Creates a delivery record, with the given location, for each order marked delivered by the
     * bulk delivery methods.
     */
    private final OutletSalesOrderDeliveryRepository outletSalesOrderDeliveryRepository;

    /**
     * Built by the dependency injector; every argument is stored as is and nothing is queried
     * until one of the returned streams is subscribed.
     */
    @Inject
    public OutletSalesOrderRepository(Context context, RepositoryHelper repositoryHelper, ClientFeatureRepository clientFeatureRepository, OutletSalesOrderDeliveryRepository outletSalesOrderDeliveryRepository) {
        this.context = context;
        this.repositoryHelper = repositoryHelper;
        this.clientFeatureRepository = clientFeatureRepository;
        this.outletSalesOrderDeliveryRepository = outletSalesOrderDeliveryRepository;
    }


    /**
     * Detaches orders that were placed on a shipment but not yet confirmed, returning them to
     * PENDING_ASSEMBLY with no assigned user and no shipment. UUIDs that match no order, or orders
     * in any other status, are left untouched. Each qualifying order is saved on its own, so if a
     * save throws partway through, earlier orders stay saved and the error is reported through
     * onError.
     */
    public Completable removeUnconfirmedSalesOrdersFromShipment(String[] salesOrderUuidList) {
        return Completable.create(emitter -> {
            try {
                // A null or empty array completes at once without touching the database.
                if (salesOrderUuidList == null || salesOrderUuidList.length == 0) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                    return;
                }

                for (String uuid : salesOrderUuidList) {
                    OutletSales sales = repositoryHelper.getByUuid(OutletSales.class, uuid);
                    // Only orders still awaiting assignment confirmation are reset; for example,
                    // an order already PENDING_DELIVERY keeps its user and shipment even when its
                    // UUID is passed.
                    if(sales != null && sales.getOutletSalesOrderStatusType() == OutletSalesOrderStatusTypeEnum.PENDING_ASSIGNMENT_CONFIRMATION) {
                        sales.setAssignedToUser(null);
                        sales.setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY);
                        sales.setOutletSalesOrderShipment(null);

                        repositoryHelper.save(sales);
                    }
                }

                // Completion is signalled only after every listed UUID has been looked at.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Lists the orders of one shipment as DTOs. The shipment UUID is the query's only positional
     * argument, and the sort type's query is appended, falling back to outlet name A–Z when no
     * sort type is given.
     */
    public Single<List<OutletSalesOrderDTO>> getOutletSalesOrderDTOList(String shipmentUuid, OutletSalesOrderListSortTypeEnum sortType) {
        return Single.create(emitter -> {
            try {

                String[] sqlArgs = new String[] {
                        shipmentUuid,
                };

                // Determine how we want the outlet sales orders to be sorted
                String orderBy = sortType != null ? sortType.getSortQuery() : OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ.getSortQuery();

                // Query data from repository
                List<OutletSalesOrderDTO> outletSalesOrders = this.repositoryHelper.getSortedEntityDTOList(
                        OutletSalesOrderDTO.class,
                        R.string.sql_get_outlet_sales_order_dto_by_shipment_uuid,
                        sqlArgs,
                        orderBy
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletSalesOrders);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Lists orders matching a search string and an optional status filter. The SQL receives four
     * positional arguments in a fixed order: delivery user UUID, search text, filter enum name and
     * sales structure path. Absent values are sent as empty strings, so adding or reordering
     * arguments here must match the stored query.
     */
    public Single<List<OutletSalesOrderDTO>> getOutletSalesOrderDTOList(String searchString, @Nullable  OutletSalesOrderListStatusFilterTypeEnum filterType,
                                                                  @Nullable OutletSalesOrderListSortTypeEnum sortType) {
        return Single.create(emitter -> {
            try {
                // The feature check runs first and all querying happens in its success callback;
                // its failure is forwarded as this Single's error. Subscribing through the
                // trampoline scheduler keeps that subscription on the thread running this emitter
                // instead of moving it to a pool.
                clientFeatureRepository.hasFeature(ClientFeatureTypeEnum.FILTER_DATA_BY_SALES_STRUCTURE)
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(show ->{
                            // Exceptions thrown inside the success callback are caught here,
                            // because the outer try only guards the subscribe call and RxJava does
                            // not rethrow callback errors to it.
                            try {

                            // A signed-in user is expected; its UUID is used both to read the
                            // stored sales structure path and, for delivery-only users, as the
                            // first query argument.
                            User user = TangioMobileApplication.getCurrentAppUser();
                            String[] sqlArgs;

                            // Get the user's current sales structure path
                            String sql = "SELECT salesStructureGroupPath FROM User WHERE uuid = ?";
                            // The path is read from the stored User row by UUID, not from a field
                            // of the user object.
                            String userSalesStructurePath = this.repositoryHelper.getAsString(sql, new String[]{user.getUuid()});
                            String salesStructurePath = "";
                            // The path narrows results only when the client has the feature and
                            // the user has a stored path; otherwise an empty path is sent. For
                            // example, feature on with a stored path "/a/b" sends "/a/b", while
                            // feature off sends "" whatever is stored.
                            if(show && userSalesStructurePath != null){
                                salesStructurePath = userSalesStructurePath;
                            }

                            // A user with ROLE_DELIVERY_PERSON but not ROLE_STORE_KEEPER is
                            // limited to their own orders by UUID; a user holding both roles, or
                            // neither, gets an empty first argument.
                            sqlArgs = new String[] {
                                    // If delivery user, use the user's UUID, else - use an empty string so that the query works properly
                                    user.hasRole("ROLE_DELIVERY_PERSON") && !user.hasRole("ROLE_STORE_KEEPER") ? user.getUuid() : "",
                                    searchString != null ? searchString : "",
                                    filterType != null ? filterType.name() : "",
                                    salesStructurePath
                            };

                            // Same default as the other list queries, so switching between them
                            // keeps the outlet name A–Z order when no sort is chosen.
                            String orderBy = sortType != null ? sortType.getSortQuery() : OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ.getSortQuery();

                            List<OutletSalesOrderDTO> salesOrders = this.repositoryHelper.getSortedEntityDTOList(
                                    OutletSalesOrderDTO.class,
                                    R.string.sql_get_outlet_sales_order_dto_by_outlet_sales_order_filter_type_enum_filter,
                                    sqlArgs,
                                    orderBy
                            );
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(salesOrders);
                            }
                            } catch (Throwable callbackError) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(callbackError);
                                }
                            }
                        }, featureError -> {
                            // A failed feature lookup ends the list request with that same error;
                            // no query is run.
                            if (!emitter.isDisposed()) {
                                emitter.onError(featureError);
                            }
                        });

            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Lists orders for a search string narrowed by an explicit sales structure group. The query
     * receives three arguments in order: delivery user UUID, search text and sales structure path,
     * with empty strings for absent values.
     */
    public Single<List<OutletSalesOrderDTO>> getOutletSalesOrderDTOList(String searchString, SalesStructureGroup salesStructureGroup,
                                                                        OutletSalesOrderListSortTypeEnum sortType) {
        return Single.create(emitter -> {
            try {
                clientFeatureRepository.hasFeature(ClientFeatureTypeEnum.FILTER_DATA_BY_SALES_STRUCTURE)
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(show ->{
                            try {
                            User user = TangioMobileApplication.getCurrentAppUser();

                            // Get the user's current sales structure path
                            String sql = "SELECT salesStructureGroupPath FROM User WHERE uuid = ?";
                            String userSalesStructurePath = this.repositoryHelper.getAsString(sql, new String[]{user.getUuid()});
                            String salesStructurePath = "";
                            // A chosen group's path always wins, even when the client lacks the
                            // sales structure feature; only when no group is given does the
                            // feature decide whether the user's stored path is used.
                            if(salesStructureGroup != null) {
                                salesStructurePath = salesStructureGroup.getPath();
                            } else if(show && userSalesStructurePath != null){
                                salesStructurePath = userSalesStructurePath;
                            }

                            // The same role rule as the status-filtered list applies to the first
                            // argument; there is no status argument in this query.
                            String[] sqlArgs = new String[] {
                                    // If delivery user, use the user's UUID, else - use an empty string so that the query works properly
                                    user.hasRole("ROLE_DELIVERY_PERSON") && !user.hasRole("ROLE_STORE_KEEPER") ? user.getUuid() : "",
                                    searchString != null ? searchString : "",
                                    salesStructurePath
                            };

                            String orderBy = sortType != null ? sortType.getSortQuery() : OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ.getSortQuery();

                            // Uses the sales structure group query, whose argument list differs
                            // from the status-filter query above.
                            List<OutletSalesOrderDTO> salesOrders = this.repositoryHelper.getSortedEntityDTOList(
                                    OutletSalesOrderDTO.class,
                                    R.string.sql_get_outlet_sales_order_dto_by_sales_structure_group_filter,
                                    sqlArgs,
                                    orderBy
                            );
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(salesOrders);
                            }
                            } catch (Throwable callbackError) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(callbackError);
                                }
                            }
                        }, featureError -> {
                            if (!emitter.isDisposed()) {
                                emitter.onError(featureError);
                            }
                        });

            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Loads order DTOs for an explicit set of UUIDs. The marker text in the stored SQL is replaced
     * by one "?" per UUID, joined by commas, so three UUIDs become "?, ?, ?", and the UUID array
     * itself supplies the arguments in the same order.
     */
    public Single<List<OutletSalesOrderDTO>> getOutletSalesOrderDTOList(String[] salesOrderUuidList, OutletSalesOrderListSortTypeEnum sortType) {
        return Single.create(emitter -> {
            try {

                StringBuilder uuidListForSql = new StringBuilder();
                // A null array builds no placeholders, so the marker is replaced with an empty
                // string.
                for (int i = 0; salesOrderUuidList != null && i < salesOrderUuidList.length; i++) {
                    if (i != 0) {
                        uuidListForSql.append(", ");
                    }
                    uuidListForSql.append("?"); // Add UUID as a placeholder for use in sql query
                }
                // The SQL is fetched as text, rather than passed as a resource id, because the
                // marker must be replaced before it is run.
                String sql = this.context.getString(R.string.sql_get_outlet_sales_order_dto_by_sales_order_uuid_list);
                // Only placeholders are spliced into the SQL; UUID values stay bound as arguments,
                // so the number of "?" built above must equal the array length.
                sql = sql.replace("sales_order_uuid_list_marker", uuidListForSql.toString());

                // Determine how we want the outlet sales orders to be sorted
                String orderBySql = (sortType != null ? sortType : OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ).getSortQuery();

                // Query data from repository
                List<OutletSalesOrderDTO> outletSalesOrders = this.repositoryHelper.getSortedEntityDTOList(
                        OutletSalesOrderDTO.class, // Class to return
                        sql,
                        salesOrderUuidList,
                        orderBySql
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletSalesOrders);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Loads shipment item DTOs for a set of order UUIDs, building the same comma-separated "?"
     * list as the order-list variant. No sort clause is added, so rows come back in whatever order
     * the stored query produces.
     */
    public Single<List<OutletSalesOrderShipmentItemDTO>> getOutletSalesOrderShipmentItems(String[] salesOrderUuidList) {
        return Single.create(emitter -> {
            try {

                StringBuilder uuidListForSql = new StringBuilder();
                for (int i = 0; salesOrderUuidList != null && i < salesOrderUuidList.length; i++) {
                    if (i != 0) {
                        uuidListForSql.append(", ");
                    }
                    uuidListForSql.append("?"); // Add UUID as a placeholder for use in sql query
                }
                // A separate SQL resource from the order-list variant, but with the same
                // replaceable marker text.
                String sql = this.context.getString(R.string.sql_get_outlet_sales_order_shipment_item_dto_by_sales_order_uuid_list);
                sql = sql.replace("sales_order_uuid_list_marker", uuidListForSql.toString());

                // Query data from repository
                List<OutletSalesOrderShipmentItemDTO> outletSalesOrders = this.repositoryHelper.getEntityDTOList(
                        OutletSalesOrderShipmentItemDTO.class, // Class to return
                        sql,
                        salesOrderUuidList
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletSalesOrders);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Creates a shipment awaiting assignment confirmation for a delivery user and attaches each
     * selected order to it, marking the order PENDING_ASSIGNMENT_CONFIRMATION and assigning it to
     * the same user. Emits the UUID read from the shipment after all saves.
     */
    public Single<String> createOrderShipment(List<String> selectedOutletSalesOrderUUIDs, User deliveryUser) {
        return Single.create(emitter -> {
            try {

                // Get current user so that we can get the current client
                Client client = TangioMobileApplication.getCurrentAppUser().getClient();

                // Create a new OutletSalesOrderShipment
                OutletSalesOrderShipment shipment = new OutletSalesOrderShipment();
                shipment.setAssignedToUser(deliveryUser);
                shipment.setClient(client);
                // Assignment time is the moment the shipment is created.
                shipment.setDateAssignedToUser(new Date());
                shipment.setSalesOrderShipmentStatus(OutletSalesOrderShipmentStatusTypeEnum.PENDING_ASSIGNMENT_CONFIRMATION);
                // The shipment is saved before any order so that each order can reference it when
                // saved.
                repositoryHelper.save(shipment);

                // Orders are saved one at a time; if a lookup or save throws, the shipment and
                // earlier orders stay saved and the error goes to onError.
                for (String orderUuid : selectedOutletSalesOrderUUIDs) {
                    OutletSales sales = repositoryHelper.getByUuid(OutletSales.class, orderUuid);

                    sales.setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum.PENDING_ASSIGNMENT_CONFIRMATION);
                    sales.setAssignedToUser(deliveryUser);
                    sales.setOutletSalesOrderShipment(shipment);
                    repositoryHelper.save(sales);

                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(shipment.getUuid());
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Lists shipments for the current user, filtered by search text and an optional filter type.
     * Arguments in order are the user UUID, search text and filter enum name, with empty strings
     * for absent values; no sort clause is added.
     */
    public Single<List<OutletSalesOrderShipmentDTO>> getOutletSalesOrderShipments(String searchString, @Nullable OutletSalesOrderShipmentFilterTypeEnum filterType) {
        return Single.create(emitter -> {
            try {
                String[] sqlArgs = new String[] {
                        TangioMobileApplication.getCurrentAppUser().getUuid(),
                        searchString != null ? searchString : "",
                        filterType != null ? filterType.name() : ""
                };

                List<OutletSalesOrderShipmentDTO> shipments = this.repositoryHelper.getEntityDTOList(
                        OutletSalesOrderShipmentDTO.class,
                        R.string.sql_get_sales_order_shipments,
                        sqlArgs
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(shipments);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Emits the number returned by the order-count query for one shipment; a null result from the
     * helper is emitted as 0.
     */
    public Single<Integer> getOutletSalesOrderItemsCount(String outletSalesOrderShipmentUuid) {
        return Single.create(emitter -> {
            try {
                Integer outletSalesOrderItemsCount = this.repositoryHelper.getAsInteger(
                        R.string.sql_get_outlet_sales_order_count,
                        new String[]{outletSalesOrderShipmentUuid}
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletSalesOrderItemsCount != null ? outletSalesOrderItemsCount : 0);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Loads the product lines of every order on one shipment, with the shipment UUID as the only
     * argument.
     */
    public Single<List<OutletSalesOrderShipmentItemDTO>> getOutletSalesOrderShipmentItems(String shipmentUuid) {
        return Single.create(emitter -> {
            try {
                List<OutletSalesOrderShipmentItemDTO> items = this.repositoryHelper.getEntityDTOList(
                        OutletSalesOrderShipmentItemDTO.class,
                        R.string.sql_get_all_products_for_list_of_orders_by_shipment_id,
                        new String[]{shipmentUuid}
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(items);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });

    }

    /**
     * Confirms a shipment: the shipment becomes PENDING_DELIVERY and each of its orders that the
     * status enum allows to move to PENDING_DELIVERY does so. Emits the same UUID it was given
     * once the updates are saved.
     */
    public Single<String> confirmShipment(@NonNull String shipmentUuid) {
        return Single.create(emitter -> {
            try {
                updateOutletSalesOrderShipmentStatus(shipmentUuid,
                        OutletSalesOrderShipmentStatusTypeEnum.PENDING_DELIVERY,
                        OutletSalesOrderStatusTypeEnum.PENDING_DELIVERY
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(shipmentUuid);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Returns the first five characters of the UUID, or an empty string when it is null or not
     * longer than five characters; a value of exactly five characters therefore yields "" rather
     * than itself.
     */
    public String getOrderShipmentShortCode(String orderShipmentUuid) {
        if (orderShipmentUuid != null && orderShipmentUuid.length() > ORDER_SHIPMENT_SHORT_CODE_LENGTH) {
            return orderShipmentUuid.substring(0, ORDER_SHIPMENT_SHORT_CODE_LENGTH);
        }
        return "";
    }

    /**
     * Sets the shipment status in memory, updates its orders, then saves the shipment last, so an
     * error while updating orders leaves the new shipment status unsaved.
     */
    private void updateOutletSalesOrderShipmentStatus(String shipmentUuid, OutletSalesOrderShipmentStatusTypeEnum shipmentStatus, OutletSalesOrderStatusTypeEnum orderStatus) {
        OutletSalesOrderShipment shipment = this.repositoryHelper.getByUuid(OutletSalesOrderShipment.class, shipmentUuid);
        shipment.setSalesOrderShipmentStatus(shipmentStatus);
        updateOutletSalesOrderItemStatus(shipmentUuid, orderStatus);
        repositoryHelper.save(shipment);
    }

    /**
     * Loads the orders linked to the shipment and moves each one to the target status only when
     * its current status is set and the status enum allows the change from it. Every loaded order
     * is saved, including those left unchanged.
     */
    private void updateOutletSalesOrderItemStatus(String shipmentUuid, OutletSalesOrderStatusTypeEnum orderStatus) {
        List<OutletSales> items = this.repositoryHelper.find(OutletSales.class, R.string.sql_get_outlet_sales_orders_by_shipment_uuid, new String[]{shipmentUuid});

        for (OutletSales orderItem : items) {
            // Orders with no status are never changed, and canChangeFromStatus is only asked about
            // a non-null current status.
            if (orderItem.getOutletSalesOrderStatusType() != null && orderStatus.canChangeFromStatus(orderItem.getOutletSalesOrderStatusType()) ){
                orderItem.setOutletSalesOrderStatusType(orderStatus);
            }
            repositoryHelper.save(orderItem);
        }
    }

    /**
     * Cancels a shipment and returns its orders to PENDING_ASSEMBLY where the status enum allows
     * that change. Unlike removeUnconfirmedSalesOrdersFromShipment, orders keep their assigned
     * user and shipment link here.
     */
    public Single<String> cancelShipment(@NonNull String shipmentUuid) {
        return Single.create(emitter -> {
            try {
                updateOutletSalesOrderShipmentStatus(shipmentUuid,
                        OutletSalesOrderShipmentStatusTypeEnum.CANCELLED,
                        OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY
                );

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(shipmentUuid);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Marks one order delivered and, if that leaves no pending deliveries on its shipment, marks
     * the shipment delivered too. The order is loaded first only to find its shipment; the count
     * runs after the update so the order just delivered is no longer counted.
     */
    public Single<String> deliverOrder(@NonNull String orderShipmentItemUuid) {
        return Single.create(emitter -> {
            try {
                OutletSales sales = this.repositoryHelper.getByUuid(OutletSales.class, orderShipmentItemUuid);
                // Goes through updateOrderStatus, so undelivered items are flagged delivered and
                // the order's completed date is set.
                updateOrderStatus(orderShipmentItemUuid, OutletSalesOrderStatusTypeEnum.DELIVERED);

                // Example: a shipment of three orders with two already delivered counts 0 once
                // this order is saved, so the shipment is closed; with one other order still
                // pending the count is 1 and the shipment is left as is.
                Integer undeliveredOrderCount = repositoryHelper.getAsInteger(R.string.sql_get_number_of_pending_deliveries_by_shipment,
                        new String[]{sales.getOutletSalesOrderShipment().getUuid()});

                // A null count leaves the shipment status unchanged.
                if (undeliveredOrderCount != null && undeliveredOrderCount == 0) {
                    // Set the status of the entire shipment to delivered
                    OutletSalesOrderShipment shipment = repositoryHelper.getByUuid(OutletSalesOrderShipment.class, sales.getOutletSalesOrderShipment().getUuid());
                    shipment.setSalesOrderShipmentStatus(OutletSalesOrderShipmentStatusTypeEnum.DELIVERED);
                    repositoryHelper.save(shipment);
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(orderShipmentItemUuid);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Delivers every pending-delivery order of a shipment, requesting a delivery record with the
     * given location for each, then marks the shipment delivered. Emits the UUIDs of the orders it
     * delivered, in query order.
     */
    public Single<ArrayList<String>> deliverAllShipmentOrders(String shipmentUuid, Location location) {
        return Single.create(emitter -> {
            try {
                ArrayList<String> deliveredOrders = new ArrayList<>();
                OutletSalesOrderShipment shipment = repositoryHelper.getByUuid(OutletSalesOrderShipment.class, shipmentUuid);

                // An unknown shipment emits an empty list rather than an error, and nothing is
                // changed.
                if(shipment == null ) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(deliveredOrders);
                    }
                    return;
                }

                // Only orders the stored query reports as pending delivery are loaded; orders
                // already delivered or cancelled are not touched or listed.
                List<OutletSales> sales = repositoryHelper.find(OutletSales.class, R.string.sql_get_pending_delivery_orders_by_shipment_id, new String[]{shipmentUuid});

                if (sales != null) {
                    for (OutletSales o : sales) {
                        // The order's status and item delivery flags are saved before its delivery
                        // record is requested.
                        updateOrderStatus(o.getUuid(), OutletSalesOrderStatusTypeEnum.DELIVERED);

                        deliveredOrders.add(o.getUuid());
                        // Each record is requested through a trampoline subscription whose
                        // observer ignores both success and error, so a failed record neither
                        // stops the loop nor reaches this Single's subscriber.
                        outletSalesOrderDeliveryRepository.createOutletSalesDelivery(o, location)
                                .subscribeOn(Schedulers.trampoline())
                                .subscribe(new SingleObserver<OutletSalesOrderDelivery>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(OutletSalesOrderDelivery outletSalesOrderDelivery) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }
                }

                // Update the status of the shipment - all items in the shipment should be delivered at this point
                shipment.setSalesOrderShipmentStatus(OutletSalesOrderShipmentStatusTypeEnum.DELIVERED);
                // The shipment is saved after every order, so an error thrown in the loop leaves
                // it in its previous status.
                repositoryHelper.save(shipment);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(deliveredOrders);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Applies one status to each listed order through updateOrderStatus, so item delivery flags
     * follow the status, and emits the same list it received. UUIDs that match no order are
     * skipped.
     */
    public Single<List<String>> setOrdersStatus(List<String> outletSalesOrderUuids, OutletSalesOrderStatusTypeEnum statusTypeEnum) {
        return Single.create(emitter -> {
            try {
                if (outletSalesOrderUuids != null) {
                    for (String outletSalesOrderUuid : outletSalesOrderUuids) {
                        updateOrderStatus(outletSalesOrderUuid, statusTypeEnum);
                    }
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(outletSalesOrderUuids);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Sets the order's status and adjusts each line item's delivery flag to match, then saves the
     * order; an unknown UUID is ignored. DELIVERED stamps undelivered items with the current time
     * and sets the completed date, CANCELLED clears every item's flag and date,
     * PARTIALLY_DELIVERED_CANCELLED clears only undelivered items, and any other status changes
     * only the order status.
     */
    private void updateOrderStatus(String outletSalesOrderUuid, OutletSalesOrderStatusTypeEnum statusTypeEnum) {
        OutletSales sales = repositoryHelper.getByUuid(OutletSales.class, outletSalesOrderUuid);
        if (sales != null) {
            if (sales.getOutletSalesItems() != null) {
                for (OutletSalesItem item : sales.getOutletSalesItems()) {
                    switch (statusTypeEnum) {
                        case DELIVERED:
                            // Items already delivered keep their original delivery date.
                            if (!item.getIsDelivered()) {
                                item.setIsDelivered(true);
                                item.setDateDelivered(new Date());
                            }
                            // The completed date is set inside the item loop, so an order with a
                            // null or empty item list gets DELIVERED status without a completed
                            // date.
                            sales.setSalesOrderCompletedDate(new Date());
                            break;
                        case CANCELLED:
                            item.setIsDelivered(false);
                            item.setDateDelivered(null);
                            break;
                        case PARTIALLY_DELIVERED_CANCELLED:
                            // Delivered items keep their flag and date; only undelivered ones are
                            // reset.
                            if(!item.getIsDelivered()) {
                                item.setIsDelivered(false);
                                item.setDateDelivered(null);
                            }
                            break;
                    }
                }
            }
            // The status is set whether or not the order has items.
            sales.setOutletSalesOrderStatusType(statusTypeEnum);
            repositoryHelper.save(sales);
        }
    }

    /**
     * Emits true when the count query finds at least one order of the shipment in the given
     * status; arguments are the shipment UUID and the status enum name.
     */
    public Single<Boolean> hasOrdersByStatusType(String orderShipmentUuid, OutletSalesOrderStatusTypeEnum statusTypeEnum) {
        return Single.create(emitter -> {
            try {
                int orderCount = repositoryHelper.getAsInteger(R.string.sql_get_count_of_orders_by_shipment_id_and_order_status,
                        new String[]{orderShipmentUuid, statusTypeEnum.name()});

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(orderCount > 0);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Creates a shipment that is delivered from the start and marks each selected order delivered,
     * assigned to the delivery user and linked to that shipment, requesting a delivery record with
     * the given location per order. Unlike deliverAllShipmentOrders, the order status is set
     * directly, so item delivery flags and completed dates are not changed. Emits the new
     * shipment's UUID.
     */
    public Single<String> deliverAllSimpleOrders(User deliveryUser, List<String> selectedOutletSalesOrderUUIDs, Location location) {
        return Single.create(emitter -> {
            try {

                // Get current user so that we can get the current client
                Client client = TangioMobileApplication.getCurrentAppUser().getClient();

                // Create a new OutletSalesOrderShipment
                OutletSalesOrderShipment shipment = new OutletSalesOrderShipment();
                shipment.setAssignedToUser(deliveryUser);
                shipment.setClient(client);
                shipment.setDateAssignedToUser(new Date());
                shipment.setSalesOrderShipmentStatus(OutletSalesOrderShipmentStatusTypeEnum.DELIVERED);
                // Saved before the orders so each order can reference it.
                repositoryHelper.save(shipment);

                for (String orderUuid : selectedOutletSalesOrderUUIDs) {
                    OutletSales sales = repositoryHelper.getByUuid(OutletSales.class, orderUuid);

                    // UUIDs that match no order are skipped instead of failing the whole batch.
                    if(sales != null) {
                        sales.setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum.DELIVERED);
                        sales.setAssignedToUser(deliveryUser);
                        sales.setOutletSalesOrderShipment(shipment);
                        // The delivery record is requested before the order is saved, so it
                        // receives the order already carrying its new status, user and shipment in
                        // memory; its outcome, including errors, is ignored.
                        outletSalesOrderDeliveryRepository.createOutletSalesDelivery(sales, location)
                                .subscribeOn(Schedulers.trampoline())
                                .subscribe(new SingleObserver<OutletSalesOrderDelivery>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(OutletSalesOrderDelivery outletSalesOrderDelivery) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                        repositoryHelper.save(sales);
                    }
                }

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(shipment.getUuid());
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Lists orders matching several filter groups at once. Status and source filters each run one
     * query per selected value and merge their results, and sales structure filters run one query
     * per group path. An order is kept only if it appears in both the status results and the
     * source results and, when any sales structure filter was chosen, also in the sales structure
     * results.
     */
    public Single<List<OutletSalesOrderDTO>> getOutletSalesOrderDTOList(String searchString, List<OutletSalesOrderListFilterDTO> outletSalesOrderListFilterDTOList,
                                                                        @Nullable OutletSalesOrderListSortTypeEnum sortType) {
        return Single.create(emitter -> {
            try {

                List<String> statusFilters = new ArrayList<String>();
                List<String> salesStructureFilters = new ArrayList<String>();
                List<String> sourceFilters = new ArrayList<String>();

                // Each filter's UUID field carries its group's value: a group UUID for sales
                // structure, and the value passed as the status or channel argument for the
                // others. Filters of other group types are ignored.
                for(OutletSalesOrderListFilterDTO dto : outletSalesOrderListFilterDTOList){
                    if(dto.getGroupType().equals(OutletSalesOrderListFilterGroupTypeEnum.SALES_STRUCTURE)) {
                        salesStructureFilters.add(dto.getUuid());
                    } else if(dto.getGroupType().equals(OutletSalesOrderListFilterGroupTypeEnum.STATUS)){
                        statusFilters.add(dto.getUuid());
                    } else if(dto.getGroupType().equals(OutletSalesOrderListFilterGroupTypeEnum.SOURCE)) {
                        sourceFilters.add(dto.getUuid());
                    }
                }

                clientFeatureRepository.hasFeature(ClientFeatureTypeEnum.FILTER_DATA_BY_SALES_STRUCTURE)
                        .subscribeOn(Schedulers.trampoline())
                        .subscribe(show ->{
                            try {
                            // Get all outletSalesOrder for the selected salesStructureGroups
                            User user = TangioMobileApplication.getCurrentAppUser();
                            String[] sqlArgs;

                            // Get the user's current sales structure path
                            String sql = "SELECT salesStructureGroupPath FROM User WHERE uuid = ?";
                            String userSalesStructurePath = this.repositoryHelper.getAsString(sql, new String[]{user.getUuid()});
                            String salesStructurePath = "";

                            List<OutletSalesOrderDTO> salesOrdersFromStatusFilters = new ArrayList<OutletSalesOrderDTO>();
                            List<OutletSalesOrderDTO> salesOrdersFromSalesStructureFilters = new ArrayList<OutletSalesOrderDTO>();
                            List<OutletSalesOrderDTO> salesOrdersFromSourceFilters = new ArrayList<OutletSalesOrderDTO>();

                            // Each selected group is queried separately and appended, so an order
                            // under two selected groups appears twice here; only membership is
                            // checked later, so repeats do not change the result.
                            if(salesStructureFilters.size() > 0) {
                                for(String uuid : salesStructureFilters) {
                                    // Group UUIDs that match no stored group are skipped.
                                    SalesStructureGroup group = repositoryHelper.getByUuid(SalesStructureGroup.class, uuid);

                                    if (group != null) {

                                        // Group paths are used here whether or not the client has
                                        // the sales structure feature.
                                        salesStructurePath = group.getPath();


                                        sqlArgs = new String[]{
                                                // If delivery user, use the user's UUID, else - use an empty string so that the query works properly
                                                user.hasRole("ROLE_DELIVERY_PERSON") && !user.hasRole("ROLE_STORE_KEEPER") ? user.getUuid() : "",
                                                searchString != null ? searchString : "",
                                                salesStructurePath
                                        };

                                        // Determine how we want the outletSalesOrder to be sorted
                                        String orderBy = sortType != null ? sortType.getSortQuery() : OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ.getSortQuery();

                                        // Query data from repository
                                        salesOrdersFromSalesStructureFilters.addAll(this.repositoryHelper.getSortedEntityDTOList(
                                                OutletSalesOrderDTO.class, // Class to return
                                                R.string.sql_get_outlet_sales_order_dto_by_sales_structure_group_filter,
                                                sqlArgs,
                                                orderBy
                                        ));
                                    }
                                }
                            }

                            // Clears the last group path so it does not carry into the status and
                            // source queries.
                            salesStructurePath = "";

                            // One empty value makes the loop below run once; without it the status
                            // results would be empty and the intersection would discard every
                            // order.
                            if (statusFilters.size() == 0) {
                                statusFilters.add("");
                            }

                            if(statusFilters.size() > 0) {
                                for(String name : statusFilters){
                                    // Get the user's current sales structure path
                                    if(show && userSalesStructurePath != null){
                                        salesStructurePath = userSalesStructurePath;
                                    }

                                    // Same four-argument order as the single status-filter list:
                                    // delivery user UUID, search text, status value, sales
                                    // structure path.
                                    sqlArgs = new String[] {
                                            // If delivery user, use the user's UUID, else - use an empty string so that the query works properly
                                            user.hasRole("ROLE_DELIVERY_PERSON") && !user.hasRole("ROLE_STORE_KEEPER") ? user.getUuid() : "",
                                            searchString != null ? searchString : "",
                                            name != null ? name : "",
                                            salesStructurePath
                                    };

                                    String orderBy = sortType != null ? sortType.getSortQuery() : OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ.getSortQuery();

                                    List<OutletSalesOrderDTO> salesOrders = this.repositoryHelper.getSortedEntityDTOList(
                                            OutletSalesOrderDTO.class,
                                            R.string.sql_get_outlet_sales_order_dto_by_outlet_sales_order_filter_type_enum_filter,
                                            sqlArgs,
                                            orderBy
                                    );
                                    salesOrdersFromStatusFilters.addAll(salesOrders);
                                }
                            }


                            // Same reason as for statuses: one empty source value keeps the
                            // intersection from always being empty.
                            if (sourceFilters.size() == 0) {
                                sourceFilters.add("");
                            }

                            if(sourceFilters.size() > 0) {
                                for(String name : sourceFilters){
                                    // Get the user's current sales structure path
                                    if(show && userSalesStructurePath != null){
                                        salesStructurePath = userSalesStructurePath;
                                    }

                                    sqlArgs = new String[] {
                                            // If delivery user, use the user's UUID, else - use an empty string so that the query works properly
                                            user.hasRole("ROLE_DELIVERY_PERSON") && !user.hasRole("ROLE_STORE_KEEPER") ? user.getUuid() : "",
                                            searchString != null ? searchString : "",
                                            name != null ? name : "",
                                            salesStructurePath
                                    };

                                    String orderBy = sortType != null ? sortType.getSortQuery() : OutletSalesOrderListSortTypeEnum.OUTLET_NAME_AZ.getSortQuery();

                                    // Uses the channel type query, which takes its four arguments
                                    // in the same order as the status query.
                                    List<OutletSalesOrderDTO> salesOrders = this.repositoryHelper.getSortedEntityDTOList(
                                            OutletSalesOrderDTO.class,
                                            R.string.sql_get_outlet_sales_order_dto_by_outlet_sales_order_channel_type_enum_filter,
                                            sqlArgs,
                                            orderBy
                                    );
                                    salesOrdersFromSourceFilters.addAll(salesOrders);
                                }
                            }

                            // Only orders found by both the status and the source queries are kept;
                            // an empty filter value is passed when none of a group was selected.
                            // If sales structure filters were selected, the result is further limited to their orders.

                            // First we get the UUIDs of all orders returned by statuses, so that we can find which orders are in both lists
                            List<OutletSalesOrderDTO> statusSourceList = new ArrayList<OutletSalesOrderDTO>();
                            // Intersection is by UUID: status result UUIDs are collected, then
                            // each source result is looked up with indexOf. Example: status
                            // results {A, B, C} and source results {B, C, D} give [B, C], kept in
                            // the source results' order and sort.
                            List<String> statusSourceUuidList = new ArrayList<String>();
                            for(OutletSalesOrderDTO statusSourceDto : salesOrdersFromStatusFilters) {
                                statusSourceUuidList.add(statusSourceDto.getUuid());
                            }

                            // For every outlet from the source filter, if its UUID is in the list from statuses, add it to the statusSourceList
                            for(OutletSalesOrderDTO sourceDto : salesOrdersFromSourceFilters) {
                                // The lookup is linear, so time grows with the product of the two
                                // result sizes.
                                int orderInSalesStructure = statusSourceUuidList.indexOf(sourceDto.getUuid());
                                if(orderInSalesStructure > -1 ) {
                                    statusSourceList.add(sourceDto);
                                }
                            }

                            // If a salesStructure filter was requested
                            if(!salesStructureFilters.isEmpty()){
                                // Create a list of uuids from the salesStructure list, for the same reason as above
                                List<OutletSalesOrderDTO> salesStructureStatusSourceList = new ArrayList<OutletSalesOrderDTO>();
                                // Example: with [B, C] from above and sales structure results {C,
                                // E}, only C is kept.
                                List<String> salesStructureUuidList = new ArrayList<String>();
                                for(OutletSalesOrderDTO salesStructureDto : salesOrdersFromSalesStructureFilters) {
                                    salesStructureUuidList.add(salesStructureDto.getUuid());
                                }

                                // for every order returned by the status source query, if it's also in the sales structure list, then add it to the sales structure list
                                for(OutletSalesOrderDTO statusSourceDto : statusSourceList) {
                                    int orderInSalesStructure = salesStructureUuidList.indexOf(statusSourceDto.getUuid());
                                    if(orderInSalesStructure > -1 ) {
                                        salesStructureStatusSourceList.add(statusSourceDto);
                                    }
                                }

                                // finally return the orders matched by all filter groups
                                if (!emitter.isDisposed()) {
                                    // A Single delivers only its first success; after it the
                                    // emitter reports disposed, so the later onSuccess with the
                                    // wider list is skipped.
                                    emitter.onSuccess(salesStructureStatusSourceList);
                                }

                            }

                            // Reached as the only emission when no sales structure filter was
                            // chosen, giving the status-and-source intersection.
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(statusSourceList);
                            }
                            } catch (Throwable callbackError) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(callbackError);
                                }
                            }
                        }, featureError -> {
                            if (!emitter.isDisposed()) {
                                emitter.onError(featureError);
                            }
                        });

            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }
        });
    }

    /**
     * Loads one order entity by UUID and emits it as loaded, without mapping to a DTO.
     */
    public Single<OutletSales> getOutletSalesByUuid(String outletSalesUuid) {
        return Single.create(emitter -> {
            try {
                OutletSales salesData = repositoryHelper.getByUuid(OutletSales.class, outletSalesUuid);

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(salesData);
                }
            } catch (Throwable error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(error);
                }
            }

        });
    }
}
