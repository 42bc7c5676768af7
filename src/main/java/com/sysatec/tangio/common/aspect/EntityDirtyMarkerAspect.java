/*
 * Tracks which persisted properties of an entity change by intercepting single-argument setters,
 * comparing the field's current value with the incoming argument before letting the setter run,
 * and recording the change on the entity. Setters run without bookkeeping while the entity is
 * flagged as loading by the system, which the lazy fetcher sets around its own writes. isDirty
 * decides what counts as a change, and markAllPropertiesDirty handles embedded entities, where any
 * change marks every mapped field.
 */
package com.sysatec.tangio.common.aspect;

import android.util.Log;

import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class EntityDirtyMarkerAspect {
    private static final String LOG_TAG = "IsDirtyAspect";
    private static final EntityDirtyMarkerAspect INSTANCE = new EntityDirtyMarkerAspect();

    /**
     * Returns the one shared instance, so both the advice and the helpers run on a single
     * stateless object.
     */
    public static EntityDirtyMarkerAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Static forwarders to isDirty and markAllPropertiesDirty that take the aspect instance as an
     * explicit argument.
     */
    public static boolean ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(EntityDirtyMarkerAspect aspect, Object oldValue, Object newValue) {
        return aspect.isDirty(oldValue, newValue);
    }

    public static void ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(EntityDirtyMarkerAspect aspect, Entity e) {
        aspect.markAllPropertiesDirty(e);
    }

    /**
     * Wraps every void setter on Entity subtypes; each return path calls proceed once, so only the
     * dirty bookkeeping is ever skipped, not the setter.
     */
    @Around("execution(void com.sysatec.tangio.common.Entity+.set**(..))")
    public void setMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        if (!(joinPoint.getTarget() instanceof Entity)) {
            joinPoint.proceed();
            return;
        }

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        Entity e = (Entity) joinPoint.getTarget();

        // Values written by the system, such as a lazily fetched reference, must not count as user
        // changes.
        if (e.isLoadingBySystem()) {
            joinPoint.proceed();
            return;
        }

        if (!(joinPoint.getSignature() instanceof MethodSignature)) {
            joinPoint.proceed();
            return;
        }
        if (method.getParameterTypes().length != 1) {
            joinPoint.proceed();
            return;
        }
        if (!method.getName().startsWith("set")) {
            joinPoint.proceed();
            return;
        }

        String prop = Entity.toPropertyName(method);
        if (prop == null) {
            joinPoint.proceed();
            return;
        }
        // Identity properties are never tracked as dirty.
        if (prop.equals("uuid") || prop.equals("_id")) {
            joinPoint.proceed();
            return;
        }
        QClass qClass = QClassFactory.getQClass(e.getClass());
        if (qClass == null) {
            joinPoint.proceed();
            return;
        }

        try {
            Field field = Utils.getField(e.getClass(), prop);
            if (field != null) {
                field.setAccessible(true);
            }
            if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                joinPoint.proceed();
                return;
            }
            // The old value must be read here, before proceed at the end, because afterwards the
            // field already holds the new value.
            Object oldValue = qClass.getFieldValue(prop, e);
            Object newValue = joinPoint.getArgs()[0];
            // Only the first change is recorded: once a property is dirty, later sets skip the
            // comparison, so setting a value back to its original still leaves it dirty.
            if (!e.isPropertyDirty(prop) && isDirty(oldValue, newValue)) {
                if (e instanceof EmbeddedEntity) {
                    markAllPropertiesDirty(e);
                } else {
                    // Marking the property fetched keeps the lazy fetcher from replacing the value
                    // just set with a repository copy on the next getter call.
                    e.markAsDirty(prop, newValue);
                    e.markAsFetched(prop);
                }
            }
        } catch (Exception ex) {
            // When reflection fails, the property is still marked dirty with the incoming
            // argument, so a failure errs toward treating the value as changed.
            e.markAsDirty(prop, joinPoint.getArgs()[0]);
        }

        joinPoint.proceed();
    }

    /**
     * Marks every field mapped by the entity's QClass dirty with its current reflective value;
     * called from the setter advice this runs before proceed, so the property being set is
     * recorded with its value from before the setter.
     */
    public void markAllPropertiesDirty(Entity e) {
        if (e == null) {
            return;
        }
        Map fields = QClassFactory.getQClass(e.getClass()).getFields();
        if (fields == null || fields.size() == 0) {
            return;
        }

        for (String field : (Set<String>) fields.keySet()) {
            Field ff = Utils.getField(e.getClass(), field);
            ff.setAccessible(true);
            try {
                e.markAsDirty(field, ff.get(e));
            } catch (IllegalAccessException ex) {
                Log.e(LOG_TAG, ex.getLocalizedMessage(), ex);
            }
        }

    }

    /**
     * Null on both sides means unchanged, null on one side means changed. Lists compare by size,
     * then element by element, and an Entity element that reports modification counts as a change:
     * [a, b] against [a, c] where c equals b but is modified gives true.
     */
    public boolean isDirty(Object oldValue, Object newValue) {
        if (oldValue == null && newValue == null) {
            return false;
        }
        if (oldValue == null || newValue == null) {
            return true;
        }

        if (oldValue instanceof List) {
            List oldList = (List) oldValue;
            if (oldList.size() != ((List) newValue).size()) {
                return true;
            }
            List newList = (List) newValue;
            for (int i = 0; i < oldList.size(); i++) {
                Object oldIV = oldList.get(i);
                Object newIV = newList.get(i);
                if (newIV instanceof Entity && ((Entity) newIV).isModified()) {
                    return true;
                }
                if (!oldIV.equals(newIV)) {
                    return true;
                }
            }
            return false;
        }

        // An embedded value counts as changed if it is replaced by a different instance or the old
        // one reports modification.
        if (oldValue instanceof EmbeddedEntity) {
            EmbeddedEntity oldEmb = (EmbeddedEntity) oldValue;
            return oldEmb != newValue || oldEmb.isModified();
        }
        // Other entities compare first by whether the new one is modified, then by UUID: both null
        // gives false, old null and new "x" gives true, old "x" and new null gives true through
        // equals.
        if (oldValue instanceof Entity) {
            Entity newEntity = (Entity) newValue;
            if (newEntity.isModified()) {
                return true;
            }
            Entity oldEntity = (Entity) oldValue;
            String oldUuid = oldEntity.getUuid();
            String newUuid = newEntity.getUuid();
            if (oldUuid == null && newUuid == null) {
                return false;
            } else if (oldUuid == null) {
                return true;
            } else {
                return !oldUuid.equals(newUuid);
            }

        }
        // Any other value falls back to equals.
        return !oldValue.equals(newValue);
    }
}
