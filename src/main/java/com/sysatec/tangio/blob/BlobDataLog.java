/*
 * Holds a persisted, pull-synchronized record of one blob: its data type, its blob uuid, the
 * client it belongs to and a pulled flag. A static initializer builds one AspectJ join-point
 * descriptor per accessor, and each accessor wraps its call in a runtime join point built from
 * that descriptor. Setters pass the join point through a dirty-tracking routine that compares the
 * old and new values and marks the entity before the matching Body method writes the field.
 * Getters first let the lazy fetcher aspect load the entity and then return the field. Equality
 * and hashing go by uuid, ignoring case.
 */
package com.sysatec.tangio.blob;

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
import com.sysatec.tangio.sync.SynchronizableTypeEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

@Entity
@Internationalizable
@Synchronizable(pullUri = "api/sync/v2/token/pull/blobDataLog", type=SynchronizableTypeEnum.PULL)
public class BlobDataLog extends AbstractEntity {

	/**
	 * Required persisted value; it is written through setBlobDataType so that the change is
	 * tracked once the entity has been loaded.
	 */
	@Persisted(nullable=false)
	@Synchronizable
	private BlobDataTypeEnum blobDataType;
	
	@Persisted(nullable=false)
	@Synchronizable
	private String blobUuid;
	
	@Persisted(nullable=false)
	@Synchronizable
	private Client client;
	
	/**
	 * Package-private and starts as false; setIsPulled turns a null argument into false, so the
	 * setter never stores null here.
	 */
	@Persisted(nullable = false)
	Boolean isPulled = false;

	static {
		// Runs when the class is initialized, so every accessor finds its descriptor already built
		// when it is first called.
		initJoinPoints();
	}
	private static void initJoinPoints() {
		// The factory makes static join-point descriptors for public ("1" is the public modifier
		// bit) method executions. Each descriptor names the method, its declaring type, its
		// parameter type and name, and its return type.
		Factory factory = new Factory("BlobDataLog.java", BlobDataLog.class);

		// getBlobDataType
		getBlobDataTypeJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "getBlobDataType",
						"com.sysatec.tangio.blob.BlobDataLog", "", "", "",
						"com.sysatec.tangio.blob.BlobDataTypeEnum"), 56);

		// setBlobDataType
		setBlobDataTypeJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "setBlobDataType",
						"com.sysatec.tangio.blob.BlobDataLog",
						"com.sysatec.tangio.blob.BlobDataTypeEnum",
						"blobDataType", "", "void"), 60);
		
		// getBlobUuid
		getBlobUuidJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "getBlobUuid",
						"com.sysatec.tangio.blob.BlobDataLog", "", "", "",
						"java.lang.String"), 64);
		// setBlobUuid
		setBlobUuidJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "setBlobUuid",
						"com.sysatec.tangio.blob.BlobDataLog",
						"java.lang.String",
						"blobUuid", "", "void"), 68);
		// getIsPulled
		getIsPulledJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "getIsPulled",
						"com.sysatec.tangio.blob.BlobDataLog", "", "", "",
						"java.lang.Boolean"), 72);
		// setIsPulled
		setIsPulledJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "setIsPulled",
						"com.sysatec.tangio.blob.BlobDataLog",
						"java.lang.Boolean", "isPulled", "", "void"), 76);
		
		// getClient
		getClientJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "getClient",
						"com.sysatec.tangio.blob.BlobDataLog", "", "", "",
						"com.sysatec.tangio.client.Client"), 80);
		// setClient
		setClientJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "setClient",
						"com.sysatec.tangio.blob.BlobDataLog",
						"com.sysatec.tangio.client.Client", "client", "", "void"), 84);
	}
	/**
	 * These fields have no initializers on purpose: static initializers run in textual order, so
	 * an initializer such as "= null" here would run after initJoinPoints and wipe out the
	 * descriptors it assigned.
	 */
	private static JoinPoint.StaticPart getBlobDataTypeJoinPoint;

	private static JoinPoint.StaticPart setBlobDataTypeJoinPoint;
	
	private static JoinPoint.StaticPart getBlobUuidJoinPoint;

	private static JoinPoint.StaticPart setBlobUuidJoinPoint;
	
	private static JoinPoint.StaticPart getIsPulledJoinPoint;

	private static JoinPoint.StaticPart setIsPulledJoinPoint;
	
	private static JoinPoint.StaticPart getClientJoinPoint;

	private static JoinPoint.StaticPart setClientJoinPoint;

	/**
	 * This method is wrapped within an advice that detect modifications after
	 * the object is loaded from database
	 */
	public void setBlobDataType(BlobDataTypeEnum bdte) {
		// The runtime join point carries this entity as both caller and target, and the new value
		// as its only argument. The advice reads the target, signature and argument back from it.
		JoinPoint jp = Factory.makeJP(setBlobDataTypeJoinPoint, this, this, bdte);
    	EntityDirtyMarkerAspect aspect = EntityDirtyMarkerAspect.aspectOf();
    	setBlobDataTypeAdvice(this, bdte, jp, aspect, (ProceedingJoinPoint) jp);
    }
	
	/**
	 * This method is wrapped within an advice that detect modifications after
	 * the object is loaded from database
	 */
	public void setBlobUuid(String s) {
		JoinPoint jp = Factory.makeJP(setBlobUuidJoinPoint, this, this, s);
    	EntityDirtyMarkerAspect aspect = EntityDirtyMarkerAspect.aspectOf();
    	setBlobUuidAdvice(this, s, jp, aspect, (ProceedingJoinPoint) jp);
    }
	
	/**
	 * Uses the same wrapping as the setters above, so changing the client reference is tracked
	 * like any other persisted property.
	 */
	public void setClient(Client c) {
		JoinPoint jp = Factory.makeJP(setClientJoinPoint, this, this, c);
    	EntityDirtyMarkerAspect aspect = EntityDirtyMarkerAspect.aspectOf();
    	setClientAdvice(this, c, jp, aspect, (ProceedingJoinPoint) jp);
    }
	
	/**
	 * Example: setIsPulled(null) goes through the same tracking as the other setters and then
	 * stores false through setIsPulledBody.
	 */
	public void setIsPulled(Boolean b) {
		JoinPoint jp = Factory.makeJP(setIsPulledJoinPoint, this, this, b);
    	EntityDirtyMarkerAspect aspect = EntityDirtyMarkerAspect.aspectOf();
    	setIsPulledAdvice(this, b, jp, aspect, (ProceedingJoinPoint) jp);
    }

	/**
	 * Decides whether setting blobDataType makes the entity dirty, and then always stores the
	 * value through setBlobDataTypeBody. Each early return skips tracking but still writes the
	 * field. The field is written last, because the comparison below must read the old value
	 * first.
	 */
	private static final void setBlobDataTypeAdvice(BlobDataLog blobDataLog,
			BlobDataTypeEnum bdte, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspect,
			ProceedingJoinPoint aroundJoinPoint) {

		// Targets that are not framework entities have no dirty state, so the value is only
		// stored.
		if (!(aroundJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
			setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
			return;
		}

		// The setter's reflective Method supplies the parameter count and name checked below.
		Method method = ((MethodSignature) aroundJoinPoint.getSignature()).getMethod();
		com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) aroundJoinPoint.getTarget();
		// Values set while the system loads the entity are not user changes, so nothing is marked.
		if (entity.isLoadingBySystem()) {
			setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
			return;
		}

		if (aroundJoinPoint.getSignature() instanceof MethodSignature) {
			
			Class<?>[] paramTypes = method.getParameterTypes();
			// Tracking applies only to single-argument setters.
			if (paramTypes.length != 1) {
				setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
				return;
			}
			
			String methodName = method.getName();
			// Only methods named like setters map to a property.
			if (!methodName.startsWith("set")) {
				setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
				return;
			}
			// A null property name means the method maps to no property, and the value is stored
			// untracked.
			String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
			if (propertyName == null) {
				setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
				return;
			}
			
			// The identifier properties uuid and _id are never marked dirty.
			if (propertyName.equals("uuid") || propertyName.equals("_id")) {
				setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
				return;
			}
			
			// The QClass is what reads the current property value below; without one, no
			// comparison is possible.
			QClass qclass = QClassFactory.getQClass(entity.getClass());
			if (qclass == null) {
				setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
				return;
			}
			
			Field field = null;
			try {
				field = Utils.getField(entity.getClass(), propertyName);
				if (field != null)
					field.setAccessible(true);
				
				// Only fields marked @Persisted are tracked. Fields that are missing or not
				// persisted are just written.
				if (field == null || !field.isAnnotationPresent(Persisted.class)) {
					setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
					return;
				}

				// Read before the assignment at the end, so this is still the old value. The new
				// value is the join point's single argument, the same object as bdte.
				Object existingValue = qclass.getFieldValue(propertyName, entity);
				Object newValue = aroundJoinPoint.getArgs()[0];

				// A property that is already dirty is not marked again, so a second change after
				// the first one only writes the field.
				if (!entity.isPropertyDirty(propertyName)) {
					if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect,
							existingValue, newValue)) {
						
						// For an embedded entity, one changed property marks all of its properties
						// dirty. Other entities mark only this property, record the new value and
						// also mark it fetched.
						if (entity instanceof EmbeddedEntity) {
							EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect,
									entity);
						} else {
							entity.markAsDirty(propertyName, newValue);
							entity.markAsFetched(propertyName);
						}
					}
				}

			} catch (Exception e) {
				// If any step of the lookup or comparison throws, the property is still marked
				// dirty with the argument, and the value is then stored below.
				entity.markAsDirty(propertyName,
						aroundJoinPoint.getArgs()[0]);
			}
		}
		
		// Reached after tracking has finished or failed. This write happens exactly once on every
		// path that gets past the early returns.
		setBlobDataTypeBody(blobDataLog, bdte, aroundJoinPoint);
	}
	/**
	 * Same tracking as setBlobDataTypeAdvice, applied to blobUuid and ending in setBlobUuidBody.
	 */
	private static final void setBlobUuidAdvice(BlobDataLog blobDataLog,
			String s, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspect,
			ProceedingJoinPoint aroundJoinPoint) {

		if (!(aroundJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
			setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
			return;
		}

		Method method = ((MethodSignature) aroundJoinPoint.getSignature()).getMethod();
		com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) aroundJoinPoint.getTarget();
		if (entity.isLoadingBySystem()) {
			setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
			return;
		}

		if (aroundJoinPoint.getSignature() instanceof MethodSignature) {
			
			Class<?>[] paramTypes = method.getParameterTypes();
			if (paramTypes.length != 1) {
				setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
				return;
			}
			
			String methodName = method.getName();
			if (!methodName.startsWith("set")) {
				setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
				return;
			}
			String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
			if (propertyName == null) {
				setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
				return;
			}
			
			if (propertyName.equals("uuid") || propertyName.equals("_id")) {
				setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
				return;
			}
			
			QClass qclass = QClassFactory.getQClass(entity.getClass());
			if (qclass == null) {
				setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
				return;
			}
			
			Field field = null;
			try {
				field = Utils.getField(entity.getClass(), propertyName);
				if (field != null)
					field.setAccessible(true);
				
				if (field == null || !field.isAnnotationPresent(Persisted.class)) {
					setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
					return;
				}

				Object existingValue = qclass.getFieldValue(propertyName, entity);
				Object newValue = aroundJoinPoint.getArgs()[0];

				if (!entity.isPropertyDirty(propertyName)) {
					if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect,
							existingValue, newValue)) {
						
						if (entity instanceof EmbeddedEntity) {
							EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect,
									entity);
						} else {
							entity.markAsDirty(propertyName, newValue);
							entity.markAsFetched(propertyName);
						}
					}
				}

			} catch (Exception e) {
				entity.markAsDirty(propertyName,
						aroundJoinPoint.getArgs()[0]);
			}
		}
		
		setBlobUuidBody(blobDataLog, s, aroundJoinPoint);
	}
	
	/**
	 * Same tracking for the client reference, ending in setClientBody.
	 */
	private static final void setClientAdvice(BlobDataLog blobDataLog,
			Client c, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspect,
			ProceedingJoinPoint aroundJoinPoint) {

		if (!(aroundJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
			setClientBody(blobDataLog, c, aroundJoinPoint);
			return;
		}

		Method method = ((MethodSignature) aroundJoinPoint.getSignature()).getMethod();
		com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) aroundJoinPoint.getTarget();
		if (entity.isLoadingBySystem()) {
			setClientBody(blobDataLog, c, aroundJoinPoint);
			return;
		}

		if (aroundJoinPoint.getSignature() instanceof MethodSignature) {
			
			Class<?>[] paramTypes = method.getParameterTypes();
			if (paramTypes.length != 1) {
				setClientBody(blobDataLog, c, aroundJoinPoint);
				return;
			}
			
			String methodName = method.getName();
			if (!methodName.startsWith("set")) {
				setClientBody(blobDataLog, c, aroundJoinPoint);
				return;
			}
			String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
			if (propertyName == null) {
				setClientBody(blobDataLog, c, aroundJoinPoint);
				return;
			}
			
			if (propertyName.equals("uuid") || propertyName.equals("_id")) {
				setClientBody(blobDataLog, c, aroundJoinPoint);
				return;
			}
			
			QClass qclass = QClassFactory.getQClass(entity.getClass());
			if (qclass == null) {
				setClientBody(blobDataLog, c, aroundJoinPoint);
				return;
			}
			
			Field field = null;
			try {
				field = Utils.getField(entity.getClass(), propertyName);
				if (field != null)
					field.setAccessible(true);
				
				if (field == null || !field.isAnnotationPresent(Persisted.class)) {
					setClientBody(blobDataLog, c, aroundJoinPoint);
					return;
				}

				Object existingValue = qclass.getFieldValue(propertyName, entity);
				Object newValue = aroundJoinPoint.getArgs()[0];

				if (!entity.isPropertyDirty(propertyName)) {
					if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect,
							existingValue, newValue)) {
						
						if (entity instanceof EmbeddedEntity) {
							EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect,
									entity);
						} else {
							entity.markAsDirty(propertyName, newValue);
							entity.markAsFetched(propertyName);
						}
					}
				}

			} catch (Exception e) {
				entity.markAsDirty(propertyName,
						aroundJoinPoint.getArgs()[0]);
			}
		}
		
		setClientBody(blobDataLog, c, aroundJoinPoint);
	}

	/**
	 * Same tracking for isPulled. The Boolean argument is compared as given, before
	 * setIsPulledBody turns null into false.
	 */
	private static final void setIsPulledAdvice(BlobDataLog blobDataLog,
			Boolean b, JoinPoint thisJoinPoint, EntityDirtyMarkerAspect aspect,
			ProceedingJoinPoint aroundJoinPoint) {

		if (!(aroundJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
			setIsPulledBody(blobDataLog, b, aroundJoinPoint);
			return;
		}

		Method method = ((MethodSignature) aroundJoinPoint.getSignature()).getMethod();
		com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) aroundJoinPoint.getTarget();
		if (entity.isLoadingBySystem()) {
			setIsPulledBody(blobDataLog, b, aroundJoinPoint);
			return;
		}

		if (aroundJoinPoint.getSignature() instanceof MethodSignature) {
			
			Class<?>[] paramTypes = method.getParameterTypes();
			if (paramTypes.length != 1) {
				setIsPulledBody(blobDataLog, b, aroundJoinPoint);
				return;
			}
			
			String methodName = method.getName();
			if (!methodName.startsWith("set")) {
				setIsPulledBody(blobDataLog, b, aroundJoinPoint);
				return;
			}
			String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
			if (propertyName == null) {
				setIsPulledBody(blobDataLog, b, aroundJoinPoint);
				return;
			}
			
			if (propertyName.equals("uuid") || propertyName.equals("_id")) {
				setIsPulledBody(blobDataLog, b, aroundJoinPoint);
				return;
			}
			
			QClass qclass = QClassFactory.getQClass(entity.getClass());
			if (qclass == null) {
				setIsPulledBody(blobDataLog, b, aroundJoinPoint);
				return;
			}
			
			Field field = null;
			try {
				field = Utils.getField(entity.getClass(), propertyName);
				if (field != null)
					field.setAccessible(true);
				
				if (field == null || !field.isAnnotationPresent(Persisted.class)) {
					setIsPulledBody(blobDataLog, b, aroundJoinPoint);
					return;
				}

				Object existingValue = qclass.getFieldValue(propertyName, entity);
				Object newValue = aroundJoinPoint.getArgs()[0];

				if (!entity.isPropertyDirty(propertyName)) {
					if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect,
							existingValue, newValue)) {
						
						if (entity instanceof EmbeddedEntity) {
							EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect,
									entity);
						} else {
							entity.markAsDirty(propertyName, newValue);
							entity.markAsFetched(propertyName);
						}
					}
				}

			} catch (Exception e) {
				entity.markAsDirty(propertyName,
						aroundJoinPoint.getArgs()[0]);
			}
		}
		
		setIsPulledBody(blobDataLog, b, aroundJoinPoint);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		// Instances of any BlobDataLog subclass pass this check, and the comparison then goes by
		// uuid.
		if (obj == null || !(obj instanceof BlobDataLog))
			return false;
		else {
			// Uuids compare case-insensitively. An entity with a null uuid equals only itself.
			return this.uuid != null
					&& this.uuid.equalsIgnoreCase(((AbstractEntity) obj)
							.getUuid());
		}
	}

	@Override
	public int hashCode() {
		// Lowercasing with Locale.ROOT keeps the hash in line with the case-insensitive equals.
		// For example, uuids "AB" and "ab" both hash to 85 + "ab".hashCode(). With no uuid, the
		// hash falls back to super.hashCode() plus 85.
		return this.getUuid() == null ? 17 * 5 + super.hashCode()
				: 17 * 5 + this.uuid.toLowerCase(java.util.Locale.ROOT).hashCode();
	}

	/**
	 * This method is wrapped within an advice that load the object if it is not
	 * loaded.
	 */
	public BlobDataTypeEnum getBlobDataType() {
		try {
			// The lazy fetcher gets a join point without arguments for this getter and may load
			// the entity's state before the field is read.
			JoinPoint jp = Factory.makeJP(getBlobDataTypeJoinPoint, this, this);
			EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
			return blobDataType;
		} catch (Throwable t) {
			// Any Throwable from the fetcher, checked or not, propagates unchanged and unwrapped.
			throw rethrow(t);
		}
	}
	
	private static final void setBlobDataTypeBody(BlobDataLog blobDataLog,
			BlobDataTypeEnum bdte, JoinPoint thisJoinPoint) {

		// The plain write that the advice performs last; it is called directly wherever tracking
		// is skipped.
		blobDataLog.blobDataType = bdte;
	}

	/**
	 * This method is wrapped within an advice that load the object if it is not
	 * loaded.
	 */
	public String getBlobUuid() {
		try {
			// Same lazy-load step as getBlobDataType, before blobUuid is returned.
			JoinPoint jp = Factory.makeJP(getBlobUuidJoinPoint, this, this);
			EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
			return blobUuid;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	private static final void setBlobUuidBody(BlobDataLog blobDataLog,
			String s, JoinPoint thisJoinPoint) {

		blobDataLog.blobUuid = s;
	}
	
	/**
	 * This method is wrapped within an advice that load the object if it is not
	 * loaded.
	 */
	public Client getClient() {
		try {
			// Loads the entity if needed before the client reference is returned.
			JoinPoint jp = Factory.makeJP(getClientJoinPoint, this, this);
			EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
			return client;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	private static final void setClientBody(BlobDataLog blobDataLog, Client c, JoinPoint thisJoinPoint) {
		blobDataLog.client = c;
	}

	private static final void setIsPulledBody(BlobDataLog blobDataLog,
			Boolean ip, JoinPoint thisJoinPoint) {
		// Null becomes false; any other value is unboxed and then boxed again into the field.
		blobDataLog.isPulled = ip == null ? false : ip.booleanValue();
	}
	
	/**
	 * This method is wrapped within an advice that load the object if it is not
	 * loaded.
	 */
	public Boolean getIsPulled() {
		try {
			// Lazy-loads before returning the flag. Once a setter has stored into it, the flag is
			// never null.
			JoinPoint jp = Factory.makeJP(getIsPulledJoinPoint, this, this);
			EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(jp);
			return isPulled;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the original throwable is thrown as it is. The
		// RuntimeException return type lets callers write "throw rethrow(t)", although the method
		// never returns normally.
		throw (T) thrown;
	}
}
