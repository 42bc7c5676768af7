/*
 * Holds a user reference and five last-login Date fields as a persisted, synchronizable entity,
 * and records changes to them for dirty tracking. Each public setter builds an AspectJ join point
 * from a static part and passes it to a private advice method. The advice decides whether to mark
 * the property dirty on the entity and then calls a private body method that assigns the field.
 * Each getter builds its own join point and hands it to EntityReferenceLazyFetcherAspect before it
 * reads the field. All accessors depend on the static join-point parts, which the static
 * initializer fills once when the class loads.
 */
package com.sysatec.tangio.user;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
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
import java.lang.reflect.Method;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * The advice methods treat an instance of this class as com.sysatec.tangio.common.Entity only
 * after an instanceof check on the join point target. Dirty and fetched state is read and changed
 * through that interface, not through fields declared here.
 */
@Entity
@Internationalizable
@Synchronizable(
        pullUri = "api/sync/v2/token/pull/userStatus",
        updateUri = "api/sync/v2/token/push/userStatus",
        isInitializingData = true
)
public class UserStatus extends AbstractEntity {

    /**
     * Declared non-nullable for persistence, but setUser does not check for null. It assigns
     * whatever it receives, after the same dirty check as the Date setters.
     */
    @Persisted(nullable = false)
    @Synchronizable
    private User user;

    /**
     * The Date setters store the caller's Date object itself, and the getters return that same
     * object. Changing such a Date in place does not go through a setter, so it triggers no dirty
     * marking.
     */
    @Persisted
    @Synchronizable
    private Date lastLoginBySMS;

    @Persisted
    @Synchronizable
    private Date lastLoginByUSSD;

    @Persisted
    @Synchronizable
    private Date lastLoginByWeb;

    @Persisted
    @Synchronizable
    private Date lastLoginByMobileApp;

    @Persisted(nullable = true)
    @Synchronizable
    private Date lastLoginByREST;

    /**
     * One static part for each getter and setter, shared by all instances. Each stays null until
     * initJoinPoints runs, and every accessor passes its part to Factory.makeJP.
     */
    private static JoinPoint.StaticPart getUserJp = null;
    private static JoinPoint.StaticPart setUserJp = null;
    private static JoinPoint.StaticPart getLastLoginBySmsJp = null;
    private static JoinPoint.StaticPart setLastLoginBySmsJp = null;
    private static JoinPoint.StaticPart getLastLoginByUssdJp = null;
    private static JoinPoint.StaticPart setLastLoginByUssdJp = null;
    private static JoinPoint.StaticPart getLastLoginByWebJp = null;
    private static JoinPoint.StaticPart setLastLoginByWebJp = null;
    private static JoinPoint.StaticPart getLastLoginByMobileAppJp = null;
    private static JoinPoint.StaticPart setLastLoginByMobileAppJp = null;
    private static JoinPoint.StaticPart getLastLoginByRestJp = null;
    private static JoinPoint.StaticPart setLastLoginByRestJp = null;

    static {
        // Static initializers run in textual order, so this block must stay below the twelve "=
        // null" field initializers. If it were placed above them, those initializers would run
        // afterwards and reset every static part to null.
        initJoinPoints();
    }

    /**
     * Field name to use for field user
     */
    public static final String FIELD_USER = "user";

    /**
     * Pairs each accessor with a "method-execution" static part whose signature strings give the
     * declaring class, the parameter type and name (empty for getters), and the return type. These
     * strings must match the real methods. The advice resolves the reflected Method from the
     * signature and checks its name and parameter count.
     */
    private static void initJoinPoints() {
        // The factory is bound to this class and the source file name, and is used only while this
        // method builds the static parts.
        Factory factory = new Factory("UserStatus.java", UserStatus.class);
        getUserJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUser", "com.sysatec.tangio.user.UserStatus", "", "", "", "com.sysatec.tangio.user.User"), 48);
        setUserJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUser", "com.sysatec.tangio.user.UserStatus", "com.sysatec.tangio.user.User", "user", "", "void"), 52);
        getLastLoginByRestJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastLoginByREST", "com.sysatec.tangio.user.UserStatus", "", "", "", "java.util.Date"), 89);
        setLastLoginByRestJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLastLoginByREST", "com.sysatec.tangio.user.UserStatus", "java.util.Date", "lastLoginByREST", "", "void"), 93);
        getLastLoginBySmsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastLoginBySMS", "com.sysatec.tangio.user.UserStatus", "", "", "", "java.util.Date"), 57);
        setLastLoginBySmsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLastLoginBySMS", "com.sysatec.tangio.user.UserStatus", "java.util.Date", "lastLoginBySMS", "", "void"), 61);
        getLastLoginByUssdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastLoginByUSSD", "com.sysatec.tangio.user.UserStatus", "", "", "", "java.util.Date"), 65);
        setLastLoginByUssdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLastLoginByUSSD", "com.sysatec.tangio.user.UserStatus", "java.util.Date", "lastLoginByUSSD", "", "void"), 69);
        getLastLoginByWebJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastLoginByWeb", "com.sysatec.tangio.user.UserStatus", "", "", "", "java.util.Date"), 73);
        setLastLoginByWebJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLastLoginByWeb", "com.sysatec.tangio.user.UserStatus", "java.util.Date", "lastLoginByWeb", "", "void"), 77);
        getLastLoginByMobileAppJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastLoginByMobileApp", "com.sysatec.tangio.user.UserStatus", "", "", "", "java.util.Date"), 81);
        setLastLoginByMobileAppJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLastLoginByMobileApp", "com.sysatec.tangio.user.UserStatus", "java.util.Date", "lastLoginByMobileApp", "", "void"), 85);
    }

    /**
     * Passes this instance as both the "this" and the target, and the new value as the only
     * argument, which the advice later reads through getArgs()[0]. The cast holds because the join
     * point object returned by the runtime factory also implements ProceedingJoinPoint.
     */
    public void setLastLoginByMobileApp(Date lastLoginByMobileApp) {
        JoinPoint makeJP = Factory.makeJP(setLastLoginByMobileAppJp, this, this, lastLoginByMobileApp);
        setLastLoginByMobileAppAdvice(this, lastLoginByMobileApp, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Same flow as setLastLoginByMobileApp, using the REST static part. The final assignment goes
     * to lastLoginByREST.
     */
    public void setLastLoginByREST(Date lastLoginByREST) {
        JoinPoint makeJP = Factory.makeJP(setLastLoginByRestJp, this, this, lastLoginByREST);
        setLastLoginByRESTAdvice(this, lastLoginByREST, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Same flow as the other Date setters, using the SMS static part. The advice ends by assigning
     * lastLoginBySMS.
     */
    public void setLastLoginBySMS(Date lastLoginBySMS) {
        JoinPoint makeJP = Factory.makeJP(setLastLoginBySmsJp, this, this, lastLoginBySMS);
        setLastLoginBySMSAdvice(this, lastLoginBySMS, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Same flow as the other Date setters, using the USSD static part. The advice ends by
     * assigning lastLoginByUSSD.
     */
    public void setLastLoginByUSSD(Date lastLoginByUSSD) {
        JoinPoint makeJP = Factory.makeJP(setLastLoginByUssdJp, this, this, lastLoginByUSSD);
        setLastLoginByUSSDAdvice(this, lastLoginByUSSD, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Same flow as the other Date setters, using the Web static part. The advice ends by assigning
     * lastLoginByWeb.
     */
    public void setLastLoginByWeb(Date lastLoginByWeb) {
        JoinPoint makeJP = Factory.makeJP(setLastLoginByWebJp, this, this, lastLoginByWeb);
        setLastLoginByWebAdvice(this, lastLoginByWeb, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The argument here is a User, so the dirty check compares the current user reference with the
     * new one rather than two Dates.
     */
    public void setUser(User user) {
        JoinPoint makeJP = Factory.makeJP(setUserJp, this, this, user);
        setUserAdvice(this, user, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Runs the dirty check before the assignment. Every path ends in setLastLoginByMobileAppBody,
     * whether marking is skipped, done, or interrupted by an exception, so the field is always
     * assigned exactly once per call.
     */
    private static final void setLastLoginByMobileAppAdvice(UserStatus userStatus, Date date, JoinPoint joinPoint, EntityDirtyMarkerAspect entityDirtyMarkerAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A target that is not a common.Entity has no dirty-tracking methods, so the value is
        // assigned with no marking.
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        // Resolves the reflected setter from the signature strings built in initJoinPoints. Its
        // name and parameter count drive the checks below.
        Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)proceedingJoinPoint.getTarget();
        // Assignments made while isLoadingBySystem() reports true are applied with no dirty or
        // fetched marking.
        if (entity.isLoadingBySystem()) {
            setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
            // Only one-argument methods whose names start with "set" count as property setters.
            // Every setter in this class passes both checks, so these branches only matter for
            // other signatures.
            if (method.getParameterTypes().length != 1)  {
                setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (!method.getName().startsWith("set"))  {
                setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            // When no property name can be derived from the method, the value is assigned
            // unmarked.
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null)  {
                setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (propertyName.equals("uuid") || propertyName.equals("_id"))  {
                setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            // The QClass supplies the property's current value for comparison. If this entity
            // class has no QClass, no comparison is possible and the value is assigned unmarked.
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null)  {
                setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
                return;
            } else {
                try {
                    // Only a declared field carrying @Persisted is tracked. A missing field or one
                    // without the annotation skips marking and goes straight to assignment.
                    Field field = Utils.getField(entity.getClass(), propertyName);
                    if (field != null)
                        field.setAccessible(true);
                    if (field == null || !field.isAnnotationPresent(Persisted.class))
                    {
                        setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
                        return;
                    } else {
                        // The body has not run yet, so obj is the value before the assignment and
                        // obj1 is the incoming value. For example, if the field holds d1 and the
                        // caller passes d2, then obj is d1 and obj1 is d2.
                        Object obj = qClass.getFieldValue(propertyName, entity);
                        Object obj1 = proceedingJoinPoint.getArgs()[0];
                        // Marking happens only when the property is not already dirty and isDirty
                        // reports the old and new values as a change. Once the property is dirty,
                        // later calls skip marking entirely. An EmbeddedEntity has all of its
                        // properties marked dirty at once instead of this one property.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(entityDirtyMarkerAspect, obj, obj1))
                            if (entity instanceof EmbeddedEntity)
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(entityDirtyMarkerAspect, entity);
                            else
                            {
                                // For a non-embedded entity, the new value is recorded against the
                                // property, and the property is then marked fetched.
                                entity.markAsDirty(propertyName, obj1);
                                entity.markAsFetched(propertyName);
                            }
                    }
                }
                catch(Exception exception) {
                    // Any exception from the lookup, field access or comparison above falls back
                    // to marking the property dirty with the incoming argument. It does so without
                    // checking isPropertyDirty, and execution then continues to the assignment
                    // below.
                    entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }

            }
        }
        // The assignment comes last so that getFieldValue above reads the old value. Moving it
        // earlier would make obj equal obj1 on every call.
        setLastLoginByMobileAppBody(userStatus, date, proceedingJoinPoint);
    }

    /**
     * Same decision sequence as setLastLoginByMobileAppAdvice; only the final body call differs.
     * For example, on a non-embedded entity not loading by system, a first call with d1 runs
     * markAsDirty and markAsFetched if isDirty(current, d1) holds. A second call with d2 then
     * finds the property dirty and only assigns.
     */
    private static final void setLastLoginByRESTAdvice(UserStatus userStatus, Date date, JoinPoint joinPoint, EntityDirtyMarkerAspect entityDirtyMarkerAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)proceedingJoinPoint.getTarget();
        // With the entity still loading by system, the REST timestamp is stored directly and dirty
        // state is left as it was.
        if (entity.isLoadingBySystem()) {
            setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1)  {
                setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (!method.getName().startsWith("set"))  {
                setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null)  {
                setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (propertyName.equals("uuid") || propertyName.equals("_id"))  {
                setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null)  {
                setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
                return;
            } else {
                try {
                    Field field = Utils.getField(entity.getClass(), propertyName);
                    if (field != null)
                        field.setAccessible(true);
                    if (field == null || !field.isAnnotationPresent(Persisted.class))
                    {
                        setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
                        return;
                    } else {
                        Object obj = qClass.getFieldValue(propertyName, entity);
                        Object obj1 = proceedingJoinPoint.getArgs()[0];
                        // Outcome for the REST property: the new value is written to
                        // lastLoginByREST whether or not this condition holds.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(entityDirtyMarkerAspect, obj, obj1))
                            if (entity instanceof EmbeddedEntity)
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(entityDirtyMarkerAspect, entity);
                            else
                            {
                                entity.markAsDirty(propertyName, obj1);
                                entity.markAsFetched(propertyName);
                            }
                    }
                }
                catch(Exception exception) {
                    // Even on this fallback path the property ends up dirty, and lastLoginByREST
                    // is still assigned below.
                    entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }

            }
        }
        setLastLoginByRESTBody(userStatus, date, proceedingJoinPoint);
    }

    /**
     * Same checks and marking order as the other Date advice methods, ending in
     * setLastLoginBySMSBody.
     */
    private static final void setLastLoginBySMSAdvice(UserStatus userStatus, Date date, JoinPoint joinPoint, EntityDirtyMarkerAspect entityDirtyMarkerAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1)  {
                setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (!method.getName().startsWith("set"))  {
                setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null)  {
                setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (propertyName.equals("uuid") || propertyName.equals("_id"))  {
                setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null)  {
                setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
                return;
            } else {
                try {
                    Field field = Utils.getField(entity.getClass(), propertyName);
                    if (field != null)
                        field.setAccessible(true);
                    if (field == null || !field.isAnnotationPresent(Persisted.class))
                    {
                        setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
                        return;
                    } else {
                        Object obj = qClass.getFieldValue(propertyName, entity);
                        Object obj1 = proceedingJoinPoint.getArgs()[0];
                        // isPropertyDirty is evaluated first, so isDirty is not called at all once
                        // the SMS property has already been marked.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(entityDirtyMarkerAspect, obj, obj1))
                            if (entity instanceof EmbeddedEntity)
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(entityDirtyMarkerAspect, entity);
                            else
                            {
                                entity.markAsDirty(propertyName, obj1);
                                entity.markAsFetched(propertyName);
                            }
                    }
                }
                catch(Exception exception) {
                    entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }

            }
        }
        setLastLoginBySMSBody(userStatus, date, proceedingJoinPoint);
    }

    /**
     * Same checks and marking order as the other Date advice methods, ending in
     * setLastLoginByUSSDBody.
     */
    private static final void setLastLoginByUSSDAdvice(UserStatus userStatus, Date date, JoinPoint joinPoint, EntityDirtyMarkerAspect entityDirtyMarkerAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1)  {
                setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (!method.getName().startsWith("set"))  {
                setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null)  {
                setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (propertyName.equals("uuid") || propertyName.equals("_id"))  {
                setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null)  {
                setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
                return;
            } else {
                try {
                    Field field = Utils.getField(entity.getClass(), propertyName);
                    if (field != null)
                        field.setAccessible(true);
                    if (field == null || !field.isAnnotationPresent(Persisted.class))
                    {
                        setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
                        return;
                    } else {
                        Object obj = qClass.getFieldValue(propertyName, entity);
                        Object obj1 = proceedingJoinPoint.getArgs()[0];
                        // For an EmbeddedEntity, a changed USSD value marks every property dirty,
                        // not just this one.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(entityDirtyMarkerAspect, obj, obj1))
                            if (entity instanceof EmbeddedEntity)
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(entityDirtyMarkerAspect, entity);
                            else
                            {
                                entity.markAsDirty(propertyName, obj1);
                                entity.markAsFetched(propertyName);
                            }
                    }
                }
                catch(Exception exception) {
                    entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }

            }
        }
        setLastLoginByUSSDBody(userStatus, date, proceedingJoinPoint);
    }

    /**
     * Same checks and marking order as the other Date advice methods, ending in
     * setLastLoginByWebBody.
     */
    private static final void setLastLoginByWebAdvice(UserStatus userStatus, Date date, JoinPoint joinPoint, EntityDirtyMarkerAspect entityDirtyMarkerAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1)  {
                setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (!method.getName().startsWith("set"))  {
                setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null)  {
                setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            else if (propertyName.equals("uuid") || propertyName.equals("_id"))  {
                setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
                return;
            }
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null)  {
                setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
                return;
            } else {
                try {
                    Field field = Utils.getField(entity.getClass(), propertyName);
                    if (field != null)
                        field.setAccessible(true);
                    if (field == null || !field.isAnnotationPresent(Persisted.class))
                    {
                        setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
                        return;
                    } else {
                        Object obj = qClass.getFieldValue(propertyName, entity);
                        Object obj1 = proceedingJoinPoint.getArgs()[0];
                        // A Web timestamp already marked dirty keeps whatever was recorded first,
                        // because this branch is skipped on later calls.
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(entityDirtyMarkerAspect, obj, obj1))
                            if (entity instanceof EmbeddedEntity)
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(entityDirtyMarkerAspect, entity);
                            else
                            {
                                entity.markAsDirty(propertyName, obj1);
                                entity.markAsFetched(propertyName);
                            }
                    }
                }
                catch(Exception exception) {
                    entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }

            }
        }
        setLastLoginByWebBody(userStatus, date, proceedingJoinPoint);
    }

    /**
     * Same decision sequence for the user reference. Here obj is the current User and obj1 the new
     * User, both compared by isDirty before setUserBody assigns.
     */
    private static final void setUserAdvice(UserStatus userStatus, User user1, JoinPoint joinPoint, EntityDirtyMarkerAspect entityDirtyMarkerAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setUserBody(userStatus, user1, proceedingJoinPoint);
            return;
        }
        Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setUserBody(userStatus, user1, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1)  {
                setUserBody(userStatus, user1, proceedingJoinPoint);
                return;
            }
            else if (!method.getName().startsWith("set"))  {
                setUserBody(userStatus, user1, proceedingJoinPoint);
                return;
            }
            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null)  {
                setUserBody(userStatus, user1, proceedingJoinPoint);
                return;
            }
            else if (propertyName.equals("uuid") || propertyName.equals("_id"))  {
                setUserBody(userStatus, user1, proceedingJoinPoint);
                return;
            }
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null)  {
                setUserBody(userStatus, user1, proceedingJoinPoint);
                return;
            } else {
                try {
                    Field field = Utils.getField(entity.getClass(), propertyName);
                    if (field != null)
                        field.setAccessible(true);
                    if (field == null || !field.isAnnotationPresent(Persisted.class))
                    {
                        setUserBody(userStatus, user1, proceedingJoinPoint);
                        return;
                    } else {
                        // Reads the stored reference before the assignment. Whatever getFieldValue
                        // returns for a lazily held user is what isDirty compares against.
                        Object obj = qClass.getFieldValue(propertyName, entity);
                        Object obj1 = proceedingJoinPoint.getArgs()[0];
                        if (!entity.isPropertyDirty(propertyName) && EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(entityDirtyMarkerAspect, obj, obj1))
                            if (entity instanceof EmbeddedEntity)
                                EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(entityDirtyMarkerAspect, entity);
                            else
                            {
                                entity.markAsDirty(propertyName, obj1);
                                entity.markAsFetched(propertyName);
                            }
                    }
                }
                catch(Exception exception) {
                    entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
                }

            }
        }
        setUserBody(userStatus, user1, proceedingJoinPoint);
    }

    /**
     * Each call builds a fresh join point and lets EntityReferenceLazyFetcherAspect act on this
     * instance before the field is read. Anything that aspect sets on the entity is therefore
     * visible in the returned value.
     */
    public User getUser() {
        try {
            JoinPoint makeJP = Factory.makeJP(getUserJp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return user;
        } catch (Throwable th) {
            // Any Throwable from the aspect, checked or not, is passed through rethrow. The outer
            // throw only makes the statement end the method under Java's definite-return rules.
            throw rethrow(th);
        }
    }

    /**
     * A plain assignment with no checks, reached only from setUserAdvice after its dirty handling.
     */
    private static final void setUserBody(UserStatus userStatus, User user, JoinPoint joinPoint) {
        userStatus.user = user;
    }

    /**
     * Same lazy-fetch step as getUser, using the SMS getter's static part.
     */
    public Date getLastLoginBySMS() {
        try {
            JoinPoint makeJP = Factory.makeJP(getLastLoginBySmsJp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return lastLoginBySMS;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Called only from setLastLoginBySMSAdvice, on every path through it.
     */
    private static final void setLastLoginBySMSBody(UserStatus userStatus, Date date, JoinPoint joinPoint) {
        userStatus.lastLoginBySMS = date;
    }

    /**
     * Same lazy-fetch step as getUser, using the USSD getter's static part.
     */
    public Date getLastLoginByUSSD() {
        try {
            JoinPoint makeJP = Factory.makeJP(getLastLoginByUssdJp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return lastLoginByUSSD;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Called only from setLastLoginByUSSDAdvice, on every path through it.
     */
    private static final void setLastLoginByUSSDBody(UserStatus userStatus, Date date, JoinPoint joinPoint) {
        userStatus.lastLoginByUSSD = date;
    }

    /**
     * Same lazy-fetch step as getUser, using the Web getter's static part.
     */
    public Date getLastLoginByWeb() {
        try {
            JoinPoint makeJP = Factory.makeJP(getLastLoginByWebJp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return lastLoginByWeb;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Called only from setLastLoginByWebAdvice, on every path through it.
     */
    private static final void setLastLoginByWebBody(UserStatus userStatus, Date date, JoinPoint joinPoint) {
        userStatus.lastLoginByWeb = date;
    }

    /**
     * Same lazy-fetch step as getUser, using the mobile-app getter's static part.
     */
    public Date getLastLoginByMobileApp() {
        try {
            JoinPoint makeJP = Factory.makeJP(getLastLoginByMobileAppJp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return lastLoginByMobileApp;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Called only from setLastLoginByMobileAppAdvice, on every path through it.
     */
    private static final void setLastLoginByMobileAppBody(UserStatus userStatus, Date date, JoinPoint joinPoint) {
        userStatus.lastLoginByMobileApp = date;
    }

    /**
     * Same lazy-fetch step as getUser, using the REST getter's static part.
     */
    public Date getLastLoginByREST() {
        try {
            JoinPoint makeJP = Factory.makeJP(getLastLoginByRestJp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(makeJP);
            return lastLoginByREST;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Called only from setLastLoginByRESTAdvice, on every path through it.
     */
    private static final void setLastLoginByRESTBody(UserStatus userStatus, Date date, JoinPoint joinPoint) {
        userStatus.lastLoginByREST = date;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged and
        // no RuntimeException is ever returned.
        throw (T) th;
    }

}
