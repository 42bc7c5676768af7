package com.sysatec.tangio.outlet.sales.order;

/**
 * Shipment lifecycle values. Unlike the order statuses, these have no assembly step and no
 * transition rule.
 */
public enum OutletSalesOrderShipmentStatusTypeEnum {
	
	/**
	 * {@link OutletSalesOrderShipment} Pendente atribuicao a um usuario
	 */
	PENDING_ASSIGNMENT,
	/**
	 * {@link OutletSalesOrderShipment} pendente de aceite do atribuido
	 */
	PENDING_ASSIGNMENT_CONFIRMATION,
	/**
	 * {@link OutletSalesOrderShipment} Pendente de entrega
	 */
	PENDING_DELIVERY,
	/**
	 * {@link OutletSalesOrderShipment} Parcialmente entregue
	 */
	PARTIALLY_DELIVERED,
	/**
	 * {@link OutletSalesOrderShipment} Entregue
	 */
	DELIVERED,
	/**
	 * {@link OutletSalesOrderShipment} Entregue Parcialmente com itens cancelados
	 */
	PARTIALLY_DELIVERED_CANCELLED,
	/**
	 * {@link OutletSalesOrderShipment} Cancelada
	 */
	CANCELLED;
}
