package com.sysatec.tangio.outlet.sales.order;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;
import com.sysatec.tangio.user.User;

import java.util.Date;
import java.util.Locale;

/**
 * Pushes, pulls and deletes go through the three URIs below, and this type may also sync over SMS.
 */
@Entity
@Internationalizable
@Synchronizable(filterType = SynchronizationFilterTypeEnum.OUTLET_SALES_ORDER_SHIPMENT, canSyncOverSms = true, 
pullUri = "api/sync/v2/token/pull/outletSalesOrderShipment", 
updateUri = "api/sync/v2/token/push/outletSalesOrderShipment", 
deleteUri = "api/sync/v2/token/delete/outletSalesOrderShipment")
public class OutletSalesOrderShipment extends AbstractEntity {

	/**
	 * Each key's value matches its constant name, so a writer and reader must use the same
	 * constant.
	 */
	public static final String INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID = "INTENT_OUTLET_SALES_ORDER_SHIPMENT_UUID";
	
	public static final String INTENT_OUTLET_SALES_ORDER_SHIPMENT_ORDERS_UUID_LIST = 
		"INTENT_OUTLET_SALES_ORDER_SHIPMENT_ORDERS_UUID_LIST";
	
	public static final String INTENT_OUTLET_SALES_ORDER_SHIPMENT_STATUS = "INTENT_OUTLET_SALES_ORDER_SHIPMENT_STATUS";
	
	public static final String INTENT_ALL_DELIVERABLE_ORDERS_DELIVERED = "INTENT_ALL_DELIVERABLE_ORDERS_DELIVERED";
	
	@Override
	public boolean equals( Object obj ) {
		boolean ret = false;
		// Equality rests only on uuid, compared ignoring case, and subclasses pass the instanceof
		// test. A null uuid matches only the same object.
		if ( obj == this )
			return true;
		if ( obj == null || !(obj instanceof OutletSalesOrderShipment) )
			return false;
		else if (uuid != null && uuid.equalsIgnoreCase(((AbstractEntity) obj).getUuid()))
			return true;
		return ret;

	}

	@Override
	public int hashCode() {
		int hash = 85;
		// With no uuid the hash is 85 plus the superclass hash. Otherwise it is 85 plus
		// the hash of the lower-cased uuid, so uuids differing only in case hash alike.
		if(getUuid() == null)
			return hash + super.hashCode();
		hash += uuid.toLowerCase(Locale.ROOT).hashCode();
		return hash;
	}

	/**
	 * <p>
	 * {@link Client} desta remessa
	 * </p>
	 */
	@Persisted( nullable = false)
	@Synchronizable
	private Client client;

	/**
	 * @return the client
	 */
	public Client getClient() {
		// Persisted as non-null, so a client must be set before the shipment is saved.
		return client;
	}

	/**
	 * @param client the client to set
	 */
	public void setClient( Client client ) {
		this.client = client;
	}

	/**
	 * <p>
	 * {@link User} cujo este {@link OutletSalesOrderShipment} foi atribuido
	 * </p>
	 */
	@Persisted
	@Synchronizable
	private User assignedToUser;

	/**
	 * @return the assignedToUser
	 */
	public User getAssignedToUser() {
		return assignedToUser;
	}

	/**
	 * @param assignedToUser the assignedToUser to set
	 */
	public void setAssignedToUser( User assignedToUser ) {
		// Leaves dateAssignedToUser and the status untouched, so callers set those separately.
		this.assignedToUser = assignedToUser;
	}
	
	/**
	 * <p>
	 * Data em que foi atribuida ao {@link User}
	 * </p>
	 */
	@Persisted
	@Synchronizable
	private Date dateAssignedToUser;

	/**
	 * @return the dateAssignedToUser
	 */
	public Date getDateAssignedToUser() {
		return dateAssignedToUser;
	}

	/**
	 * @param dateAssignedToUser the dateAssignedToUser to set
	 */
	public void setDateAssignedToUser(Date dateAssignedToUser) {
		this.dateAssignedToUser = dateAssignedToUser;
	}
	
	/**
	 * <p>
	 * Status da remessa
	 * </p>
	 */
	@Persisted(nullable = false)
	@Synchronizable
	private OutletSalesOrderShipmentStatusTypeEnum salesOrderShipmentStatus;

	/**
	 * @return the salesOrderShipmentStatus
	 */
	public OutletSalesOrderShipmentStatusTypeEnum getSalesOrderShipmentStatus() {
		// Persisted as non-null, so a status must be set before saving.
		return salesOrderShipmentStatus;
	}

	/**
	 * @param salesOrderShipmentStatus the salesOrderShipmentStatus to set
	 */
	public void setSalesOrderShipmentStatus(
			OutletSalesOrderShipmentStatusTypeEnum salesOrderShipmentStatus) {
		this.salesOrderShipmentStatus = salesOrderShipmentStatus;
	}
}
