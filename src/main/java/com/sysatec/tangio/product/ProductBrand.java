/*
 * Holds a product brand: a required owning Client, a required name and an optional
 * ProductManufacturer, all marked Persisted and Synchronizable. Each public setter builds a join
 * point from a static part prepared at class initialization, gets the EntityDirtyMarkerAspect
 * instance and passes both to a private advice method. The advice decides whether to record the
 * change as dirty and then calls the matching aroundBody method, which assigns the field. Each
 * getter first hands a join point to EntityReferenceLazyFetcherAspect's fetcherMethod and only
 * then reads its field. The static join point parts are shared by all instances and are filled by
 * ajc$preClinit in the static block before any accessor can run.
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
 * The three URIs give the pull, push and delete sync endpoints for brands, and isInitializingData
 * is set to true.
 */
@Entity
@Synchronizable(deleteUri = "api/sync/v2/token/delete/productBrand",
    isInitializingData = true,
    pullUri = "api/sync/v2/token/pull/productBrand",
    updateUri = "api/sync/v2/token/push/productBrand")
public class ProductBrand extends AbstractEntity {

  /**
   * Persisted with nullable false, so the owning client is a required column.
   */
  @Persisted(nullable = false)
  @Synchronizable
  private Client client;
  @Persisted(nullable = false)
  @Synchronizable
  private String name;
  /**
   * The only field declared nullable, so a brand may exist with no manufacturer.
   */
  @Persisted(nullable = true)
  @Synchronizable
  private ProductManufacturer productManufacturer;

  public ProductBrand() {
    super();
  }

  //AUTO-GENERATED CODE
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  /**
   * ajc$tjp_0, 2 and 4 describe the three getters and 1, 3 and 5 the three setters; all stay null
   * until ajc$preClinit assigns them.
   */
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  private static JoinPoint.StaticPart ajc$tjp_2 = null;
  private static JoinPoint.StaticPart ajc$tjp_3 = null;
  private static JoinPoint.StaticPart ajc$tjp_4 = null;
  private static JoinPoint.StaticPart ajc$tjp_5 = null;

  static {
    // Running ajc$preClinit during class initialization means every static part is set before any
    // instance accessor passes it to Factory.makeJP.
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    // Each makeSJP pairs the "method-execution" kind with a method signature built from the
    // declaring type, parameter types, parameter names and return type of one accessor.
    Factory factory = new Factory("ProductBrand.java", ProductBrand.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "getClient",
            "com.sysatec.tangio.product.ProductBrand", "", "", "",
            "com.sysatec.tangio.client.Client"), 29);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "setClient",
            "com.sysatec.tangio.product.ProductBrand",
            "com.sysatec.tangio.client.Client", "client", "", "void"), 33);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "getName", "com.sysatec.tangio.product.ProductBrand",
            "", "", "", "java.lang.String"), 37);
    ajc$tjp_3 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "setName", "com.sysatec.tangio.product.ProductBrand",
            "java.lang.String", "name", "", "void"), 41);
    ajc$tjp_4 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "getProductManufacturer",
            "com.sysatec.tangio.product.ProductBrand", "", "", "",
            "com.sysatec.tangio.product.ProductManufacturer"), 45);
    ajc$tjp_5 = factory.makeSJP("method-execution", factory
        .makeMethodSig("1", "setProductManufacturer",
            "com.sysatec.tangio.product.ProductBrand",
            "com.sysatec.tangio.product.ProductManufacturer",
            "productManufacturer", "", "void"), 49);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException ajc$rc$(Throwable th)
      throws T {
    // The cast to T is unchecked and erased, so the original throwable is rethrown unchanged; the
    // RuntimeException return type only lets callers write throw ajc$rc$(th) so the compiler sees
    // that branch end.
    throw (T) th;
  }

  /**
   * Assigns the client field; the setClient advice reaches this method on each of its paths.
   */
  private static final void setClient_aroundBody0(ProductBrand productBrand, Client client,
      JoinPoint joinPoint) {
    productBrand.client = client;
  }

  // Dirty-tracking advice woven around the setter; assigns the field in every case.
  private static final void setClient_aroundBody1$advice(ProductBrand productBrand,
      Client client, JoinPoint joinPoint,
      EntityDirtyMarkerAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
    ProceedingJoinPoint proceedingJoinPoint = thisJoinPoint;
    // A target that is not a com.sysatec.tangio.common.Entity has no dirty state, so the value is
    // assigned with no bookkeeping.
    if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
      setClient_aroundBody0(productBrand, client, thisJoinPoint);
    } else {
      Method method =
          ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
      com.sysatec.tangio.common.Entity entity =
          (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
      // When isLoadingBySystem returns true the field is assigned and the method returns without
      // any dirty tracking.
      if (entity.isLoadingBySystem()) {
        setClient_aroundBody0(productBrand, client, thisJoinPoint);
        return;
      } else if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
        // Only single-argument methods whose names start with "set" are tracked; setClient meets
        // both tests, so it goes on to property-name lookup.
        if (method.getParameterTypes().length != 1) {
          setClient_aroundBody0(productBrand, client, thisJoinPoint);
          return;
        } else if (!method.getName().startsWith("set")) {
          setClient_aroundBody0(productBrand, client, thisJoinPoint);
          return;
        } else {
          // A null property name, or the names uuid and _id, skip tracking and only assign.
          String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
          if (propertyName == null) {
            setClient_aroundBody0(productBrand, client, thisJoinPoint);
            return;
          } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
            setClient_aroundBody0(productBrand, client, thisJoinPoint);
            return;
          } else {
            // Without a QClass for the entity's class the current value cannot be read through
            // getFieldValue, so the value is assigned untracked.
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
              setClient_aroundBody0(productBrand, client, thisJoinPoint);
              return;
            } else {
              try {
                // The field must exist on the entity's class and carry Persisted; setAccessible is
                // called first so reflective access works on the private field.
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                  field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                  setClient_aroundBody0(productBrand, client, thisJoinPoint);
                  return;
                }
                // The current value is read here, before the assignment at the end of the method,
                // so the comparison is between the old value and the argument.
                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = proceedingJoinPoint.getArgs()[0];
                // Only a property that is not yet dirty is compared and marked; once dirty, later
                // calls skip straight to the assignment.
                if (!entity.isPropertyDirty(propertyName)) {
                  EntityDirtyMarkerAspect entityDirtyMarkerAspect = ajc$aspectInstance;
                  if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
                      entityDirtyMarkerAspect, value, newValue)) {
                    // An EmbeddedEntity has all its properties marked dirty through the aspect;
                    // any other entity records this property with its new value and is also marked
                    // as fetched for it.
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
                // If any step of the lookup or comparison throws, the property is marked dirty
                // with the argument anyway, and the assignment below still runs.
                entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
              }
            }
          }
        }
      }
      // The assignment comes after the bookkeeping so the comparison above saw the old value.
      setClient_aroundBody0(productBrand, client, thisJoinPoint);
    }
  }

  // Dirty-tracking advice woven around the setter; assigns the field in every case.
  private static final void setName$advice(ProductBrand productBrand,
      String name, JoinPoint joinPoint,
      EntityDirtyMarkerAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
    ProceedingJoinPoint proceedingJoinPoint = thisJoinPoint;
    // Follows the same sequence of checks as the setClient advice, but ends in
    // setName_aroundBody2.
    if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
      setName_aroundBody2(productBrand, name, thisJoinPoint);
    } else {
      Method method =
          ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
      com.sysatec.tangio.common.Entity entity =
          (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
      // When isLoadingBySystem returns true the name is assigned with no dirty tracking.
      if (entity.isLoadingBySystem()) {
        setName_aroundBody2(productBrand, name, thisJoinPoint);
        return;
      } else if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
        if (method.getParameterTypes().length != 1) {
          setName_aroundBody2(productBrand, name, thisJoinPoint);
          return;
        } else if (!method.getName().startsWith("set")) {
          setName_aroundBody2(productBrand, name, thisJoinPoint);
          return;
        } else {
          String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
          if (propertyName == null) {
            setName_aroundBody2(productBrand, name, thisJoinPoint);
            return;
          } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
            setName_aroundBody2(productBrand, name, thisJoinPoint);
            return;
          } else {
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
              setName_aroundBody2(productBrand, name, thisJoinPoint);
              return;
            } else {
              try {
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                  field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                  setName_aroundBody2(productBrand, name, thisJoinPoint);
                  return;
                }
                // Reads the old name through the QClass before the final assignment changes it.
                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = proceedingJoinPoint.getArgs()[0];
                // For example, with name "Old" and no pending change, setName("New") calls
                // markAsDirty("name", "New") if isDirty returns true; a later setName("Newer")
                // finds name already dirty, so markAsDirty is not called again and only the
                // assignment runs.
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
                // A failure in lookup or comparison still marks name dirty with the argument
                // before it is assigned.
                entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
              }
            }
          }
        }
      }
      setName_aroundBody2(productBrand, name, thisJoinPoint);
    }
  }

  // Dirty-tracking advice woven around the setter; assigns the field in every case.
  private static final void setProductManufacturer$advice(ProductBrand productBrand,
      ProductManufacturer productManufacturer, JoinPoint joinPoint,
      EntityDirtyMarkerAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
    ProceedingJoinPoint proceedingJoinPoint = thisJoinPoint;
    // Follows the same checks again, ending in setProductManufacturer_aroundBody4 on every exit.
    if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
      setProductManufacturer_aroundBody4(productBrand, productManufacturer,
          thisJoinPoint);
    } else {
      Method method =
          ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
      com.sysatec.tangio.common.Entity entity =
          (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
      if (entity.isLoadingBySystem()) {
        setProductManufacturer_aroundBody4(productBrand, productManufacturer,
            thisJoinPoint);
        return;
      } else if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
        if (method.getParameterTypes().length != 1) {
          setProductManufacturer_aroundBody4(productBrand, productManufacturer,
              thisJoinPoint);
          return;
        } else if (!method.getName().startsWith("set")) {
          setProductManufacturer_aroundBody4(productBrand, productManufacturer,
              thisJoinPoint);
          return;
        } else {
          String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);
          if (propertyName == null) {
            setProductManufacturer_aroundBody4(productBrand, productManufacturer,
                thisJoinPoint);
            return;
          } else if (propertyName.equals("uuid") || propertyName.equals("_id")) {
            setProductManufacturer_aroundBody4(productBrand, productManufacturer,
                thisJoinPoint);
            return;
          } else {
            QClass qClass = QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
              setProductManufacturer_aroundBody4(productBrand, productManufacturer,
                  thisJoinPoint);
              return;
            } else {
              try {
                Field field = Utils.getField(entity.getClass(), propertyName);
                if (field != null) {
                  field.setAccessible(true);
                }
                if (field == null || !field.isAnnotationPresent(Persisted.class)) {
                  setProductManufacturer_aroundBody4(productBrand, productManufacturer,
                      thisJoinPoint);
                  return;
                }
                // Because this field is nullable, value may be null here and is passed to isDirty
                // as it is, as may a null argument.
                Object value = qClass.getFieldValue(propertyName, entity);
                Object newValue = proceedingJoinPoint.getArgs()[0];
                if (!entity.isPropertyDirty(propertyName)) {
                  EntityDirtyMarkerAspect entityDirtyMarkerAspect = ajc$aspectInstance;
                  if (EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
                      entityDirtyMarkerAspect, value, newValue)) {
                    // An embedded entity has all properties marked dirty; otherwise only
                    // productManufacturer is marked dirty and fetched.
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
                entity.markAsDirty(propertyName, proceedingJoinPoint.getArgs()[0]);
              }
            }
          }
        }
      }
      // The manufacturer is assigned only after the old value has been compared.
      setProductManufacturer_aroundBody4(productBrand, productManufacturer,
          thisJoinPoint);
    }
  }

  /**
   * The join point carries this as both this and target and param as its single argument, which
   * the advice reads back through getArgs()[0].
   */
  public void setClient(final Client param) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, param);
    EntityDirtyMarkerAspect ajc$aspectInstance = EntityDirtyMarkerAspect.aspectOf();
    setClient_aroundBody1$advice(this, param, joinPoint, ajc$aspectInstance,
        (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Builds the join point from ajc$tjp_3 and runs the name advice with the aspect instance from
   * aspectOf.
   */
  public void setName(final String param) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, param);
    EntityDirtyMarkerAspect ajc$aspectInstance = EntityDirtyMarkerAspect.aspectOf();
    setName$advice(this, param, joinPoint, ajc$aspectInstance,
        (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Builds the join point from ajc$tjp_5; a null param is passed through to the advice unchanged.
   */
  public void setProductManufacturer(final ProductManufacturer param) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, param);
    EntityDirtyMarkerAspect ajc$aspectInstance = EntityDirtyMarkerAspect.aspectOf();
    setProductManufacturer$advice(this, param, joinPoint, ajc$aspectInstance,
        (ProceedingJoinPoint) joinPoint);
  }

  /**
   * fetcherMethod runs before the field is read, so anything it loads is in place when client is
   * returned; any Throwable it raises leaves through ajc$rc$ unchanged.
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
   * Same fetch-then-read order as getClient, using the getName static part.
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

  /**
   * Assigns name; reached by each path of setName$advice.
   */
  private static final void setName_aroundBody2(ProductBrand productBrand, String name,
      JoinPoint joinPoint) {
    productBrand.name = name;
  }

  /**
   * Runs the lazy fetcher before returning productManufacturer, which may still be null because
   * the field is optional.
   */
  public ProductManufacturer getProductManufacturer() {
    try {
      JoinPoint fetcherJoinPoint =
          Factory.makeJP(ajc$tjp_4, this, this);
      EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(fetcherJoinPoint);
      return productManufacturer;
    } catch (Throwable th) {
      throw ajc$rc$(th);
    }
  }

  /**
   * Assigns productManufacturer; reached by each path of setProductManufacturer$advice.
   */
  private static final void setProductManufacturer_aroundBody4(ProductBrand productBrand,
      ProductManufacturer productManufacturer, JoinPoint joinPoint) {
    productBrand.productManufacturer = productManufacturer;
  }
}
