/*
 * Maps StoreGoodReceiptItem objects between a Cursor row, a name-to-value Map and single fields
 * addressed by name. The Cursor populate rebuilds the owning StoreGoodReceipt and the Product from
 * their stored strings through createEntityInstance, and reads price and quantity as doubles.
 * getFieldValues gives the outward form, with _id widened to a long, and getFields lists the six
 * fields in the same order.
 */
package com.sysatec.tangio.store.goodreceipt;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.product.Product;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QStoreGoodReceiptItem implements QClass<StoreGoodReceiptItem> {

	public  QStoreGoodReceiptItem() {}

	/**
	 * Reads only the columns present in the cursor's current row and leaves the other fields
	 * unchanged. A NULL storeGoodReceipt or product column clears that reference.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void populate(Cursor c, StoreGoodReceiptItem object, ObjectMapper mapper) throws Exception {
		if(c.getColumnIndex("storeGoodReceipt") != -1 && Entity.class.isAssignableFrom(StoreGoodReceipt .class)) {
			if(!c.isNull(c.getColumnIndex("storeGoodReceipt"))) {
				object.setStoreGoodReceipt((StoreGoodReceipt ) StoreGoodReceipt.createEntityInstance((Class<? extends com.sysatec.tangio.common.Entity>) StoreGoodReceipt .class, c.getString(c.getColumnIndex("storeGoodReceipt"))));
			} else {
				object.setStoreGoodReceipt(null);
			}
		}
		if(c.getColumnIndex("product") != -1 && Entity.class.isAssignableFrom(Product .class)) {
			if(!c.isNull(c.getColumnIndex("product"))) {
				object.setProduct((Product ) Product.createEntityInstance((Class<? extends com.sysatec.tangio.common.Entity>) Product .class, c.getString(c.getColumnIndex("product"))));
			} else {
				object.setProduct(null);
			}
		}
		// price and quantity use getDouble without an isNull check, so a NULL column never yields
		// a null Double.
		if(c.getColumnIndex("price") != -1) {
			object.setPrice(c.getDouble(c.getColumnIndex("price")));
		}
		if(c.getColumnIndex("quantity") != -1) {
			object.setQuantity(c.getDouble(c.getColumnIndex("quantity")));
		}
		if(c.getColumnIndex("_id") != -1) {
			object.set_id(c.getInt(c.getColumnIndex("_id")));
		}
		if(c.getColumnIndex("uuid") != -1) {
			object.setUuid(c.getString(c.getColumnIndex("uuid")));
		}
	}

	/**
	 * Every key is read, so a missing key sets its field to null. price and quantity must be
	 * Double and _id must be Integer, so the Long _id from getFieldValues fails the cast with
	 * ClassCastException.
	 */
	public  void populate(Map<String, Object> data, StoreGoodReceiptItem object) {
		object.setStoreGoodReceipt((StoreGoodReceipt ) data.get("storeGoodReceipt"));
		object.setProduct((Product ) data.get("product"));
		object.setPrice((Double ) data.get("price"));
		object.setQuantity((Double ) data.get("quantity"));
		object.set_id((Integer ) data.get("_id"));
		object.setUuid((String ) data.get("uuid"));
	}

	/**
	 * Matches names ignoring case and changes nothing for an unknown name; a value of the wrong
	 * type throws ClassCastException.
	 */
	public  void setFieldValue(String fieldName, Object value, StoreGoodReceiptItem object) {
		if("storeGoodReceipt".equalsIgnoreCase(fieldName)) {
			object.setStoreGoodReceipt((StoreGoodReceipt )value);
		}
		if("product".equalsIgnoreCase(fieldName)) {
			object.setProduct((Product )value);
		}
		if("price".equalsIgnoreCase(fieldName)) {
			object.setPrice((Double )value);
		}
		if("quantity".equalsIgnoreCase(fieldName)) {
			object.setQuantity((Double )value);
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			object.set_id((Integer )value);
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			object.setUuid((String )value);
		}
	}

	/**
	 * Returns null both for an unknown name and for an unset field.
	 */
	public  Object getFieldValue(String fieldName, StoreGoodReceiptItem object) {
		if("storeGoodReceipt".equalsIgnoreCase(fieldName)) {
			return object.getStoreGoodReceipt();
		}
		if("product".equalsIgnoreCase(fieldName)) {
			return object.getProduct();
		}
		if("price".equalsIgnoreCase(fieldName)) {
			return object.getPrice();
		}
		if("quantity".equalsIgnoreCase(fieldName)) {
			return object.getQuantity();
		}
		if("_id".equalsIgnoreCase(fieldName)) {
			return object.get_id();
		}
		if("uuid".equalsIgnoreCase(fieldName)) {
			return object.getUuid();
		}
		return null;
	}

	/**
	 * Keys follow declaration order. Only _id is converted, from Integer to Long, and a null _id
	 * stays null.
	 */
	public  Map<String, Object> getFieldValues(StoreGoodReceiptItem object) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("storeGoodReceipt", object.getStoreGoodReceipt());
		map.put("product", object.getProduct());
		map.put("price", object.getPrice());
		map.put("quantity", object.getQuantity());
		map.put("_id", object.get_id() == null ? null : object.get_id().longValue());
		map.put("uuid", object.getUuid());
		return map;
	}

	/**
	 * _id is declared Integer here even though getFieldValues holds it as a Long.
	 */
	public  Map<String, Class> getFields() {
		Map<String, Class> map = new LinkedHashMap<>();
		map.put("storeGoodReceipt", StoreGoodReceipt.class);
		map.put("product", Product.class);
		map.put("price", Double.class);
		map.put("quantity", Double.class);
		map.put("_id", Integer.class);
		map.put("uuid", String.class);
		return map;
	}

	/**
	 * The cast is unchecked, so T is never checked against StoreGoodReceiptItem.
	 */
	public  <T extends Entity> Class<T> getType() {
		return (Class<T>) StoreGoodReceiptItem.class;
	}
}
