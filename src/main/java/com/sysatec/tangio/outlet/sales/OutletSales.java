/*
 * Holds one outlet sale as a persisted, synchronized entity: client, outlet, store, visit, user,
 * shipment and sales-structure references, enum classifications, two dates and the list of sale
 * items. Every getter first hands EntityReferenceLazyFetcherAspect a join point for itself, then
 * returns its field, and the price getters derive subtotal, VAT and total from the items. Every
 * setter builds a join point and passes it to a private advice method, which may record dirty
 * state on the entity before a private body method assigns the field. The static join point
 * descriptors are filled once when the class initializes. Equality and hashing follow the uuid,
 * ignoring case.
 */
package com.sysatec.tangio.outlet.sales;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.SystemChannelTypeEnum;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect;
import com.sysatec.tangio.common.aspect.EntityReferenceLazyFetcherAspect;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;
import com.sysatec.tangio.tax.Tax;
import com.sysatec.tangio.user.User;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

@Entity
@Synchronizable(
		canSyncOverSms = true,
		filterType = SynchronizationFilterTypeEnum.OUTLET_SALES,
		updateUri = "api/sync/v2/token/push/outletSales",
		deleteUri = "api/sync/v2/token/delete/outletSales",
		pullUri = "api/sync/v2/token/pull/outletSales")
@Internationalizable
public class OutletSales extends AbstractEntity implements SalesStructureFilterable {

    /**
     * Public key string whose value is identical to the constant's own name. Nothing in this class
     * reads it, so any code matching on it depends on that exact text.
     */
    public static final String INTENT_SALE_UUID = "INTENT_SALE_UUID";

    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    /**
     * Required date (nullable = false). The setter stores the Date reference it receives, so later
     * changes made to that Date object do not pass through the dirty-tracking advice.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private Date invoiceDate;

    /**
     * Required outlet reference (nullable = false). It is a plain field that holds an entity
     * reference, and getOutlet runs the fetcher aspect before returning it.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private Outlet outlet;

    @Synchronizable
    @Persisted
    private Store store;

    /**
     * Optional reference to the visit during which the sale may have been recorded. Nothing in
     * this class checks that it agrees with outlet.
     */
    @Synchronizable
    @Persisted
    private OutletVisit outletVisit;

    @Synchronizable
    @Persisted(belongsToCurrentEntity = true)
    private List<OutletSalesItem> outletSalesItems;

    /**
     * Required sale type (nullable = false). It is stored as given and not checked against the
     * category or payment type.
     */
    @Synchronizable
    @Persisted(nullable = false)
    private OutletSalesTypeEnum outletSalesType;

    /**
     * Optional category classification. No getter or price calculation here depends on its value.
     */
    @Synchronizable
    @Persisted
    private OutletSalesCategoryTypeEnum outletSalesCategoryType;

    /**
     * Required payment type (nullable = false). None of the price getters use it.
     */
    @Synchronizable
    @Persisted(nullable = false)
    private OutletSalesPaymentTypeEnum outletSalesPaymentType;

    /**
     * Order status enum from the order package. Nothing in this class changes
     * salesOrderCompletedDate when this status changes, so the two are set separately.
     */
    @Synchronizable
    @Persisted
    private OutletSalesOrderStatusTypeEnum outletSalesOrderStatusType;

    /**
     * Completion timestamp. It is independent of outletSalesOrderStatusType as far as this class
     * is concerned.
     */
    @Synchronizable
    @Persisted
    private Date salesOrderCompletedDate;

    /**
     * Channel through which the sale came in. The enum type is shared across the system rather
     * than being specific to sales.
     */
    @Synchronizable
    @Persisted
    private SystemChannelTypeEnum channelType;

    /**
     * User the sale is assigned to. Optional, and not validated here.
     */
    @Synchronizable
    @Persisted
    private User assignedToUser;

    /**
     * Optional shipment details for the order side of the sale.
     */
    @Synchronizable
    @Persisted
    private OutletSalesOrderShipment outletSalesOrderShipment;

    /**
     * Path string returned through the SalesStructureFilterable override. It is stored separately
     * from salesStructureGroup, and nothing here derives one from the other, so callers must keep
     * them consistent.
     */
    @Synchronizable
    @Persisted
    private String salesStructureGroupPath;

    /**
     * Group entity that sits beside salesStructureGroupPath. Setting it does not update the path,
     * and setting the path does not update it.
     */
    @Persisted
    @Synchronizable
    private SalesStructureGroup salesStructureGroup;

    /**
     * Like every getter below, the body sits in a try so that anything the fetcher step throws,
     * checked or not, is rethrown unchanged through sneakyThrow.
     */
    public Client getClient() {
        try {
            // The static part index (0 here) must be the descriptor built for getClient in
            // ajc$preClinit. Otherwise the aspect receives a join point whose signature names a
            // different method.
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_0, this, this));
            return this.client;
        } catch (Throwable thrown) {
            // The throw keyword is applied to sneakyThrow's return value only so the compiler sees
            // this path end. sneakyThrow itself never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sums getTotalPrice over the items. It runs its own fetcher step first, then calls
     * getOutletSalesItems, which runs another one.
     */
    public Double getSubTotalPrice() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_2, this, this));

            // Starts at 0.0, so a null list, an empty list, or a list whose items all fail the
            // check below gives 0.0 rather than null.
            Double subTotalPrice = 0.0;
            // getOutletSalesItems is called twice, once for the null test and once for the loop,
            // so the fetcher aspect runs for it twice per subtotal.
            if (null != this.getOutletSalesItems()) {
                for (OutletSalesItem orderItems : this.getOutletSalesItems()) {

                    // Null items and items whose getPrice is null are skipped. The guard is on
                    // getPrice, while the amount added is getTotalPrice.
                    if (null != orderItems && null != orderItems.getPrice()) {

                        // For example, items with totals 10.0 and 5.5, plus one with a null price,
                        // give a subtotal of 15.5.
                        subTotalPrice += orderItems.getTotalPrice();
                    }
                }
            }

            return subTotalPrice;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Computes VAT as, for each qualifying item, its total times the sum of its product's tax
     * rates. It uses the same item list as getSubTotalPrice.
     */
    public Double getVatPrice() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_3, this, this));

            // Starts at 0.0, so an absent or empty item list gives a VAT of 0.0.
            Double VatPrice = 0.0;
            if (null != this.getOutletSalesItems()) {
                for (OutletSalesItem orderItems : this.getOutletSalesItems()) {

                    // An item counts only when it is non-null, its price is non-null and its
                    // product's tax collection is non-null. The product itself is dereferenced
                    // here without its own null test.
                    if (null != orderItems && null != orderItems.getPrice() && null != orderItems.getProduct().getTaxes()) {

                        // The rate total is reset for each item, so taxes from one product never
                        // carry over to the next.
                        Double totalTaxesRate = 0.0;
                        for (Tax tax : orderItems.getProduct().getTaxes()) {

                            // Taxes with a null rate add nothing. A product whose taxes all have
                            // null rates therefore adds 0.0 VAT.
                            if (null != tax.getRate()) {
                                totalTaxesRate += tax.getRate();
                            }
                        }

                        // Example: an item total of 100.0 with tax rates 0.1 and 0.05 sums to 0.15
                        // and adds 15.0. The rates are used exactly as stored, with no scaling.
                        VatPrice += orderItems.getTotalPrice() * totalTaxesRate;
                    }
                }
            }

            return VatPrice;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds getSubTotalPrice and getVatPrice. That walks the item list twice, and the fetcher
     * aspect runs for this method and again inside each inner call.
     */
    public Double getTotalPrice() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_4, this, this));
            // Example: a subtotal of 15.5 and VAT of 2.0 give 17.5. Neither inner getter returns
            // null, so the unboxing here cannot fail on a missing list.
            return this.getSubTotalPrice() + this.getVatPrice();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the invoice date after the fetcher step with descriptor 5, which ajc$preClinit
     * builds for getInvoiceDate.
     */
    public Date getInvoiceDate() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_5, this, this));
            return this.invoiceDate;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the outlet after the fetcher step with descriptor 7, which ajc$preClinit builds for
     * getOutlet.
     */
    public Outlet getOutlet() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_7, this, this));
            return this.outlet;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the store after the fetcher step with descriptor 9. It can be null because the field
     * is optional.
     */
    public Store getStore() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_9, this, this));
            return this.store;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the visit after the fetcher step with descriptor 11, which ajc$preClinit builds for
     * getOutletVisit.
     */
    public OutletVisit getOutletVisit() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_11, this, this));
            return this.outletVisit;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the stored list reference itself after the fetcher step with descriptor 13. The
     * price getters go through this method rather than the field, so they get the fetcher step
     * too.
     */
    public List<OutletSalesItem> getOutletSalesItems() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_13, this, this));
            return this.outletSalesItems;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the sale type after the fetcher step with descriptor 15.
     */
    public OutletSalesTypeEnum getOutletSalesType() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_15, this, this));
            return this.outletSalesType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the category after the fetcher step with descriptor 17. It can be null.
     */
    public OutletSalesCategoryTypeEnum getOutletSalesCategoryType() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_17, this, this));
            return this.outletSalesCategoryType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the payment type after the fetcher step with descriptor 19.
     */
    public OutletSalesPaymentTypeEnum getOutletSalesPaymentType() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_19, this, this));
            return this.outletSalesPaymentType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the order status after the fetcher step with descriptor 21.
     */
    public OutletSalesOrderStatusTypeEnum getOutletSalesOrderStatusType() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_21, this, this));
            return this.outletSalesOrderStatusType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the completion date after the fetcher step with descriptor 23.
     */
    public Date getSalesOrderCompletedDate() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_23, this, this));
            return this.salesOrderCompletedDate;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the channel type after the fetcher step with descriptor 25.
     */
    public SystemChannelTypeEnum getChannelType() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_25, this, this));
            return this.channelType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the assigned user after the fetcher step with descriptor 27.
     */
    public User getAssignedToUser() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_27, this, this));
            return this.assignedToUser;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the shipment after the fetcher step with descriptor 29.
     */
    public OutletSalesOrderShipment getOutletSalesOrderShipment() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_29, this, this));
            return this.outletSalesOrderShipment;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Meets SalesStructureFilterable by returning the stored path after the fetcher step with
     * descriptor 31. It does not compute the path from salesStructureGroup.
     */
    @Override
    public String getSalesStructureGroupPath() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_31, this, this));
            return this.salesStructureGroupPath;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the group after the fetcher step with descriptor 33. It is not kept in step with the
     * path getter.
     */
    public SalesStructureGroup getSalesStructureGroup() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(OutletSales.ajc$tjp_33, this, this));
            return this.salesStructureGroup;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Identity is the uuid, compared ignoring case. When this uuid is null the object equals
     * only itself.
     */
    @Override
    public boolean equals(Object obj) {
        // equals does not run the fetcher aspect, and it reads the uuid field directly. An
        // argument with a null uuid fails because equalsIgnoreCase(null) is false. "AB12" and
        // "ab12" compare equal.
        return obj == this || (obj != null && (obj instanceof OutletSales) && this.uuid != null &&
                this.uuid.equalsIgnoreCase(((AbstractEntity) obj).getUuid()));
    }

    @Override
    public int hashCode() {
        // Without a uuid, the hash falls back to the superclass hash plus 85. With one, it uses
        // a case-insensitive hash of the uuid plus 85, matching equals.
        return this.getUuid() == null ? 85 + super.hashCode() : 85 + this.uuid.toLowerCase(java.util.Locale.ROOT).hashCode();
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is not checked at run time, so any Throwable,
        // checked ones included, is thrown as it is without being declared. Callers can write
        // throw sneakyThrow(x) to satisfy the compiler.
        throw (T) thrown;
    }


    /**
     * One static join point descriptor per getter and setter, numbered in the order the methods
     * appear and declared here in text order (0, 1, 10, 11 and so on). Each starts as null and is
     * set in ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_15 = null;
    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_18 = null;
    private static JoinPoint.StaticPart ajc$tjp_19 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_20 = null;
    private static JoinPoint.StaticPart ajc$tjp_21 = null;
    private static JoinPoint.StaticPart ajc$tjp_22 = null;
    private static JoinPoint.StaticPart ajc$tjp_23 = null;
    private static JoinPoint.StaticPart ajc$tjp_24 = null;
    private static JoinPoint.StaticPart ajc$tjp_25 = null;
    private static JoinPoint.StaticPart ajc$tjp_26 = null;
    private static JoinPoint.StaticPart ajc$tjp_27 = null;
    private static JoinPoint.StaticPart ajc$tjp_28 = null;
    private static JoinPoint.StaticPart ajc$tjp_29 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_30 = null;
    private static JoinPoint.StaticPart ajc$tjp_31 = null;
    private static JoinPoint.StaticPart ajc$tjp_32 = null;
    private static JoinPoint.StaticPart ajc$tjp_33 = null;
    private static JoinPoint.StaticPart ajc$tjp_34 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    static {
        // This static block comes after the `= null` initializers above. Static initialization
        // runs in text order, so the descriptors are assigned after those nulls and are not wiped
        // by them.
        ajc$preClinit();
    }

    /**
     * Builds every descriptor once while the class initializes, before any getter or setter can
     * run. If a method is added, its descriptor's name, parameter type and return type strings
     * must match that method.
     */
    private static void ajc$preClinit() {
        // The Factory is tied to the source file name and this class, and every descriptor below
        // comes from it.
        Factory factory = new Factory("OutletSales.java", OutletSales.class);
        // Each descriptor records the join point kind, method name, declaring class, parameter
        // type and name, and return type. Getters have an empty parameter list, and setters name
        // one parameter.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getClient", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.client.Client"), 117);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setClient", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.client.Client", "client", "", "void"), 121);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setStore", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.store.Store", "store", "", "void"), 192);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletVisit", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.outlet.visit.OutletVisit"), 196);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletVisit", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.outlet.visit.OutletVisit", "outletVisit", "", "void"), 200);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletSalesItems", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "java.util.List"), 204);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletSalesItems", "com.sysatec.tangio.outlet.sales.OutletSales", "java.util.List", "outletSalesItems", "", "void"), 208);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletSalesType", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum"), 212);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletSalesType", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum", "outletSalesType", "", "void"), 215);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletSalesCategoryType", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.outlet.sales.OutletSalesCategoryTypeEnum"), 218);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletSalesCategoryType", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.outlet.sales.OutletSalesCategoryTypeEnum", "outletSalesCategoryType", "", "void"), 222);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletSalesPaymentType", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum"), 226);
        // The price getters get descriptors too (2, 3 and 4 for subtotal, VAT and total), although
        // they have no backing field.
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSubTotalPrice", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "java.lang.Double"), 126);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletSalesPaymentType", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum", "outletSalesPaymentType", "", "void"), 230);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletSalesOrderStatusType", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum"), 234);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletSalesOrderStatusType", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum", "outletSalesOrderStatusType", "", "void"), 238);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSalesOrderCompletedDate", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "java.util.Date"), 242);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSalesOrderCompletedDate", "com.sysatec.tangio.outlet.sales.OutletSales", "java.util.Date", "salesOrderCompletedDate", "", "void"), 246);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getChannelType", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.common.SystemChannelTypeEnum"), 250);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setChannelType", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.common.SystemChannelTypeEnum", "channelType", "", "void"), 254);
        ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAssignedToUser", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.user.User"), 258);
        ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAssignedToUser", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.user.User", "assignedToUser", "", "void"), 262);
        ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletSalesOrderShipment", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment"), 266);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVatPrice", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "java.lang.Double"), 141);
        ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletSalesOrderShipment", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment", "outletSalesOrderShipment", "", "void"), 270);
        ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSalesStructureGroupPath", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "java.lang.String"), 275);
        ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSalesStructureGroupPath", "com.sysatec.tangio.outlet.sales.OutletSales", "java.lang.String", "salesStructureGroupPath", "", "void"), 279);
        ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSalesStructureGroup", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.salesstructure.SalesStructureGroup"), 283);
        ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSalesStructureGroup", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.salesstructure.SalesStructureGroup", "salesStructureGroup", "", "void"), 287);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTotalPrice", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "java.lang.Double"), 167);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getInvoiceDate", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "java.util.Date"), 172);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setInvoiceDate", "com.sysatec.tangio.outlet.sales.OutletSales", "java.util.Date", "invoiceDate", "", "void"), 176);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutlet", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.outlet.Outlet"), 180);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutlet", "com.sysatec.tangio.outlet.sales.OutletSales", "com.sysatec.tangio.outlet.Outlet", "outlet", "", "void"), 184);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getStore", "com.sysatec.tangio.outlet.sales.OutletSales", "", "", "", "com.sysatec.tangio.store.Store"), 188);
    }

    /**
     * Setter entry point: packs this object and the new value into a join point using descriptor
     * 1. The cast to ProceedingJoinPoint depends on Factory.makeJP returning an object that is
     * also a ProceedingJoinPoint.
     */
    public void setClient(Client client) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, client);
        // The same join point is passed twice, once as a plain JoinPoint and once as the
        // proceeding one. Only the proceeding one is used for the decision.
        setClientAdvice(this, client, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Decides whether to record the change before assigning. Every path calls setClientBody
     * exactly once, so the field is always written, whatever the tracking outcome.
     */
    private static final void setClientAdvice(OutletSales sales, Client client, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Targets that are not common Entity objects skip tracking and are just assigned.
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setClientBody(sales, client, proceedingJoinPoint);
            return;
        }
        // The reflective Method is taken from the join point's signature, so the descriptor built
        // in ajc$preClinit determines which setter name and parameter the checks below see.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // While the entity reports isLoadingBySystem, assignments bypass all dirty tracking.
        // Values filled in during such loading therefore never mark properties dirty.
        if (currentEntity.isLoadingBySystem()) {
            setClientBody(sales, client, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setClientBody(sales, client, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setClientBody(sales, client, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setClientBody(sales, client, proceedingJoinPoint);
        } else {
            // The property name comes from Entity.toPropertyName on the setter. For tracking to
            // happen, that name must match a @Persisted field found through Utils.getField.
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setClientBody(sales, client, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setClientBody(sales, client, proceedingJoinPoint);
            } else {
                // With no QClass registered for the runtime class, there is no way to read the old
                // value, so the value is assigned untracked.
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setClientBody(sales, client, proceedingJoinPoint);
                    return;
                }
                try {
                    // The field is looked up on the runtime class of the entity, not on
                    // OutletSales, and made accessible before its annotation is checked.
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    // Fields without @Persisted, or with no field matching the property, are
                    // assigned without tracking.
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setClientBody(sales, client, proceedingJoinPoint);
                        return;
                    }
                    // The old value is read through the QClass before the body assigns the new
                    // one. This order matters: if the body ran first, the comparison would see the
                    // new value on both sides.
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    // Nothing is marked when the property is already dirty or when the aspect's
                    // isDirty check on old and new values returns false. A value set to itself is
                    // only flagged if isDirty reports a difference.
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        // Embedded entities mark all their properties dirty instead of one, and
                        // markAsFetched is not called for them.
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            // For ordinary entities the single property is marked dirty with its
                            // new value and also marked as fetched, so both states are updated
                            // together.
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the lookup or comparison falls back to marking the
                    // property dirty with the argument. This skips the isPropertyDirty and isDirty
                    // tests, and assignment still follows.
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                // The field is assigned last, after tracking, whether tracking succeeded, was
                // skipped or failed.
                setClientBody(sales, client, proceedingJoinPoint);
            }
        }
    }

    /**
     * The only place client is written. The join point parameter is passed along but not read.
     */
    private static final void setClientBody(OutletSales sales, Client client, JoinPoint thisJoinPoint) {
        sales.client = client;
    }

    /**
     * Uses descriptor 6 (setInvoiceDate) and follows the same advice-then-body flow as setClient.
     */
    public void setInvoiceDate(Date invoiceDate) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, invoiceDate);
        setInvoiceDateAdvice(this, invoiceDate, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same decision chain as setClientAdvice, applied to invoiceDate. Dates are compared through
     * isDirty, not by reference here.
     */
    private static final void setInvoiceDateAdvice(OutletSales sales, Date invoiceDate, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
                        return;
                    }
                    // The old invoice date must be read before setInvoiceDateBody runs, for the
                    // same reason as in the client advice.
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setInvoiceDateBody(sales, invoiceDate, proceedingJoinPoint);
            }
        }
    }

    /**
     * The only write to invoiceDate.
     */
    private static final void setInvoiceDateBody(OutletSales sales, Date invoiceDate, JoinPoint thisJoinPoint) {
        sales.invoiceDate = invoiceDate;
    }

    /**
     * Uses descriptor 8. The outlet field is required by its annotation, but this setter still
     * accepts null and runs it through tracking.
     */
    public void setOutlet(Outlet outlet) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this, outlet);
        setOutletAdvice(this, outlet, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same tracking chain as the other setters. An outlet change is reported dirty only if isDirty
     * on the old and new references returns true.
     */
    private static final void setOutletAdvice(OutletSales sales, Outlet outlet, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletBody(sales, outlet, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletBody(sales, outlet, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletBody(sales, outlet, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletBody(sales, outlet, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletBody(sales, outlet, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletBody(sales, outlet, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletBody(sales, outlet, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletBody(sales, outlet, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletBody(sales, outlet, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletBody(sales, outlet, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletBody(OutletSales sales, Outlet outlet, JoinPoint thisJoinPoint) {
        // The only write to outlet.
        sales.outlet = outlet;
    }

    /**
     * Uses descriptor 10 for setStore and follows the shared advice flow.
     */
    public void setStore(Store store) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, store);
        setStoreAdvice(this, store, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for store. Passing null when a store is set is compared like any other value.
     */
    private static final void setStoreAdvice(OutletSales sales, Store store, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setStoreBody(sales, store, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setStoreBody(sales, store, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setStoreBody(sales, store, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setStoreBody(sales, store, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setStoreBody(sales, store, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setStoreBody(sales, store, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setStoreBody(sales, store, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setStoreBody(sales, store, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setStoreBody(sales, store, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setStoreBody(sales, store, proceedingJoinPoint);
            }
        }
    }

    private static final void setStoreBody(OutletSales sales, Store store, JoinPoint thisJoinPoint) {
        // The only write to store.
        sales.store = store;
    }

    /**
     * Uses descriptor 12 for setOutletVisit.
     */
    public void setOutletVisit(OutletVisit outletVisit) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this, outletVisit);
        setOutletVisitAdvice(this, outletVisit, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for outletVisit. It works the same way as the client advice, with this
     * field's body method at each exit.
     */
    private static final void setOutletVisitAdvice(OutletSales sales, OutletVisit outletVisit, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletVisitBody(sales, outletVisit, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletVisitBody(OutletSales sales, OutletVisit outletVisit, JoinPoint thisJoinPoint) {
        // The only write to outletVisit.
        sales.outletVisit = outletVisit;
    }

    /**
     * Uses descriptor 14. Only replacing the whole list comes through here, because adding or
     * removing items on the current list calls no setter.
     */
    public void setOutletSalesItems(List<OutletSalesItem> outletSalesItems) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this, outletSalesItems);
        setOutletSalesItemsAdvice(this, outletSalesItems, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The advice and body take a raw List, so the element type is not checked here. The old and
     * new lists are compared by the aspect's isDirty.
     */
    private static final void setOutletSalesItemsAdvice(OutletSales sales, List outletSalesItems, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    // On a failure while comparing lists, the new list is still recorded as dirty
                    // and then assigned.
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletSalesItemsBody(sales, outletSalesItems, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletSalesItemsBody(OutletSales sales, List outletSalesItems, JoinPoint thisJoinPoint) {
        // The only write to outletSalesItems. The price getters read whatever list is stored here.
        sales.outletSalesItems = outletSalesItems;
    }

    /**
     * Uses descriptor 16 for setOutletSalesType.
     */
    public void setOutletSalesType(OutletSalesTypeEnum outletSalesType) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_16, this, this, outletSalesType);
        setOutletSalesTypeAdvice(this, outletSalesType, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for outletSalesType, the same as the client advice.
     */
    private static final void setOutletSalesTypeAdvice(OutletSales sales, OutletSalesTypeEnum outletSalesType, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletSalesTypeBody(sales, outletSalesType, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletSalesTypeBody(OutletSales sales, OutletSalesTypeEnum outletSalesType, JoinPoint thisJoinPoint) {
        // The only write to outletSalesType.
        sales.outletSalesType = outletSalesType;
    }

    /**
     * Uses descriptor 18 for setOutletSalesCategoryType.
     */
    public void setOutletSalesCategoryType(OutletSalesCategoryTypeEnum outletSalesCategoryType) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_18, this, this, outletSalesCategoryType);
        setOutletSalesCategoryTypeAdvice(this, outletSalesCategoryType, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the category, the same as the client advice.
     */
    private static final void setOutletSalesCategoryTypeAdvice(OutletSales sales, OutletSalesCategoryTypeEnum outletSalesCategoryType, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletSalesCategoryTypeBody(sales, outletSalesCategoryType, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletSalesCategoryTypeBody(OutletSales sales, OutletSalesCategoryTypeEnum outletSalesCategoryType, JoinPoint thisJoinPoint) {
        // The only write to outletSalesCategoryType.
        sales.outletSalesCategoryType = outletSalesCategoryType;
    }

    /**
     * Uses descriptor 20 for setOutletSalesPaymentType.
     */
    public void setOutletSalesPaymentType(OutletSalesPaymentTypeEnum outletSalesPaymentType) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_20, this, this, outletSalesPaymentType);
        setOutletSalesPaymentTypeAdvice(this, outletSalesPaymentType, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the payment type, the same as the client advice.
     */
    private static final void setOutletSalesPaymentTypeAdvice(OutletSales sales, OutletSalesPaymentTypeEnum outletSalesPaymentType, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletSalesPaymentTypeBody(sales, outletSalesPaymentType, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletSalesPaymentTypeBody(OutletSales sales, OutletSalesPaymentTypeEnum outletSalesPaymentType, JoinPoint thisJoinPoint) {
        // The only write to outletSalesPaymentType.
        sales.outletSalesPaymentType = outletSalesPaymentType;
    }

    /**
     * Uses descriptor 22. Setting the status does not touch salesOrderCompletedDate, and callers
     * set that separately.
     */
    public void setOutletSalesOrderStatusType(OutletSalesOrderStatusTypeEnum outletSalesOrderStatusType) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_22, this, this, outletSalesOrderStatusType);
        setOutletSalesOrderStatusTypeAdvice(this, outletSalesOrderStatusType, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the order status, the same as the client advice.
     */
    private static final void setOutletSalesOrderStatusTypeAdvice(OutletSales sales, OutletSalesOrderStatusTypeEnum outletSalesOrderStatusType, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletSalesOrderStatusTypeBody(sales, outletSalesOrderStatusType, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletSalesOrderStatusTypeBody(OutletSales sales, OutletSalesOrderStatusTypeEnum outletSalesOrderStatusType, JoinPoint thisJoinPoint) {
        // The only write to outletSalesOrderStatusType.
        sales.outletSalesOrderStatusType = outletSalesOrderStatusType;
    }

    /**
     * Uses descriptor 24 for setSalesOrderCompletedDate.
     */
    public void setSalesOrderCompletedDate(Date salesOrderCompletedDate) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_24, this, this, salesOrderCompletedDate);
        setSalesOrderCompletedDateAdvice(this, salesOrderCompletedDate, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the completion date, the same as the invoice date advice.
     */
    private static final void setSalesOrderCompletedDateAdvice(OutletSales sales, Date salesOrderCompletedDate, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setSalesOrderCompletedDateBody(sales, salesOrderCompletedDate, proceedingJoinPoint);
            }
        }
    }

    private static final void setSalesOrderCompletedDateBody(OutletSales sales, Date salesOrderCompletedDate, JoinPoint thisJoinPoint) {
        // The only write to salesOrderCompletedDate.
        sales.salesOrderCompletedDate = salesOrderCompletedDate;
    }

    /**
     * Uses descriptor 26 for setChannelType.
     */
    public void setChannelType(SystemChannelTypeEnum channelType) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_26, this, this, channelType);
        setChannelTypeAdvice(this, channelType, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the channel type, the same as the client advice.
     */
    private static final void setChannelTypeAdvice(OutletSales sales, SystemChannelTypeEnum channelType, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setChannelTypeBody(sales, channelType, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setChannelTypeBody(sales, channelType, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setChannelTypeBody(sales, channelType, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setChannelTypeBody(sales, channelType, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setChannelTypeBody(sales, channelType, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setChannelTypeBody(sales, channelType, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setChannelTypeBody(sales, channelType, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setChannelTypeBody(sales, channelType, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setChannelTypeBody(sales, channelType, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setChannelTypeBody(sales, channelType, proceedingJoinPoint);
            }
        }
    }

    private static final void setChannelTypeBody(OutletSales sales, SystemChannelTypeEnum channelType, JoinPoint thisJoinPoint) {
        // The only write to channelType.
        sales.channelType = channelType;
    }

    /**
     * Uses descriptor 28 for setAssignedToUser.
     */
    public void setAssignedToUser(User assignedToUser) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_28, this, this, assignedToUser);
        setAssignedToUserAdvice(this, assignedToUser, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the assigned user, the same as the client advice.
     */
    private static final void setAssignedToUserAdvice(OutletSales sales, User assignedToUser, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setAssignedToUserBody(sales, assignedToUser, proceedingJoinPoint);
            }
        }
    }

    private static final void setAssignedToUserBody(OutletSales sales, User assignedToUser, JoinPoint thisJoinPoint) {
        // The only write to assignedToUser.
        sales.assignedToUser = assignedToUser;
    }

    /**
     * Uses descriptor 30 for setOutletSalesOrderShipment.
     */
    public void setOutletSalesOrderShipment(OutletSalesOrderShipment outletSalesOrderShipment) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_30, this, this, outletSalesOrderShipment);
        setOutletSalesOrderShipmentAdvice(this, outletSalesOrderShipment, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the shipment, the same as the client advice.
     */
    private static final void setOutletSalesOrderShipmentAdvice(OutletSales sales, OutletSalesOrderShipment outletSalesOrderShipment, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setOutletSalesOrderShipmentBody(sales, outletSalesOrderShipment, proceedingJoinPoint);
            }
        }
    }

    private static final void setOutletSalesOrderShipmentBody(OutletSales sales, OutletSalesOrderShipment outletSalesOrderShipment, JoinPoint thisJoinPoint) {
        // The only write to outletSalesOrderShipment.
        sales.outletSalesOrderShipment = outletSalesOrderShipment;
    }

    /**
     * Uses descriptor 32. Setting the path leaves salesStructureGroup unchanged.
     */
    public void setSalesStructureGroupPath(String salesStructureGroupPath) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_32, this, this, salesStructureGroupPath);
        setSalesStructureGroupPathAdvice(this, salesStructureGroupPath, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the path string. The old and new strings are compared through isDirty.
     */
    private static final void setSalesStructureGroupPathAdvice(OutletSales sales, String salesStructureGroupPath, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setSalesStructureGroupPathBody(sales, salesStructureGroupPath, proceedingJoinPoint);
            }
        }
    }

    private static final void setSalesStructureGroupPathBody(OutletSales sales, String salesStructureGroupPath, JoinPoint thisJoinPoint) {
        // The only write to salesStructureGroupPath, which getSalesStructureGroupPath returns for
        // filtering.
        sales.salesStructureGroupPath = salesStructureGroupPath;
    }

    /**
     * Uses descriptor 34, the last one built in ajc$preClinit. Setting the group leaves the path
     * unchanged.
     */
    public void setSalesStructureGroup(SalesStructureGroup salesStructureGroup) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_34, this, this, salesStructureGroup);
        setSalesStructureGroupAdvice(this, salesStructureGroup, joinPoint, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tracking chain for the group, the same as the client advice.
     */
    private static final void setSalesStructureGroupAdvice(OutletSales sales, SalesStructureGroup salesStructureGroup, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity currentEntity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (currentEntity.isLoadingBySystem()) {
            setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
        } else if (!(proceedingJoinPoint.getSignature() instanceof MethodSignature)) {
            setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
        } else if (method.getParameterTypes().length != 1) {
            setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
        } else if (!method.getName().startsWith("set")) {
            setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
        } else {
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
            } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
            } else {
                QClass qClass = QClassFactory.getQClass(currentEntity.getClass());
                if (qClass == null) {
                    setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
                    return;
                }
                try {
                    Field field = Utils.getField(currentEntity.getClass(), propertyName);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                        setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
                        return;
                    }
                    Object oldValue = qClass.getFieldValue(propertyName, currentEntity);
                    Object newValue = proceedingJoinPoint.getArgs()[0];
                    if (!currentEntity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspectOf, oldValue, newValue)) {
                        if (currentEntity instanceof EmbeddedEntity) {
                            EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspectOf, currentEntity);
                        } else {
                            currentEntity.markAsDirty(propertyName, newValue);
                            currentEntity.markAsFetched(propertyName);
                        }
                    }
                } catch (Exception e) {
                    currentEntity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }
                setSalesStructureGroupBody(sales, salesStructureGroup, proceedingJoinPoint);
            }
        }
    }

    private static final void setSalesStructureGroupBody(OutletSales sales, SalesStructureGroup salesStructureGroup, JoinPoint thisJoinPoint) {
        // The only write to salesStructureGroup.
        sales.salesStructureGroup = salesStructureGroup;
    }
}
