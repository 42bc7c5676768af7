package com.sysatec.tangio.common.repo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.LruCache;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.client.feature.ClientFeatureTypeEnum;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.AbstractEntityDTO;
import com.sysatec.tangio.common.AppVersion;
import com.sysatec.tangio.common.DataOriginationTypeEnum;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.SyncOnlyEntity;
import com.sysatec.tangio.common.TangioMobileException;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.settings.Property;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueue;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestTypeEnum;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * <p>RepositoryHelper aids in the low level operations on the application database,
 * such as basic create, read, update and delete operations on 
 * {@link com.sysatec.tangio.common.Entity}.
 */
public class RepositoryHelper {
	private static final String LOG_TAG = RepositoryHelper.class.getName();
	private static final String REQUEST_PARAM_SALES_STRUCTURE_GROUP_UUID = "salesStructureGroupUuid";
	private static final String LAST_UPDATED_COLUMN_NAME = "dateUpdated";
	private static final String ENTITY_NAME_COLUMN_NAME = "entityName";
	private static final String FIND_BY_UUID_FILTER = "uuid=?";	

	private final Context context;
	private TangioDatabase tangioDatabase;

	/**
	 * Creates RepositoryHelper.
	 * 
	 * @param context {@link Context}
	 */
	public RepositoryHelper(Context context) {
		this.context = context;
		reload();
	}

	/**
	 * Returns the database file handle 
	 * 
	 * @return database file handle
	 */
	@NonNull
	public File getDbFile() {
		return tangioDatabase.getDbFile();
	}

	/**
	 * Reloads the database. Specifically, creates new {@link TangioDatabase} instance.
	 */
	public void reload() {
		// Every method reads tangioDatabase on each call, so all later operations go to the new
		// instance.
		this.tangioDatabase = new TangioDatabase(context);
	}

	/**
	 * Returns a {@link List} of referenced {@link Entity} given the containing Entity and the 
	 * containing field. 
	 * 
	 * @param container Entity object
	 * @param referenceField field name
	 * @param referenceClass Entity type
	 * 
	 * @return a {@link List} of referenced {@link Entity} or null if no referenced Entities
	 * are found
	 */
	@Nullable
	public <T extends Entity> List<T> getReferencedEntities(T container,String referenceField,
			Class<T> referenceClass) {				
		List<T> list = null;
		// With no container uuid, or no join rows, the result is null rather than an empty list.
		if(container == null || container.getUuid() == null) return list;
		String referenceTableName = tangioDatabase.getReferenceTableName(container.getClass(),
				referenceField);
		String containerTableName = tangioDatabase.getForeignKeyColumnName(container.getClass());		
		String referenceTableName2 = tangioDatabase.getForeignKeyColumnName(referenceClass);
		
		Cursor cursor = null;
		SQLiteDatabase db = tangioDatabase.getReadableDatabase(); 
		try {						
			// Fetches the database again if the returned handle is already closed.
			if(!db.isOpen()) db = tangioDatabase.getReadableDatabase();						
			cursor = db.query(referenceTableName,
					new String[] { referenceTableName2 },
					tangioDatabase.getReferenceLookupQuery(containerTableName),
					new String[] { container.getUuid() }, null,
					null, null);
			
			while (cursor.moveToNext()) {
				String uuid = cursor.getString(0);
				// Referenced uuids with no row in their own table are skipped.
				T obj = getByUuid(referenceClass, uuid, false);			
				if(obj != null) {
					if(list == null){
						list = new ArrayList<T>();
					}
					list.add(obj);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private  <T extends Entity> boolean isPushable( T entity) {

		if (entity == null) return false;
		Class<? extends Entity> entityClass = entity.getClass();
		Synchronizable synchronizable = entityClass.getAnnotation(Synchronizable.class);

		if (synchronizable == null
				|| !(synchronizable.type() == SynchronizableTypeEnum.BOTH
				|| synchronizable.type() == SynchronizableTypeEnum.PUSH))
			return false;

		return true;
	}

	private synchronized <T extends Entity> void pushDeleteDataRequest(T entity) {
		// Only the uuid is sent, for example {"uuid":"<uuid>"}. Entities that are not pushable or
		// have no uuid produce no request.
		if (isPushable(entity) && entity.getUuid() != null) {
			String entityType = entity.getEntityType();
			ObjectMapper mapper = RestUtils.getObjectMapper();
			String jsonData;
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("uuid", entity.getUuid());
			try {
				jsonData = mapper.writeValueAsString(data);
			} catch (JsonProcessingException e) {
				Log.e(LOG_TAG, "Unable to convert entity data into JSON", e);
				// Failures surface as TangioMobileException code 1001, which is unchecked and
				// aborts any surrounding save or delete transaction.
				throw new TangioMobileException(context.getResources().getString(
						R.string.sync_data_to_json_conversion_error),
						TangioMobileException.RUNTIME_ERROR, e);
			}
			queue(SynchronizationPushRequestTypeEnum.DELETE_DATA, entityType, jsonData);
		}
	}

	private synchronized <T extends AbstractEntity> void pushUpdateDataRequest(T entity) {

		// check if the entity is suitable for push update
		if (!isPushable(entity)) return;

		String entityType = entity.getEntityType();
		ObjectMapper mapper = RestUtils.getObjectMapper();
		String jsonData;

		try {
			// if the entity has dirty push-synchronizable fields, ensure that the uuid & version are marked dirty.
			if (entity.hasDirtyPushSynchronizableFields()) {
				entity.markAsDirty("uuid", entity.getUuid());
				entity.markAsDirty("version", entity.getVersion());
			}

			jsonData = mapper.writer(SerializationUtils.getSyncSerializationFilter()).writeValueAsString(entity);
		} catch (JsonProcessingException e) {
			Log.e(LOG_TAG, "Unable to convert entity data into JSON",
					e);
			throw new TangioMobileException(context
					.getResources()
					.getString(
							R.string.sync_data_to_json_conversion_error),
					TangioMobileException.RUNTIME_ERROR,
					e);
		}

		queue(SynchronizationPushRequestTypeEnum.UPDATE_DATA, entityType, jsonData);
	}


	private synchronized void queue(SynchronizationPushRequestTypeEnum requestType, String entityType,
									String jsonData) {

		SynchronizationPushRequestQueue queue = new SynchronizationPushRequestQueue();
		queue.setEntityName(entityType);
		queue.setRequestType(requestType);
		queue.setIsAvailable(true);
		queue.setEntityJSON(jsonData);
		queue.setSchemaVersion(AppVersion.getSchemaVersion());						
		// A failure to read the app version is only logged, and the request is still queued
		// without it.
		try {
			queue.setAppVersion(AppVersion.getAppVersion());
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error while trying to read app version.", e);
		}
		// This goes through the normal save path as LOCAL. When called during a save or delete, it
		// joins that open transaction.
		this.save(queue);
	}	

	/*
	 *         ******************************** CACHE OPERATIONS **********************************
	 */

	private <T extends Entity> String getEntityCacheId(@NonNull T entity) {
		return getEntityCacheId(entity.getClass(), entity.getUuid());
	}

	private <T extends Entity> String getEntityCacheId(@NonNull Class<T> clazz, String uuid) {
		// Example key: "Outlet_<uuid>". Keys use the simple class name, so two entity classes with
		// the same simple name share cache keys.
		return clazz.getSimpleName() + '_' + uuid;
	}

	/**
	 * Removes an Entity from the cache.
	 * 
	 * @param entity Entity or it's subclass.
	 */
	private <T extends Entity> void removeFromCache(T entity) {
		if (entity == null || entity.getUuid() == null) return;
		LruCache<String, Entity> cache = TangioMobileApplication.getEntityObjectCache();
		if(cache == null) return;
		String cacheKey = getEntityCacheId(entity);
		// All three cache helpers lock the shared cache object itself.
		synchronized (cache) {
			Entity obj = cache.get(cacheKey);
			if (obj != null) cache.remove(cacheKey);
		}
	}

	private <T extends Entity> void addToCache(T obj) {
		if (obj == null || obj.getUuid() == null) return;
		LruCache<String, Entity> cache = TangioMobileApplication.getEntityObjectCache();
		if(cache == null) return;
		String cacheKey = getEntityCacheId(obj);
		synchronized (cache) {
			cache.put(cacheKey, obj);
		}
	}

	/**
	 * @return Entity object or null if not found in cache
	 */
	@Nullable
	private <T extends Entity> T getFromCache(Class<T> entityClazz, String uuid) {
		// A null or blank uuid never reaches the cache. The unchecked cast relies on the class
		// name being part of the key.
		if (uuid == null || uuid.trim().isEmpty()) return null;
		LruCache<String, Entity> cache = TangioMobileApplication.getEntityObjectCache();
		if(cache == null) return null;
		String cacheKey = getEntityCacheId(entityClazz, uuid);
		synchronized (cache) {
			return (T) cache.get(cacheKey);
		}
	}
	

	/* **********************************    DB lookup APIs : findOne() & find() *********************** */

	/**
	 * Finds first record
	 * 
	 * @param entityClass entity class
	 * 
	 * @return entity object
	 */
	@Nullable
	public <T extends Entity> T findOne(Class<T> entityClass) {				
		// Without ORDER BY, which row comes first is up to SQLite. The row is then re-read by
		// uuid.
		List<T> list = find(entityClass, createSelectSQL(entityClass), null);
		if(!list.isEmpty()) return list.get(0);
		return null;
	}
	
	private <T extends Entity> String createSelectSQL(Class<T> entityClass) {
		String sql = "SELECT * FROM " + entityClass.getSimpleName();						
		return sql;
	}

	/**
	 * Finds the first Entity with the matching query
	 * 
	 * @param entityClass entity class
	 * @param queryId query ID within the strings.xml file delimited by &lt;string&gt; node 
	 * @param whereClauseArgs where clause arguments
	 * 
	 * @return entity object
	 */ 
	@Nullable
	public <T extends Entity> T findOne(Class<T> entityClass, int queryId, String[] whereClauseArgs) {
		List<T> list = find(entityClass, queryId, whereClauseArgs);		
		if(list != null && !list.isEmpty()) return list.get(0);		
		return null;				
	}

	/**
	 * Finds the first Entity with the matching query
	 * 
	 * @param entityClass entity class
	 * @param query SQL query
	 * @param whereClauseArgs where clause arguments
	 * 
	 * @return entity object
	 */
	public <T extends Entity> T findOne(Class<T> entityClass, String query, String[] whereClauseArgs) {
		List<T> list = find(entityClass, query, whereClauseArgs);	
		if(!list.isEmpty()) return list.get(0);		
		return null;		
	}
	
	/**
	 * Finds a {@link List} of Entity objects using the query ID
	 * 
	 * @param entityClass entity class
	 * @param queryId query ID within the strings.xml file delimited by &lt;string&gt; node 
	 * @param whereClauseArgs where clause arguments
	 * 
	 * @return entity objects
	 */
	@Nullable
	public <T extends Entity> List<T> find(Class<T> entityClass, int queryId, String... whereClauseArgs) {
		return find(entityClass, context.getString(queryId), whereClauseArgs);		
	}
	
	/**
	 * Finds a {@link List} of Entity objects using the SQL
	 * 
	 * @param entityClass entity class
	 * @param sql SQL query
	 * @param whereClauseArgs where clause arguments
	 * 
	 * @return entity objects
	 */
	@NonNull
	public <T extends Entity> List<T> find(Class<T> entityClass, String sql,
			String... whereClauseArgs) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = getCursor(sql, whereClauseArgs);
			while (cursor.moveToNext()) {
				// The query must return a uuid column. Each row is reloaded through getByUuid,
				// which can serve cached instances. A uuid missing from the entity's own table
				// adds null to the list.
				String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
				T obj = getByUuid(entityClass, uuid);
				list.add(obj);
			}
		} finally {
			if(cursor != null) cursor.close();
		}
		return list;
	}	

	public boolean getAsBoolean(String query, String[] args) {
		Cursor cursor = null;
		boolean exists = false;
		try {
			cursor = getCursor(query, args);
			// An empty result, or a first value of 0 or less, gives false.
			if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
				exists = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return exists;
	}

	/**
	 * Performs the query and returns the first item in the first column
	 * of the result
	 * 
	 * @param query
	 * @param args
	 * 
	 * @return
	 */
	@Nullable
	public String getAsString(String query, String[] args) {
		String value = null;
		try (Cursor cursor = getCursor(query, args);) {			
			if (cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
		} 
		return value;
	}

	/**
	 * Returns first record of the first Column
	 * 
	 * @param query
	 * @param args
	 * 
	 * @return
	 */
	@Nullable
	public Double getAsDouble(String query, String[] args) {
		// Null only when there are no rows. An SQL NULL in the first row is read with getDouble
		// and never yields null.
		Double value = null;
		Cursor cursor = null;
		try {
			cursor = getCursor(query, args);
			if (cursor.moveToFirst()) {
				value = cursor.getDouble(0);
			}		
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;
	}
	
	/**
	 * Returns first record of the first Column
	 * 
	 * @param resId
	 * @param args
	 * @return
	 */
	@Nullable
	public Double getAsDouble(int resId, String[] args) {
		return getAsDouble(context.getString(resId), args);
	}

	/**
	 * Returns first record of the first Column
	 * 
	 * @param query
	 * @param args
	 * 
	 * @return first record of first Column
	 */
	@Nullable
	public Integer getAsInteger(String query, String[] args) {
		// Null only when there are no rows. An SQL NULL in the first row is read with getInt and
		// never yields null.
		Integer value = null;
		Cursor cursor = null;
		try {
			cursor = getCursor(query, args);
			if (cursor.moveToFirst()) {
				value = cursor.getInt(0);
			}			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;
	}

	/**
	 * @param resId
	 * @param args
	 * @return
	 */
	@Nullable
	public Integer getAsInteger(int resId, String[] args) {
		return getAsInteger(context.getString(resId), args);
	}
	
	public Map<String, String> getMap(int resId, String[] whereArgs) {
		return getMap(context.getString(resId), whereArgs);
	}	

	/**
	 * Returns result of a query on first row mapped to column name and value
	 * 
	 * @param query
	 * @param args
	 * 
	 * @return
	 */
	@Nullable
	public TreeMap<String, String> getMap(String query, String[] args) {
		Cursor cursor = null;
		// Only the first row is read, and its columns are sorted by name. A repeated column name
		// keeps the last value, and no rows gives null.
		TreeMap<String, String> record = null;
		try {
			cursor = getCursor(query, args);
			if (cursor.moveToNext()) {
				record = new TreeMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String columnName = cursor.getColumnName(i);
					String value = cursor.getString(i);
					record.put(columnName, value);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return record;
	}

	/**
	 * Returns a map of KEY/VALUE pair. VALUE is a long. KEY is a String. 
	 * @param statement
	 * @param args
	 * @return
	 */
	@Nullable
	public TreeMap<String, Long> getAsLongMap(String statement, String[] args) {
		Cursor cursor = null;
		TreeMap<String, Long> map = null;
		try {
			cursor = getCursor(statement, args);
			// Column 0 is the key and column 1 the value. A repeated key keeps the last row's
			// value, and no rows gives null, not an empty map.
			map = new TreeMap<String, Long>();
			while (cursor.moveToNext()) {
				map.put(cursor.getString(0), cursor.getLong(1));
			}
			if (map.isEmpty()) map = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return map;
	}

	/**
	 * Returns a {@link List} of Map
	 * 
	 * @param resId
	 * @param args
	 * @return a {@link List} of Map representing the result of the query
	 */
	@Nullable
	public List<Map<String, String>> getListOfMap(int resId, String[] args) {		
		return getListOfMap(context.getString(resId), args);
	}
	
	/**
	 * Returns a {@link List} of Map created from the resulting rows of a query 
	 * 
	 * @param query
	 * @param args
	 * 
	 * @return a {@link List} of Map representing the result of the query
	 */
	@NonNull
	public List<Map<String, String>> getListOfMap(String query, String... args) {
		Cursor cursor = null;		
		List<Map<String, String>> list;
		try {
			cursor = getCursor(query, args);
			list = new ArrayList<Map<String, String>>();

			while (cursor.moveToNext()) {
				// Every row gets its own map, added to the list before it is filled. No rows gives
				// an empty list.
				Map<String, String> record = new HashMap<String, String>();
				list.add(record);
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					record.put(cursor.getColumnName(i), cursor.getString(i));
				}
			}			
		} finally {
			if (cursor != null) {
				cursor.close();
			}			
		}		
		return list;
	}
	
	/**
	 * Performs a query using the context query ID
	 * 
	 * @param queryId context query ID within the strings.xml file delimited by &lt;string&gt; node 
	 * @param whereClauseArgs where clause arguments
	 * @return
	 */
	@NonNull
	public Cursor getCursor(int queryId, String... whereClauseArgs) {
		return getCursor(context.getString(queryId), whereClauseArgs);
	}
	
	/**
	 * Performs query. Caller is responsible for closing the returned {@link Cursor}
	 * 
	 * @param query
	 * @param whereClauseArgs
	 * @return
	 */
	@NonNull
	public Cursor getCursor(String query, String[] whereClauseArgs) {
		// The caller must close the cursor. A null query throws TangioMobileException code 1002.
		if (query != null) {			
			SQLiteDatabase db = tangioDatabase.getReadableDatabase();
			return db.rawQuery(query, whereClauseArgs);
		} else {
			String msg = "query cannot be null";
			Log.e(LOG_TAG, msg);
			throw new TangioMobileException(msg, TangioMobileException.CONFIGURATION_ERROR, null);
		}
	}

	/* ****************** PULL-OPERATION: entity version */

	private <T extends Entity> void setEntityVersionSelector(StringBuilder sb,
			Class<T> clazz) {	
		// For Outlet this builds: SELECT 'Outlet' AS  entityName, MAX(`dateUpdated`) AS
		// dateUpdated FROM `Outlet` WHERE `dataOriginationType` = 'REMOTE'. Only rows that came
		// from the server count, so local edits do not raise the returned date. Callers append "
		// AND ..." clauses to this text.
		sb.append("SELECT '");
		sb.append(clazz.getSimpleName());
		sb.append("' AS  ");
		sb.append(ENTITY_NAME_COLUMN_NAME);
		sb.append(", MAX(`");
		sb.append(LAST_UPDATED_COLUMN_NAME);
		sb.append("`) AS ");
		sb.append(LAST_UPDATED_COLUMN_NAME);
		sb.append(" FROM `");
		sb.append(clazz.getSimpleName());
		sb.append("` WHERE `");
		sb.append("dataOriginationType");
		sb.append("` = '");
		sb.append(DataOriginationTypeEnum.REMOTE.name());
		sb.append("'");
	}

	/**
	 * Returns a {@link List} of {@link EntityVersion} objects containing Entity entities 
	 * with the most recent modification date
	 * 
	 * @return {@link List} of {@link EntityVersion} of all Entity entities in the DB. null 
	 * if no entities were found
	 */
	@Nullable
	public <T extends Entity> List<EntityVersion> getEntityVersionMapForPullRequest(User currentUser,
			boolean excludeI18nEntities) {

		Collection<QClass> qClasses = QClassFactory.getQClassMap().values();

		if(qClasses.isEmpty()) return null;
		List<EntityVersion> list = new ArrayList<EntityVersion>();
		StringBuilder sql = new StringBuilder();

		int propertyId = R.string.sql_get_property_by_name;
		String [] args = {  "device.is.initialized" };
		// Until the device.is.initialized property exists, only classes marked isInitializingData
		// are requested.
		boolean isInitialized = existsByFilter(Property.class, propertyId, args);

		for (QClass qClass : qClasses) {
			// One buffer is reused for every class and reset here, so each class starts from an
			// empty selector.
			sql.setLength(0);
			Class c = qClass.getType();
			String entityName = c.getSimpleName();

			Synchronizable synchronizable = (Synchronizable) c
					.getAnnotation(Synchronizable.class);

			// Push-only and unannotated classes are never pulled.
			if (synchronizable == null
					|| synchronizable.type() == SynchronizableTypeEnum.PUSH) {
				Log.d(LOG_TAG, "Skipping non-synchronizable " + entityName);
				continue;		
			} else if (!isInitialized
					&& synchronizable.isInitializingData() == false) {
				Log.d(LOG_TAG, "Skipping " + entityName
						+ " during initialization");
				continue;
			} 

			if (excludeI18nEntities
					&& c.isAnnotationPresent(Internationalizable.class))
				continue;

			setEntityVersionSelector(sql, c);

			switch (synchronizable.filterType()) {
			case UPDATED_DATE_AND_SALES_STRUCTURE:
				if (currentUser.hasFeature(ClientFeatureTypeEnum.FILTER_DATA_BY_SALES_STRUCTURE)) {
					List<SalesStructureGroup> groups = currentUser.getSalesStructureGroups();					

					if (groups != null && !groups.isEmpty()) {
						// Each group yields its own EntityVersion carrying that group's uuid as
						// the salesStructureGroupUuid parameter. Matching is a substring LIKE, so
						// the group's uuid anywhere in salesStructureGroupPath matches.
						for (SalesStructureGroup group : groups) {
							StringBuffer whereClause = new StringBuffer();
							whereClause.append(" AND ( ");
							whereClause.append("salesStructureGroupPath");
							whereClause.append(" LIKE '%");
							whereClause.append(group.getUuid());
							whereClause.append("%'");
							whereClause.append(" )");

							Map<String, String> params = new HashMap<String, String>();
							params.put(REQUEST_PARAM_SALES_STRUCTURE_GROUP_UUID, group.getUuid());
							
							String sqlWhereClause = sql.toString() + whereClause.toString();
							buildEntityVersion(entityName, sqlWhereClause, params, list);
						}
					} else {						
						// NO Sales Structure Groups -> fallback to DEFAULT
						buildEntityVersion(entityName, sql.toString(), null, list);
					}
					
				} else {					
					// NO FEATURE -> fallback to DEFAULT
					buildEntityVersion(entityName, sql.toString(), null, list);
				}
				break;	
			case UPDATED_DATE_AND_USER: 								
				// Example for user uuid u1: " AND ( updatedByUserId = 'u1' OR (updatedByUserId IS
				// NULL AND createdByUserId = 'u1') OR (createdByUserId IS NULL AND updatedByUserId
				// IS NULL))".
				StringBuffer whereClause = new StringBuffer();
				whereClause.append(" AND ( ");
				// Locally Created Data
				whereClause.append("updatedByUserId")
				.append(" = '").append(currentUser.getUuid()).append("' OR ");
				whereClause.append("(").append("updatedByUserId")
				.append(" IS NULL AND ");
				whereClause.append("createdByUserId")
				.append(" = '").append(currentUser.getUuid()).append("') OR ");
				// Default Data - Initialized by App
				whereClause.append("(");
				whereClause.append("createdByUserId")
				.append(" IS NULL AND ");
				whereClause.append("updatedByUserId")
				.append(" IS NULL)");
				whereClause.append(")");
				
				String sqlWhereClause = sql.toString() + whereClause.toString();
				buildEntityVersion(entityName, sqlWhereClause, null, list);
				break;
			case OUTLET_SALES:				
				whereClause = new StringBuffer();
				// Roles are tested in order, so a user holding both roles gets the store-keeper
				// filter and receives orders only.
				if(currentUser.hasRole("ROLE_STORE_KEEPER")) {
				// Only receive Orders
				whereClause.append(" AND ( ");
				whereClause.append("outletSalesType").append(" = '").append(OutletSalesTypeEnum.ORDER.name()).append("'");
				whereClause.append(")");
				
				} else if(currentUser.hasRole("ROLE_DELIVERY_PERSON")) {
				whereClause.append(" AND ( ");
				// Locally Created Data
				whereClause.append("updatedByUserId")
				.append(" = '").append(currentUser.getUuid()).append("' OR ");
				whereClause.append("(").append("updatedByUserId")
				.append(" IS NULL AND ");
				whereClause.append("createdByUserId")
				.append(" = '").append(currentUser.getUuid()).append("') OR ");
				// Default Data - Initialized by App
				whereClause.append("(");
				whereClause.append("createdByUserId")
				.append(" IS NULL AND ");
				whereClause.append("updatedByUserId")
				.append(" IS NULL)");
				// SPECIAL FILTER
				whereClause.append(" OR ");
				// Delivery persons also receive rows assigned to them, whoever created them.
				whereClause.append("assignedToUser")
				.append(" = '").append(currentUser.getUuid()).append("'");
				whereClause.append(")");
				
				} else {
				whereClause.append(" AND ( ");
				// Locally Created Data
				whereClause.append("updatedByUserId")
				.append(" = '").append(currentUser.getUuid()).append("' OR ");
				whereClause.append("(").append("updatedByUserId")
				.append(" IS NULL AND ");
				whereClause.append("createdByUserId")
				.append(" = '").append(currentUser.getUuid()).append("') OR ");
				// Default Data - Initialized by App
				whereClause.append("(");
				whereClause.append("createdByUserId")
				.append(" IS NULL AND ");
				whereClause.append("updatedByUserId")
				.append(" IS NULL)");
				whereClause.append(")");
				}
				
				sqlWhereClause = sql.toString() + whereClause.toString();
				buildEntityVersion(entityName, sqlWhereClause, null, list);
				break;
				
			case OUTLET_SALES_ORDER_SHIPMENT:
				whereClause = new StringBuffer();   		
				// Other roles get no extra filter here and receive all remote rows.
				if(currentUser.hasRole("ROLE_DELIVERY_PERSON")) {
				// SPECIAL FILTER
				whereClause.append(" AND ");
				whereClause.append("assignedToUser")
				.append(" = '").append(currentUser.getUuid()).append("'");
				}

				sqlWhereClause = sql.toString() + whereClause.toString();
				buildEntityVersion(entityName, sqlWhereClause, null, list);
				break;
			
			default:
				buildEntityVersion(entityName, sql.toString(), null, list);
			}
		}		
		// Move User Entity Type to the end of the EntityVersion List
		String entityName = User.class.getSimpleName();
		EntityVersion userEntityVersion = null;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getEntityName().equals(entityName)) {
				userEntityVersion = list.remove(i);
			}
		}		
		if (userEntityVersion != null) list.add(userEntityVersion);
		return list;
	}

	private void buildEntityVersion(String entityName, String query, 
		Map<String, String> params, List<EntityVersion> entityVersions) {

		SQLiteDatabase db = tangioDatabase.getReadableDatabase();

		Cursor cursor = null;
		try {
			Log.i(LOG_TAG, "Building Entity Version For: " + entityName + " Using: " + query);
			// An aggregate without GROUP BY always yields one row, so each query adds exactly one
			// entry, even when no remote rows exist.
			cursor = db.rawQuery(query, new String[] {});
			
			while (cursor.moveToNext()) {
				int columnIndex = cursor.getColumnIndex(LAST_UPDATED_COLUMN_NAME);
				long dateUpdated = cursor.getLong(columnIndex);
				entityVersions.add(new EntityVersion(entityName, dateUpdated, params));				
			}
		} catch (Throwable e) {
			Log.e(LOG_TAG, "Unable to build Entity Version Using: " + query + " Error: " + e.getLocalizedMessage(), e);
		}  finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	@Nullable
	public static <T extends Entity> Class<T> getEntityClassByName(String entityName)
	{
		QClass qClass = QClassFactory.getQClass(entityName);
		return qClass != null ? (Class<T>) qClass.getType() : null;		
	}

	@Nullable
	public <T extends Entity> String save(@NonNull T entity) {
		return save(entity, DataOriginationTypeEnum.LOCAL);
	}

	@Nullable
	public <T extends Entity> String save(@NonNull T entity, DataOriginationTypeEnum originationType) {
		return save(entity, false, originationType, false);
	}	

	/**
	 * Saves Entity to the DB
	 * 
	 * @param entity
	 * @param statementCacheMap
	 * @return the UUID of the saved entity
	 */	
	@Nullable
	public <T extends Entity> String save(@NonNull T entity, DataOriginationTypeEnum originationType,
			Map<String, SQLiteStatement> statementCacheMap, boolean isCascadeUpdate) {
		String uuid;
		SQLiteDatabase sqlDatabase = tangioDatabase.getWritableDatabase();
		try {
			// endTransaction commits only if setTransactionSuccessful was reached. Any
			// RuntimeException is logged, rethrown, and rolls the save back.
			sqlDatabase.beginTransactionNonExclusive();
			uuid = save(sqlDatabase, entity, originationType, statementCacheMap, isCascadeUpdate);
			sqlDatabase.setTransactionSuccessful();
		} catch (RuntimeException e) {
			Log.e(LOG_TAG, "Db Save Error: " + e.getMessage(), e);
			throw e;
		} finally {
			sqlDatabase.endTransaction();
		}
		return uuid;
	}

	@Nullable
	protected <T extends Entity> String save(@NonNull T entity, boolean isCascadeUpdate, DataOriginationTypeEnum originationType,
			boolean pushActions) {
		String uuid;
		SQLiteDatabase sqlDatabase = tangioDatabase.getWritableDatabase();
		// This statement cache lives only for this one transaction.
		Map<String, SQLiteStatement> statementCacheMap = new HashMap<String, SQLiteStatement>();
		try {
			sqlDatabase.beginTransactionNonExclusive();
			uuid = save(sqlDatabase, entity, originationType, statementCacheMap, pushActions);
			sqlDatabase.setTransactionSuccessful();
		} catch (RuntimeException e) {
			Log.e(LOG_TAG, "Db Save Error: " + e.getMessage(), e);
			throw e;
		} finally {
			sqlDatabase.endTransaction();
			for (SQLiteStatement statement : statementCacheMap.values()) statement.close();
		}
		return uuid;
	}

	@Nullable
	protected <T extends Entity> String save(SQLiteDatabase sqlDatabase, @NonNull T entity, DataOriginationTypeEnum originationType,
			Map<String, SQLiteStatement> statementCacheMap, boolean isCascadeUpdate ) {

		return save(sqlDatabase, entity, originationType, statementCacheMap, isCascadeUpdate, true, null);

	}

	/**
	 * <p>Saves the entity and takes the additional parameters statementCacheMap & 
	 * isCascadeUpdate. statementCacheMap is a {@link Map} of 
	 * {@link Entity} classes to SQLStatements This helps us reuse statements for the Entity.
	 * 
	 * <p>This method allows us to control the Cascading Insert/Updates during batch saves. If 
	 * isCascadeUpdate is true, only modified embedded entities are saved along with this entity. 
	 * 
	 * <p>NOTE : assumes the db connection is open and a transaction is already in place. 
	 * 
	 * @param entity
	 * @param statementCacheMap Map of {@link Entity} save/insert statements
	 * @param isCascadeUpdate if true, referenced entities other than embedded ones are not saved.
	 * @param isRecursiveCall if true, a new push list is created and the collected entities are queued for push
	 * @param entitiesToPush entities collected for push when isRecursiveCall is false
	 * @return the UUID of the saved entity
	 */
	@Nullable
	protected <T extends Entity> String save(SQLiteDatabase sqlDatabase, @NonNull T entity, DataOriginationTypeEnum originationType,
			Map<String, SQLiteStatement> statementCacheMap, boolean isCascadeUpdate, boolean isRecursiveCall,  
			List<AbstractEntity> entitiesToPush) {

		// insert() caches compiled statements in this map, keyed by class name for entities and by
		// table name for join rows, so it cannot be null.
		if (statementCacheMap == null) {
			throw new IllegalArgumentException("statementCacheMap cannot be null");
		}

		// Only the call made with isRecursiveCall true owns the push list. It starts the list here
		// and queues every collected entity at the end. Nested saves pass false and append to the
		// list they are handed, so a caller passing false must supply a non-null list.
		if (isRecursiveCall) {
			entitiesToPush = new ArrayList<>();
		}

		Class<? extends Entity> entityClass = entity.getClass();
		boolean isAbstractEntity = (entity instanceof AbstractEntity) ? true : false;
		
		if(isAbstractEntity) {
			if (originationType != null)
				((AbstractEntity)entity).setDataOriginationType(originationType);

			if(((AbstractEntity)entity).getDataOriginationType() == null) {
				((AbstractEntity)entity).setDataOriginationType(DataOriginationTypeEnum.LOCAL);
			}

			// One timestamp serves both fields, so a new entity gets dateCreated equal to
			// dateUpdated.
			Date nowTimestamp = Calendar.getInstance().getTime();						
			if(((AbstractEntity)entity).getDateCreated() == null) {
				((AbstractEntity)entity).setDateCreated(nowTimestamp);
			}
			if(((AbstractEntity)entity).getDateUpdated() == null) {
				((AbstractEntity)entity).setDateUpdated(nowTimestamp);
			}
			
			// This compares the argument, not the entity's field, so a null argument skips this
			// block even when the entity was defaulted to LOCAL above. LOCAL saves always refresh
			// dateUpdated and updatedByUserId but keep an existing createdByUserId.
			if(originationType == DataOriginationTypeEnum.LOCAL) {
				((AbstractEntity)entity).setDateUpdated(nowTimestamp);				
				User currentAppUser = TangioMobileApplication.getCurrentAppUser();
				if(currentAppUser != null) {
					if(((AbstractEntity)entity).getCreatedByUserId() == null) {
						((AbstractEntity)entity).setCreatedByUserId(currentAppUser.getUuid());
					}
					((AbstractEntity)entity).setUpdatedByUserId(currentAppUser.getUuid());
				}
			}
		}									

		// exists() answers true without a query when the entity has a database id. It answers
		// false when uuid is null, so an entity without a uuid always takes the insert branch.
		boolean isInsert = !exists(entity);

		if (isInsert) { // new record, perform an insert
			if (entity.getUuid() == null) {
				entity.setUuid(UUID.randomUUID().toString());
			}
			if(!entity.isSaveDisabled()) { 
				entity.beforeInsert();
				insert(sqlDatabase, entity, statementCacheMap);
			}
		} else {
			if (entity.getUuid() == null) {
				entity.setUuid(UUID.randomUUID().toString());
			}
			// Unmodified entities are not written. After a write the cached copy is evicted, so
			// the next getByUuid reads the new row.
			if (entity.isModified() && !entity.isSaveDisabled()) {
				entity.beforeUpdate();
				update(sqlDatabase, entity);
				removeFromCache(entity);
			}
		}		

		// cascade-update
		List<? extends Entity> referencedEntities = entity
				.getReferencedEntities(false);

		if (referencedEntities != null) {
			int count = referencedEntities.size();
			List<String> referenceTablesAlreadyCleared = new ArrayList<String>();

			for (int i = 0; i < count; i++) {
				Entity referencedEntity = referencedEntities.get(i);
				// A RemovedEntity stands for a cleared field. All join rows for this container and
				// that field are deleted, and the element is not saved or linked.
				if(referencedEntity instanceof RemovedEntity) {					
					String referenceTableName2 = tangioDatabase.getReferenceTableName(entityClass,
							referencedEntity.getContainerFieldName());
					String containerTableName = tangioDatabase.getForeignKeyColumnName(entityClass);
					sqlDatabase.delete(referenceTableName2, tangioDatabase
							.getReferenceLookupQuery(containerTableName),
							new String[]{entity.getUuid()});
					continue;
				}
				// On update, every join row for this container field is deleted once, and the
				// current list is re-inserted below. Example: a field holding three items costs
				// one delete and three inserts. An item dropped from the list is simply not
				// re-inserted.
				if (isInsert == false && referencedEntity.isContainedInAList()) { // perform a delete of the associations if this is an update
					
					String referenceTableName2 = tangioDatabase.getReferenceTableName(entityClass,
							referencedEntity.getContainerFieldName());
					String containerTableName = tangioDatabase.getForeignKeyColumnName(entityClass);

					// clear the reference table rows once 
					if (referenceTablesAlreadyCleared.contains(referenceTableName2)) {												
					} else {
						String WHERE = tangioDatabase.getReferenceLookupQuery(containerTableName);						
																								
						sqlDatabase.delete(referenceTableName2, WHERE, new String[] {entity.getUuid()});
						
						referenceTablesAlreadyCleared.add(referenceTableName2);
					}
				}
				
				// insert records into reference table if referenced Entity is contained in a list
				if (referencedEntity.isContainedInAList()) {
					String referenceTableName = tangioDatabase.getReferenceTableName(
							entity.getClass(),
							referencedEntity.getContainerFieldName());					

					// The referenced entity gets its uuid before the join row is written. The join
					// row and the later save of that entity then use the same key.
					if (referencedEntity.getUuid() == null) {
						referencedEntity.setUuid(UUID.randomUUID().toString());
					}											
					
					insert(sqlDatabase, 
							referenceTableName,
							new String[] {
									tangioDatabase.getForeignKeyColumnName(entity.getClass()),
									tangioDatabase.getForeignKeyColumnName(referencedEntity.getClass()) },														
							new Object[] {	entity.getUuid(), referencedEntity.getUuid() },
							statementCacheMap
							);					
				}
				 
				// A referenced entity is saved only when it is modified. Even then it needs to be
				// embedded, or this save must not be a cascade update and the reference must ask
				// for cascading.
				if (referencedEntity.isModified() &&
						(referencedEntity instanceof EmbeddedEntity 							
							|| (!isCascadeUpdate && referencedEntity.getIsCascadeUpdate())
						)) 
				{					
					if(referencedEntity instanceof AbstractEntity) {					
						// Inheriting the container's origination matters only when originationType
						// is null. Otherwise the nested save overwrites the field with the
						// argument.
						if(((AbstractEntity)referencedEntity).getDataOriginationType() == null && isAbstractEntity) {
							((AbstractEntity)referencedEntity).setDataOriginationType(((AbstractEntity)entity).getDataOriginationType());
						}
					}			
					// Nested saves share the transaction, the statement cache and the push list,
					// and always run with isCascadeUpdate false.
					save(sqlDatabase, referencedEntity, originationType, statementCacheMap, false, false, entitiesToPush);					
				}
			}
		}

		if (isAbstractEntity) {
			Synchronizable synchronizable = entityClass.getAnnotation(Synchronizable.class);

			// Entities that are unmodified or have saving disabled are not considered for a push.
			if (entity.isSaveDisabled() || !entity.isModified());
			else {
				AbstractEntity abstractEntity = (AbstractEntity) entity;
				// Only LOCAL rows with sync enabled and a BOTH or PUSH annotation are queued. Rows
				// that came from the server are not pushed back.
				if (abstractEntity.getDataOriginationType() == DataOriginationTypeEnum.LOCAL
						&& !abstractEntity.isSyncDisabled() && synchronizable != null
						&& (synchronizable.type() == SynchronizableTypeEnum.BOTH
						|| synchronizable.type() == SynchronizableTypeEnum.PUSH)) {
					// Adding at index 0 puts a container ahead of the referenced entities that the
					// nested saves above have already collected, so pushes go out container first.
					// Example: container P with embedded A then B collects [A], then [B, A], then
					// [P, B, A].
					entitiesToPush.add(0, (AbstractEntity)entity);
				}
			}
		}

		if (isRecursiveCall == true && !entitiesToPush.isEmpty()) {

			for (int i = 0; i < entitiesToPush.size(); i++) {
				AbstractEntity other = entitiesToPush.get(i);
				// This runs inside the caller's open transaction, so queue rows commit or roll
				// back together with the entity rows. A serialization failure thrown here is
				// unchecked and rolls the whole save back.
				pushUpdateDataRequest(other);
			}
		}

		return entity.getUuid();
	}

		/**
	 * Creates a new record in the DB
	 * 
	 * @param entity
	 */
	private <T extends Entity> void insert(SQLiteDatabase sqlDatabase, T entity, Map<String, SQLiteStatement> statementCacheMap) {
		// This class will not be synced to the Database. it will NEVER
		// be stored.
		if(entity instanceof SyncOnlyEntity) return;
		
		// compile the statement using a cached statement if we have one
		SQLiteStatement sqlStatement = statementCacheMap.get(entity.getClass().getName());
		if (sqlStatement == null) {
			String insertSQL = tangioDatabase.generateInsertSQL(entity.getClass());
			sqlStatement = sqlDatabase.compileStatement(insertSQL);
			statementCacheMap.put(entity.getClass().getName(), sqlStatement);			
		} else {
			// A reused statement is cleared first, so values from the previous row cannot stay
			// bound to parameters the binder leaves unset.
			sqlStatement.clearBindings();
		}
		
		tangioDatabase.bindToSQLiteStatement(entity, sqlStatement);
		sqlStatement.execute();
	}
	
	/**
	 * Inserts a row into the specified table
	 * 
	 * @param sqlDatabase
	 * @param tableName
	 * @param columnNames
	 * @param columnValues
	 * @param statementCacheMap
	 */
	private void insert(SQLiteDatabase sqlDatabase, String tableName, String[] columnNames, Object[] columnValues, Map<String, SQLiteStatement> statementCacheMap) {
		// compile the statement using a cached statement if we have one
		SQLiteStatement sqlStatement = statementCacheMap.get(tableName);
		if (sqlStatement == null) {
			String insertSQL = tangioDatabase.generateInsertSQL(tableName, columnNames);
			sqlStatement = sqlDatabase.compileStatement(insertSQL);
			statementCacheMap.put(tableName, sqlStatement);			
		} else {
			sqlStatement.clearBindings();
		}		
				
		tangioDatabase.bindToSQLiteStatement(columnValues, sqlStatement);		
		sqlStatement.execute();
	}

	/**
	 * Updates the Entity record in the database
	 * 
	 * @param entity
	 */
	private <T extends Entity> void update(SQLiteDatabase sqlDatabase, T entity) {
		// This class will not be synced to the Database. it will NEVER
		// be stored.
		if(entity instanceof SyncOnlyEntity) return;
		
		QClass qClass = QClassFactory.getQClass(entity.getClass());
		List<String> columnNames = tangioDatabase.toDbTableColumnName(entity.getClass(), qClass.getFields(), true);
		String updateSQL = tangioDatabase.generateUpdateSQL(entity.getEntityType(), columnNames.toArray(new String[columnNames.size()]));		
		// The UPDATE is compiled on every call and not cached, unlike inserts.
		SQLiteStatement sqlStatement = sqlDatabase.compileStatement(updateSQL);

		try {
			// set values to SQL statement
			int offset = tangioDatabase.bindToSQLiteStatement(entity, sqlStatement);
			// The index returned by the binder is used for the trailing uuid placeholder of the
			// generated UPDATE.
			sqlStatement.bindString(offset, entity.getUuid());
			sqlStatement.execute();
		} finally {
			sqlStatement.close();
		}
	}	

	/**
	 * This runs without a transaction and queues no delete request for this row. Owned references
	 * go through delete(), which can queue delete requests for them.
	 */
	public void unsynchronizedDeleteRow(String entityJsonName, String uuid) {

		Class<? extends Entity> clazz = getEntityClassByName(entityJsonName);

		if (clazz == null) {
			String msg = "Unable to delete Entity. Entity not found for name: "
					+ entityJsonName;
			Log.e(LOG_TAG, msg);
			return;
		}

		// This reads through the cache. The row is loaded so its owned references are known before
		// it is deleted.
		Entity entity = getByUuid(clazz, uuid);
		if (entity == null) {
			Log.i(LOG_TAG, "Entity will not be deleted - record not found for uuid: "
					+ uuid);
			return;
		}

		removeFromCache(entity);

		SQLiteDatabase sqlDatabase = tangioDatabase.getWritableDatabase();

		// entityJsonName is used as the table name exactly as given.
		sqlDatabase.delete(entityJsonName, FIND_BY_UUID_FILTER,
				new String[] { uuid });

		List<? extends Entity> referencedEntities = entity
				.getReferencedEntities(true);

		// cascade-delete
		if (referencedEntities != null) {
			int count = referencedEntities.size();

			for (int i = 0; i < count; i++) {
				Entity ref = referencedEntities.get(i);
				if (ref.getIsOwnedByReference()) delete(ref);
			}
		}
	}

	/**
	 * Performs a cascading delete of the entity and associated Entities
	 * 
	 * @param entity
	 */
	public <T extends Entity> void delete(T entity) {
		delete(entity, true, null); 
	}

	protected <T extends Entity> void delete(T entity, boolean isFirstOperation, List<T> entitiesForSync) {

		if (entitiesForSync == null) {
			entitiesForSync = new ArrayList<T>();
		}

		// Each level evicts its cache entry, deletes its row and recurses into owned references
		// inside a nested transaction. A failure at any level therefore rolls back the whole
		// cascade.
		removeFromCache(entity);
		SQLiteDatabase sqlDatabase = tangioDatabase.getWritableDatabase();
		
		try {
			sqlDatabase.beginTransactionNonExclusive();
			String tableName = entity.getEntityType();
			sqlDatabase.delete(tableName, FIND_BY_UUID_FILTER, new String[] { entity.getUuid() });

			List<? extends Entity> referencedEntities = entity.getReferencedEntities(true);
			// cascade-delete
			if (referencedEntities != null) {
				for (Entity ref : referencedEntities) {
					if (ref.getIsOwnedByReference()) {
						delete((T) ref, false, entitiesForSync);
					}
				}
			}
 
			Synchronizable synchronizable = entity.getClass().getAnnotation(Synchronizable.class);
			
			if (entity instanceof AbstractEntity) {
				AbstractEntity abstractEntity = (AbstractEntity) entity;				
				if (!abstractEntity.isSyncDisabled() && synchronizable != null 
					&& (synchronizable.type() == SynchronizableTypeEnum.PUSH 
					|| synchronizable.type() == SynchronizableTypeEnum.BOTH )) {					
					// An owned reference adds itself first and the container is then inserted at
					// the front. The container therefore precedes its children in the delete list.
					entitiesForSync.add(0, entity);
				}
			}
		
			if (isFirstOperation) {
				for(T e : entitiesForSync) { pushDeleteDataRequest(e); }
			}
			
			sqlDatabase.setTransactionSuccessful();
		} finally {
			sqlDatabase.endTransaction();
		}
	}
	
	/* ************ APIs : exists() *********************** */

	/**
	 * Determines if the Entity record exists in the DB
	 * 
	 * @param entity entity object
	 * @return true if the record exists, false otherwise
	 */
	public <T extends Entity> boolean exists(T entity) {
		// A non-null id is taken as proof of a stored row without a query, and a null uuid always
		// counts as absent.
		if (entity == null || entity.getUuid() == null) {
			return false;
		} else if (entity.getId() != null) {
			return true;
		}
		return exists((Class<T>) entity.getClass(), entity.getUuid());
	}

	/**
	 * Determines if the Entity record exists in the DB
	 * 
	 * @param entityClass entity class
	 * @param uuid UUID of the of the entity
	 * 
	 * @return true if the record exists, false otherwise
	 */
	public <T extends Entity> boolean exists(Class<T> entityClass, String uuid) {
		Cursor cursor = null;
		if(uuid == null) return false;
		SQLiteDatabase db = tangioDatabase.getWritableDatabase();
		try {
			String tableName = entityClass.getSimpleName();
			cursor = db.query(tableName, new String[] { "uuid" }, FIND_BY_UUID_FILTER,
					new String[] { uuid }, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Returns true if this entity is present in the db all items filtered by the specified where 
	 * clause and where args.
	 * 
	 * @param whereKey string resource ID of the SQL query
	 * @param whereArgs the where args
	 * @return true if any of the rows match the where clause 
	 * 
	 */
	public <T extends Entity> boolean existsByFilter(Class<T> entityClass, int whereKey, String[] whereArgs) {
		return existsByFilter(entityClass, context.getString(whereKey), whereArgs);		
	}	
	
	/**
	 * Returns true if this entity is present in the db all items filtered by the specified where 
	 * clause and where args.
	 *   
	 * @param where an SQL query
	 * @param whereArgs the where args
	 * @return true if any of the rows match the where clause 
	 */
	public <T extends Entity> boolean existsByFilter(Class<T> entityClass,
			String where, String[] whereArgs) {
		Cursor cursor = null;
		try {
			cursor = getCursor(where, whereArgs);
			if (cursor != null && cursor.moveToNext()) return true;  
		} finally {
			if (cursor != null) cursor.close();
		}
		return false;
	}

	/**
	 * Retrieves the Entity object from the DB given its classtype & uuid
	 * 
	 * @param entityClass entity class
	 * @param uuid UUID of the entity
	 * 
	 * @return entity object or null if the record does not exist in the database 
	 */
	@Nullable
	public <T extends Entity> T getByUuid(Class<T> entityClass, String uuid)
	{
		return getByUuid(entityClass, uuid, false);
	}

	@Nullable
	protected <T extends Entity> T getByUuid(Class<T> entityClass, String uuid,
			boolean omitFromCache) {
		Cursor cursor = null;
		if (uuid == null) return null;
		
		T object = null; 
		// With omitFromCache true the cache is neither read nor filled. Cached objects are shared
		// instances, so changes made by one caller are seen by the next cache hit.
		if (omitFromCache == false) {
			object = getFromCache(entityClass, uuid);
		}

		if (object != null) return object;
				
		object = Entity.createEntityInstance(entityClass);
		object.beforeDBPopulate();			

		SQLiteDatabase sqlDatabase = tangioDatabase.getReadableDatabase();
		try {
			QClass qClass = QClassFactory.getQClass(entityClass);
			List<String> columnNames = tangioDatabase.toDbTableColumnName(entityClass, qClass.getFields(), false);
			
			cursor = sqlDatabase.query(entityClass.getSimpleName(), 
				columnNames.toArray(new String[columnNames.size()]),
				FIND_BY_UUID_FILTER, 
				new String[] { uuid }, 
				null, null, null);

			// Only the first matching row is used. When there is no row, the prepared instance is
			// dropped and null is returned.
			while (cursor.moveToNext()) {
				object.setUuid(uuid);
				populate(cursor, object);
				if (omitFromCache == false) addToCache(object);
				return object;
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	@Nullable
	public <T extends Entity> T get(Class<T> entityClass) {
		String where = entityClass.getSimpleName();
		String query = createSelectSQL(entityClass);
		String[] queryArgs = null;
		return get(where, query, queryArgs);
	}
	
	@Nullable
	public <T extends Entity> T get(Class<T> entityClass, int queryId, String[] queryArgs) {		
		T object = get(entityClass, context.getString(queryId), queryArgs);				
		return object;
	}

	@Nullable
	public <T extends Entity> T get(Class<T> entityClass, String query, String[] queryArgs) {				
		String where = entityClass.getSimpleName();
		T object = get(where, query, queryArgs);				
		return object;
	}
	
	@Nullable
	public <T extends Entity> T get(String entityName, String query,
			String[] queryArgs) {
		Cursor cursor = null;
		// The name is resolved through QClassFactory, and an unknown name gives null. Only the
		// first row is used, and uuid is set only when the query returns a uuid column. Unlike
		// getByUuid, the result is not cached.
		T entity = createEntityInstance(entityName);
		if(entity == null) return null;
		entity.beforeDBPopulate();

		try {
			cursor = getCursor(query, queryArgs);
			if (cursor != null && cursor.moveToNext()) {				
				int index = cursor.getColumnIndex("uuid");
				if (index > -1) {
					String uuid = cursor.getString(index);
					entity.setUuid(uuid);
				}
				populate(cursor, entity);
				return entity;
			}
		} finally {						
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	@NonNull
	public <T extends Entity> List<T> getList(Cursor cursor, Class<T> entityClass) {
		List<T> entities = new ArrayList<>();
		// Reads from the cursor's current position to the end and leaves closing the cursor to the
		// caller. Results are not cached.
		while (cursor.moveToNext()) {
			T entity = Entity.createEntityInstance(entityClass);
			entity.beforeDBPopulate();
			
			int idx = cursor.getColumnIndex("uuid");
			if (idx > -1) {
				String uuid = cursor.getString(idx);
				entity.setUuid(uuid);
			}
			
			populate(cursor,entity);			
			entities.add(entity);
		}
		return entities;
	}
	
	@NonNull
	protected <T extends Entity> T populate(Cursor cursor, T entity) {
		entity.beforeDBPopulate();

		// Any failure becomes TangioMobileException code 1002 carrying only the message.
		try {		
			QClass qClass = QClassFactory.getQClass(entity.getClass());
			ObjectMapper mapper = RestUtils.getObjectMapper();
			qClass.populate(cursor, entity, mapper);
		} catch (Exception e) {
			String errorMsg = "Unable to populate :" + entity.getClass().getSimpleName() 
					+ " Error: " + e.getMessage(); 			
			Log.e(LOG_TAG, errorMsg);
			throw new TangioMobileException(errorMsg, TangioMobileException.CONFIGURATION_ERROR, null);
		}				
		
		entity.afterDBPopulate();
		return entity;		
	}

	/* *************** ALL, MISC *************************** */

	public <T extends Entity> int count(Class<T> entityClass) {
		String query = "SELECT COUNT(*) FROM `" + entityClass.getSimpleName()
				+ "`";
		return count(query, null);
	}

	public int count(String query, String[] queryArgs) {
		// A null query or an empty result gives 0.
		if (query == null) {
			return 0;
		}
		tangioDatabase.getWritableDatabase();
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = getCursor(query, queryArgs);
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Creates an instance of the class specified by the entityName
	 * 
	 * @param entityName
	 * @return
	 */
	public static <T extends Entity> T createEntityInstance(String entityName) {
		Class<T> entityClass = getEntityClassByName(entityName);
		if (entityClass == null) {
			Log.e(LOG_TAG, "Class not found for Entity: " + entityName);
			return null;
		}
		return Entity.createEntityInstance(entityClass);
	}
	
	public void executeSQL(String statement, Object[] bindArgs) {
		SQLiteDatabase sqlDatabase = tangioDatabase.getWritableDatabase();
		try {
			// With null or empty bindArgs the statement runs without arguments. Any failure
			// becomes RepositoryException code 1401.
			if(bindArgs != null && bindArgs.length > 0) {
				sqlDatabase.execSQL(statement, bindArgs);
			} else {
				sqlDatabase.execSQL(statement);
			}			
		} catch(Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			throw new RepositoryException(e.getMessage(), RepositoryException.DB_SQL_EXECUTION_ERROR, e);
		}		
	}
	
	public void executeSQL(int statementId, String[] bindArgs) {				
		executeSQL(context.getString(statementId), bindArgs);
	}
	
	// --------------- BEGIN : NATIVE SQL ----------------------------
	
	/**
	 * Returns a list of objects of the specified entityClass
	 *  
	 * @param entityDTOClass DTO class
	 * @param sqlStatementId SQL id
	 * @param whereClauseValues where clause values
	 * 
	 * @return list of entity DTO objects
	 */
	@NonNull
	public <T extends AbstractEntityDTO> List<T> getEntityDTOList(Class<T> entityDTOClass, int sqlStatementId, String... whereClauseValues)
	{
		String orderBy = null;		
		List<T> entityDTOList = getSortedEntityDTOList(entityDTOClass, sqlStatementId, whereClauseValues, orderBy);

		return entityDTOList;
	}
	
	@NonNull
	public <T extends AbstractEntityDTO> List<T> getEntityDTOList(Class<T> entityDTOClass, String sql,
			String[] whereClauseValues)
	{
		String orderBy = null;
		return getSortedEntityDTOList(entityDTOClass, sql, whereClauseValues, orderBy);
	}
	
	@Nullable
	public <T extends AbstractEntityDTO> T getEntityDTO(Class<T> entityDTOClass, int sqlStatementId, String... whereClauseValues) {
		List<T> entityDTOList = getEntityDTOList(entityDTOClass, sqlStatementId, whereClauseValues);
		if(!entityDTOList.isEmpty()) {
			return entityDTOList.get(0);
		}
		return null;
	}
	
	@NonNull
	public <T extends AbstractEntityDTO> List<T> getSortedEntityDTOList(Class<T> entityDTOClass, int sqlStatementId, 
			String[] whereClauseValues, String orderBy) {
		String nativeSqlQueryStatement = context.getResources().getString(sqlStatementId);								
		return getSortedEntityDTOList(entityDTOClass, nativeSqlQueryStatement, whereClauseValues, orderBy);
	}

	/**
	 * Returns a list of objects of the specified entityClass
	 *  
	 * @param entityDTOClass DTO class
	 * @param nativeSqlQueryStatement
	 * @param whereClauseValues where clause values
	 * 
	 * @return list of entity DTO objects
	 */
	@NonNull
	public <T extends AbstractEntityDTO> List<T> getSortedEntityDTOList(Class<T> entityDTOClass,
			String nativeSqlQueryStatement, String[] whereClauseValues, String orderBy) {

		List<T> entityDTOList = new ArrayList<>();
		SQLiteDatabase sqlDatabase = tangioDatabase.getReadableDatabase();		
		ObjectMapper mapper = RestUtils.getObjectMapper();

		Cursor cursor = null;		
		try {
			// orderBy is appended after a single space as given, so it must include the keyword,
			// for example "ORDER BY name". Any failure, including while populating, is rethrown as
			// TangioMobileException code 1003.
			if (orderBy == null) {
				cursor = sqlDatabase.rawQuery(nativeSqlQueryStatement, whereClauseValues);
			} else {
				String queryStatement = nativeSqlQueryStatement + " " + orderBy;
				cursor = sqlDatabase.rawQuery(queryStatement, whereClauseValues);
			}

			DTOQClass dtoQClass = DTOQClassFactory.getDTOQClass(entityDTOClass);

			while (cursor.moveToNext()) {
				T object = AbstractEntityDTO.createInstance(entityDTOClass);
				dtoQClass.populate(cursor, object, mapper);
				entityDTOList.add(object);
			}
			
		} catch (Throwable e) {
			Log.e(LOG_TAG, "unable to get Entity adapter from the db", e);
			throw new TangioMobileException("unable to get Entity adapter from the db", TangioMobileException.DATABASE_ERROR, e);
		} finally {						
			if(cursor != null) cursor.close();
		}
		return entityDTOList;
	}

	// --------------- END : NATIVE SQL ----------------------------
}
