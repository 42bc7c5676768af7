/*
 * Maps a StoreOpeningBalanceItem entity to and from a Cursor row, a name-to-value Map, and single
 * named fields, following the same QClass contract as the opening-balance mapper. Its two
 * reference columns are turned into entities through createEntityInstance, and its other columns
 * are copied directly. getFields and getFieldValues list the same six keys in the same order.
 */
package com.sysatec.tangio.store.openingbalance;

import android.database.Cursor;

import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.product.Product;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class QStoreOpeningBalanceItem
	implements QClass<StoreOpeningBalanceItem>
{
	/**
	 * Reads only the columns present in the cursor's current row. Absent columns leave the
	 * entity's fields unchanged.
	 */
	@Override
	public void populate(Cursor cursor, StoreOpeningBalanceItem entity, ObjectMapper objectMapper)
		throws Exception
	{
		if (cursor.getColumnIndex("storeOpeningBalance") != -1)
		{
			// The stored string is handed with the class to
			// StoreOpeningBalance.createEntityInstance to build the parent reference, and a NULL
			// column clears the parent.
			if (Entity.class.isAssignableFrom(StoreOpeningBalance.class))
			{
				if (!cursor.isNull(cursor.getColumnIndex("storeOpeningBalance")))
				{
					entity.setStoreOpeningBalance(StoreOpeningBalance.createEntityInstance(StoreOpeningBalance.class, cursor.getString(cursor.getColumnIndex("storeOpeningBalance"))));
				}else {
					entity.setStoreOpeningBalance(null);
				}
			}
		}
		if (cursor.getColumnIndex("product") != -1)
		{
			if (Entity.class.isAssignableFrom(Product.class))
			{
				if (!cursor.isNull(cursor.getColumnIndex("product")))
				{
					entity.setProduct(Product.createEntityInstance(Product.class, cursor.getString(cursor.getColumnIndex("product"))));
				}else {
					entity.setProduct(null);
				}
			}
		}
		// Price and quantity are read with getDouble and no isNull check. What a NULL column
		// yields depends on the cursor implementation.
		if (cursor.getColumnIndex("price") != -1)
		{
			entity.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
		}
		if (cursor.getColumnIndex("quantity") != -1)
		{
			entity.setQuantity(cursor.getDouble(cursor.getColumnIndex("quantity")));
		}
		if (cursor.getColumnIndex("_id") != -1)
		{
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		if (cursor.getColumnIndex("uuid") != -1)
		{
			entity.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
		}
	}

	/**
	 * Missing keys set their fields to null. Values must already be Double, Integer and so on, or
	 * the cast throws ClassCastException.
	 */
	@Override
	public void populate(Map<String, Object> map, StoreOpeningBalanceItem entity)
	{
		entity.setStoreOpeningBalance((StoreOpeningBalance) map.get("storeOpeningBalance"));
		entity.setProduct((Product) map.get("product"));
		entity.setPrice((Double)map.get("price"));
		entity.setQuantity((Double)map.get("quantity"));
		entity.set_id((Integer)map.get("_id"));
		entity.setUuid((String) map.get("uuid"));
	}

	/**
	 * The field name is matched case-insensitively. An unknown name is ignored, and a value of the
	 * wrong type throws ClassCastException.
	 */
	@Override
	public void setFieldValue(String field, Object value, StoreOpeningBalanceItem entity)
	{
		if ("storeOpeningBalance".equalsIgnoreCase(field))
		{
			entity.setStoreOpeningBalance((StoreOpeningBalance) value);
		}
		if ("product".equalsIgnoreCase(field))
		{
			entity.setProduct((Product) value);
		}
		if ("price".equalsIgnoreCase(field))
		{
			entity.setPrice((Double)value);
		}
		if ("quantity".equalsIgnoreCase(field))
		{
			entity.setQuantity((Double)value);
		}
		if ("_id".equalsIgnoreCase(field))
		{
			entity.set_id((Integer)value);
		}
		if ("uuid".equalsIgnoreCase(field))
		{
			entity.setUuid((String) value);
		}
	}

	/**
	 * An unknown field name returns null, the same result as a field that is set but null.
	 */
	@Override
	public Object getFieldValue(String field, StoreOpeningBalanceItem entity)
	{
		if ("storeOpeningBalance".equalsIgnoreCase(field))
		{
			return entity.getStoreOpeningBalance();
		}
		if ("product".equalsIgnoreCase(field))
		{
			return entity.getProduct();
		}
		if ("price".equalsIgnoreCase(field))
		{
			return entity.getPrice();
		}
		if ("quantity".equalsIgnoreCase(field))
		{
			return entity.getQuantity();
		}
		if ("_id".equalsIgnoreCase(field))
		{
			return entity.get_id();
		}
		if ("uuid".equalsIgnoreCase(field))
		{
			return entity.getUuid();
		}
		return null;
	}

	/**
	 * Only _id is converted, widened from Integer to Long. For example, 7 becomes 7L. The other
	 * values are put unchanged.
	 */
	@Override
	public Map<String, Object> getFieldValues(StoreOpeningBalanceItem entity)
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("storeOpeningBalance", entity.getStoreOpeningBalance());
		map.put("product", entity.getProduct());
		map.put("price", entity.getPrice());
		map.put("quantity", entity.getQuantity());
		map.put("_id", entity.get_id() != null ? entity.get_id().longValue() : null);
		map.put("uuid", entity.getUuid());
		return map;
	}

	/**
	 * Lists the entity's Java types, so _id appears as Integer even though getFieldValues emits a
	 * Long.
	 */
	@Override
	public Map<String, Class> getFields()
	{
		Map<String, Class> fields = new LinkedHashMap<String, Class>();
		fields.put("storeOpeningBalance", StoreOpeningBalance.class);
		fields.put("product", Product.class);
		fields.put("price", Double.class);
		fields.put("quantity", Double.class);
		fields.put("_id", Integer.class);
		fields.put("uuid", String.class);
		return fields;
	}

	/**
	 * This unchecked cast holds only when T is StoreOpeningBalanceItem.
	 */
	@Override
	public <T extends Entity> Class<T> getType()
	{
		return (Class<T>) StoreOpeningBalanceItem.class;
	}
}
