/*
 * Keeps one static registry that maps fully qualified DTO class names to a shared DTOQClass
 * populator, which fills that DTO from the current cursor row. The registry is filled once, when
 * the class is initialised, and is only read afterwards. getDTOQClass resolves a populator from a
 * DTO Class, and getDTOQClassMap exposes the whole registry as a read-only view. The same
 * populator instance serves every lookup, so any state it keeps is shared by all callers.
 */
package com.sysatec.tangio.common.repo;

import com.sysatec.tangio.outlet.DTOQOutletProductSalesQuantityDTO;
import com.sysatec.tangio.outlet.sales.DTOQOutletSalesListSummaryItemDTO;
import com.sysatec.tangio.outlet.sales.order.ui.list.DTOQOutletSalesOrderDTO;
import com.sysatec.tangio.outlet.sales.order.ui.list.filter.DTOQOutletSalesOrderListFilterDTO;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.DTOQOutletSalesOrderShipmentItemDTO;
import com.sysatec.tangio.outlet.sales.order.ui.shipment.list.DTOQOutletSalesOrderShipmentDTO;
import com.sysatec.tangio.outlet.sales.ui.detail.DTOQOutletSalesDetailDTO;
import com.sysatec.tangio.outlet.sales.ui.detail.DTOQOutletSalesItemDTO;
import com.sysatec.tangio.outlet.stock.ui.detail.DTOQOutletStockDetailDTO;
import com.sysatec.tangio.outlet.stock.ui.history.DTOQOutletStockReportHeaderDTO;
import com.sysatec.tangio.outlet.ui.list.DTOQOutletListDTO;
import com.sysatec.tangio.outlet.ui.survey.DTOQOutletSurveyDTO;
import com.sysatec.tangio.outlet.ui.survey.DTOQOutletSurveyResultDTO;
import com.sysatec.tangio.store.currentstock.ui.DTOQCurrentStockDTO;
import com.sysatec.tangio.store.ui.transaction.DTOQTransactionDTO;
import com.sysatec.tangio.store.ui.transaction.detail.DTOQTransactionDetailDTO;
import com.sysatec.tangio.store.ui.transaction.detail.DTOQTransactionItemDto;
import com.sysatec.tangio.store.ui.transaction.list.DTOQTransactionListDTO;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DTOQClassFactory {
    /**
     * Filled only by the static block. LinkedHashMap keeps the order of the puts below, so
     * iterating getDTOQClassMap follows that order.
     */
    private static final Map<String, DTOQClass> dtoDTOQClassMap;

    /*
     * Map of fully qualified DTO class name to DTOQClass instance
     */
    static {
        dtoDTOQClassMap = new LinkedHashMap<>();

        // Keys are full class names written as strings. If a DTO is renamed or moved without
        // editing its string here, lookups for it return null. A repeated key would replace the
        // earlier populator.
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.OutletProductSalesQuantityDTO", new DTOQOutletProductSalesQuantityDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.sales.OutletSalesListSummaryItemDTO", new DTOQOutletSalesListSummaryItemDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderDTO", new DTOQOutletSalesOrderDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.sales.order.ui.list.filter.OutletSalesOrderListFilterDTO", new DTOQOutletSalesOrderListFilterDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.sales.order.ui.shipment.detail.OutletSalesOrderShipmentItemDTO", new DTOQOutletSalesOrderShipmentItemDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.sales.order.ui.shipment.list.OutletSalesOrderShipmentDTO", new DTOQOutletSalesOrderShipmentDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.sales.ui.detail.OutletSalesDetailDTO", new DTOQOutletSalesDetailDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.sales.ui.detail.OutletSalesItemDTO", new DTOQOutletSalesItemDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.stock.ui.detail.OutletStockDetailDTO", new DTOQOutletStockDetailDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.stock.ui.history.OutletStockReportHeaderDTO", new DTOQOutletStockReportHeaderDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.ui.list.OutletListDTO", new DTOQOutletListDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.ui.survey.OutletSurveyDTO", new DTOQOutletSurveyDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.outlet.ui.survey.OutletSurveyResultDTO", new DTOQOutletSurveyResultDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.store.currentstock.ui.CurrentStockDTO", new DTOQCurrentStockDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.store.ui.transaction.TransactionDTO", new DTOQTransactionDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.store.ui.transaction.detail.TransactionDetailDTO", new DTOQTransactionDetailDTO());
        dtoDTOQClassMap.put("com.sysatec.tangio.store.ui.transaction.detail.TransactionItemDto", new DTOQTransactionItemDto());
        dtoDTOQClassMap.put("com.sysatec.tangio.store.ui.transaction.list.TransactionListDTO", new DTOQTransactionListDTO());

    }

    /**
     * This method is used to retrieve the {@link DTOQClass} for a given DTO.
     *
     * @param clazz DTO class for which {@link DTOQClass} is to be retrieved.
     * @return the instance of the {@link DTOQClass} for a DTO or <code>null</code> if no such class found.
     */
    public static DTOQClass getDTOQClass(Class clazz) {
        // Matches on Class.getName(), so OutletListDTO resolves through
        // com.sysatec.tangio.outlet.ui.list.OutletListDTO. A subclass or an unregistered DTO
        // yields null, and a null argument throws NullPointerException.
        return dtoDTOQClassMap.get(clazz.getName());
    }

    /**
     *
     * @return a {@link Map} of fully qualified DTO class names and DTOQClass instances (unmodifiable).
     */
    public static Map<String, DTOQClass> getDTOQClassMap() {
        // Wraps the live map instead of copying it, and the view rejects put, remove and clear
        // with UnsupportedOperationException.
        return Collections.unmodifiableMap(dtoDTOQClassMap);
    }

}
