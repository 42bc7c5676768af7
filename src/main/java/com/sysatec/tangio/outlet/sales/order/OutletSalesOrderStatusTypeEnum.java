package com.sysatec.tangio.outlet.sales.order;

/**
 * Each constant decides whether an order may move into it from the status passed in.
 */
public enum OutletSalesOrderStatusTypeEnum {
	/**
	 * Pedido pendente de Montagem
	 */
	PENDING_ASSEMBLY {
		
		/**
		 * Define se e possivel mudar o atual status para o novo status.
		 * Um pedido que ja foi entregue nao pode voltar para qualquer outro estatus,
		 * um pedido pendente de montagem nao pode voltar para pedente de montagem
		 * @param outletSalesOrderStatusTypeEnum {@link OutletSalesOrderStatusTypeEnum}
		 * @return <code>boolean</code> Pode ou nao trocar
		 */
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			// The argument is the current status. The move is refused only from DELIVERED or from
			// this same status, and anything else is allowed, null included. For example,
			// PENDING_ASSEMBLY from CANCELLED gives true.
			return !(outletSalesOrderStatusTypeEnum == DELIVERED) &&
					outletSalesOrderStatusTypeEnum != PENDING_ASSEMBLY;
		}
		
	},
	/**
	 * Pedido pendente de atribuicao
	 */
	PENDING_ASSIGNMENT {
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			return !(outletSalesOrderStatusTypeEnum == DELIVERED) &&
					outletSalesOrderStatusTypeEnum != PENDING_ASSIGNMENT;
		}
	},
	/**
	 * Pedido pendente de Aceite do atribuido
	 */
	PENDING_ASSIGNMENT_CONFIRMATION {
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			return !(outletSalesOrderStatusTypeEnum == DELIVERED) &&
					outletSalesOrderStatusTypeEnum != PENDING_ASSIGNMENT_CONFIRMATION;
		}
	},
	/**
	 * Pedido pendente de entrega
	 */
	PENDING_DELIVERY {
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			return !(outletSalesOrderStatusTypeEnum == DELIVERED) &&
					outletSalesOrderStatusTypeEnum != PENDING_DELIVERY;
		}
	},
	/**
	 * Pedido parcialmente entregue
	 */
	PARTIALLY_DELIVERED {
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			return !(outletSalesOrderStatusTypeEnum == DELIVERED) &&
					outletSalesOrderStatusTypeEnum != PARTIALLY_DELIVERED;
		}
	},
	/**
	 * Pedido entregue
	 */
	DELIVERED {
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			// Checking DELIVERED alone also covers staying on this status, so the rule matches the
			// other constants.
			return !(outletSalesOrderStatusTypeEnum == DELIVERED);
		}
	},
	/**
	 * Pedido foi entregue parcialmente e itens cancelados
	 */
	PARTIALLY_DELIVERED_CANCELLED {
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			return !(outletSalesOrderStatusTypeEnum == DELIVERED) &&
					outletSalesOrderStatusTypeEnum != PARTIALLY_DELIVERED_CANCELLED;
		}
	},
	/**
	 * Pedido cancelado
	 */
	CANCELLED {
		@Override
		public boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum ) {
			return !(outletSalesOrderStatusTypeEnum == DELIVERED) &&
					outletSalesOrderStatusTypeEnum != CANCELLED;
		}
	};
	
	/**
	 * Every constant must implement this, so a new status needs its own rule.
	 */
	public abstract boolean canChangeFromStatus( OutletSalesOrderStatusTypeEnum outletSalesOrderStatusTypeEnum );
}
