/*
 * Lazily loads persisted entity references just before a getter on an entity runs. Each property
 * is attempted at most once, because it is marked fetched before any other check. A single Entity
 * reference that has a UUID but no id is replaced by the repository copy, and a List of entities
 * is reloaded through the repository with its dirty mark cleared. Writes happen with the
 * loading-by-system flag set, so the dirty-marking setter advice ignores them.
 */
package com.sysatec.tangio.common.aspect;

import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.common.repo.RepositoryHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class EntityReferenceLazyFetcherAspect {
    private static String LOG_TAG = "LazyFetchAspect";
    private static final EntityReferenceLazyFetcherAspect INSTANCE = new EntityReferenceLazyFetcherAspect();

    public static EntityReferenceLazyFetcherAspect aspectOf() {
        return INSTANCE;
    }

    @Before("execution(* com.sysatec.tangio.common.Entity+.get**(..))")
    public <T extends Entity> void fetcherMethod(JoinPoint joinPoint) throws Throwable {
        if (!(joinPoint.getTarget() instanceof Entity)) {
            return;
        }
        Entity e = (Entity) joinPoint.getTarget();

        if (!(joinPoint.getSignature() instanceof MethodSignature)) {
            return;
        }

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        String prop = Entity.toPropertyName(method);

        if (e.isFetched(prop)) {
            return;
        }
        // Marked before the parameter and QClass checks, so getters skipped below are also never
        // retried.
        e.markAsFetched(prop);

        if (!(method.getParameterTypes().length == 0)) {
            return;
        }

        Class returnType = method.getReturnType();
        QClass qClass = QClassFactory.getQClass(e.getClass());
        if (qClass == null || prop == null) {
            return;
        }


        if (Entity.class.isAssignableFrom(returnType)) {
            Field field = getField(e, prop);
            if (field == null || field.getAnnotation(Persisted.class) == null) {
                return;
            }
            Entity value = (Entity) qClass.getFieldValue(prop, e);
            // A null id with a UUID marks a reference that was never loaded; if the repository has
            // no row for that UUID, the placeholder stays.
            if (value != null && value.getId() == null && value.getUuid() != null) {
                RepositoryHelper rh = TangioMobileApplication.getRepositoryHelper();
                Entity fetched = rh.getByUuid(value.getClass(), value.getUuid());
                if (fetched != null) {
                    try {
                        // The flag is reset in finally so a failed write does not leave the entity
                        // ignoring later user changes.
                        e.setLoadingBySystem(true);
                        qClass.setFieldValue(prop, fetched, e);
                    } finally {
                        e.setLoadingBySystem(false);
                    }
                }
            }
            return;
        }

        if (List.class.isAssignableFrom(returnType)) {
            Field field = getField(e, prop);
            if (field == null || field.getAnnotation(Persisted.class) == null) {
                return;
            }
            Class cls = Utils.getListFieldContentType(field);
            if (cls == null || !Entity.class.isAssignableFrom(cls)) {
                return;
            }
            RepositoryHelper rh = TangioMobileApplication.getRepositoryHelper();
            try {
                e.setLoadingBySystem(true);
                Object value = rh.getReferencedEntities(e, prop, cls);
                qClass.setFieldValue(prop, value, e);
            } finally {
                e.setLoadingBySystem(false);
            }
            // The reload is not a user change, so any dirty mark on the list property is cleared.
            e.unmarkAsDirty(prop);
            return;
        }

    }

    /**
     * Looks only at fields declared on the entity's own class, not inherited ones, and maps any
     * lookup failure to null.
     */
    private Field getField(Entity e, String prop) {
        try {
            return e.getClass().getDeclaredField(prop);
        } catch (Exception ex) {
            return null;
        }
    }
}
