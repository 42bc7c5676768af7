/*
 * Holds a product manufacturer with a required owning Client and a required name, both Persisted
 * and Synchronizable. The two setters each build a join point, get the EntityDirtyMarkerAspect
 * instance and call a private advice method that may record the property as dirty before calling
 * an aroundBody method that assigns the field. The two getters call
 * EntityReferenceLazyFetcherAspect's fetcherMethod before reading their field. The four static
 * join point parts are shared by all instances and are set in the static block before any accessor
 * runs.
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
import com.sysatec.tangio.sync.Synchronizable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * The URIs give the pull, push and delete sync endpoints for manufacturers, with
 * isInitializingData set to true.
 */
@Entity
@Synchronizable(deleteUri = "api/sync/v2/token/delete/productManufacturer",
    isInitializingData = true,
    pullUri = "api/sync/v2/token/pull/productManufacturer",
    updateUri = "api/sync/v2/token/push/productManufacturer")
public class ProductManufacturer extends AbstractEntity {

  /**
   * Both fields here are declared nullable false, so a manufacturer needs a client and a name.
   */
  @Persisted(nullable = false)
  @Synchronizable
  private Client client;
  @Persisted(nullable = false)
  @Synchronizable
  private String name;

  public ProductManufacturer() {
    super();
  }

  //AUTO-GENERATED CODE
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  /**
   * ajc$tjp_0 and 2 describe getClient and getName, 1 and 3 the setters; each is null until
   * ajc$preClinit runs.
   */
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  private static JoinPoint.StaticPart ajc$tjp_2 = null;
  private static JoinPoint.StaticPart ajc$tjp_3 = null;

  static {
    // Class initialization fills the static parts before any accessor passes them to
    // Factory.makeJP.
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    // Each makeSJP below pairs the "method-execution" kind with one accessor's signature:
    // declaring type, parameter types and names, and return type.
    Factory factory = new Factory("ProductManufacturer.java",
        ProductManufacturer.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "getClient",
            "com.sysatec.tangio.product.ProductManufacturer", "", "", "",
            "com.sysatec.tangio.client.Client"), 27);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "setClient",
            "com.sysatec.tangio.product.ProductManufacturer",
            "com.sysatec.tangio.client.Client", "client", "", "void"), 31);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "getName",
            "com.sysatec.tangio.product.ProductManufacturer", "", "", "",
            "java.lang.String"), 35);
    ajc$tjp_3 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "setName",
            "com.sysatec.tangio.product.ProductManufacturer", "java.lang.String",
            "name", "", "void"), 39);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException ajc$rc$(Throwable th)
      throws T {
    // The unchecked cast to T is erased, so the throwable is rethrown as is; the return type only
    // lets callers write throw ajc$rc$(th).
    throw (T) th;
  }

  /**
   * Assigns client; every exit of setClient$advice ends here.
   */
  private static final void setClient_aroundBody0(ProductManufacturer productManufacturer,
      Client client, JoinPoint joinPoint) {
    productManufacturer.client = client;
  }

  /**
   * Assigns name; every exit of setName$advice ends here.
   */
  private static final void setName_aroundBody2(ProductManufacturer productManufacturer,
      String name, JoinPoint joinPoint) {
    productManufacturer.name = name;
  }

  // Dirty-tracking advice woven around the setter; assigns the field in every case.
  private static final void setClient$advice(ProductManufacturer productManufacturer,
      Client client, JoinPoint joinPoint,
      EntityDirtyMarkerAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
    ProceedingJoinPoint proceedingJoinPoint = thisJoinPoint;
    // Targets that are not com.sysatec.tangio.common.Entity instances are assigned without any
    // dirty bookkeeping.
    if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
      setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
    } else {
      Method method =
          ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
      com.sysatec.tangio.common.Entity entity =
          (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
      // When isLoadingBySystem returns true the client is assigned with no dirty tracking.
      if (entity.isLoadingBySystem()) {
        setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
        return;
      } else if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
        // Tracking needs a single-argument method whose name starts with "set"; anything else is
        // assigned untracked.
        if (method.getParameterTypes().length != 1) {
          setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
          return;
        } else if (!method.getName().startsWith("set")) {
          setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
          return;
        } else {
          // A null property name, uuid or _id skips tracking.
          String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
          if (propertyName == null) {
            setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
            return;
          } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
            setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
            return;
          } else {
            // Without a QClass the old value cannot be read, so the value is assigned untracked.
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
              setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
              return;
            } else {
              try {
                // Only a field that exists and is annotated Persisted is tracked; setAccessible
                // enables the reflective access.
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                  field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                  setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
                  return;
                }
                // The old value is read before the final assignment so the comparison sees old
                // against new.
                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = proceedingJoinPoint.getArgs()[0];
                // A property already dirty is not compared or marked again; the first change wins
                // until the dirty state is cleared elsewhere.
                if (!entity.isPropertyDirty(propertyName)) {
                  EntityDirtyMarkerAspect entityDirtyMarkerAspect = ajc$aspectInstance;
                  if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
                      entityDirtyMarkerAspect, value, newValue)) {
                    // Embedded entities mark all their properties dirty; others mark this property
                    // dirty with the new value and as fetched.
                    if (entity instanceof EmbeddedEntity) {
                      EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(
                          entityDirtyMarkerAspect, entity);
                    } else {
                      entity.markAsDirty(propertyName, newValue);
                      entity.markAsFetched(propertyName);
                    }
                  }
                }
              } catch (Exception e) {
                // Any exception during lookup or comparison still marks the property dirty with
                // the argument, and assignment follows.
                entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
              }
            }
          }
        }
      }
      // Assigning last keeps the old value available to the comparison above.
      setClient_aroundBody0(productManufacturer, client, thisJoinPoint);
    }
  }

  // Dirty-tracking advice woven around the setter; assigns the field in every case.
  private static final void setName$advice(ProductManufacturer productManufacturer,
      String name, JoinPoint joinPoint,
      EntityDirtyMarkerAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
    ProceedingJoinPoint proceedingJoinPoint = thisJoinPoint;
    // Same checks as setClient$advice, ending in setName_aroundBody2.
    if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
      setName_aroundBody2(productManufacturer, name, thisJoinPoint);
    } else {
      Method method =
          ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
      com.sysatec.tangio.common.Entity entity =
          (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
      if (entity.isLoadingBySystem()) {
        setName_aroundBody2(productManufacturer, name, thisJoinPoint);
        return;
      } else if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
        if (method.getParameterTypes().length != 1) {
          setName_aroundBody2(productManufacturer, name, thisJoinPoint);
          return;
        } else if (!method.getName().startsWith("set")) {
          setName_aroundBody2(productManufacturer, name, thisJoinPoint);
          return;
        } else {
          String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
          if (propertyName == null) {
            setName_aroundBody2(productManufacturer, name, thisJoinPoint);
            return;
          } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
            setName_aroundBody2(productManufacturer, name, thisJoinPoint);
            return;
          } else {
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
              setName_aroundBody2(productManufacturer, name, thisJoinPoint);
              return;
            } else {
              try {
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                  field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                  setName_aroundBody2(productManufacturer, name, thisJoinPoint);
                  return;
                }
                // The old name is read here, before the assignment at the end of the method.
                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = proceedingJoinPoint.getArgs()[0];
                // For example, with name "Acme" not yet dirty, setName("Acme Ltd") calls
                // markAsDirty("name", "Acme Ltd") if isDirty returns true; a second setName finds
                // name dirty and only assigns.
                if (!entity.isPropertyDirty(propertyName)) {
                  EntityDirtyMarkerAspect entityDirtyMarkerAspect = ajc$aspectInstance;
                  if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
                      entityDirtyMarkerAspect, value, newValue)) {
                    if (entity instanceof EmbeddedEntity) {
                      EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(
                          entityDirtyMarkerAspect, entity);
                    } else {
                      entity.markAsDirty(propertyName, newValue);
                      entity.markAsFetched(propertyName);
                    }
                  }
                }
              } catch (Exception e) {
                // A failure during tracking still marks name dirty with the argument.
                entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
              }
            }
          }
        }
      }
      setName_aroundBody2(productManufacturer, name, thisJoinPoint);
    }
  }

  /**
   * The join point carries this as this and target and param as its one argument, which the advice
   * reads through getArgs()[0].
   */
  public void setClient(final Client param) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, param);
    EntityDirtyMarkerAspect ajc$aspectInstance = EntityDirtyMarkerAspect.aspectOf();
    setClient$advice(this, param, joinPoint, ajc$aspectInstance,
        (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Builds the join point from ajc$tjp_3 and hands it, with the aspect instance, to
   * setName$advice.
   */
  public void setName(final String param) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, param);
    EntityDirtyMarkerAspect ajc$aspectInstance = EntityDirtyMarkerAspect.aspectOf();
    setName$advice(this, param, joinPoint, ajc$aspectInstance,
        (ProceedingJoinPoint) joinPoint);
  }

  /**
   * fetcherMethod runs before client is read; any Throwable it raises is rethrown unchanged
   * through ajc$rc$.
   */
  public Client getClient() {
    try {
      JoinPoint fetcherJoinPoint =
          Factory.makeJP(ajc$tjp_0, this, this);
      EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(fetcherJoinPoint);
      return client;
    } catch (Throwable th) {
      throw ajc$rc$(th);
    }
  }

  /**
   * Same fetch-then-read order for name, using ajc$tjp_2.
   */
  public String getName() {
    try {
      JoinPoint fetcherJoinPoint =
          Factory.makeJP(ajc$tjp_2, this, this);
      EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(fetcherJoinPoint);
      return name;
    } catch (Throwable th) {
      throw ajc$rc$(th);
    }
  }
}
