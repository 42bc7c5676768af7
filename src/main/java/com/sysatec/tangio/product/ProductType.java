/*
 * Defines a product type entity: a named node owned by a client, with an optional parent of the
 * same type. Its accessors carry change tracking and lazy loading. Unless the system is loading
 * the entity, each setter reads the old persisted value, asks the dirty marker aspect whether it
 * changed and marks the property dirty before it stores the new value. Each getter first hands a
 * join point to the lazy fetcher aspect and then returns the field. Identity rests on the uuid,
 * compared ignoring case.
 */
package com.sysatec.tangio.product;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect;
import com.sysatec.tangio.common.aspect.EntityReferenceLazyFetcherAspect;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The sync annotation gives the pull, push and delete endpoints for this entity and flags it as
 * initializing data. The entity is also marked internationalizable.
 */
@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/productType",
        updateUri = "api/sync/v2/token/push/productType",
        deleteUri = "api/sync/v2/token/delete/productType",
        isInitializingData = true)
@Internationalizable
public class ProductType extends AbstractEntity {

    /**
     * These static parts are shared by all instances, and each getter call combines one of them
     * with the current instance.
     */
    private static final JoinPoint.StaticPart GET_NAME_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_PARENT_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_CLIENT_JOIN_POINT;

    /**
     * Optional parent, since unlike client and name it is not declared non-nullable for
     * persistence.
     */
    @Synchronizable
    @Persisted
    private ProductType parent;

    /**
     * Declared non-nullable for persistence, though setClient itself does not reject null.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;

    @Persisted(nullable = false)
    @Synchronizable
    private String name;

    // Join points handed to the lazy reference fetcher by the getters
    static {
        // Created once at class load, so a getter only has to wrap the instance around an existing
        // static part.
        Factory factory = new Factory("ProductType.java", ProductType.class);
        GET_NAME_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getName", "com.sysatec.tangio.product.ProductType", "", "", "",
                "java.lang.String"), 51);
        GET_PARENT_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getParent", "com.sysatec.tangio.product.ProductType", "", "", "",
                "com.sysatec.tangio.product.ProductType"), 59);
        GET_CLIENT_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getClient", "com.sysatec.tangio.product.ProductType", "", "", "",
                "com.sysatec.tangio.client.Client"), 67);
    }

    /**
     * Skips all dirty tracking while the system is loading the entity, or when no QClass exists
     * for its class, and then only assigns the field.
     */
    public void setClient(Client client) {

        com.sysatec.tangio.common.Entity entity = this;

        if (!entity.isLoadingBySystem()) {
            QClass qClazz = QClassFactory.getQClass(entity.getClass());

            if (qClazz != null) {
                try {
                    Field field = Utils.getField(entity.getClass(), "client");
                    if (field != null) {
                        field.setAccessible(true);
                        if (field.isAnnotationPresent(Persisted.class)) {
                            // The old value must be read before the assignment at the end of the
                            // method. Moving that assignment earlier would make the old and new
                            // values equal and hide the change.
                            Object oldValue = qClazz.getFieldValue("client", entity);
                            Object newValue = client;
                            EntityDirtyMarkerAspect aspect = EntityDirtyMarkerAspect.aspectOf();
                            // A property that is already dirty is not marked again, and a value
                            // that the aspect's isDirty test treats as unchanged leaves the
                            // property clean.
                            if (!entity.isPropertyDirty("client")
                                    && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect,
                                    oldValue, newValue)) {
                                // Embedded entities mark every property dirty rather than the
                                // single field. Other entities mark only client dirty with the new
                                // value and also record it as fetched.
                                if(entity instanceof EmbeddedEntity){
                                    EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect,
                                            entity);
                                }else{
                                    entity.markAsDirty("client", newValue);
                                    entity.markAsFetched("client");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the reflection or lookup steps still marks the property dirty
                    // with the new value, so the change is not lost to a tracking error.
                    entity.markAsDirty("client", client);
                }
            }
        }
        // Runs on every path, including system loading and the error path.
        this.client = client;
    }

    /**
     * Same tracking as setClient, keyed on the name property.
     */
    public void setName(String name) {

        com.sysatec.tangio.common.Entity entity = this;

        if (!entity.isLoadingBySystem()) {
            QClass qClazz = QClassFactory.getQClass(entity.getClass());

            if (qClazz != null) {
                try {
                    Field field = Utils.getField(entity.getClass(), "name");
                    if (field != null) {
                        field.setAccessible(true);
                        if (field.isAnnotationPresent(Persisted.class)) {
                            Object oldValue = qClazz.getFieldValue("name", entity);
                            Object newValue = name;
                            EntityDirtyMarkerAspect aspect = EntityDirtyMarkerAspect.aspectOf();
                            if (!entity.isPropertyDirty("name")
                                    && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect,
                                    oldValue, newValue)) {
                                if(entity instanceof EmbeddedEntity){
                                    EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect,
                                            entity);
                                }else{
                                    entity.markAsDirty("name", newValue);
                                    entity.markAsFetched("name");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    entity.markAsDirty("name", name);
                }
            }
        }
        this.name = name;
    }

    /**
     * Same tracking as setClient, keyed on the parent property.
     */
    public void setParent(ProductType parent) {

        com.sysatec.tangio.common.Entity entity = this;

        if (!entity.isLoadingBySystem()) {
            QClass qClazz = QClassFactory.getQClass(entity.getClass());

            if (qClazz != null) {
                try {
                    Field field = Utils.getField(entity.getClass(), "parent");
                    if (field != null) {
                        field.setAccessible(true);
                        if (field.isAnnotationPresent(Persisted.class)) {
                            Object oldValue = qClazz.getFieldValue("parent", entity);
                            Object newValue = parent;
                            EntityDirtyMarkerAspect aspect = EntityDirtyMarkerAspect.aspectOf();
                            if (!entity.isPropertyDirty("parent")
                                    && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect,
                                    oldValue, newValue)) {
                                if(entity instanceof EmbeddedEntity){
                                    EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect,
                                            entity);
                                }else{
                                    entity.markAsDirty("parent", newValue);
                                    entity.markAsFetched("parent");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    entity.markAsDirty("parent", parent);
                }
            }
        }
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality depends only on uuid, compared ignoring case. An entity without a uuid equals
        // only itself.
        if (o != null && (o instanceof ProductType)) {
            // For example, uuids "A1" and "a1" make two instances equal. A subclass instance with
            // the same uuid is equal too, since only instanceof is checked.
            if (this.uuid != null && this.uuid.equalsIgnoreCase(((AbstractEntity) o).getUuid())) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Without a uuid, the hash falls back to the inherited one.
        if (this.getUuid() == null) {
            return (83 + super.hashCode()) + 2;
        }
        // Lowercases with the root locale so that uuids equal ignoring case hash the same. For
        // example, "A1" and "a1" both hash as "a1".
        return (83 + this.uuid.toLowerCase(java.util.Locale.ROOT).hashCode()) + 2;
    }

    /**
     * Calls the fetcher aspect with this instance as both this and target before reading the
     * field. Any throwable from it propagates unchanged through rethrow.
     */
    public String getName() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(GET_NAME_JOIN_POINT, this, this));
            return name;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same pattern as getName. The returned parent is whatever the field holds after the fetcher
     * runs.
     */
    public ProductType getParent() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(GET_PARENT_JOIN_POINT, this, this));
            return parent;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same pattern, applied to the client reference.
     */
    public Client getClient() {
        try {
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(Factory.makeJP(GET_CLIENT_JOIN_POINT, this, this));
            return client;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged and callers need not
        // declare checked types. The RuntimeException return type lets the getters write throw
        // rethrow(t), so that every path ends in a throw.
        throw (T) thrown;
    }
}
