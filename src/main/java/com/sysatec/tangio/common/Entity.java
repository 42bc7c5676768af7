package com.sysatec.tangio.common;

import android.util.Log;

import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.common.repo.RemovedEntity;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;
import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base entity POJO to be extended by domain POJOs as appropriate. Using Jackson for JSON
 * POJO-JSON serialization and deserialization
 */
@JsonFilter("serializationFilter")
public abstract class Entity {

    private static final String LOG_TAG = Entity.class.getSimpleName();

    public static final String PROP_UUID = "uuid";
    public static final String PROP_ID_PRIMARY = "_id";

    // do not rename this field. This is the name of the field returned by cursor
    @Persisted(isReadOnly = true)
    @JsonIgnore
    protected Integer _id;

    @Persisted(nullable = false)
    @Synchronizable
    protected String uuid;

    /**
     * marks all the properties that have changed and need to be saved back into the db
     */
    protected final Map<String, Object> dirtyProperties = new HashMap<>();

    /**
     * determines whether the save of this entity will be enabled on the next save
     */
    @JsonIgnore
    protected boolean isSaveDisabled = false;

    /**
     * flag to report whether the entity is contained in a List of Entities within the fields of an
     * containing Entity to be used later for Cascading Save
     */
    @JsonIgnore
    protected Boolean isContainedInAList = false;

    /**
     * tells whether the entity is owned by a container entity
     * This is decided by the annotation
     */
    @JsonIgnore
    protected Boolean isOwnedByReference = false;

    /**
     * tells whether updates of the container entity cascade to this referenced entity
     */
    @JsonIgnore
    private Boolean isCascadeUpdate = false;

    /**
     * flag to be checked whether the entity was populated from Sync Pull
     */
    @JsonIgnore
    protected boolean isPopulatedFromSyncPull = false;

    /**
     * flag defining whether the entity is populated by the system during sync pull process or db population
     */
    @JsonIgnore
    protected boolean isLoadingBySystem = false;

    /**
     * flag to notify that the object has dirty fields that are tagged PUSH or BOTH
     * in synchronizable annotation (flag only set for fields within the current entity excluding references)
     */
    @JsonIgnore
    protected boolean hasDirtyPushSynchronizableFields = false;

    /**
     * container field name in the owner class
     */
    @JsonIgnore
    protected String containerFieldName;

    /**
     * list of fields which have been already fetched so that the field(s) can be populated to avoid
     * hitting the db
     */
    @JsonIgnore
    private List<String> fetchedProperties = new ArrayList<>();

    public void setContainerFieldName(String containerFieldName) {
        this.containerFieldName = containerFieldName;
    }

    public void setIsCascadeUpdate(Boolean isCascadeUpdate) {
        this.isCascadeUpdate = isCascadeUpdate;
    }

    public void setIsContainedInAList(Boolean isContainedInAList) {
        this.isContainedInAList = isContainedInAList;
    }

    public void setIsOwnedByReference(Boolean isOwnedByReference) {
        this.isOwnedByReference = isOwnedByReference;
    }

    public void setIsSaveDisabled(boolean isSaveDisabled) {
        this.isSaveDisabled = isSaveDisabled;
    }

    public void setLoadingBySystem(boolean isLoadingBySystem) {
        this.isLoadingBySystem = isLoadingBySystem;
    }

    /**
     * method to create an instance of Entity
     * @param entityClass Entity class to be instantiated
     * @param <T> Type of the Entity to be instantiated
     * @return entity instance
     */
    public static <T extends Entity> T createEntityInstance(Class<T> entityClass) {
        return createEntityInstance(entityClass, null);
    }

    /**
     * method to create an instance of Entity
     * @param entityClass Entity class to be instantiated
     * @param uuid uuid to be set for the instance
     * @param <T> Type of the Entity to be instantiated
     * @return entity instance
     */
    public static <T extends Entity> T createEntityInstance(Class<T> entityClass, String uuid) {
        try {
            // Requires an accessible no-argument constructor; any failure is logged and rethrown
            // as TangioMobileException with code 1001.
            Entity e = entityClass.newInstance();
            // A null uuid is stored as is, and isModified then reports true.
            e.setUuid(uuid);

            //noinspection unchecked
            return (T)e;
        } catch (Exception ex) {
            final String eErrMsg = "Unable to instantiate " + entityClass.getName() + " Error: " + ex.getMessage();
            Log.e(LOG_TAG, eErrMsg, ex);
            throw new TangioMobileException(eErrMsg, TangioMobileException.RUNTIME_ERROR, ex);
        }
    }

    /**
     * gets the property of a class from its containing {@link Method}
     * @param m {@link Method}
     * @return property name of the field corresponding to this method
     */
    public static String toPropertyName(Method m) {
        if (m == null) {
            return null;
        }

        final String methodName = m.getName();
        // Names shorter than four characters have nothing after a three-letter prefix, so there is
        // no property to return.
        if (methodName.length() < 4) {
            return null;
        }

        // get field name based on getter and setter field name
        final String temp = methodName.substring(3);
        return temp.substring(0, 1).toLowerCase() + temp.substring(1);
    }

    /**
     * Reset the property and unmark it as dirty
     * @param property property to be reset
     */
    @SuppressWarnings("unused")
    public void unmarkAsDirty(String property) {
        if (dirtyProperties.containsKey(property)) {
            dirtyProperties.remove(property);
        }
    }

    /**
     * marks the property as dirty with the given value
     * @param property property to be marked
     * @param value new value of the property
     */
    public void markAsDirty(String property, Object value) {
        // Utils.getField may return null; the property is still recorded as dirty in that case,
        // but the Synchronizable and JsonProperty checks below are skipped.
        Field f = Utils.getField(getClass(), property);
        if (f != null) {
            f.setAccessible(true);
        }

        if(dirtyProperties.containsKey(property)){
            dirtyProperties.remove(property);
        }
        dirtyProperties.put(property, value);


        //if the property has an annotation of not PULL, mark this as dirty as PUSH synchronizable field
        Synchronizable s = null;
        if (f != null) {
            s = f.getAnnotation(Synchronizable.class);
        }
        // Only fields whose Synchronizable type is not PULL raise the push flag, and nothing in
        // this method lowers it again, so one such change keeps it set.
        if (s != null && s.type() != SynchronizableTypeEnum.PULL) {
            this.hasDirtyPushSynchronizableFields = true;
        }

        JsonProperty jsonProperty = null;
        if (f != null) {
            jsonProperty = f.getAnnotation(JsonProperty.class);
        }

        /*
         * if JsonProperty annotation is set for a field with a non empty value that differs from
         * the property name, also mark the serialized name as dirty
         */
        if (jsonProperty != null) {
            final String serializationName = jsonProperty.value();
            // A field annotated with a different JSON name is recorded under both keys with the
            // same value, for example "firstName" and "first_name"; unmarkAsDirty with the field
            // name removes only the first key.
            if (!serializationName.isEmpty() && !serializationName.equals(property)) {
                dirtyProperties.put(serializationName, value);
            }
        }
    }

    /**
     * tells whether a property needs to be saved
     * @param property property to be checked
     * @return true if the property is marked dirty or holds a modified {@link EmbeddedEntity}
     */
    public boolean isPropertyDirty(String property) {
        // Properties set through markAsDirty answer at once, without reading the field values.
        if (dirtyProperties.containsKey(property)) {
            return true;
        }
        else {
            /* for properties that are not marked dirty, check whether the field holds
             * a modified embedded entity
             */
            QClass qClass = QClassFactory.getQClass(this.getClass());
            Map<String, Object> tableFields = qClass.getFieldValues(this);
            if (tableFields == null) {
                return false;
            } else {


                // Only an EmbeddedEntity value can make an unmarked property dirty; any other
                // value type, or a missing key, counts as clean.
                Object value = tableFields.get(property);
                //if the value is an instance of EmbeddedEntity and the field is modified, return true, else return false
                if (value != null && value instanceof EmbeddedEntity) {
                    return ((EmbeddedEntity) value).isModified();
                } else {
                    return false;
                }
            }
        }
    }

    //life cycle methods
    /**
     * life cycle method called right at beginning of the DB populate
     */
    public void beforeDBPopulate() {
        // Stays true until afterDBPopulate; the two are meant to bracket one populate.
        this.isLoadingBySystem = true;
    }

    /**
     * life cycle method called right at end of the DB populate
     */
    public void afterDBPopulate() {
        this.isLoadingBySystem = false;
    }

    /**
     * life cycle method called before updating this entity
     */
    public void beforeUpdate() {
        // Embedded entities changed in place are not marked through markAsDirty, so they are
        // picked up here before an update.
        markDirtyEmbeddedFields();
    }

    /**
     * gets the class name of this entity
     * @return simple class name of this entity
     */
    public String getEntityType() {
        return this.getClass().getSimpleName();
    }

    /**
     * checks if the property is already fetched or not.
     * @param property property to be checkd
     * @return true if already fetched, else false
     */
    public boolean isFetched(String property) {
        // A null property is never reported as fetched.
        return property != null
            && fetchedProperties.contains(property);
    }

    /**
     * marks the property as fetched
     * @param property property to be marked as fetched
     */
    public void markAsFetched(String property) {
        // Keeps each property at most once; a null property is ignored.
        if (property != null
            && !fetchedProperties.contains(property)) {
            fetchedProperties.add(property);
        }
    }

    /**
     * creates list of entities referenced by this Entity. It also assigns the container
     * flags of each referenced entity
     * @param isOwnedByReferenceOnly if true, only fields that belong to the current entity are considered
     * @return list of entities
     */
    @
        SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getReferencedEntities(boolean isOwnedByReferenceOnly) {
        // Each referenced entity gets its container flags (list membership, ownership, container
        // field name, cascade) set here, so callers rely on calling this before a cascading save.
        List<T> entities = new ArrayList<>();
        Map<String, Class<?>> fields = QClassFactory.getQClass(this.getClass()).getFields();
        Map<String, Object> fieldValues = QClassFactory.getQClass(this.getClass()).getFieldValues(this);

        try {
            for (String property : fields.keySet()) {
                Class<?> fieldClass = fields.get(property);
                Field f = Utils.getField(this.getClass(), property);
                if (f == null) {
                    continue;
                }
                f.setAccessible(true);

                Persisted annotation = f.getAnnotation(Persisted.class);

                // Fields without Persisted are never returned; with isOwnedByReferenceOnly, only
                // fields whose annotation has belongsToCurrentEntity are returned.
                if (annotation == null || (isOwnedByReferenceOnly && !annotation.belongsToCurrentEntity())) {
                    continue;
                }

                // check if it's an entity
                if (Entity.class.isAssignableFrom(fieldClass)) {

                    T entity = (T) fieldValues.get(property);

                    if (entity != null) {
                        //it is not contained in a List
                        entity.setIsContainedInAList(false);

                        // An embedded entity is always owned by this entity, whatever the
                        // annotation says.
                        if (entity instanceof EmbeddedEntity) {
                            //all the embedded fields are always owned by this entity
                            entity.setIsOwnedByReference(true);

                            //mark the embedded entity with the reference
                            try {
                                // setEntityOwner runs while the embedded entity reports loading by
                                // system; finally sets the flag to false even if it was already
                                // true, and even when setEntityOwner throws.
                                entity.setLoadingBySystem(true);

                                ((EmbeddedEntity) entity).setEntityOwner(this);
                            } finally {
                                entity.setLoadingBySystem(false);
                            }
                        } else {
                            entity.setIsOwnedByReference(annotation.belongsToCurrentEntity());
                        }

                        //mark the property in the field.
                        entity.setContainerFieldName(property);

                        entity.setIsCascadeUpdate(annotation.belongsToCurrentEntity());

                        entities.add(entity);
                    }
                } else if (List.class.isAssignableFrom(fieldClass)) {
                    //get its content field type.
                    Class<?> fieldContentType = Utils.getListFieldContentType(f);

                    if (fieldContentType != null && Entity.class.isAssignableFrom(fieldContentType)) {

                        List<T> tempEntities = (List<T>)fieldValues.get(property);
                        int listSize;

                        // A null or empty list still yields one RemovedEntity placeholder carrying
                        // the container field name, so a save can cascade an update that cleared
                        // the list.
                        if (tempEntities == null || tempEntities.isEmpty()) {
                            //else, if the list is empty or null, still add the field as there may be an update that sets empty list
                            T entity = (T) new RemovedEntity();

                            entity.setIsContainedInAList(true); //is sure to be contained in a list
                            entity.setIsOwnedByReference(annotation.belongsToCurrentEntity());
                            entity.setContainerFieldName(f.getName());
                            entity.setIsCascadeUpdate(annotation.belongsToCurrentEntity());
                            entities.add(entity);
                            continue;
                        }
                        listSize = tempEntities.size();
                        for (int i = 0; i < listSize; i++) {
                            T entity = tempEntities.get(i);
                            // Null elements are skipped; they produce no placeholder.
                            if (entity == null) {
                                continue;
                            }

                            //by this time it is added into a list
                            entity.setIsContainedInAList(true);

                            //corresponding property is an Entity
                            if (entity instanceof EmbeddedEntity) {
                                entity.setIsOwnedByReference(true);
                                //mark the embedded entity with the reference
                                try {
                                    entity.setLoadingBySystem(true);

                                    ((EmbeddedEntity) entity).setEntityOwner(this);
                                } finally {
                                    entity.setLoadingBySystem(false);
                                }
                            }
                            else {
                                entity.setIsOwnedByReference(annotation.belongsToCurrentEntity());
                            }

                            entity.setContainerFieldName(f.getName());
                            entity.setIsCascadeUpdate(annotation.belongsToCurrentEntity());
                            entities.add(entity);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the scan; the entities collected so far are returned and the error
            // is only logged. A NullPointerException often has no message, so fixed text is logged
            // in its place.
            Log.e(LOG_TAG
                , e instanceof NullPointerException ? "Null Pointer Exception" : e.getMessage()
                , e);
        }

        return entities;
    }

    /**
     * life cycle method called before inserting this entity into the table.
     */
    public void beforeInsert() {
    }

    /**
     * marks the fields holding modified {@link EmbeddedEntity} values, directly or in a list, as dirty
     */
    private void markDirtyEmbeddedFields() {
        QClass qClass = QClassFactory.getQClass(this.getClass());

        Map<String, Object> tableFields = qClass.getFieldValues(this);

        if (tableFields == null) {
            return;
        }

        for (String fieldName : tableFields.keySet()) {

            // Fields already marked dirty are not marked again.
            if(dirtyProperties.containsKey(fieldName)){
                continue;
            }

            Object value = tableFields.get(fieldName);

            if (value == null) {
                //ignore null values
                continue;
            }

            if (value instanceof EmbeddedEntity && ((EmbeddedEntity) value).isModified()) {
                markAsDirty(fieldName, value);
                continue;
            }

            if (value instanceof List) {
                // Elements that are not an EmbeddedEntity, including nulls, are skipped.
                for (Object o : (List) value) {
                    if (!(o instanceof EmbeddedEntity)) {
                        continue;
                    }
                    if (((EmbeddedEntity) o).isModified()) {
                        // The whole list is recorded as the dirty value, not just the modified
                        // element.
                        markAsDirty(fieldName, value);
                        break;
                    }
                }
            }
        }
    }

    /**
     * checks if this Entity is modified or not.
     * @return true, if the entity has no uuid yet or has been populated from sync pull, otherwise
     *      whether it has some dirty properties marked
     */
    public boolean isModified() {
        // An entity without a uuid, or one filled by sync pull, always counts as modified, even
        // with no dirty properties.
        return (uuid == null || isPopulatedFromSyncPull) ? true : !dirtyProperties.isEmpty();
    }

    /**
     * method to be called upon being populated from Sync Pull process
     */
    public void markAsSyncPulled() {
        this.isPopulatedFromSyncPull = true;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isSaveDisabled() {
        return isSaveDisabled;
    }

    public String getContainerFieldName() {
        return containerFieldName;
    }

    public Boolean isContainedInAList() {
        return isContainedInAList;
    }

    public Boolean getIsOwnedByReference() {
        return isOwnedByReference;
    }

    public Boolean getIsCascadeUpdate() {
        return isCascadeUpdate;
    }

    public Integer getId() {
        return _id;
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public boolean isPopulatedFromSyncPull() {
        return isPopulatedFromSyncPull;
    }

    public boolean isLoadingBySystem() {
        return isLoadingBySystem;
    }

    public boolean hasDirtyPushSynchronizableFields() {
        return this.hasDirtyPushSynchronizableFields;
    }


}
