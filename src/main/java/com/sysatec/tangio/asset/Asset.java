/*
 * Holds an asset's client, name, description and tags, and sends every getter and setter through
 * aspect calls built from static join point parts. Each setter builds a join point and hands it to
 * a private advice method. That method decides whether the change is recorded in the entity's
 * dirty-property state, then assigns the field through a matching Impl method. Each getter first
 * passes its join point to EntityReferenceLazyFetcherAspect and only then reads the field. The
 * static initializer must fill the eight join point parts before any getter or setter runs,
 * because every call reads one of them.
 */
package com.sysatec.tangio.asset;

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
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.tag.Tag;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

@Entity
@Synchronizable(updateUri = "api/sync/v2/token/push/asset", deleteUri = "api/sync/v2/token/delete/asset", pullUri = "api/sync/v2/token/pull/asset", isInitializingData = true)
public class Asset extends AbstractEntity {
    /**
     * Static join point parts, one per getter or setter, set once by ajc$preClinit and read on
     * every call; as the signatures in ajc$preClinit show, the even-numbered ones belong to
     * getters and the odd-numbered ones to setters.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    private static JoinPoint.StaticPart ajc$tjp_6 = null;

    private static JoinPoint.StaticPart ajc$tjp_7 = null;

    /**
     * Persisted with nullable set to false; like every field here, it is written only through its
     * Impl method and read through its getter.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private Client client;
    /**
     * The only persisted field left at the default nullability.
     */
    @Persisted
    @Synchronizable
    private String description;
    @Persisted(nullable = false)
    @Synchronizable
    private String name;
    /**
     * The list is stored as passed; dirty tracking runs only when setTags is called, not when the
     * list's contents change.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private List<Tag> tags;

    static {
        // Runs at class load, so the join point parts exist before any instance method can read
        // them.
        ajc$preClinit();
    }

    /**
     * Builds each static part from a Factory for this class, giving the join point kind and a
     * method signature made of modifiers, name, declaring type, parameter types, parameter names,
     * exception types and return type.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory;
        factory = new Factory("Asset.java", Asset.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getClient", "com.sysatec.tangio.asset.Asset", "", "", "", "com.sysatec.tangio.client.Client"), 37);
        // The advice later resolves a reflective Method from this signature, so the parameter type
        // and name strings must match the real setter.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setClient", "com.sysatec.tangio.asset.Asset", "com.sysatec.tangio.client.Client", "client", "", "void"), 41);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getName", "com.sysatec.tangio.asset.Asset", "", "", "", "java.lang.String"), 45);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setName", "com.sysatec.tangio.asset.Asset", "java.lang.String", "name", "", "void"), 49);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDescription", "com.sysatec.tangio.asset.Asset", "", "", "", "java.lang.String"), 53);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDescription", "com.sysatec.tangio.asset.Asset", "java.lang.String", "description", "", "void"), 57);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTags", "com.sysatec.tangio.asset.Asset", "", "", "", "java.util.List"), 61);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTags", "com.sysatec.tangio.asset.Asset", "java.util.List", "tags", "", "void"), 65);
    }

    /**
     * Builds the join point with this instance as both this and target and the new client as the
     * only argument, then passes it to the advice as both a plain and a proceeding join point,
     * together with the aspect singleton.
     */
    public void setClient(final Client arg) {
        JoinPoint point = Factory.makeJP(Asset.ajc$tjp_1, this, this, arg);
        setClientAdvice(this, arg, point, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Same path as setClient, using the setDescription join point part.
     */
    public void setDescription(final String arg) {
        JoinPoint point = Factory.makeJP(Asset.ajc$tjp_5, this, this, arg);
        setDescriptionAdvice(this, arg, point, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Same path as setClient, using the setName join point part.
     */
    public void setName(final String arg) {
        JoinPoint point = Factory.makeJP(Asset.ajc$tjp_3, this, this, arg);
        setNameAdvice(this, arg, point, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Same path as setClient, using the setTags join point part.
     */
    public void setTags(final List<Tag> arg) {
        JoinPoint point = Factory.makeJP(Asset.ajc$tjp_7, this, this, arg);
        setTagsAdvice(this, arg, point, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Marks the persisted property dirty when its value changes, then assigns it.
    private static final void setClientAdvice(final Asset asset, final Client arg, final JoinPoint point, final EntityDirtyMarkerAspect aspect, final ProceedingJoinPoint proceedingPoint) {
        // Targets that are not a com.sysatec.tangio.common.Entity get a plain assignment with no
        // dirty tracking.
        if (!(proceedingPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setClientImpl(asset, arg, proceedingPoint);
            return;
        }
        // The reflective setter Method is resolved first; its parameter count and name decide
        // below whether the call counts as a property change.
        final Method changedMethod = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        final com.sysatec.tangio.common.Entity propertyEntity = (com.sysatec.tangio.common.Entity) proceedingPoint.getTarget();
        // While isLoadingBySystem is true, values are assigned without being recorded as changes.
        if (propertyEntity.isLoadingBySystem()) {
            setClientImpl(asset, arg, proceedingPoint);
            return;
        }
        if (proceedingPoint.getSignature() instanceof MethodSignature) {
            // Only one-argument methods whose names start with "set" are tracked; all others fall
            // through to a plain assignment.
            if (changedMethod.getParameterTypes().length != 1) {
                setClientImpl(asset, arg, proceedingPoint);
                return;
            }
            if (!changedMethod.getName().startsWith("set")) {
                setClientImpl(asset, arg, proceedingPoint);
                return;
            }
            // A null name from toPropertyName means the setter cannot be tied to a field, so
            // nothing is marked.
            final String name = com.sysatec.tangio.common.Entity.toPropertyName(changedMethod);
            if (name == null) {
                setClientImpl(asset, arg, proceedingPoint);
                return;
            }
            // The identity properties uuid and _id are never marked dirty.
            if (name.equals("uuid") || name.equals("_id")) {
                setClientImpl(asset, arg, proceedingPoint);
                return;
            }
            // Without a QClass for the runtime class, the current value cannot be read, so the
            // assignment goes ahead untracked.
            final QClass qClass = QClassFactory.getQClass(propertyEntity.getClass());
            if (qClass == null) {
                setClientImpl(asset, arg, proceedingPoint);
                return;
            }
            try {
                // The field is looked up on the runtime class by property name and made
                // accessible. It is tracked only if it carries @Persisted.
                final Field field = Utils.getField(propertyEntity.getClass(), name);
                if (field != null) {
                    field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setClientImpl(asset, arg, proceedingPoint);
                    return;
                }
                // The old value is read here, before the assignment at the end of the method;
                // reading it afterwards would compare the new value with itself.
                final Object oldValue = qClass.getFieldValue(name, propertyEntity);
                final Object newValue = proceedingPoint.getArgs()[0];

                // A property that is already dirty is not marked again. Otherwise isDirty compares
                // the old and new values, and a change is recorded only when it reports one.
                if (!propertyEntity.isPropertyDirty(name) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, oldValue, newValue)) {
                    // For an EmbeddedEntity, every property is marked dirty, not just the one
                    // being set.
                    if (propertyEntity instanceof EmbeddedEntity) {
                        EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, propertyEntity);
                    }
                    else {
                        // A plain entity records the new value for this property and also marks
                        // the property fetched.
                        propertyEntity.markAsDirty(name, newValue);
                        propertyEntity.markAsFetched(name);
                    }
                }
            }
            catch (Exception ex) {
                // Any exception from the field lookup, the read or the comparison falls back to
                // marking the property dirty with the new argument, so a failure errs toward
                // recording a change.
                propertyEntity.markAsDirty(name, proceedingPoint.getArgs()[0]);
            }
        }
        // Every path that gets past the early returns ends here, so the field is assigned only
        // after the old value has been read.
        setClientImpl(asset, arg, proceedingPoint);
    }

    // Marks the persisted property dirty when its value changes, then assigns it.
    private static final void setDescriptionAdvice(final Asset asset, final String arg, final JoinPoint point, final EntityDirtyMarkerAspect aspect, final ProceedingJoinPoint proceedingPoint) {
        // Runs the same checks in the same order as setClientAdvice; only the Impl method called
        // differs.
        if (!(proceedingPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setDescriptionImpl(asset, arg, proceedingPoint);
            return;
        }
        final Method changedMethod = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        final com.sysatec.tangio.common.Entity propertyEntity = (com.sysatec.tangio.common.Entity) proceedingPoint.getTarget();
        // Assignments made during system loading skip tracking here as well.
        if (propertyEntity.isLoadingBySystem()) {
            setDescriptionImpl(asset, arg, proceedingPoint);
            return;
        }
        if (proceedingPoint.getSignature() instanceof MethodSignature) {
            if (changedMethod.getParameterTypes().length != 1) {
                setDescriptionImpl(asset, arg, proceedingPoint);
                return;
            }
            if (!changedMethod.getName().startsWith("set")) {
                setDescriptionImpl(asset, arg, proceedingPoint);
                return;
            }
            final String name = com.sysatec.tangio.common.Entity.toPropertyName(changedMethod);
            if (name == null) {
                setDescriptionImpl(asset, arg, proceedingPoint);
                return;
            }
            // The identity properties are excluded here too, although this setter is for
            // description.
            if (name.equals("uuid") || name.equals("_id")) {
                setDescriptionImpl(asset, arg, proceedingPoint);
                return;
            }
            final QClass qClass = QClassFactory.getQClass(propertyEntity.getClass());
            if (qClass == null) {
                setDescriptionImpl(asset, arg, proceedingPoint);
                return;
            }
            try {
                final Field field = Utils.getField(propertyEntity.getClass(), name);
                if (field != null) {
                    field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setDescriptionImpl(asset, arg, proceedingPoint);
                    return;
                }
                // The old description is read before setDescriptionImpl overwrites it.
                final Object oldValue = qClass.getFieldValue(name, propertyEntity);
                final Object newValue = proceedingPoint.getArgs()[0];

                // A description already marked dirty keeps its mark and is not recorded again.
                if (!propertyEntity.isPropertyDirty(name) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, oldValue, newValue)) {
                    if (propertyEntity instanceof EmbeddedEntity) {
                        EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, propertyEntity);
                    }
                    else {
                        propertyEntity.markAsDirty(name, newValue);
                        propertyEntity.markAsFetched(name);
                    }
                }
            }
            catch (Exception ex) {
                // If reflection or the comparison fails, the description is still marked dirty
                // with the new argument.
                propertyEntity.markAsDirty(name, proceedingPoint.getArgs()[0]);
            }
        }
        setDescriptionImpl(asset, arg, proceedingPoint);
    }

    // Marks the persisted property dirty when its value changes, then assigns it.
    private static final void setNameAdvice(final Asset asset, final String arg, final JoinPoint point, final EntityDirtyMarkerAspect aspect, final ProceedingJoinPoint proceedingPoint) {
        if (!(proceedingPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setNameImpl(asset, arg, proceedingPoint);
            return;
        }
        final Method changedMethod = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        final com.sysatec.tangio.common.Entity propertyEntity = (com.sysatec.tangio.common.Entity) proceedingPoint.getTarget();
        // Same checks as setClientAdvice, applied to the name property.
        if (propertyEntity.isLoadingBySystem()) {
            setNameImpl(asset, arg, proceedingPoint);
            return;
        }
        if (proceedingPoint.getSignature() instanceof MethodSignature) {
            if (changedMethod.getParameterTypes().length != 1) {
                setNameImpl(asset, arg, proceedingPoint);
                return;
            }
            if (!changedMethod.getName().startsWith("set")) {
                setNameImpl(asset, arg, proceedingPoint);
                return;
            }
            final String name = com.sysatec.tangio.common.Entity.toPropertyName(changedMethod);
            if (name == null) {
                setNameImpl(asset, arg, proceedingPoint);
                return;
            }
            if (name.equals("uuid") || name.equals("_id")) {
                setNameImpl(asset, arg, proceedingPoint);
                return;
            }
            final QClass qClass = QClassFactory.getQClass(propertyEntity.getClass());
            if (qClass == null) {
                setNameImpl(asset, arg, proceedingPoint);
                return;
            }
            try {
                final Field field = Utils.getField(propertyEntity.getClass(), name);
                if (field != null) {
                    field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setNameImpl(asset, arg, proceedingPoint);
                    return;
                }
                final Object oldValue = qClass.getFieldValue(name, propertyEntity);
                final Object newValue = proceedingPoint.getArgs()[0];
                // Example: if name holds "Valve", the asset is not loading, name is clean and
                // isDirty reports a change for "Pump", then setName("Pump") marks name dirty and
                // fetched, and then assigns it. A second setName call finds name already dirty and
                // only assigns.
                if (!propertyEntity.isPropertyDirty(name) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, oldValue, newValue)) {
                    if (propertyEntity instanceof EmbeddedEntity) {
                        EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, propertyEntity);
                    }
                    else {
                        propertyEntity.markAsDirty(name, newValue);
                        propertyEntity.markAsFetched(name);
                    }
                }
            }
            catch (Exception ex) {
                // A failure inside the try still records name as dirty before the assignment
                // below.
                propertyEntity.markAsDirty(name, proceedingPoint.getArgs()[0]);
            }
        }
        setNameImpl(asset, arg, proceedingPoint);
    }

    // Marks the persisted property dirty when its value changes, then assigns it.
    private static final void setTagsAdvice(final Asset asset, final List arg, final JoinPoint point, final EntityDirtyMarkerAspect aspect, final ProceedingJoinPoint proceedingPoint) {
        // Same checks as setClientAdvice, applied to the tags list.
        if (!(proceedingPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setTagsImpl(asset, arg, proceedingPoint);
            return;
        }
        final Method changedMethod = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        final com.sysatec.tangio.common.Entity propertyEntity = (com.sysatec.tangio.common.Entity) proceedingPoint.getTarget();
        if (propertyEntity.isLoadingBySystem()) {
            setTagsImpl(asset, arg, proceedingPoint);
            return;
        }
        if (proceedingPoint.getSignature() instanceof MethodSignature) {
            if (changedMethod.getParameterTypes().length != 1) {
                setTagsImpl(asset, arg, proceedingPoint);
                return;
            }
            if (!changedMethod.getName().startsWith("set")) {
                setTagsImpl(asset, arg, proceedingPoint);
                return;
            }
            final String name = com.sysatec.tangio.common.Entity.toPropertyName(changedMethod);
            if (name == null) {
                setTagsImpl(asset, arg, proceedingPoint);
                return;
            }
            if (name.equals("uuid") || name.equals("_id")) {
                setTagsImpl(asset, arg, proceedingPoint);
                return;
            }
            final QClass qClass = QClassFactory.getQClass(propertyEntity.getClass());
            if (qClass == null) {
                setTagsImpl(asset, arg, proceedingPoint);
                return;
            }
            try {
                final Field field = Utils.getField(propertyEntity.getClass(), name);
                if (field != null) {
                    field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setTagsImpl(asset, arg, proceedingPoint);
                    return;
                }
                // The old value is the list reference currently stored, read before setTagsImpl
                // replaces it.
                final Object oldValue = qClass.getFieldValue(name, propertyEntity);
                final Object newValue = proceedingPoint.getArgs()[0];

                // For lists, whether a change counts depends entirely on how isDirty compares the
                // old and new list objects.
                if (!propertyEntity.isPropertyDirty(name) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, oldValue, newValue)) {
                    if (propertyEntity instanceof EmbeddedEntity) {
                        EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, propertyEntity);
                    }
                    else {
                        propertyEntity.markAsDirty(name, newValue);
                        propertyEntity.markAsFetched(name);
                    }
                }
            }
            catch (Exception ex) {
                propertyEntity.markAsDirty(name, proceedingPoint.getArgs()[0]);
            }
        }
        // The list reference is stored as given, after any marking.
        setTagsImpl(asset, arg, proceedingPoint);
    }

    /**
     * Hands its join point to EntityReferenceLazyFetcherAspect.fetcherMethod before reading the
     * field, so whatever that call does takes effect before the return. Anything it throws,
     * checked or not, reaches the caller unchanged through sneakyThrow.
     */
    public Client getClient() {
        try {
            final JoinPoint point = Factory.makeJP(Asset.ajc$tjp_0, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(point);
            return this.client;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The only place the client field is written; it is reached from every path of
     * setClientAdvice.
     */
    private static final void setClientImpl(final Asset asset, final Client arg, final JoinPoint point) {
        asset.client = arg;
    }

    /**
     * Same fetch-then-read sequence as getClient, using the getName join point part.
     */
    public String getName() {
        try {
            final JoinPoint point = Factory.makeJP(Asset.ajc$tjp_2, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(point);
            return this.name;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static final void setNameImpl(final Asset asset, final String arg, final JoinPoint point) {
        asset.name = arg;
    }

    /**
     * Same fetch-then-read sequence as getClient, using the getDescription join point part.
     */
    public String getDescription() {
        try {
            final JoinPoint point = Factory.makeJP(Asset.ajc$tjp_4, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(point);
            return this.description;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static final void setDescriptionImpl(final Asset asset, final String arg, final JoinPoint point) {
        // Direct assignment with no checks; tracking has already happened in setDescriptionAdvice.
        asset.description = arg;
    }


    /**
     * Same fetch-then-read sequence as getClient; it returns the stored list reference itself.
     */
    public List<Tag> getTags() {
        try {
            final JoinPoint point = Factory.makeJP(Asset.ajc$tjp_6, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(point);
            return this.tags;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static final void setTagsImpl(final Asset asset, final List arg, final JoinPoint point) {
        // Stores the raw List reference as given; setTagsAdvice is the only caller.
        asset.tags = arg;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates without
        // wrapping. The RuntimeException return type only lets callers write throw, and the method
        // never returns normally.
        throw (T) thrown;
    }

}
