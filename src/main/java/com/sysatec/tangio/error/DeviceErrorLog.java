/*
 * Holds one device error report as an entity with eight persisted, synchronizable fields, and
 * routes every accessor through aspect hooks. Each getter builds a join point from a shared static
 * part, calls EntityReferenceLazyFetcherAspect.fetcherMethod, and then returns its field. Each
 * setter builds a join point that carries the new value and hands it to a static advice method.
 * That method may record the change through the entity's dirty-tracking calls, and on each path
 * that returns normally it ends by writing the field. The static parts are shared by all instances
 * and are built once by the static initializer, which has to finish before any accessor can run.
 * Equality and hashing go by the inherited uuid, ignoring case.
 */
package com.sysatec.tangio.error;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.SyncOnlyEntity;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect;
import com.sysatec.tangio.common.aspect.EntityReferenceLazyFetcherAspect;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

@Entity
@Synchronizable(type = SynchronizableTypeEnum.PUSH, updateUri = "api/sync/v2/token/push/deviceErrorLog")
public class DeviceErrorLog extends AbstractEntity implements SyncOnlyEntity {

    /**
     * Within this class, each field is written only by its matching assign method. From outside,
     * fields are read only through getters that call the lazy fetcher first.
     */
    @Persisted
    @Synchronizable
    private String deviceId;
    /**
     * The field is a boxed Integer, so it can be null. The advice handles it only as an Object, so
     * a null code is never unboxed on the way through.
     */
    @Persisted
    @Synchronizable
    private Integer errorCode;
    @Persisted
    @Synchronizable
    private String exceptionClass;
    @Persisted
    @Synchronizable
    private String exceptionMessage;
    @Persisted
    @Synchronizable
    private String message;
    @Persisted
    @Synchronizable
    private String tag;
    @Persisted
    @Synchronizable
    private String appVersion;
    /**
     * Like errorCode, this is a boxed Integer that may be null and travels through the advice as
     * an Object.
     */
    @Persisted
    @Synchronizable
    private Integer schemaVersion;

    /**
     * Accepts any DeviceErrorLog, subclasses included, and compares uuids without regard to case.
     * For example, uuids "AB12" and "ab12" make two distinct objects equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test on its own already rejects null, so the explicit null check changes
        // no result.
        if (other == null || !(other instanceof DeviceErrorLog)) {
            return false;
        }
        // When this uuid is null the object equals only itself.
        if (uuid != null && uuid.equalsIgnoreCase(((DeviceErrorLog)other).uuid)) {
            return true;
        }
        // Reached when this uuid is null or the uuids differ after ignoring case. A null uuid on
        // the other object also lands here, because equalsIgnoreCase(null) returns false.
        return false;
    }

    /**
     * The uuid is lowercased with Locale.ROOT, so the hash does not depend on the default locale.
     * Uuids "AB12" and "ab12", which equals treats as the same, therefore hash alike.
     */
    @Override
    public int hashCode() {
        if (getUuid() == null) {
            // Without a uuid, the result is the superclass hash plus 85, wrapping on int overflow
            // just as the other branch does.
            return 17 * 5 + super.hashCode();
        }
        // The result is offset by 85, that is 17 * 5. A uuid whose case-insensitive hash is h
        // gives 85 + h, wrapping on int overflow.
        return 17 * 5 + uuid.toLowerCase(java.util.Locale.ROOT).hashCode();
    }

    /**
     * There is one join-point static part per accessor. Each is assigned only in initStaticParts
     * and is passed to Factory.makeJP on every call to its accessor. Being static, the parts are
     * shared by all instances.
     */
    private static JoinPoint.StaticPart getDeviceIdPart;

    private static JoinPoint.StaticPart setDeviceIdPart;

    private static JoinPoint.StaticPart getTagPart;

    private static JoinPoint.StaticPart setTagPart;

    private static JoinPoint.StaticPart getAppVersionPart;

    private static JoinPoint.StaticPart setAppVersionPart;

    private static JoinPoint.StaticPart getSchemaVersionPart;

    private static JoinPoint.StaticPart setSchemaVersionPart;

    private static JoinPoint.StaticPart getErrorCodePart;

    private static JoinPoint.StaticPart setErrorCodePart;

    private static JoinPoint.StaticPart getExceptionClassPart;

    private static JoinPoint.StaticPart setExceptionClassPart;

    private static JoinPoint.StaticPart getExceptionMessagePart;

    private static JoinPoint.StaticPart setExceptionMessagePart;

    private static JoinPoint.StaticPart getMessagePart;

    private static JoinPoint.StaticPart setMessagePart;

    static {
        // Runs once when the class is initialized, which happens before any instance accessor can
        // execute. So every part is already assigned when a getter or setter builds its join
        // point.
        initStaticParts();
    }

    /**
     * Builds a join point with this instance as both this and target and with no arguments. It
     * hands the join point to the lazy fetcher, then returns the field as it stands after that
     * call.
     */
    public String getDeviceId() {
        try {
            JoinPoint makeJP = Factory.makeJP(getDeviceIdPart, this, this);
            // The field is read only after fetcherMethod returns, so whatever state the fetcher
            // leaves is what the caller gets. Reading first would return the value from before the
            // fetch.
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.deviceId;
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw statement never completes at runtime. It only
            // lets the compiler accept a method with no return on this path. Any Throwable,
            // checked or not, reaches the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a join point whose single argument is the new value. It then calls the advice with
     * the current EntityDirtyMarkerAspect instance and the same join point twice, the second time
     * cast to ProceedingJoinPoint. That cast requires Factory.makeJP to return an object of that
     * type.
     */
    public void setDeviceId(String deviceId) {
        JoinPoint makeJP = Factory.makeJP(setDeviceIdPart, this, this, deviceId);
        // The field write happens inside the advice, not here, so a setter never stores a value
        // without first passing the advice's checks.
        setDeviceIdAdvice(this, deviceId, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The only write to deviceId in this class. Every normal exit from the advice below ends with
     * a call here.
     */
    private static final void assignDeviceId(DeviceErrorLog log, String deviceId, JoinPoint joinPoint) {
        log.deviceId = deviceId;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setDeviceIdAdvice(DeviceErrorLog log, String deviceId, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the target is not a com.sysatec.tangio.common.Entity, the advice takes a plain
        // write with no tracking. The target is this instance, so the outcome depends only on this
        // class's type hierarchy.
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignDeviceId(log, deviceId, proceedingJoinPoint);
            return;
        }
        // The setter's Method is taken from the join point's signature. It is used later for the
        // parameter count, the "set" prefix and the property name, so it only describes
        // setDeviceId if setDeviceIdPart names the right type and parameter.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // While isLoadingBySystem() reports true, the value is stored and no dirty-tracking call
        // is made for it.
        if (entity.isLoadingBySystem()) {
            assignDeviceId(log, deviceId, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            // Tracking continues only for methods with exactly one parameter whose name starts
            // with "set". setDeviceId(String) passes both tests.
            if (method.getParameterTypes().length != 1) {
                assignDeviceId(log, deviceId, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignDeviceId(log, deviceId, proceedingJoinPoint);
                return;
            } else {
                // For tracking to continue, toPropertyName has to yield a name that Utils.getField
                // finds on the entity class as a @Persisted field. A null name stops here with a
                // plain write.
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                if (propertyName == null) {
                    assignDeviceId(log, deviceId, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    assignDeviceId(log, deviceId, proceedingJoinPoint);
                    return;
                } else {
                    // Without a QClass for the entity's class there is nothing to read the current
                    // value with, so the write goes ahead untracked.
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    if (qC == null) {
                        assignDeviceId(log, deviceId, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        // A name with no matching field, or a field without @Persisted, falls back
                        // to a plain write. The field is only made accessible when it exists.
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignDeviceId(log, deviceId, proceedingJoinPoint);
                            return;
                        }
                        // The current value is taken before the field is assigned at the end of
                        // the method, so the comparison sees the value as it was before this call.
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        // The argument array holds the one value passed to setDeviceId, the same
                        // object as the deviceId parameter.
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        // Only the first differing change since the property was last clean is
                        // recorded; an already dirty property gets no further call. Example: the
                        // field holds "A" and is set to "B" while clean, and isDirty reports a
                        // change, so markAsDirty receives the property name and "B". A following
                        // set to "C" makes neither call but still assigns "C".
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            if (entity instanceof EmbeddedEntity) {
                                // An EmbeddedEntity gets markAllPropertiesDirty instead of a
                                // single-property mark, and markAsFetched is not called on this
                                // branch.
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(propertyName, newValue);
                                // A non-embedded entity gets both calls for the same property
                                // name: dirty with the new value first, then fetched.
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // Any Exception raised while looking up or comparing marks the property
                        // dirty with the new value, without any comparison. Execution then falls
                        // through, so the field is still written below.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // The write comes last on the full tracking path, which is why the dirty check above could
        // still see the old value.
        assignDeviceId(log, deviceId, proceedingJoinPoint);
    }

    /**
     * Same fetch-then-read order as getDeviceId, with getErrorCodePart as the static part.
     */
    public Integer getErrorCode() {
        try {
            JoinPoint makeJP = Factory.makeJP(getErrorCodePart, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.errorCode;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The boxed Integer goes into the join point's argument array as it is, so a null code reaches
     * the advice as a null argument.
     */
    public void setErrorCode(Integer errorCode) {
        JoinPoint makeJP = Factory.makeJP(setErrorCodePart, this, this, errorCode);
        setErrorCodeAdvice(this, errorCode, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void assignErrorCode(DeviceErrorLog log, Integer errorCode, JoinPoint joinPoint) {
        // The only write to errorCode in this class, reached at the end of every normal path
        // through setErrorCodeAdvice.
        log.errorCode = errorCode;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setErrorCodeAdvice(DeviceErrorLog log, Integer errorCode, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignErrorCode(log, errorCode, proceedingJoinPoint);
            return;
        }
        // The Method here comes from setErrorCodePart's signature, which lists java.lang.Integer
        // as the parameter type, matching setErrorCode(Integer).
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // Writes made while the entity reports loading skip tracking here too.
        if (entity.isLoadingBySystem()) {
            assignErrorCode(log, errorCode, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            if (method.getParameterTypes().length != 1) {
                assignErrorCode(log, errorCode, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignErrorCode(log, errorCode, proceedingJoinPoint);
                return;
            } else {
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                if (propertyName == null) {
                    assignErrorCode(log, errorCode, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    assignErrorCode(log, errorCode, proceedingJoinPoint);
                    return;
                } else {
                    // QClassFactory is asked per call with entity.getClass(), so an instance of a
                    // subclass is checked against its own class.
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    if (qC == null) {
                        assignErrorCode(log, errorCode, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignErrorCode(log, errorCode, proceedingJoinPoint);
                            return;
                        }
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        // newValue is an Integer or null. Whether setting 404 over 404 counts as a
                        // change is left entirely to isDirty, since no comparison is made here.
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            if (entity instanceof EmbeddedEntity) {
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(propertyName, newValue);
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // On any failure above, the code is marked dirty even if it equals the
                        // current value.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // Final write of errorCode, after any dirty marking.
        assignErrorCode(log, errorCode, proceedingJoinPoint);
    }

    /**
     * Reads exceptionClass only after the fetcher call; anything thrown there passes through
     * rethrow unchanged.
     */
    public String getExceptionClass() {
        try {
            JoinPoint makeJP = Factory.makeJP(getExceptionClassPart, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.exceptionClass;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same routing as the other setters, using setExceptionClassPart to describe the call.
     */
    public void setExceptionClass(String exceptionClass) {
        JoinPoint makeJP = Factory.makeJP(setExceptionClassPart, this, this, exceptionClass);
        setExceptionClassAdvice(this, exceptionClass, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void assignExceptionClass(DeviceErrorLog log, String value, JoinPoint joinPoint) {
        // The only write to exceptionClass in this class.
        log.exceptionClass = value;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setExceptionClassAdvice(DeviceErrorLog log, String value, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignExceptionClass(log, value, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // A write while loading is stored without any dirty-tracking call.
        if (entity.isLoadingBySystem()) {
            assignExceptionClass(log, value, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            if (method.getParameterTypes().length != 1) {
                assignExceptionClass(log, value, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignExceptionClass(log, value, proceedingJoinPoint);
                return;
            } else {
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                if (propertyName == null) {
                    assignExceptionClass(log, value, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    assignExceptionClass(log, value, proceedingJoinPoint);
                    return;
                } else {
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    if (qC == null) {
                        assignExceptionClass(log, value, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignExceptionClass(log, value, proceedingJoinPoint);
                            return;
                        }
                        // The old value is read before the final assignment below, so old and new
                        // are compared rather than new with itself.
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        // Same first-change rule as deviceId: once the property is dirty, later
                        // sets only overwrite the field.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            if (entity instanceof EmbeddedEntity) {
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(propertyName, newValue);
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // A failed lookup or comparison marks the property dirty with the raw
                        // argument instead.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // Final write of exceptionClass on the tracked path.
        assignExceptionClass(log, value, proceedingJoinPoint);
    }

    /**
     * Fetcher first, then the field, as in the other getters.
     */
    public String getExceptionMessage() {
        try {
            JoinPoint makeJP = Factory.makeJP(getExceptionMessagePart, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.exceptionMessage;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The new text becomes the join point's only argument before the advice runs.
     */
    public void setExceptionMessage(String exceptionMessage) {
        JoinPoint makeJP = Factory.makeJP(setExceptionMessagePart, this, this, exceptionMessage);
        setExceptionMessageAdvice(this, exceptionMessage, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void assignExceptionMessage(DeviceErrorLog log, String value, JoinPoint joinPoint) {
        // The only write to exceptionMessage in this class.
        log.exceptionMessage = value;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setExceptionMessageAdvice(DeviceErrorLog log, String value, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignExceptionMessage(log, value, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // Loading writes bypass tracking and go straight to the assignment.
        if (entity.isLoadingBySystem()) {
            assignExceptionMessage(log, value, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            if (method.getParameterTypes().length != 1) {
                assignExceptionMessage(log, value, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignExceptionMessage(log, value, proceedingJoinPoint);
                return;
            } else {
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                if (propertyName == null) {
                    assignExceptionMessage(log, value, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    assignExceptionMessage(log, value, proceedingJoinPoint);
                    return;
                } else {
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    if (qC == null) {
                        assignExceptionMessage(log, value, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        // No field or no @Persisted means a plain write for this property.
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignExceptionMessage(log, value, proceedingJoinPoint);
                            return;
                        }
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        // The mark happens only when the property is not yet dirty and isDirty
                        // reports old and new as different.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            // Embedded entities are marked as a whole rather than by this one
                            // property.
                            if (entity instanceof EmbeddedEntity) {
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(propertyName, newValue);
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // Failure inside the check still leaves the property marked dirty before
                        // the write below.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // Final write of exceptionMessage.
        assignExceptionMessage(log, value, proceedingJoinPoint);
    }

    /**
     * Returns message after the lazy fetcher has run for getMessagePart.
     */
    public String getMessage() {
        try {
            JoinPoint makeJP = Factory.makeJP(getMessagePart, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.message;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Routes through setMessageAdvice with the join point and the current aspect instance.
     */
    public void setMessage(String message) {
        JoinPoint makeJP = Factory.makeJP(setMessagePart, this, this, message);
        setMessageAdvice(this, message, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void assignMessage(DeviceErrorLog log, String value, JoinPoint joinPoint) {
        // The only write to message in this class.
        log.message = value;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setMessageAdvice(DeviceErrorLog log, String value, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignMessage(log, value, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            assignMessage(log, value, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            if (method.getParameterTypes().length != 1) {
                assignMessage(log, value, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignMessage(log, value, proceedingJoinPoint);
                return;
            } else {
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                // A null property name from toPropertyName ends tracking here.
                if (propertyName == null) {
                    assignMessage(log, value, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    assignMessage(log, value, proceedingJoinPoint);
                    return;
                } else {
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    // No QClass means no current value can be read, so the write is untracked.
                    if (qC == null) {
                        assignMessage(log, value, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignMessage(log, value, proceedingJoinPoint);
                            return;
                        }
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        // A second change while the property is still dirty skips both marking
                        // calls.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            if (entity instanceof EmbeddedEntity) {
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(propertyName, newValue);
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // On failure the argument is recorded as dirty without comparing.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // Final write of message.
        assignMessage(log, value, proceedingJoinPoint);
    }

    /**
     * Fetcher first, then the tag field.
     */
    public String getTag() {
        try {
            JoinPoint makeJP = Factory.makeJP(getTagPart, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.tag;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same setter routing, using setTagPart.
     */
    public void setTag(String tag) {
        JoinPoint makeJP = Factory.makeJP(setTagPart, this, this, tag);
        setTagAdvice(this, tag, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void assignTag(DeviceErrorLog log, String value, JoinPoint joinPoint) {
        // The only write to tag in this class.
        log.tag = value;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setTagAdvice(DeviceErrorLog log, String value, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignTag(log, value, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // Loading writes skip tracking.
        if (entity.isLoadingBySystem()) {
            assignTag(log, value, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            if (method.getParameterTypes().length != 1) {
                assignTag(log, value, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignTag(log, value, proceedingJoinPoint);
                return;
            } else {
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                if (propertyName == null) {
                    assignTag(log, value, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    assignTag(log, value, proceedingJoinPoint);
                    return;
                } else {
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    if (qC == null) {
                        assignTag(log, value, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignTag(log, value, proceedingJoinPoint);
                            return;
                        }
                        // The current tag is read while the old value is still in place.
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            if (entity instanceof EmbeddedEntity) {
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                // Dirty with the new tag first, then fetched, for the same
                                // property name.
                                entity.markAsDirty(propertyName, newValue);
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // Failure marks the tag dirty regardless of its value.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // Final write of tag.
        assignTag(log, value, proceedingJoinPoint);
    }

    /**
     * Returns appVersion after the fetcher call for getAppVersionPart.
     */
    public String getAppVersion() {
        try {
            JoinPoint makeJP = Factory.makeJP(getAppVersionPart, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.appVersion;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the join point with the new version as its only argument.
     */
    public void setAppVersion(String appVersion) {
        JoinPoint makeJP = Factory.makeJP(setAppVersionPart, this, this, appVersion);
        setAppVersionAdvice(this, appVersion, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void assignAppVersion(DeviceErrorLog log, String value, JoinPoint joinPoint) {
        // The only write to appVersion in this class.
        log.appVersion = value;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setAppVersionAdvice(DeviceErrorLog log, String value, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignAppVersion(log, value, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // A write while loading is stored without any marking call.
        if (entity.isLoadingBySystem()) {
            assignAppVersion(log, value, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            if (method.getParameterTypes().length != 1) {
                assignAppVersion(log, value, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignAppVersion(log, value, proceedingJoinPoint);
                return;
            } else {
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                if (propertyName == null) {
                    assignAppVersion(log, value, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    // Identity properties are excluded by name before any reflection.
                    assignAppVersion(log, value, proceedingJoinPoint);
                    return;
                } else {
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    if (qC == null) {
                        assignAppVersion(log, value, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        // Falls back to a plain write when the field is missing or not @Persisted.
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignAppVersion(log, value, proceedingJoinPoint);
                            return;
                        }
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        // The first differing change while clean is recorded; later ones only
                        // overwrite.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            if (entity instanceof EmbeddedEntity) {
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(propertyName, newValue);
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // On failure the new version is marked dirty directly.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // Final write of appVersion.
        assignAppVersion(log, value, proceedingJoinPoint);
    }

    /**
     * Fetcher first, then the boxed schemaVersion, which may be null.
     */
    public Integer getSchemaVersion() {
        try {
            JoinPoint makeJP = Factory.makeJP(getSchemaVersionPart, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return this.schemaVersion;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The Integer argument, null included, goes into the join point unchanged.
     */
    public void setSchemaVersion(Integer schemaVersion) {
        JoinPoint makeJP = Factory.makeJP(setSchemaVersionPart, this, this, schemaVersion);
        setSchemaVersionAdvice(this, schemaVersion, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void assignSchemaVersion(DeviceErrorLog log, Integer value, JoinPoint joinPoint) {
        // The only write to schemaVersion in this class.
        log.schemaVersion = value;
    }

    // Marks the changed persisted property dirty, then assigns the new value.
    private static final void setSchemaVersionAdvice(DeviceErrorLog log, Integer value, JoinPoint joinPoint, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            assignSchemaVersion(log, value, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // A write while loading is stored untracked.
        if (entity.isLoadingBySystem()) {
            assignSchemaVersion(log, value, proceedingJoinPoint);
            return;
        }
        boolean isMethodSignature = proceedingJoinPoint.getSignature() instanceof MethodSignature;
        if (isMethodSignature) {
            if (method.getParameterTypes().length != 1) {
                assignSchemaVersion(log, value, proceedingJoinPoint);
                return;
            } else if (!method.getName().startsWith("set")) {
                assignSchemaVersion(log, value, proceedingJoinPoint);
                return;
            } else {
                String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
                if (propertyName == null) {
                    assignSchemaVersion(log, value, proceedingJoinPoint);
                    return;
                } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                    assignSchemaVersion(log, value, proceedingJoinPoint);
                    return;
                } else {
                    QClass qC = QClassFactory.getQClass(entity.getClass());
                    if (qC == null) {
                        assignSchemaVersion(log, value, proceedingJoinPoint);
                        return;
                    }
                    try {
                        Field field = Utils.getField(entity.getClass(), propertyName);
                        if (field != null) {
                            field.setAccessible(true);
                        }
                        if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                            assignSchemaVersion(log, value, proceedingJoinPoint);
                            return;
                        }
                        // The current value is read before assignment, as in every advice here.
                        Object currentValue = qC.getFieldValue(propertyName, entity);
                        Object newValue = proceedingJoinPoint.getArgs()[0];
                        // An Integer change from 3 to 4 while clean is marked only if isDirty
                        // reports a difference, which it decides.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, currentValue, newValue)) {
                            if (entity instanceof EmbeddedEntity) {
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(propertyName, newValue);
                                entity.markAsFetched(propertyName);
                            }
                        }
                    } catch (Exception e) {
                        // Any Exception marks schemaVersion dirty with the argument as given.
                        entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                    }
                }
            }
        }
        // Final write of schemaVersion.
        assignSchemaVersion(log, value, proceedingJoinPoint);
    }

    /**
     * Builds every static part used by the accessors. It must run before any accessor executes,
     * which the static initializer guarantees.
     */
    private static void initStaticParts() {
        // The Factory takes the source name and this class. Each makeMethodSig call takes, in
        // order, modifiers, method name, declaring type, parameter types, parameter names, thrown
        // exceptions and return type, and makeSJP wraps that signature as a "method-execution"
        // part.
        Factory factory = new Factory("DeviceErrorLog.java", DeviceErrorLog.class);
        // The signature strings must match the real accessor, because the setter advice resolves
        // the Method from them. For example, setDeviceIdPart lists parameter type
        // java.lang.String, parameter name deviceId and return type void.
        getDeviceIdPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDeviceId", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.String"), 74);
        setDeviceIdPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDeviceId", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.String", "deviceId", "", "void"), 78);
        getTagPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTag", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.String"), 114);
        setTagPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTag", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.String", "tag", "", "void"), 118);
        getAppVersionPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAppVersion", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.String"), 122);
        setAppVersionPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAppVersion", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.String", "appVersion", "", "void"), 126);
        // The parts are assigned in a different order from the field declarations. Each assignment
        // is independent, so their order here has no effect.
        getSchemaVersionPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSchemaVersion", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.Integer"), 130);
        // schemaVersion's setter part declares java.lang.Integer, matching
        // setSchemaVersion(Integer), so the advice finds a one-parameter setter.
        setSchemaVersionPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSchemaVersion", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.Integer", "schemaVersion", "", "void"), 134);
        getErrorCodePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getErrorCode", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.Integer"), 82);
        setErrorCodePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setErrorCode", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.Integer", "errorCode", "", "void"), 86);
        getExceptionClassPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExceptionClass", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.String"), 90);
        setExceptionClassPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExceptionClass", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.String", "exceptionClass", "", "void"), 94);
        getExceptionMessagePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExceptionMessage", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.String"), 98);
        setExceptionMessagePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExceptionMessage", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.String", "exceptionMessage", "", "void"), 102);
        getMessagePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMessage", "com.sysatec.tangio.error.DeviceErrorLog", "", "", "", "java.lang.String"), 106);
        setMessagePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMessage", "com.sysatec.tangio.error.DeviceErrorLog", "java.lang.String", "message", "", "void"), 110);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site, T is inferred as RuntimeException, so the compiler accepts throwing
        // any Throwable here. The cast is erased at runtime, so the original object is thrown as
        // it is, and the declared RuntimeException return value is never produced.
        throw (T) thrown;
    }

}
