/*
 * Holds one address of a client (two text lines, a location and the owning client) and tracks
 * which of its persisted properties change. Each getter first hands a join point describing itself
 * to the lazy-fetcher aspect and only then reads its field. Each setter builds a join point
 * carrying the new value and passes it to a private static advice method. That method decides
 * whether to record a change with the dirty-marker aspect, then calls a matching body method that
 * does the plain field assignment. The static join point parts these calls need are built once by
 * initJoinPoints during class initialization, and equality and hashing go by uuid, ignoring case.
 */
package com.sysatec.tangio.client;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.common.EmbeddedEntity;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect;
import com.sysatec.tangio.common.aspect.EntityReferenceLazyFetcherAspect;
import com.sysatec.tangio.common.repo.QClass;
import com.sysatec.tangio.common.repo.QClassFactory;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.sync.Internationalizable;
import com.sysatec.tangio.sync.Synchronizable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Identity is the uuid alone: two addresses whose uuids match in any letter case are equal
 * whatever their lines, location or client, and hashCode follows the same rule.
 */
@Entity
@Internationalizable
public class ClientAddress extends EmbeddedEntity {
    /**
     * Owning client. setEntityOwner reaches this field through setClient. setClient itself accepts
     * null; only setEntityOwner rejects it.
     */
    @Persisted(nullable = false)
    private Client client;

    @Persisted()
    @Synchronizable()
    private String line1;

    @Persisted()
    @Synchronizable()
    private String line2;

    /**
     * setLocation itself performs no null check, so the non-null rule is not enforced at
     * assignment time.
     */
    @Persisted(nullable = false)
    @Synchronizable()
    private Location location;

    /**
     * Calls fetcherMethod with a join point for this getter, then returns the field as it stands
     * after that call.
     */
    public Client getClient() {
        try {
            // The join point carries this getter's static signature and this object as both this
            // and target, so fetcherMethod can tell which getter and which object are involved.
            JoinPoint jp = Factory.makeJP(getClientJp, this, this);
            // Runs before the field is read, so any value it stores on this object is the one
            // returned.
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
            return client;
        } catch (Throwable thrown) {
            // A throwable from fetcherMethod, checked or not, propagates unchanged. sneakyThrow
            // never returns; the throw keyword only gives the getter a statement that ends the
            // method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same fetch-then-read pattern as getClient, for line1.
     */
    public String getLine1() {
        try {
            JoinPoint jp = Factory.makeJP(getLine1Jp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
            return line1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same fetch-then-read pattern as getClient, for line2.
     */
    public String getLine2() {
        try {
            JoinPoint jp = Factory.makeJP(getLine2Jp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
            return line2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same fetch-then-read pattern as getClient, for location.
     */
    public Location getLocation() {
        try {
            JoinPoint jp = Factory.makeJP(getLocationJp, this, this);
            EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
            return location;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (o == this)
            return true;

        // Instances of subclasses of ClientAddress pass this test too.
        if (!(o instanceof ClientAddress))
            return false;

        // Only an address with a non-null uuid can equal anything, and uuids are compared ignoring
        // case. An address whose uuid is null equals only itself.
        return this.uuid != null && this.uuid.equalsIgnoreCase(((com.sysatec.tangio.common.Entity) o).getUuid());
    }

    @Override
    public int hashCode() {
        // Lowercasing with the root locale matches the case-insensitive equals, so uuids "ABC-1"
        // and "abc-1" hash alike. The fixed 85 is added in both branches. Without a uuid, the
        // superclass hash is used instead.
        return this.getUuid() == null ? 85 + super.hashCode() : 85 + uuid.toLowerCase(Locale.ROOT).hashCode();
    }

    static {
        // Must finish before any getter or setter runs, since each one reads one of the static
        // parts below; class initialization ensures this.
        initJoinPoints();
    }

    // Assigned by the static initializer above; no initializers here so they are not reset afterwards.
    private static JoinPoint.StaticPart setEntityOwnerJp;
    private static JoinPoint.StaticPart getClientJp;
    private static JoinPoint.StaticPart setClientJp;
    private static JoinPoint.StaticPart getLine1Jp;
    private static JoinPoint.StaticPart setLine1Jp;
    private static JoinPoint.StaticPart getLine2Jp;
    private static JoinPoint.StaticPart setLine2Jp;
    private static JoinPoint.StaticPart getLocationJp;
    private static JoinPoint.StaticPart setLocationJp;

    /**
     * Creates one static join point part per intercepted method, tied to this source file name.
     * Each part pairs the method's name, declaring type, parameter type, parameter name and return
     * type; getters use the get parts and setters the set parts.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ClientAddress.java", ClientAddress.class);

        // setEntityOwner is described with a single Entity parameter named entityOwner. The advice
        // resolves this signature back to a Method to check its parameter count and set prefix.
        setEntityOwnerJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEntityOwner",
                "com.sysatec.tangio.client.ClientAddress", "com.sysatec.tangio.common.Entity", "entityOwner",
                "", "void"), 32);
        // Getter signatures have empty parameter type and name strings, meaning no parameters.
        getClientJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getClient",
                "com.sysatec.tangio.client.ClientAddress", "", "", "",
                "com.sysatec.tangio.client.Client"), 65);
        setClientJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setClient",
                "com.sysatec.tangio.client.ClientAddress", "com.sysatec.tangio.client.Client", "client",
                "", "void"), 69);
        getLine1Jp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLine1",
                "com.sysatec.tangio.client.ClientAddress", "", "", "",
                "java.lang.String"), 73);
        setLine1Jp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLine1",
                "com.sysatec.tangio.client.ClientAddress", "java.lang.String", "line1",
                "", "void"), 77);
        getLine2Jp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLine2",
                "com.sysatec.tangio.client.ClientAddress", "", "", "",
                "java.lang.String"), 81);
        setLine2Jp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLine2",
                "com.sysatec.tangio.client.ClientAddress", "java.lang.String", "line2",
                "", "void"), 85);
        getLocationJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLocation",
                "com.sysatec.tangio.client.ClientAddress", "", "", "",
                "com.sysatec.tangio.location.Location"), 89);
        setLocationJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLocation",
                "com.sysatec.tangio.client.ClientAddress", "com.sysatec.tangio.location.Location", "location",
                "", "void"), 93);
    }

    /**
     * Every write to client passes through here, including the one made by setEntityOwner, so the
     * advice sees each change.
     */
    public void setClient(Client client){
        JoinPoint jp = Factory.makeJP(setClientJp, this, this, client);
        // The same join point is passed twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint; the advice works only with the second.
        setClientAdvice(this, client, jp, EntityDirtyMarkerAspect.aspectOf(), ((ProceedingJoinPoint) jp));
    }

    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner){
        JoinPoint jp = Factory.makeJP(setEntityOwnerJp, this, this, entityOwner);
        setEntityOwnerAdvice(this, entityOwner, jp, EntityDirtyMarkerAspect.aspectOf(), ((ProceedingJoinPoint) jp));
    }

    /**
     * setLine1, setLine2 and setLocation follow the same join-point-then-advice path as setClient,
     * each with its own static part.
     */
    public void setLine1(String line1){
        JoinPoint jp = Factory.makeJP(setLine1Jp, this, this, line1);
        setLine1Advice(this, line1, jp, EntityDirtyMarkerAspect.aspectOf(), ((ProceedingJoinPoint) jp));
    }

    public void setLine2(String line2){
        JoinPoint jp = Factory.makeJP(setLine2Jp, this, this, line2);
        setLine2Advice(this, line2, jp, EntityDirtyMarkerAspect.aspectOf(), ((ProceedingJoinPoint) jp));
    }

    public void setLocation(Location location){
        JoinPoint jp = Factory.makeJP(setLocationJp, this, this, location);
        setLocationAdvice(this, location, jp, EntityDirtyMarkerAspect.aspectOf(), ((ProceedingJoinPoint) jp));
    }

    /**
     * Decides whether a write to client counts as a change, then performs it. Any failing guard
     * skips tracking and just assigns: the target is not an Entity, the entity is loading by
     * system, the method lacks exactly one parameter or a set prefix, no property name results,
     * the property is uuid or _id, no QClass exists, or the field is missing or not Persisted.
     */
    private static final void setClientAdvice(ClientAddress clientAddress, Client client, JoinPoint jp, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint joinPoint){
        if (!(joinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setClientBody(clientAddress, client, joinPoint);
            return;
        }

        Method method = ((MethodSignature)joinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)joinPoint.getTarget();
        // Writes made while the system is loading the entity bypass tracking, so populating an
        // object does not count as a user change.
        if (entity.isLoadingBySystem()) {
            setClientBody(clientAddress, client, joinPoint);
            return;
        }

        if (joinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setClientBody(clientAddress, client, joinPoint);
                return;
            }

            if (!method.getName().startsWith("set")) {
                setClientBody(clientAddress, client, joinPoint);
                return;
            }

            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setClientBody(clientAddress, client, joinPoint);
                return;
            }

            // Identifier properties are never compared or marked dirty.
            if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setClientBody(clientAddress, client, joinPoint);
                return;
            }

            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setClientBody(clientAddress, client, joinPoint);
                return;
            }

            try {
                // setAccessible is applied only when the field exists; a missing field falls
                // through to the plain assignment below.
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                    field.setAccessible(true);
                }

                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setClientBody(clientAddress, client, joinPoint);
                    return;
                }

                // The old value is read here, before setClientBody runs at the end. Assigning
                // earlier would make old and new equal and hide every change.
                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = joinPoint.getArgs()[0];

                // A property already reported dirty is not compared again. For example, if client
                // is already dirty, a later change from B to C never reaches isDirty.
                if (!entity.isPropertyDirty(propertyName)) {
                    if (aspect.isDirty(value, newValue)) {
                        // When the target is an EmbeddedEntity, as a ClientAddress is, the whole
                        // object is marked dirty rather than one property. Other entities record
                        // just this property with its new value and mark it as fetched.
                        if (entity instanceof EmbeddedEntity) {
                            aspect.markAllPropertiesDirty(entity);
                        } else {
                            entity.markAsDirty(propertyName, newValue);
                            entity.markAsFetched(propertyName);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading or comparing marks the property dirty with the new
                // argument. Execution then continues to the assignment below.
                entity.markAsDirty(propertyName, joinPoint.getArgs()[0]);
            }
        }

        // Reached by every path that did not return early, including the exception path.
        setClientBody(clientAddress, client, joinPoint);
    }

    /**
     * The owner must be a non-null Client; anything else throws IllegalArgumentException. These
     * checks run only after setEntityOwnerAdvice has finished its own tracking.
     */
    private static final void setEntityOwnerBody(ClientAddress clientAddress, com.sysatec.tangio.common.Entity entityOwner, JoinPoint jp){
        if (entityOwner == null)
            throw new IllegalArgumentException("entityOwner cannot be null");

        if (!(entityOwner instanceof Client))
            throw new IllegalArgumentException("invalid entityOwner type");

        // Delegates to setClient rather than assigning the field, so the client change also passes
        // through setClientAdvice and its dirty check.
        clientAddress.setClient(((Client)entityOwner));
    }

    /**
     * Same tracking steps as setClientAdvice, applied to the setEntityOwner method. The property
     * name is derived from that method, and the final step validates the owner and sets the
     * client.
     */
    private static final void setEntityOwnerAdvice(ClientAddress clientAddress, com.sysatec.tangio.common.Entity entityOwner, JoinPoint jp, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint joinPoint){
        if (!(joinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
            return;
        }

        Method method = ((MethodSignature)joinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)joinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
            return;
        }

        if (joinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
                return;
            }

            if (!method.getName().startsWith("set")) {
                setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
                return;
            }

            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
                return;
            }

            if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
                return;
            }

            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
                return;
            }

            try {
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                    field.setAccessible(true);
                }

                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
                    return;
                }

                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = joinPoint.getArgs()[0];

                if (!entity.isPropertyDirty(propertyName)) {
                    if (aspect.isDirty(value, newValue)) {
                        if (entity instanceof EmbeddedEntity) {
                            aspect.markAllPropertiesDirty(entity);
                        } else {
                            entity.markAsDirty(propertyName, newValue);
                            entity.markAsFetched(propertyName);
                        }
                    }
                }
            } catch (Exception e) {
                entity.markAsDirty(propertyName, joinPoint.getArgs()[0]);
            }
        }

        setEntityOwnerBody(clientAddress, entityOwner, joinPoint);
    }

    /**
     * Same tracking steps as setClientAdvice for line1. Example: line1 is "Old Rd", not loading,
     * not dirty, and toPropertyName yields line1. setLine1("Main St") compares "Old Rd" with "Main
     * St". If isDirty reports a change, all properties are marked dirty, and then line1 becomes
     * "Main St".
     */
    private static final void setLine1Advice(ClientAddress clientAddress, String line1, JoinPoint jp, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint joinPoint){
        if (!(joinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLine1Body(clientAddress, line1, joinPoint);
            return;
        }

        Method method = ((MethodSignature)joinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)joinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setLine1Body(clientAddress, line1, joinPoint);
            return;
        }

        if (joinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setLine1Body(clientAddress, line1, joinPoint);
                return;
            }

            if (!method.getName().startsWith("set")) {
                setLine1Body(clientAddress, line1, joinPoint);
                return;
            }

            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setLine1Body(clientAddress, line1, joinPoint);
                return;
            }

            if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setLine1Body(clientAddress, line1, joinPoint);
                return;
            }

            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setLine1Body(clientAddress, line1, joinPoint);
                return;
            }

            try {
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                    field.setAccessible(true);
                }

                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setLine1Body(clientAddress, line1, joinPoint);
                    return;
                }

                // The old value comes through the QClass and is read before setLine1Body
                // overwrites the field.
                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = joinPoint.getArgs()[0];

                if (!entity.isPropertyDirty(propertyName)) {
                    if (aspect.isDirty(value, newValue)) {
                        if (entity instanceof EmbeddedEntity) {
                            aspect.markAllPropertiesDirty(entity);
                        } else {
                            entity.markAsDirty(propertyName, newValue);
                            entity.markAsFetched(propertyName);
                        }
                    }
                }
            } catch (Exception e) {
                entity.markAsDirty(propertyName, joinPoint.getArgs()[0]);
            }
        }

        setLine1Body(clientAddress, line1, joinPoint);
    }

    /**
     * Same tracking steps as setClientAdvice, for line2. Any edit to these shared steps has to be
     * repeated in all five advice methods to keep them consistent.
     */
    private static final void setLine2Advice(ClientAddress clientAddress, String line2, JoinPoint jp, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint joinPoint){
        if (!(joinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLine2Body(clientAddress, line2, joinPoint);
            return;
        }

        Method method = ((MethodSignature)joinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)joinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setLine2Body(clientAddress, line2, joinPoint);
            return;
        }

        if (joinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setLine2Body(clientAddress, line2, joinPoint);
                return;
            }

            if (!method.getName().startsWith("set")) {
                setLine2Body(clientAddress, line2, joinPoint);
                return;
            }

            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setLine2Body(clientAddress, line2, joinPoint);
                return;
            }

            if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setLine2Body(clientAddress, line2, joinPoint);
                return;
            }

            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setLine2Body(clientAddress, line2, joinPoint);
                return;
            }

            try {
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                    field.setAccessible(true);
                }

                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setLine2Body(clientAddress, line2, joinPoint);
                    return;
                }

                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = joinPoint.getArgs()[0];

                if (!entity.isPropertyDirty(propertyName)) {
                    if (aspect.isDirty(value, newValue)) {
                        if (entity instanceof EmbeddedEntity) {
                            aspect.markAllPropertiesDirty(entity);
                        } else {
                            entity.markAsDirty(propertyName, newValue);
                            entity.markAsFetched(propertyName);
                        }
                    }
                }
            } catch (Exception e) {
                entity.markAsDirty(propertyName, joinPoint.getArgs()[0]);
            }
        }

        setLine2Body(clientAddress, line2, joinPoint);
    }

    /**
     * Same tracking steps for location. aspect.isDirty decides whether the old and new Location
     * count as different, and so whether a change is recorded.
     */
    private static final void setLocationAdvice(ClientAddress clientAddress, Location location, JoinPoint jp, EntityDirtyMarkerAspect aspect, ProceedingJoinPoint joinPoint){
        if (!(joinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setLocationBody(clientAddress, location, joinPoint);
            return;
        }

        Method method = ((MethodSignature)joinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity)joinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setLocationBody(clientAddress, location, joinPoint);
            return;
        }

        if (joinPoint.getSignature() instanceof MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setLocationBody(clientAddress, location, joinPoint);
                return;
            }

            if (!method.getName().startsWith("set")) {
                setLocationBody(clientAddress, location, joinPoint);
                return;
            }

            String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (propertyName == null) {
                setLocationBody(clientAddress, location, joinPoint);
                return;
            }

            if (propertyName.equals("uuid") || propertyName.equals("_id")) {
                setLocationBody(clientAddress, location, joinPoint);
                return;
            }

            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setLocationBody(clientAddress, location, joinPoint);
                return;
            }

            try {
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                    field.setAccessible(true);
                }

                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                    setLocationBody(clientAddress, location, joinPoint);
                    return;
                }

                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = joinPoint.getArgs()[0];

                if (!entity.isPropertyDirty(propertyName)) {
                    if (aspect.isDirty(value, newValue)) {
                        if (entity instanceof EmbeddedEntity) {
                            aspect.markAllPropertiesDirty(entity);
                        } else {
                            entity.markAsDirty(propertyName, newValue);
                            entity.markAsFetched(propertyName);
                        }
                    }
                }
            } catch (Exception e) {
                entity.markAsDirty(propertyName, joinPoint.getArgs()[0]);
            }
        }

        setLocationBody(clientAddress, location, joinPoint);
    }

    /**
     * The body methods are the only places that write the fields. They do no validation or
     * tracking, so calling them directly bypasses dirty marking.
     */
    private static final void setClientBody(ClientAddress clientAddress, Client client, JoinPoint jp){
        clientAddress.client = client;
    }

    /**
     * Plain assignment, as for client.
     */
    private static final void setLine1Body(ClientAddress clientAddress, String line1, JoinPoint jp){
        clientAddress.line1 = line1;
    }

    /**
     * Plain assignment, as for client.
     */
    private static final void setLine2Body(ClientAddress clientAddress, String line2, JoinPoint jp){
        clientAddress.line2 = line2;
    }

    /**
     * Plain assignment, as for client.
     */
    private static final void setLocationBody(ClientAddress clientAddress, Location location, JoinPoint jp){
        clientAddress.location = location;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. At
        // call sites T is inferred as an unchecked type, letting getters rethrow checked
        // throwables without a throws clause. The RuntimeException return type exists only so
        // callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
