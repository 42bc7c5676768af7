/*
 * Turns one JSON object from a sync pull into an entity. The object is first read as a plain map,
 * and an existing entity with the same uuid is loaded from the repository or a new one is made.
 * Each pulled field is then converted to its declared type and applied in one call to the entity's
 * QClass populate. Conversion recurses: an embedded entity inside a field is built from its own
 * nested map by the same writeToEntity path, while a referenced entity becomes a bare instance
 * holding only its uuid. The result is marked as sync-pulled last.
 */
package com.sysatec.tangio.sync.pull;

import android.util.Log;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.TangioMobileException;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.common.repo.RestUtils;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one entity class; rootEntityClass is the type every top-level JSON object is
 * read into.
 */
public class EntityJsonDeserializer<T extends Entity> extends JsonDeserializer<T> {
    private final Class<T> rootEntityClass;
    /**
     * Taken once when the deserializer is built and used only to find an existing local entity by
     * uuid.
     */
    private RepositoryHelper repositoryHelper = TangioMobileApplication.getRepositoryHelper();

    private static final String LOG_TAG = EntityJsonDeserializer.class.getSimpleName();
    private static final String PROP_CREATED_BY_USER = "createdByUser";
    private static final String PROP_UPDATED_BY_USER = "updatedByUser";


    public EntityJsonDeserializer(Class<T> rootEntityClass) {
        this.rootEntityClass = rootEntityClass;
    }


    @Override
    public T deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // Reading into a Map makes Jackson produce plain values (strings, Integer or Long, Double,
        // Boolean, nested maps and lists), which convertBasicTypes then fits to each field's type.
        Map<String, Object> entityValues = ctxt.readValue(jp, Map.class);
        T entity = getOrCreateEntity(rootEntityClass, entityValues);
        writeToEntity(rootEntityClass, entityValues, entity);
        // These ids are applied after writeToEntity, so a pulled createdByUser or updatedByUser
        // value overrides whatever the field copy left in the id; each value must be a String or
        // the cast throws.
        if (entity instanceof AbstractEntity) {
            if (entityValues.containsKey(PROP_CREATED_BY_USER))
                ((AbstractEntity) entity).setCreatedByUserId((String) entityValues.get(PROP_CREATED_BY_USER));
            if (entityValues.containsKey(PROP_UPDATED_BY_USER))
                ((AbstractEntity) entity).setUpdatedByUserId((String) entityValues.get(PROP_UPDATED_BY_USER));
        }
        // Marked only after all values are in place.
        entity.markAsSyncPulled();
        return entity;
    }

    /**
     * Reusing the stored entity makes the pulled values overwrite the local copy instead of
     * creating a second entity with the same uuid. With no uuid in the map, or none found, a fresh
     * instance is made and given that uuid, which may be null.
     */
    private T getOrCreateEntity(Class<T> mappedClass, Map<String, Object> entityValues) {
        String uuid = (String) entityValues.get("uuid");
        Entity entity = null;
        if (uuid != null) {
            entity = repositoryHelper.getByUuid(mappedClass, uuid);
        }
        if (entity == null) {
            entity = Entity.createEntityInstance(mappedClass);
            entity.setUuid(uuid);
        }

        return (T) entity;
    }

    /**
     * Converts one pulled JSON value to typeToConvertTo, returning null for null input or for a
     * type it cannot handle; a value already of the target type passes through unchanged. The
     * numeric checks test whether the target accepts the boxed or the primitive type. For example,
     * a long field (Long.TYPE) given the Integer 5 that Jackson reads for small numbers fails the
     * first check, matches Long.TYPE, and becomes Long.parseLong of "5", which is 5L. Text that is
     * not a number throws NumberFormatException.
     */
    @SuppressWarnings("ConstantConditions")
    private Object convertBasicTypes(Object objValue, Class typeToConvertTo) {
        if (objValue == null) {
            return null;
        }

        if (typeToConvertTo.isAssignableFrom(objValue.getClass())) {
            return objValue;
        }

        if (typeToConvertTo.isAssignableFrom(Long.class) || typeToConvertTo.isAssignableFrom(Long.TYPE)) {
            return Long.parseLong(objValue.toString());
        }
        if (typeToConvertTo.isAssignableFrom(Double.class) || typeToConvertTo.isAssignableFrom(Double.TYPE)) {
            return Double.parseDouble(objValue.toString());
        }
        if (typeToConvertTo.isAssignableFrom(Short.class) || typeToConvertTo.isAssignableFrom(Short.TYPE)) {
            return Short.parseShort(objValue.toString());
        }
        if (typeToConvertTo.isAssignableFrom(Float.class) || typeToConvertTo.isAssignableFrom(Float.TYPE)) {
            return Float.parseFloat(objValue.toString());
        }
        // A Map is stored as its JSON text, an entity as its uuid and a number or boolean as its
        // text. Any other value type falls through and gives null.
        if (typeToConvertTo.isAssignableFrom(String.class)) {
            if (objValue instanceof String) {
                return objValue;
            } else if (objValue instanceof AbstractEntity) {
                return ((AbstractEntity) objValue).getUuid();
            } else if (objValue instanceof Map) {
                try {
                    return RestUtils.getObjectMapper().writeValueAsString(objValue);
                } catch (JsonProcessingException e) {
                    Log.e(LOG_TAG, "Unable to convert entity data into JSON", e);
                    throw new TangioMobileException("Unable to convert entity data into JSON. Error: " + e.getMessage(), TangioMobileException.RUNTIME_ERROR, e);
                }
            } else if (objValue instanceof Number || objValue instanceof Boolean) {
                return objValue.toString();
            }

        } else if (typeToConvertTo.isAssignableFrom(Integer.class) || typeToConvertTo.isAssignableFrom(Integer.TYPE)) {
            return Integer.parseInt(objValue.toString());
        } else if (typeToConvertTo.isAssignableFrom(Boolean.class) || typeToConvertTo.isAssignableFrom(Boolean.TYPE)) {
            return Boolean.parseBoolean(objValue.toString());

        } else if (typeToConvertTo.isEnum() || (typeToConvertTo.getDeclaringClass() != null && typeToConvertTo.getDeclaringClass().isEnum())) {
            // The value must be a String exactly matching a constant name, case included; any
            // other text makes Enum.valueOf throw IllegalArgumentException, and a non-String
            // throws ClassCastException.
            return Enum.valueOf(typeToConvertTo.asSubclass(Enum.class), (String) objValue);
        } else if (typeToConvertTo.isAssignableFrom(Date.class)) {
            // Dates arrive as epoch milliseconds; Jackson gives an Integer for small values, so
            // 1000 goes through Long.parseLong("1000") to a Date 1000 ms after the epoch.
            return new Date((objValue instanceof Long) ? (Long) objValue : Long.parseLong(objValue.toString()));
        } else if (AbstractEntity.class.isAssignableFrom(typeToConvertTo)) {
            String uuid = null;
            if (objValue instanceof String) {
                uuid = (String) objValue;
            } else if (objValue instanceof Map) {
                Map<String, Object> embeddedEntityValues = (Map<String, Object>) objValue;
                uuid = (String) embeddedEntityValues.get("uuid");
            }
            if (uuid == null) {
                Log.e(LOG_TAG, "Invalid data supplied for Entity Type. Supplied data type: " + objValue.getClass().getSimpleName());
                return null;
            }

            Entity embeddedEntity = Entity.createEntityInstance(typeToConvertTo);
            embeddedEntity.setUuid(uuid);
            embeddedEntity.markAsSyncPulled();
            return embeddedEntity;

        } else if (EmbeddedEntity.class.isAssignableFrom(typeToConvertTo)) {
            if (objValue instanceof Map == false) {
                Log.e(LOG_TAG, "Invalid data supplied for Entity Type. Supplied data type: " + objValue.getClass().getSimpleName());
                return null;
            }
            Map<String, Object> embeddedEntityValues = (Map<String, Object>) objValue;
            Entity embeddedEntity = Entity.createEntityInstance(typeToConvertTo);
            writeToEntity(embeddedEntity.getClass(), embeddedEntityValues, embeddedEntity);
            embeddedEntity.markAsSyncPulled();
            return embeddedEntity;
        } else {
            Log.e(LOG_TAG, "Unsupported field type for domain ${typeToConvertTo.simpleName}");
        }
        return null;
    }

    /**
     * Copies the pulled values that match a field on mappedClass into targetEntity. Values are
     * gathered in qClassFieldValues and written by a single QClass populate call at the end. A
     * null or empty map changes nothing, not even the fetched marks.
     */
    private void writeToEntity(Class<? extends Entity> mappedClass, Map<String, Object> entityValues, Entity targetEntity) {
        if (entityValues == null || entityValues.isEmpty()) {
            return;
        }
        QClass qClass = QClassFactory.getQClass(mappedClass);
        Map<String, Class> fields = qClass.getFields();
        Map<String, Object> qClassFieldValues = new HashMap<>();

        for (String fieldName : entityValues.keySet()) {
            // fieldType comes from the QClass field map while field comes from reflection, so a
            // field found by reflection is expected to be listed in the QClass map as well.
            Class fieldType = fields.get(fieldName);
            Field field = Utils.getField(mappedClass, fieldName);
            if (field == null) {
                //No such field on the entity class; ignore the pulled value
                continue;
            }

            Synchronizable synchronizable;
            field.setAccessible(true);
            //Every pulled field is marked as fetched, whether or not it is synchronizable
            targetEntity.markAsFetched(fieldName);

            synchronizable = field.getAnnotation(Synchronizable.class);

            // Only fields annotated Synchronizable with type BOTH or PULL take a pulled value;
            // other fields are marked fetched but keep their local value.
            if (synchronizable == null || (synchronizable.type() != SynchronizableTypeEnum.BOTH && synchronizable.type() != SynchronizableTypeEnum.PULL)) {
                continue;
            }


            try {
                Object objValue = entityValues.get(fieldName);
                // A JSON null is put into the map as null, so populate still receives this field.
                if (objValue == null) {
                    qClassFieldValues.put(fieldName, null);
                    continue;
                }

                Object newValue;
                if (List.class.isAssignableFrom(fieldType)) {
                    // The element type is read from the field's generic declaration on the
                    // entity's own class. getDeclaredField does not search superclasses, so a list
                    // field inherited from a superclass throws NoSuchFieldException, which is
                    // reported below as a configuration error.
                    Class listContentType = Utils.getListFieldContentType(targetEntity.getClass().getDeclaredField(fieldName));
                    List newValueListContent;
                    List listValues = (List) objValue;
                    // An empty JSON list is stored as null, not as an empty list.
                    if (listValues.isEmpty()) {
                        qClassFieldValues.put(fieldName, null);
                        continue;
                    } else {
                        newValueListContent = new ArrayList(listValues.size());
                        for (Object value : listValues) {
                            newValue = convertBasicTypes(value, listContentType);
                            if (newValue != null && newValue instanceof EmbeddedEntity) {
                                // The owner is set while the embedded entity is flagged as
                                // system-loading, and the finally block clears the flag even if
                                // setEntityOwner throws.
                                try {
                                    ((EmbeddedEntity) newValue).setLoadingBySystem(true);
                                    ((EmbeddedEntity) newValue).setEntityOwner(targetEntity);
                                } finally {
                                    ((EmbeddedEntity) newValue).setLoadingBySystem(false);
                                }
                            }
                            // Elements that convert to null are dropped, so a two-element list
                            // with one null yields a one-element list, and a list whose elements
                            // all drop becomes null.
                            if (newValue != null) {
                                newValueListContent.add(newValue);
                            }
                        }
                        if (newValueListContent.isEmpty()) {
                            newValue = null;
                        } else {
                            newValue = newValueListContent;
                        }
                    }
                } else {
                    newValue = convertBasicTypes(objValue, fieldType);
                    if (newValue != null && newValue instanceof EmbeddedEntity) {
                        try {
                            ((EmbeddedEntity) newValue).setLoadingBySystem(true);
                            ((EmbeddedEntity) newValue).setEntityOwner(targetEntity);
                        } finally {
                            ((EmbeddedEntity) newValue).setLoadingBySystem(false);
                        }
                    }
                }
                qClassFieldValues.put(fieldName, newValue);

            } catch (NoSuchFieldException e) {
                String errMsg = "Unable to clone " + this.getClass().getSimpleName() + " Error: " + e.getMessage();
                Log.e(LOG_TAG, errMsg);
                // A missing declared field surfaces as a configuration error rather than as a
                // skipped value.
                throw new TangioMobileException(errMsg, TangioMobileException.CONFIGURATION_ERROR, null);
            }
        }
        try {
            // populate runs with the entity flagged as system-loading, and the flag is cleared in
            // finally even if populate throws.
            targetEntity.setLoadingBySystem(true);
            qClass.populate(qClassFieldValues, targetEntity);
        } finally {
            targetEntity.setLoadingBySystem(false);
        }
    }
}
