/*
 * Copies the nine fields of an OutletSalesItem between the entity and three other shapes: a
 * database Cursor row, a name-to-value map, and single fields addressed by name. Reading from a
 * Cursor turns stored forms back into Java values: reference strings become entities, JSON text
 * becomes a map, 0/1 becomes a boolean and epoch milliseconds become a Date. getFieldValues goes
 * the other way for the boolean, date and _id columns. getFields and getFieldValues list the
 * fields in the same order, so a caller can walk both maps side by side.
 */
package com.sysatec.tangio.outlet.sales;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.product.Product;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 *
 * source entity: com.sysatec.tangio.outlet.sales.OutletSalesItem
 *
 */
public class QOutletSalesItem implements QClass<OutletSalesItem> {
		
	@Override
	public void populate(Cursor cursor, OutletSalesItem entity, ObjectMapper objectMapper) throws Exception {
		if(cursor.getColumnIndex("outletSales") != -1 && Entity.class.isAssignableFrom(OutletSales.class)) {
			if(!cursor.isNull(cursor.getColumnIndex("outletSales"))) {
				// The stored column text is handed to createEntityInstance, which builds the
				// referenced OutletSales from that string rather than from a joined row.
				entity.setOutletSales((OutletSales) OutletSales.createEntityInstance(OutletSales.class, cursor.getString(cursor.getColumnIndex("outletSales"))));
			}else {
				entity.setOutletSales(null);
			}
		}
		if(cursor.getColumnIndex("product") != -1 && Entity.class.isAssignableFrom(Product.class)) {
			if(!cursor.isNull(cursor.getColumnIndex("product"))) {
				entity.setProduct((Product) Product.createEntityInstance(Product.class, cursor.getString(cursor.getColumnIndex("product"))));
			}else {
				entity.setProduct(null);
			}
		}
		// Like the reference and JSON columns, SQL NULL in price or quantity gives a null value.
		if(cursor.getColumnIndex("price") != -1) {
			entity.setPrice(!cursor.isNull(cursor.getColumnIndex("price")) ? cursor.getDouble(cursor.getColumnIndex("price")) : null);
		}
		if(cursor.getColumnIndex("taxRateData") != -1) {
			// taxRateData is stored as JSON text and parsed into a raw HashMap, so nested values
			// come back as Jackson's default maps, lists, strings and numbers.
			entity.setTaxRateData((Map) (!cursor.isNull(cursor.getColumnIndex("taxRateData")) ? objectMapper.readValue(cursor.getString(cursor.getColumnIndex("taxRateData")), new HashMap().getClass()) : null));
		}
		if(cursor.getColumnIndex("quantity") != -1) {
			entity.setQuantity(!cursor.isNull(cursor.getColumnIndex("quantity")) ? cursor.getDouble(cursor.getColumnIndex("quantity")) : null);
		}
		if(cursor.getColumnIndex("isDelivered") != -1) {
			// There is no null check here: only a stored 1 becomes true, and every other integer
			// gives false rather than null.
			entity.setIsDelivered(cursor.getInt(cursor.getColumnIndex("isDelivered")) == 1);
		}
		// Unlike the other nullable columns, a NULL dateDelivered keeps the entity's current value
		// instead of clearing it. The column holds epoch milliseconds, the same value
		// getFieldValues writes from getTime().
		if(cursor.getColumnIndex("dateDelivered") != -1 && !cursor.isNull(cursor.getColumnIndex("dateDelivered"))) {
			entity.setDateDelivered(new java.util.Date(cursor.getLong(cursor.getColumnIndex("dateDelivered"))));
		}

		if(cursor.getColumnIndex("_id") != -1) {
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if(cursor.getColumnIndex("uuid") != -1) {
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	@Override
	public void populate(Map<String, Object> fieldValues, OutletSalesItem entity) {
		entity.setOutletSales((OutletSales) fieldValues.get("outletSales"));
		entity.setProduct((Product) fieldValues.get("product"));
		entity.setPrice((Double) fieldValues.get("price"));
		entity.setTaxRateData((Map) fieldValues.get("taxRateData"));
		entity.setQuantity((Double) fieldValues.get("quantity"));
		entity.setIsDelivered((Boolean) fieldValues.get("isDelivered"));
		entity.setDateDelivered((java.util.Date) fieldValues.get("dateDelivered"));
		entity.set_id((Integer) fieldValues.get("_id"));
		entity.setUuid((String) fieldValues.get("uuid"));
	}

	@Override
	public void setFieldValue(String fieldName, Object value, OutletSalesItem entity) {
		if("outletSales".equalsIgnoreCase(fieldName)) {
			entity.setOutletSales((OutletSales) value);
		}
		if("product".equalsIgnoreCase(fieldName)) {
			entity.setProduct((Product) value);
		}
		if("price".equalsIgnoreCase(fieldName)) {
			entity.setPrice((Double) value);
		}
		if("taxRateData".equalsIgnoreCase(fieldName)) {
			entity.setTaxRateData((Map) value);
		}
		if("quantity".equalsIgnoreCase(fieldName)) {
			entity.setQuantity((Double) value);
		}
		if("isDelivered".equalsIgnoreCase(fieldName)) {
			entity.setIsDelivered((Boolean) value);
		}
		if("dateDelivered".equalsIgnoreCase(fieldName)) {
			entity.setDateDelivered((java.util.Date) value);
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			entity.set_id((Integer) value);
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			entity.setUuid((String) value);
		}
				
	}

	@Override
	public Object getFieldValue(String fieldName, OutletSalesItem entity) {
		if("outletSales".equalsIgnoreCase(fieldName)) {
			return entity.getOutletSales();
		}
		if("product".equalsIgnoreCase(fieldName)) {
			return entity.getProduct();
		}
		if("price".equalsIgnoreCase(fieldName)) {
			return entity.getPrice();
		}
		if("taxRateData".equalsIgnoreCase(fieldName)) {
			return entity.getTaxRateData();
		}
		if("quantity".equalsIgnoreCase(fieldName)) {
			return entity.getQuantity();
		}
		if("isDelivered".equalsIgnoreCase(fieldName)) {
			return entity.getIsDelivered();
		}
		if("dateDelivered".equalsIgnoreCase(fieldName)) {
			return entity.getDateDelivered();
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			return entity.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			return entity.getUuid();
		}
				return null;
	}

	@Override
	public Map<String, Object> getFieldValues(OutletSalesItem entity) {
		Map<String, Object> fieldValues = new LinkedHashMap<String, Object>();
		fieldValues.put("outletSales", entity.getOutletSales());
		fieldValues.put("product", entity.getProduct());
		fieldValues.put("price", entity.getPrice());
		fieldValues.put("taxRateData", entity.getTaxRateData());
		fieldValues.put("quantity", entity.getQuantity());
		// These three entries are converted to storage form: true becomes 1L and false 0L, a Date
		// becomes its getTime() milliseconds, and _id is widened to long. A null value stays null
		// in each case.
		fieldValues.put("isDelivered", (entity.getIsDelivered() == null ? null : (entity.getIsDelivered() ? 1L : 0L)));
		fieldValues.put("dateDelivered", (entity.getDateDelivered() == null ? null : entity.getDateDelivered().getTime()));
		fieldValues.put("_id", (entity.get_id() != null ? entity.get_id().longValue() : null));
		fieldValues.put("uuid", entity.getUuid());
		return fieldValues;
	}
	
	@Override
	public Map<String, Class> getFields() {
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("outletSales", OutletSales.class);
		fields.put("product", Product.class);
		fields.put("price", Double.class);
		fields.put("taxRateData", Map.class);
		fields.put("quantity", Double.class);
		fields.put("isDelivered", Boolean.class);
		fields.put("dateDelivered", java.util.Date.class);
		fields.put("_id", Integer.class);
		fields.put("uuid", String.class);
		return fields;
	}
		
	@Override
	public <S extends Entity> Class<S> getType() {
		// The unchecked cast through raw Class lets the fixed OutletSalesItem class be returned as
		// the caller's type parameter S.
		return (Class<S>) (Class) OutletSalesItem.class;
	}
	
}
