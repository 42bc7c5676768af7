/*
 * Converts OutletSales objects to and from the forms the repository layer works with: a database
 * Cursor row, a property map, single named fields, and an ordered value map. It also gives a table
 * of each property name with its type. The Cursor path decodes storage formats: reference columns
 * hold a string passed to createEntityInstance, enum columns hold constant names read with
 * valueOf, and date columns hold epoch milliseconds. getFieldValues encodes the other way, turning
 * dates into longs and enums into names, so a stored row and an exported map agree on format. The
 * class keeps no state; every method reads or writes only the instance it is given.
 */
package com.sysatec.tangio.outlet.sales;

import android.database.Cursor;

import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.SystemChannelTypeEnum;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.Map;

/**
 * A class for initialization and value exchange.
 *
 */
public class QOutletSales implements QClass<OutletSales> {

    /**
     * Copies one Cursor row into the instance, column by column, and the cursor must already be
     * positioned on a row. Each block first checks getColumnIndex against -1, so a query that
     * projects only some columns fills only those properties and leaves the rest as they were. No
     * block reads outletSalesItems, so the item list is never set here. Any exception from a
     * lookup or conversion propagates out of this method, possibly after earlier properties were
     * already written.
     */
    @Override
    public void populate(Cursor resultSet, OutletSales instance, ObjectMapper objectMapper) throws Exception {
        if (resultSet.getColumnIndex("outletVisit") != -1) {
            // The isAssignableFrom test decides at run time whether OutletVisit is an Entity; when
            // it is not, the column is skipped entirely, even if it is present.
            if(Entity.class.isAssignableFrom(OutletVisit.class)) {
                // A SQL NULL clears the reference explicitly, so re-populating an existing
                // instance does not keep a stale link.
                if(resultSet.isNull(resultSet.getColumnIndex("outletVisit"))){
                    instance.setOutletVisit(null);
                } else {
                    // The column's string is handed with the target class to createEntityInstance,
                    // and the value it builds is what gets stored.
                    instance.setOutletVisit(OutletVisit.createEntityInstance(OutletVisit.class, resultSet.getString(resultSet.getColumnIndex("outletVisit"))));
                }
            }
        }
        // Client, outlet and store follow the same reference pattern: present column, Entity
        // check, then either null or a built instance.
        if (resultSet.getColumnIndex("client") != -1) {
            if(Entity.class.isAssignableFrom(Client.class)) {
                if(resultSet.isNull(resultSet.getColumnIndex("client"))){
                    instance.setClient(null);
                } else {
                    instance.setClient(Client.createEntityInstance(Client.class, resultSet.getString(resultSet.getColumnIndex("client"))));
                }
            }
        }
        if (resultSet.getColumnIndex("outlet") != -1) {
            if(Entity.class.isAssignableFrom(Outlet.class)) {
                if(resultSet.isNull(resultSet.getColumnIndex("outlet"))){
                    instance.setOutlet(null);
                } else {
                    instance.setOutlet(Outlet.createEntityInstance(Outlet.class, resultSet.getString(resultSet.getColumnIndex("outlet"))));
                }
            }
        }
        if (resultSet.getColumnIndex("store") != -1) {
            if(Entity.class.isAssignableFrom(Store.class)) {
                if(resultSet.isNull(resultSet.getColumnIndex("store"))){
                    instance.setStore(null);
                } else {
                    instance.setStore(Store.createEntityInstance(Store.class, resultSet.getString(resultSet.getColumnIndex("store"))));
                }
            }
        }
        // Unlike references and enums, a NULL date column is not written at all, so the instance
        // keeps whatever invoiceDate it had. A stored long is read as milliseconds since the
        // epoch; for example 86400000 becomes a Date one day after it.
        if (resultSet.getColumnIndex("invoiceDate") != -1) {
            if(!resultSet.isNull(resultSet.getColumnIndex("invoiceDate"))) {
                instance.setInvoiceDate(new Date(resultSet.getLong(resultSet.getColumnIndex("invoiceDate"))));
            }
        }
        // Enum columns hold the constant's exact name; valueOf is case-sensitive and throws
        // IllegalArgumentException for any text that names no constant, which ends the whole
        // populate call.
        if (resultSet.getColumnIndex("outletSalesType") != -1) {
            if(resultSet.isNull(resultSet.getColumnIndex("outletSalesType"))) {
                instance.setOutletSalesType(null);
            } else {
                instance.setOutletSalesType(OutletSalesTypeEnum.valueOf(resultSet.getString(resultSet.getColumnIndex("outletSalesType"))));
            }
        }
        if (resultSet.getColumnIndex("outletSalesCategoryType") != -1) {
            if(resultSet.isNull(resultSet.getColumnIndex("outletSalesCategoryType"))) {
                instance.setOutletSalesCategoryType(null);
            } else {
                instance.setOutletSalesCategoryType(OutletSalesCategoryTypeEnum.valueOf(resultSet.getString(resultSet.getColumnIndex("outletSalesCategoryType"))));
            }
        }
        if (resultSet.getColumnIndex("outletSalesPaymentType") != -1) {
            if(resultSet.isNull(resultSet.getColumnIndex("outletSalesPaymentType"))) {
                instance.setOutletSalesPaymentType(null);
            } else {
                instance.setOutletSalesPaymentType(OutletSalesPaymentTypeEnum.valueOf(resultSet.getString(resultSet.getColumnIndex("outletSalesPaymentType"))));
            }
        }
        // Order status comes from the order package's enum but is stored and decoded by name in
        // the same way.
        if (resultSet.getColumnIndex("outletSalesOrderStatusType") != -1) {
            if(resultSet.isNull(resultSet.getColumnIndex("outletSalesOrderStatusType"))) {
                instance.setOutletSalesOrderStatusType(null);
            } else {
                instance.setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum.valueOf(resultSet.getString(resultSet.getColumnIndex("outletSalesOrderStatusType"))));
            }
        }
        // channelType uses the shared SystemChannelTypeEnum rather than a sales-specific enum,
        // with the same name-based decoding.
        if (resultSet.getColumnIndex("channelType") != -1) {
            if(resultSet.isNull(resultSet.getColumnIndex("channelType"))) {
                instance.setChannelType(null);
            } else {
                instance.setChannelType(SystemChannelTypeEnum.valueOf(resultSet.getString(resultSet.getColumnIndex("channelType"))));
            }
        }
        // Same NULL rule as invoiceDate: a missing completion time leaves the previous value in
        // place.
        if (resultSet.getColumnIndex("salesOrderCompletedDate") != -1) {
            if(!resultSet.isNull(resultSet.getColumnIndex("salesOrderCompletedDate"))) {
                instance.setSalesOrderCompletedDate(new Date(resultSet.getLong(resultSet.getColumnIndex("salesOrderCompletedDate"))));
            }
        }
        // The assigned user is rebuilt from its stored string like the other references.
        if (resultSet.getColumnIndex("assignedToUser") != -1) {
            if(Entity.class.isAssignableFrom(User.class)) {
                if(resultSet.isNull(resultSet.getColumnIndex("assignedToUser"))){
                    instance.setAssignedToUser(null);
                } else {
                    instance.setAssignedToUser(User.createEntityInstance(User.class, resultSet.getString(resultSet.getColumnIndex("assignedToUser"))));
                }
            }
        }
        // Shipment references decode the same way; a NULL column clears any shipment already set.
        if (resultSet.getColumnIndex("outletSalesOrderShipment") != -1) {
            if(Entity.class.isAssignableFrom(OutletSalesOrderShipment.class)) {
                if(resultSet.isNull(resultSet.getColumnIndex("outletSalesOrderShipment"))){
                    instance.setOutletSalesOrderShipment(null);
                } else {
                    instance.setOutletSalesOrderShipment(OutletSalesOrderShipment.createEntityInstance(OutletSalesOrderShipment.class, resultSet.getString(resultSet.getColumnIndex("outletSalesOrderShipment"))));
                }
            }
        }
        // The path is taken as the Cursor returns it, with no isNull check, so a NULL column
        // yields whatever getString gives for NULL on this Cursor.
        if (resultSet.getColumnIndex("salesStructureGroupPath") != -1) {
            instance.setSalesStructureGroupPath(resultSet.getString(resultSet.getColumnIndex("salesStructureGroupPath")));
        }
        // The group itself is decoded as a reference from its own column, separately from the path
        // string read just before.
        if (resultSet.getColumnIndex("salesStructureGroup") != -1) {
            if(Entity.class.isAssignableFrom(SalesStructureGroup.class)) {
                if(resultSet.isNull(resultSet.getColumnIndex("salesStructureGroup"))){
                    instance.setSalesStructureGroup(null);
                } else {
                    instance.setSalesStructureGroup(SalesStructureGroup.createEntityInstance(SalesStructureGroup.class, resultSet.getString(resultSet.getColumnIndex("salesStructureGroup"))));
                }
            }
        }
        // _id, version and mrpPrimaryKey are read as primitives without a NULL check, so a NULL
        // column produces whatever getInt or getLong returns for NULL rather than a null wrapper.
        if (resultSet.getColumnIndex("_id") != -1) {
            instance.set_id(resultSet.getInt(resultSet.getColumnIndex("_id")));
        }
        // The audit dates follow the epoch-millisecond rule and, like the other dates, are left
        // untouched when NULL.
        if (resultSet.getColumnIndex("dateCreated") != -1) {
            if(!resultSet.isNull(resultSet.getColumnIndex("dateCreated"))) {
                instance.setDateCreated(new Date(resultSet.getLong(resultSet.getColumnIndex("dateCreated"))));
            }
        }
        if (resultSet.getColumnIndex("dateUpdated") != -1) {
            if(!resultSet.isNull(resultSet.getColumnIndex("dateUpdated"))) {
                instance.setDateUpdated(new Date(resultSet.getLong(resultSet.getColumnIndex("dateUpdated"))));
            }
        }
        // User id strings are copied as returned, without NULL handling.
        if (resultSet.getColumnIndex("createdByUserId") != -1) {
            instance.setCreatedByUserId(resultSet.getString(resultSet.getColumnIndex("createdByUserId")));
        }
        if (resultSet.getColumnIndex("updatedByUserId") != -1) {
            instance.setUpdatedByUserId(resultSet.getString(resultSet.getColumnIndex("updatedByUserId")));
        }
        if (resultSet.getColumnIndex("version") != -1) {
            instance.setVersion(resultSet.getLong(resultSet.getColumnIndex("version")));
        }
        if (resultSet.getColumnIndex("mrpPrimaryKey") != -1) {
            instance.setMrpPrimaryKey(resultSet.getLong(resultSet.getColumnIndex("mrpPrimaryKey")));
        }
        // dataOriginationType decodes by name like the other enums, so renaming a constant would
        // make rows stored under the old name fail to load.
        if (resultSet.getColumnIndex("dataOriginationType") != -1) {
            if(resultSet.isNull(resultSet.getColumnIndex("dataOriginationType"))) {
                instance.setDataOriginationType(null);
            } else {
                instance.setDataOriginationType(DataOriginationTypeEnum.valueOf(resultSet.getString(resultSet.getColumnIndex("dataOriginationType"))));
            }
        }
        if (resultSet.getColumnIndex("uuid") != -1) {
            instance.setUuid(resultSet.getString(resultSet.getColumnIndex("uuid")));
        }
    }

    /**
     * Assigns every property from the map, including outletSalesItems, which the Cursor path
     * skips. A key that is absent gives null, so this overwrites all properties rather than only
     * those present. Values must already be of each property's Java type; a Long where a Date or
     * Integer is expected, or a name String where an enum is expected, throws ClassCastException,
     * so the encoded output of getFieldValues cannot be fed back unchanged.
     */
    @Override
    public void populate(Map<String, Object> propertyMap, OutletSales instance) {
        instance.setOutletVisit((com.sysatec.tangio.outlet.visit.OutletVisit)propertyMap.get("outletVisit"));
        instance.setClient((com.sysatec.tangio.client.Client)propertyMap.get("client"));
        instance.setOutlet((com.sysatec.tangio.outlet.Outlet)propertyMap.get("outlet"));
        instance.setStore((com.sysatec.tangio.store.Store)propertyMap.get("store"));
        instance.setInvoiceDate((java.util.Date)propertyMap.get("invoiceDate"));
        // The list is taken as a raw List, so its element type is not checked here; a wrong
        // element type only fails when an element is later used.
        instance.setOutletSalesItems((java.util.List)propertyMap.get("outletSalesItems"));
        instance.setOutletSalesType((com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum)propertyMap.get("outletSalesType"));
        instance.setOutletSalesCategoryType((com.sysatec.tangio.outlet.sales.OutletSalesCategoryTypeEnum)propertyMap.get("outletSalesCategoryType"));
        instance.setOutletSalesPaymentType((com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum)propertyMap.get("outletSalesPaymentType"));
        instance.setOutletSalesOrderStatusType((com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum)propertyMap.get("outletSalesOrderStatusType"));
        instance.setChannelType((com.sysatec.tangio.common.SystemChannelTypeEnum)propertyMap.get("channelType"));
        instance.setSalesOrderCompletedDate((java.util.Date)propertyMap.get("salesOrderCompletedDate"));
        instance.setAssignedToUser((com.sysatec.tangio.user.User)propertyMap.get("assignedToUser"));
        instance.setOutletSalesOrderShipment((com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment)propertyMap.get("outletSalesOrderShipment"));
        instance.setSalesStructureGroupPath((java.lang.String)propertyMap.get("salesStructureGroupPath"));
        instance.setSalesStructureGroup((com.sysatec.tangio.salesstructure.SalesStructureGroup)propertyMap.get("salesStructureGroup"));
        instance.setDateCreated((java.util.Date)propertyMap.get("dateCreated"));
        instance.setDateUpdated((java.util.Date)propertyMap.get("dateUpdated"));
        instance.setCreatedByUserId((java.lang.String)propertyMap.get("createdByUserId"));
        instance.setUpdatedByUserId((java.lang.String)propertyMap.get("updatedByUserId"));
        // version and mrpPrimaryKey must be Long; an Integer in the map fails the cast even though
        // the number would fit.
        instance.setVersion((java.lang.Long)propertyMap.get("version"));
        instance.setMrpPrimaryKey((java.lang.Long)propertyMap.get("mrpPrimaryKey"));
        instance.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum)propertyMap.get("dataOriginationType"));
        // _id must be an Integer here, the reverse of getFieldValues, which widens it to Long.
        instance.set_id((java.lang.Integer)propertyMap.get("_id"));
        instance.setUuid((java.lang.String)propertyMap.get("uuid"));
    }

    /**
     * Sets one property chosen by name, matched without regard to case, so "CLIENT" and "client"
     * both reach setClient. The names are all distinct, so at most one branch runs even though the
     * checks are not chained with else. An unknown name changes nothing and reports nothing. The
     * value is cast to the property's type, so null clears the property and a mismatched type
     * throws ClassCastException.
     */
    @Override
    public void setFieldValue(String fieldName, Object fieldValue, OutletSales instance) {
        if ("outletVisit".equalsIgnoreCase(fieldName)) {
            instance.setOutletVisit((com.sysatec.tangio.outlet.visit.OutletVisit)fieldValue);
        }
        if ("client".equalsIgnoreCase(fieldName)) {
            instance.setClient((com.sysatec.tangio.client.Client)fieldValue);
        }
        if ("outlet".equalsIgnoreCase(fieldName)) {
            instance.setOutlet((com.sysatec.tangio.outlet.Outlet)fieldValue);
        }
        if ("store".equalsIgnoreCase(fieldName)) {
            instance.setStore((com.sysatec.tangio.store.Store)fieldValue);
        }
        if ("invoiceDate".equalsIgnoreCase(fieldName)) {
            instance.setInvoiceDate((java.util.Date)fieldValue);
        }
        // outletSalesItems is settable here, though the Cursor path never loads it.
        if ("outletSalesItems".equalsIgnoreCase(fieldName)) {
            instance.setOutletSalesItems((java.util.List)fieldValue);
        }
        if ("outletSalesType".equalsIgnoreCase(fieldName)) {
            instance.setOutletSalesType((com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum)fieldValue);
        }
        if ("outletSalesCategoryType".equalsIgnoreCase(fieldName)) {
            instance.setOutletSalesCategoryType((com.sysatec.tangio.outlet.sales.OutletSalesCategoryTypeEnum)fieldValue);
        }
        if ("outletSalesPaymentType".equalsIgnoreCase(fieldName)) {
            instance.setOutletSalesPaymentType((com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum)fieldValue);
        }
        if ("outletSalesOrderStatusType".equalsIgnoreCase(fieldName)) {
            instance.setOutletSalesOrderStatusType((com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum)fieldValue);
        }
        if ("channelType".equalsIgnoreCase(fieldName)) {
            instance.setChannelType((com.sysatec.tangio.common.SystemChannelTypeEnum)fieldValue);
        }
        if ("salesOrderCompletedDate".equalsIgnoreCase(fieldName)) {
            instance.setSalesOrderCompletedDate((java.util.Date)fieldValue);
        }
        if ("assignedToUser".equalsIgnoreCase(fieldName)) {
            instance.setAssignedToUser((com.sysatec.tangio.user.User)fieldValue);
        }
        if ("outletSalesOrderShipment".equalsIgnoreCase(fieldName)) {
            instance.setOutletSalesOrderShipment((com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment)fieldValue);
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            instance.setSalesStructureGroupPath((java.lang.String)fieldValue);
        }
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            instance.setSalesStructureGroup((com.sysatec.tangio.salesstructure.SalesStructureGroup)fieldValue);
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            instance.setDateCreated((java.util.Date)fieldValue);
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            instance.setDateUpdated((java.util.Date)fieldValue);
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            instance.setCreatedByUserId((java.lang.String)fieldValue);
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            instance.setUpdatedByUserId((java.lang.String)fieldValue);
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            instance.setVersion((java.lang.Long)fieldValue);
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            instance.setMrpPrimaryKey((java.lang.Long)fieldValue);
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            instance.setDataOriginationType((com.sysatec.tangio.common.DataOriginationTypeEnum)fieldValue);
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            instance.set_id((java.lang.Integer)fieldValue);
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            instance.setUuid((java.lang.String)fieldValue);
        }
    }

    /**
     * Reads one property by name, with the same case-insensitive matching as setFieldValue. The
     * value is returned as held in memory, a Date or enum constant, not in the encoded form
     * getFieldValues produces.
     */
    @Override
    public Object getFieldValue(String fieldName, OutletSales instance) {
        if ("outletVisit".equalsIgnoreCase(fieldName)) {
            return instance.getOutletVisit();
        }
        if ("client".equalsIgnoreCase(fieldName)) {
            return instance.getClient();
        }
        if ("outlet".equalsIgnoreCase(fieldName)) {
            return instance.getOutlet();
        }
        if ("store".equalsIgnoreCase(fieldName)) {
            return instance.getStore();
        }
        if ("invoiceDate".equalsIgnoreCase(fieldName)) {
            return instance.getInvoiceDate();
        }
        if ("outletSalesItems".equalsIgnoreCase(fieldName)) {
            return instance.getOutletSalesItems();
        }
        if ("outletSalesType".equalsIgnoreCase(fieldName)) {
            return instance.getOutletSalesType();
        }
        if ("outletSalesCategoryType".equalsIgnoreCase(fieldName)) {
            return instance.getOutletSalesCategoryType();
        }
        if ("outletSalesPaymentType".equalsIgnoreCase(fieldName)) {
            return instance.getOutletSalesPaymentType();
        }
        if ("outletSalesOrderStatusType".equalsIgnoreCase(fieldName)) {
            return instance.getOutletSalesOrderStatusType();
        }
        if ("channelType".equalsIgnoreCase(fieldName)) {
            return instance.getChannelType();
        }
        if ("salesOrderCompletedDate".equalsIgnoreCase(fieldName)) {
            return instance.getSalesOrderCompletedDate();
        }
        if ("assignedToUser".equalsIgnoreCase(fieldName)) {
            return instance.getAssignedToUser();
        }
        if ("outletSalesOrderShipment".equalsIgnoreCase(fieldName)) {
            return instance.getOutletSalesOrderShipment();
        }
        if ("salesStructureGroupPath".equalsIgnoreCase(fieldName)) {
            return instance.getSalesStructureGroupPath();
        }
        if ("salesStructureGroup".equalsIgnoreCase(fieldName)) {
            return instance.getSalesStructureGroup();
        }
        if ("dateCreated".equalsIgnoreCase(fieldName)) {
            return instance.getDateCreated();
        }
        if ("dateUpdated".equalsIgnoreCase(fieldName)) {
            return instance.getDateUpdated();
        }
        if ("createdByUserId".equalsIgnoreCase(fieldName)) {
            return instance.getCreatedByUserId();
        }
        if ("updatedByUserId".equalsIgnoreCase(fieldName)) {
            return instance.getUpdatedByUserId();
        }
        if ("version".equalsIgnoreCase(fieldName)) {
            return instance.getVersion();
        }
        if ("mrpPrimaryKey".equalsIgnoreCase(fieldName)) {
            return instance.getMrpPrimaryKey();
        }
        if ("dataOriginationType".equalsIgnoreCase(fieldName)) {
            return instance.getDataOriginationType();
        }
        if ("_id".equalsIgnoreCase(fieldName)) {
            return instance.get_id();
        }
        if ("uuid".equalsIgnoreCase(fieldName)) {
            return instance.getUuid();
        }
        // An unknown name also returns null, so callers cannot tell it apart from a property whose
        // value is null.
        return null;
    }

    /**
     * Exports every property into a LinkedHashMap whose insertion order matches getFields. Dates
     * become epoch-millisecond Longs, enums become their name() strings, and _id is widened to
     * Long; these are the forms the Cursor populate reads back. References, the item list and
     * plain strings and numbers go in as the objects themselves. Null properties are stored as
     * null rather than omitted, so the map always has the same keys.
     */
    @Override
    public Map<String, Object> getFieldValues(OutletSales instance) {
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        result.put("outletVisit", instance.getOutletVisit());
        result.put("client", instance.getClient());
        result.put("outlet", instance.getOutlet());
        result.put("store", instance.getStore());
        // A Date one second after the epoch is exported as 1000L, and a null date stays null
        // instead of failing on getTime.
        result.put("invoiceDate", (instance.getInvoiceDate() == null ? null : instance.getInvoiceDate().getTime()));
        result.put("outletSalesItems", instance.getOutletSalesItems());
        // name() gives the exact constant name that valueOf in the Cursor populate expects, so an
        // exported enum decodes back to the same constant.
        result.put("outletSalesType", (instance.getOutletSalesType() == null ? null : instance.getOutletSalesType().name()));
        result.put("outletSalesCategoryType", (instance.getOutletSalesCategoryType() == null ? null : instance.getOutletSalesCategoryType().name()));
        result.put("outletSalesPaymentType", (instance.getOutletSalesPaymentType() == null ? null : instance.getOutletSalesPaymentType().name()));
        result.put("outletSalesOrderStatusType", (instance.getOutletSalesOrderStatusType() == null ? null : instance.getOutletSalesOrderStatusType().name()));
        result.put("channelType", (instance.getChannelType() == null ? null : instance.getChannelType().name()));
        result.put("salesOrderCompletedDate", (instance.getSalesOrderCompletedDate() == null ? null : instance.getSalesOrderCompletedDate().getTime()));
        result.put("assignedToUser", instance.getAssignedToUser());
        result.put("outletSalesOrderShipment", instance.getOutletSalesOrderShipment());
        result.put("salesStructureGroupPath", instance.getSalesStructureGroupPath());
        result.put("salesStructureGroup", instance.getSalesStructureGroup());
        result.put("dateCreated", (instance.getDateCreated() == null ? null : instance.getDateCreated().getTime()));
        result.put("dateUpdated", (instance.getDateUpdated() == null ? null : instance.getDateUpdated().getTime()));
        result.put("createdByUserId", instance.getCreatedByUserId());
        result.put("updatedByUserId", instance.getUpdatedByUserId());
        result.put("version", instance.getVersion());
        result.put("mrpPrimaryKey", instance.getMrpPrimaryKey());
        result.put("dataOriginationType", (instance.getDataOriginationType() == null ? null : instance.getDataOriginationType().name()));
        // An _id of 42 is exported as 42L, so the numeric ids in the map are Long like version and
        // mrpPrimaryKey.
        result.put("_id", (instance.get_id() == null ? null : instance.get_id().longValue()));
        result.put("uuid", instance.getUuid());
        return result;
    }

    /**
     * Lists each property name with its declared Java type, in the same order as getFieldValues.
     * Types are the in-memory ones, so dates appear as Date even though getFieldValues exports
     * them as Long. The List entry carries no element type.
     */
    @Override
    public Map<String, Class> getFields() {
        Map<String, Class> result = new java.util.LinkedHashMap<>();
        result.put("outletVisit", com.sysatec.tangio.outlet.visit.OutletVisit.class);
        result.put("client", com.sysatec.tangio.client.Client.class);
        result.put("outlet", com.sysatec.tangio.outlet.Outlet.class);
        result.put("store", com.sysatec.tangio.store.Store.class);
        result.put("invoiceDate", java.util.Date.class);
        result.put("outletSalesItems", java.util.List.class);
        result.put("outletSalesType", com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum.class);
        result.put("outletSalesCategoryType", com.sysatec.tangio.outlet.sales.OutletSalesCategoryTypeEnum.class);
        result.put("outletSalesPaymentType", com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum.class);
        result.put("outletSalesOrderStatusType", com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum.class);
        result.put("channelType", com.sysatec.tangio.common.SystemChannelTypeEnum.class);
        result.put("salesOrderCompletedDate", java.util.Date.class);
        result.put("assignedToUser", com.sysatec.tangio.user.User.class);
        result.put("outletSalesOrderShipment", com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment.class);
        result.put("salesStructureGroupPath", java.lang.String.class);
        result.put("salesStructureGroup", com.sysatec.tangio.salesstructure.SalesStructureGroup.class);
        result.put("dateCreated", java.util.Date.class);
        result.put("dateUpdated", java.util.Date.class);
        result.put("createdByUserId", java.lang.String.class);
        result.put("updatedByUserId", java.lang.String.class);
        result.put("version", java.lang.Long.class);
        result.put("mrpPrimaryKey", java.lang.Long.class);
        result.put("dataOriginationType", com.sysatec.tangio.common.DataOriginationTypeEnum.class);
        result.put("_id", java.lang.Integer.class);
        result.put("uuid", java.lang.String.class);
        return result;
    }

    /**
     * Returns OutletSales through a raw cast to satisfy the generic signature; the compiler cannot
     * check T, so a caller expecting another Entity subtype would fail only at a later cast.
     */
    @Override
    public <T extends Entity> Class<T> getType() {
        return (Class) OutletSales.class;
    }

}
