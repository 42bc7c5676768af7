/*
 * Holds the static registry of QClass populators, with one shared instance per persistent entity,
 * keyed by the entity's simple class name. The map is filled once during class initialisation and
 * is only read afterwards. getQClass resolves an entity either from its Class or from a bare name,
 * and getQClassMap exposes a read-only view of every entry. RestUtils walks that view to register
 * one JSON deserializer per entry, so only entities listed here get that custom deserializer.
 * Because the same instance serves all lookups, any state a QClass keeps is shared by every
 * caller.
 */
package com.sysatec.tangio.common.repo;

import com.sysatec.tangio.agent.QAgent;
import com.sysatec.tangio.agent.QAgentAddress;
import com.sysatec.tangio.agent.QAgentContact;
import com.sysatec.tangio.asset.QAsset;
import com.sysatec.tangio.blob.QBlobDataLog;
import com.sysatec.tangio.client.QClient;
import com.sysatec.tangio.client.QClientAddress;
import com.sysatec.tangio.client.feature.QClientFeature;
import com.sysatec.tangio.country.QCountryConfiguration;
import com.sysatec.tangio.error.QDeviceErrorLog;
import com.sysatec.tangio.location.QLocation;
import com.sysatec.tangio.location.QLocationType;
import com.sysatec.tangio.location.tracking.QTrackedLocation;
import com.sysatec.tangio.outlet.QOutlet;
import com.sysatec.tangio.outlet.QOutletAddress;
import com.sysatec.tangio.outlet.QOutletContact;
import com.sysatec.tangio.outlet.QOutletType;
import com.sysatec.tangio.outlet.sales.QOutletSales;
import com.sysatec.tangio.outlet.sales.QOutletSalesItem;
import com.sysatec.tangio.outlet.sales.delivery.QOutletSalesOrderDelivery;
import com.sysatec.tangio.outlet.sales.invoice.QOutletSalesInvoice;
import com.sysatec.tangio.outlet.sales.order.QOutletSalesOrderShipment;
import com.sysatec.tangio.outlet.sequencing.QOutletSequencing;
import com.sysatec.tangio.outlet.sequencing.QOutletSequencingReference;
import com.sysatec.tangio.outlet.stock.QOutletStockReport;
import com.sysatec.tangio.outlet.stock.QOutletStockReportItem;
import com.sysatec.tangio.outlet.visit.QOutletCallFrequency;
import com.sysatec.tangio.outlet.visit.QOutletCallFrequencyWeekDay;
import com.sysatec.tangio.outlet.visit.QOutletVisit;
import com.sysatec.tangio.product.QProduct;
import com.sysatec.tangio.product.QProductBrand;
import com.sysatec.tangio.product.QProductManufacturer;
import com.sysatec.tangio.product.QProductPriceBySalesStructure;
import com.sysatec.tangio.product.QProductType;
import com.sysatec.tangio.product.QProductUnit;
import com.sysatec.tangio.salesstructure.QSalesStructureGroup;
import com.sysatec.tangio.salesstructure.QSalesStructureLevel;
import com.sysatec.tangio.settings.QProperty;
import com.sysatec.tangio.store.QStore;
import com.sysatec.tangio.store.QStoreAddress;
import com.sysatec.tangio.store.adjustment.QStoreAdjustment;
import com.sysatec.tangio.store.adjustment.QStoreAdjustmentItem;
import com.sysatec.tangio.store.currentstock.QStoreCurrentStockBalance;
import com.sysatec.tangio.store.currentstock.QStoreDailyStockBalance;
import com.sysatec.tangio.store.goodreceipt.QStoreGoodReceipt;
import com.sysatec.tangio.store.goodreceipt.QStoreGoodReceiptItem;
import com.sysatec.tangio.store.openingbalance.QStoreOpeningBalance;
import com.sysatec.tangio.store.openingbalance.QStoreOpeningBalanceItem;
import com.sysatec.tangio.survey.QSurvey;
import com.sysatec.tangio.survey.QSurveyQuestion;
import com.sysatec.tangio.survey.QSurveyResult;
import com.sysatec.tangio.sync.QSynchronizationStatus;
import com.sysatec.tangio.sync.pull.QSynchronizationPullResponseQueue;
import com.sysatec.tangio.sync.pull.salesstructure.QSalesStructureGroupAssignmentChangeHistory;
import com.sysatec.tangio.sync.push.QSynchronizationPushRequestQueue;
import com.sysatec.tangio.sync.sms.QInboundSmsQueue;
import com.sysatec.tangio.system.QDeviceCommand;
import com.sysatec.tangio.system.QDeviceCommandResult;
import com.sysatec.tangio.tag.QTag;
import com.sysatec.tangio.tax.QTax;
import com.sysatec.tangio.user.QRole;
import com.sysatec.tangio.user.QUser;
import com.sysatec.tangio.user.QUserCredential;
import com.sysatec.tangio.user.QUserStatus;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static-only holder whose one piece of state is the class-level map, so the first call to any of
 * its methods triggers the static block.
 */
public class QClassFactory {
    /**
     * Simple names are the keys, so two entity classes in different packages with the same simple
     * name cannot both be registered, and the later put would silently overwrite the earlier one.
     */
    private static final Map<String, QClass> qClassMap;

    /*
     * Map of entity simple class name to QClass instance
     */
    static {
        // Every QClass is constructed here during class initialisation. If any constructor throws,
        // the class fails to initialise, and later calls to this factory fail instead of returning
        // null.
        qClassMap = new LinkedHashMap<>();

        // Each key must equal the entity class's getSimpleName() exactly, including case, because
        // getQClass(Class) looks it up by that string. A mismatch is not caught here; it only
        // shows up later as a null lookup.
        qClassMap.put("Agent", new QAgent());
        qClassMap.put("AgentAddress", new QAgentAddress());
        qClassMap.put("AgentContact", new QAgentContact());
        qClassMap.put("Asset", new QAsset());
        qClassMap.put("BlobDataLog", new QBlobDataLog());
        qClassMap.put("Client", new QClient());
        qClassMap.put("ClientAddress", new QClientAddress());
        qClassMap.put("ClientFeature", new QClientFeature());
        qClassMap.put("CountryConfiguration", new QCountryConfiguration());
        qClassMap.put("DeviceErrorLog", new QDeviceErrorLog());
        qClassMap.put("Location", new QLocation());
        qClassMap.put("LocationType", new QLocationType());
        // Only the simple name TrackedLocation is stored, so the location.tracking package plays
        // no part in resolving this entity.
        qClassMap.put("TrackedLocation", new QTrackedLocation());
        qClassMap.put("Outlet", new QOutlet());
        qClassMap.put("OutletAddress", new QOutletAddress());
        qClassMap.put("OutletContact", new QOutletContact());
        qClassMap.put("OutletType", new QOutletType());
        qClassMap.put("OutletSales", new QOutletSales());
        qClassMap.put("OutletSalesItem", new QOutletSalesItem());
        qClassMap.put("OutletSalesOrderDelivery", new QOutletSalesOrderDelivery());
        qClassMap.put("OutletSalesInvoice", new QOutletSalesInvoice());
        qClassMap.put("OutletSalesOrderShipment", new QOutletSalesOrderShipment());
        qClassMap.put("OutletSequencing", new QOutletSequencing());
        qClassMap.put("OutletSequencingReference", new QOutletSequencingReference());
        qClassMap.put("OutletStockReport", new QOutletStockReport());
        qClassMap.put("OutletStockReportItem", new QOutletStockReportItem());
        qClassMap.put("OutletCallFrequency", new QOutletCallFrequency());
        qClassMap.put("OutletCallFrequencyWeekDay", new QOutletCallFrequencyWeekDay());
        qClassMap.put("OutletVisit", new QOutletVisit());
        qClassMap.put("Product", new QProduct());
        qClassMap.put("ProductBrand", new QProductBrand());
        qClassMap.put("ProductManufacturer", new QProductManufacturer());
        qClassMap.put("ProductPriceBySalesStructure", new QProductPriceBySalesStructure());
        qClassMap.put("ProductType", new QProductType());
        qClassMap.put("ProductUnit", new QProductUnit());
        qClassMap.put("SalesStructureGroup", new QSalesStructureGroup());
        qClassMap.put("SalesStructureLevel", new QSalesStructureLevel());
        qClassMap.put("Property", new QProperty());
        qClassMap.put("Store", new QStore());
        qClassMap.put("StoreAddress", new QStoreAddress());
        qClassMap.put("StoreAdjustment", new QStoreAdjustment());
        qClassMap.put("StoreAdjustmentItem", new QStoreAdjustmentItem());
        qClassMap.put("StoreCurrentStockBalance", new QStoreCurrentStockBalance());
        qClassMap.put("StoreDailyStockBalance", new QStoreDailyStockBalance());
        qClassMap.put("StoreGoodReceipt", new QStoreGoodReceipt());
        qClassMap.put("StoreGoodReceiptItem", new QStoreGoodReceiptItem());
        qClassMap.put("StoreOpeningBalance", new QStoreOpeningBalance());
        qClassMap.put("StoreOpeningBalanceItem", new QStoreOpeningBalanceItem());
        qClassMap.put("Survey", new QSurvey());
        qClassMap.put("SurveyQuestion", new QSurveyQuestion());
        qClassMap.put("SurveyResult", new QSurveyResult());
        // Synchronization queues, status records and SMS intake are registered like any domain
        // entity, so they also get deserializers from RestUtils.getObjectMapper.
        qClassMap.put("SynchronizationStatus", new QSynchronizationStatus());
        qClassMap.put("SynchronizationPullResponseQueue", new QSynchronizationPullResponseQueue());
        qClassMap.put("SalesStructureGroupAssignmentChangeHistory", new QSalesStructureGroupAssignmentChangeHistory());
        qClassMap.put("SynchronizationPushRequestQueue", new QSynchronizationPushRequestQueue());
        qClassMap.put("InboundSmsQueue", new QInboundSmsQueue());
        qClassMap.put("DeviceCommand", new QDeviceCommand());
        qClassMap.put("DeviceCommandResult", new QDeviceCommandResult());
        qClassMap.put("Tag", new QTag());
        qClassMap.put("Tax", new QTax());
        qClassMap.put("Role", new QRole());
        qClassMap.put("User", new QUser());
        qClassMap.put("UserCredential", new QUserCredential());
        // Ordering matters only for iteration, because lookups are by key. New entities appended
        // here are also picked up by the deserializer loop in RestUtils.
        qClassMap.put("UserStatus", new QUserStatus());

    }

    /**
     * This method is used to retrieve the {@link QClass} for a given persistent entity.
     *
     * @param clazz persistent entity {@link Entity} implementation class for
     *              which {@link QClass} is to be retrieved.
     * @return the instance of the {@link QClass} for an entity or <code>null</code> if no such class found.
     */
    public static QClass getQClass(Class clazz) {
        // Only the simple name is used, so com.sysatec.tangio.outlet.Outlet resolves through
        // "Outlet". A subclass resolves only if its own simple name is registered.
        return qClassMap.get(clazz.getSimpleName());
    }

    /**
     * This method is used to retrieve the {@link QClass} for a given simple persistent entity name.
     *
     * @param clazz persistent entity {@link Entity} name for
     *              which {@link QClass} is to be retrieved.
     * @return the instance of the {@link QClass} for an entity or <code>null</code> if no such class found.
     */
    public static QClass getQClass(String clazz) {
        // Expects the exact simple name, such as "OutletVisit". A fully qualified name like
        // com.sysatec.tangio.outlet.visit.OutletVisit, a different case, or null each return null,
        // and null does not throw because LinkedHashMap accepts null keys for get.
        return qClassMap.get(clazz);
    }

    /**
     *
     * @return a {@link Map} of entity simple type names and qclass instances (unmodifiable).
     */
    public static Map<String, QClass> getQClassMap() {
        // Returns a view over the live map, not a copy, so callers can iterate it, but put, remove
        // or clear throw UnsupportedOperationException.
        return Collections.unmodifiableMap(qClassMap);
    }
}
