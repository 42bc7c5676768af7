/*
 * Holds one line of an outlet stock report: a product and a quantity, tied back to the
 * OutletStockReport that owns it. Each public setter builds a join point from a static part
 * prepared when the class loads and hands it to a matching advice method. That method may record
 * dirty state through EntityDirtyMarkerAspect, and the body method then assigns the field. Each
 * getter first passes a join point to EntityReferenceLazyFetcherAspect and then returns the field.
 * setEntityOwner accepts only an OutletStockReport and forwards to setOutletStockReport, so it
 * goes through two rounds of dirty tracking.
 */
package com.sysatec.tangio.outlet.stock;

@com.sysatec.tangio.sync.Internationalizable
@com.sysatec.tangio.api.Entity
public class OutletStockReportItem extends com.sysatec.tangio.common.EmbeddedEntity {
    
    /**
     * Back-reference to the owning report, set through setEntityOwner or setOutletStockReport.
     * Unlike product and quantity, it carries no Synchronizable mark.
     */
    @com.sysatec.tangio.api.Persisted(nullable = false)
    private com.sysatec.tangio.outlet.stock.OutletStockReport outletStockReport;
    @com.sysatec.tangio.api.Persisted(nullable = false)
    @com.sysatec.tangio.sync.Synchronizable
    private com.sysatec.tangio.product.Product product;
    /**
     * Boxed, so the field itself can hold null; the non-null rule is declared for persistence, and
     * setQuantity does not check it.
     */
    @com.sysatec.tangio.api.Persisted(nullable = false)
    @com.sysatec.tangio.sync.Synchronizable
    private java.lang.Double quantity;
    
    /**
     * Rejects a null owner or a non-report owner with IllegalArgumentException before anything is
     * assigned, so the field is left unchanged. By then the advice has already run its dirty check
     * for the call.
     */
    private static final void setEntityOwnerBody(OutletStockReportItem target, com.sysatec.tangio.common.Entity entityOwner, org.aspectj.lang.JoinPoint aroundClosure) {
        if (entityOwner == null) {
            throw new IllegalArgumentException("entityOwner cannot be null");
        }
        if (!(entityOwner instanceof OutletStockReport)) {
            throw new IllegalArgumentException("invalid entityOwner type");
        }
        // Goes through the public setter rather than writing the field directly, so the
        // outletStockReport advice also runs and tracks the change under the property that setter
        // maps to.
        target.setOutletStockReport((OutletStockReport) entityOwner);
        return;
    }
    
    /**
     * Public entry for attaching the item to its owner; validation happens in setEntityOwnerBody,
     * after the advice.
     */
    @Override
    public void setEntityOwner(com.sysatec.tangio.common.Entity entityOwner) {
        // The join point carries this item as both this and target, and the owner as its only
        // argument; the advice reads that argument as the incoming value.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
            ajc$tjp_0, this, this, entityOwner);
        // The same join point is passed twice, the second time typed as a ProceedingJoinPoint,
        // from which the advice reads the target, signature and arguments.
        setEntityOwnerAdvice(this, entityOwner, 
            joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.aspectOf(), 
            (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }
    
    
    /**
     * Plain assignment with no checks; it runs as the last step of the advice, after any dirty
     * marking.
     */
    private static final void setOutletStockReportBody(OutletStockReportItem target, com.sysatec.tangio.outlet.stock.OutletStockReport outletStockReport, org.aspectj.lang.JoinPoint aroundClosure) {
        target.outletStockReport = outletStockReport;
    }
    
    /**
     * Reached directly or through setEntityOwner; in both cases the advice compares the old and
     * new values before the field changes.
     */
    public void setOutletStockReport(com.sysatec.tangio.outlet.stock.OutletStockReport outletStockReport) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
            ajc$tjp_1, this, this, outletStockReport);
        setOutletStockReportAdvice(this, outletStockReport, 
            joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.aspectOf(), 
            (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }
    
    
    /**
     * Plain assignment, reached only through setProductAdvice.
     */
    private static final void setProductBody(OutletStockReportItem target, com.sysatec.tangio.product.Product product, org.aspectj.lang.JoinPoint aroundClosure) {
        target.product = product;
    }
    
    /**
     * Same routing as setOutletStockReport, with ajc$tjp_2 and setProductAdvice.
     */
    public void setProduct(com.sysatec.tangio.product.Product product) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
            ajc$tjp_2, this, this, product);
        setProductAdvice(this, product, 
            joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.aspectOf(), 
            (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }
    
    
    /**
     * Plain assignment, reached only through setQuantityAdvice; null is stored as given.
     */
    private static final void setQuantityBody(OutletStockReportItem target, java.lang.Double quantity, org.aspectj.lang.JoinPoint aroundClosure) {
        target.quantity = quantity;
    }
    
    /**
     * Same routing as setOutletStockReport, with ajc$tjp_3 and setQuantityAdvice.
     */
    public void setQuantity(java.lang.Double quantity) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
            ajc$tjp_3, this, this, quantity);
        setQuantityAdvice(this, quantity, 
            joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.aspectOf(), 
            (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }
    
    
    /**
     * Decides whether a call to setEntityOwner counts as a tracked change, then always ends in the
     * body method on a normal return. Each guard that fails jumps straight to the body, which
     * leaves the dirty state untouched. The guards are, in order: the target is an Entity, the
     * system is not loading it, the setter takes one argument and starts with set, the property
     * name is neither null nor an identity name, a QClass exists, and the field is Persisted.
     */
    private static final void setEntityOwnerAdvice(OutletStockReportItem target, com.sysatec.tangio.common.Entity entityOwner, org.aspectj.lang.JoinPoint joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
            return;
        }
        java.lang.reflect.Method method = ((org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        // Values set while the system is loading the entity are not recorded as changes.
        if (entity.isLoadingBySystem()) {
            setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof org.aspectj.lang.reflect.MethodSignature) {
            // A setter that takes other than exactly one argument, or whose name lacks the set
            // prefix, is assigned without tracking.
            if (method.getParameterTypes().length != 1) {
                setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
                return;
            }
            if (!method.getName().startsWith("set")) {
                setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
                return;
            }
            // The property name comes from the setter method; when it cannot be derived, the value
            // is assigned untracked.
            java.lang.String property = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (property == null) {
                setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
                return;
            }
            // The uuid and _id properties are never marked dirty by this path.
            if ((property.equals("uuid")) || (property.equals("_id"))) {
                setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
                return;
            }
            // Without a QClass for the entity's class, the old value cannot be read, so tracking
            // is skipped.
            com.sysatec.tangio.common.repo.QClass qClass = com.sysatec.tangio.common.repo.QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
                return;
            } else {
                try {
                    java.lang.reflect.Field field = com.sysatec.tangio.common.Utils.getField(entity.getClass(), property);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    // Only fields marked Persisted are tracked; a setter whose property has no
                    // such field on the class assigns untracked.
                    if ((field == null) || (!field.isAnnotationPresent(com.sysatec.tangio.api.Persisted.class))) {
                        setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
                        return;
                    }
                    // v is the value held before the assignment, read through qClass, and arg is
                    // the incoming value; isDirty compares the two.
                    java.lang.Object v = qClass.getFieldValue(property, entity);
                    java.lang.Object arg = proceedingJoinPoint.getArgs()[0];
                    // A property that is already dirty is not checked or marked again.
                    if (!entity.isPropertyDirty(property)) {
                        if (com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, v, arg)) {
                            // The target is always this item, which extends EmbeddedEntity, so a
                            // detected change marks every property dirty. The per-property branch
                            // below is not reached for this class.
                            if (entity instanceof com.sysatec.tangio.common.EmbeddedEntity) {
                                com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(property, arg);
                                entity.markAsFetched(property);
                            }
                        }
                    }
                } catch (java.lang.Exception ex) {
                    // Any exception during the lookup, read or comparison falls back to marking
                    // the property dirty with the incoming argument. The assignment after the try
                    // still runs.
                    entity.markAsDirty(property, proceedingJoinPoint.getArgs()[0]);
                }
            }
        }
        // Reached after the dirty check, or when the signature is not a MethodSignature, so every
        // path that returns normally calls the body exactly once.
        setEntityOwnerBody(target, entityOwner, proceedingJoinPoint);
    }
    
    
    /**
     * Same guard chain and dirty check as setEntityOwnerAdvice, for the property derived from
     * setOutletStockReport. It runs a second time when setEntityOwner forwards here.
     */
    private static final void setOutletStockReportAdvice(OutletStockReportItem target, com.sysatec.tangio.outlet.stock.OutletStockReport outletStockReport, org.aspectj.lang.JoinPoint joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
            return;
        }
        java.lang.reflect.Method method = ((org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof org.aspectj.lang.reflect.MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
                return;
            }
            if (!method.getName().startsWith("set")) {
                setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
                return;
            }
            java.lang.String property = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (property == null) {
                setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
                return;
            }
            if ((property.equals("uuid")) || (property.equals("_id"))) {
                setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
                return;
            }
            com.sysatec.tangio.common.repo.QClass qClass = com.sysatec.tangio.common.repo.QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
                return;
            } else {
                try {
                    java.lang.reflect.Field field = com.sysatec.tangio.common.Utils.getField(entity.getClass(), property);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if ((field == null) || (!field.isAnnotationPresent(com.sysatec.tangio.api.Persisted.class))) {
                        setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
                        return;
                    }
                    java.lang.Object v = qClass.getFieldValue(property, entity);
                    java.lang.Object arg = proceedingJoinPoint.getArgs()[0];
                    if (!entity.isPropertyDirty(property)) {
                        if (com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, v, arg)) {
                            if (entity instanceof com.sysatec.tangio.common.EmbeddedEntity) {
                                com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(property, arg);
                                entity.markAsFetched(property);
                            }
                        }
                    }
                } catch (java.lang.Exception ex) {
                    entity.markAsDirty(property, proceedingJoinPoint.getArgs()[0]);
                }
            }
        }
        setOutletStockReportBody(target, outletStockReport, proceedingJoinPoint);
    }
    
    
    /**
     * Same guard chain and dirty check as setEntityOwnerAdvice, for the property derived from
     * setProduct; the assignment always comes last.
     */
    private static final void setProductAdvice(OutletStockReportItem target, com.sysatec.tangio.product.Product product, org.aspectj.lang.JoinPoint joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setProductBody(target, product, proceedingJoinPoint);
            return;
        }
        java.lang.reflect.Method method = ((org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setProductBody(target, product, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof org.aspectj.lang.reflect.MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setProductBody(target, product, proceedingJoinPoint);
                return;
            }
            if (!method.getName().startsWith("set")) {
                setProductBody(target, product, proceedingJoinPoint);
                return;
            }
            java.lang.String property = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (property == null) {
                setProductBody(target, product, proceedingJoinPoint);
                return;
            }
            if ((property.equals("uuid")) || (property.equals("_id"))) {
                setProductBody(target, product, proceedingJoinPoint);
                return;
            }
            com.sysatec.tangio.common.repo.QClass qClass = com.sysatec.tangio.common.repo.QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setProductBody(target, product, proceedingJoinPoint);
                return;
            } else {
                try {
                    java.lang.reflect.Field field = com.sysatec.tangio.common.Utils.getField(entity.getClass(), property);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if ((field == null) || (!field.isAnnotationPresent(com.sysatec.tangio.api.Persisted.class))) {
                        setProductBody(target, product, proceedingJoinPoint);
                        return;
                    }
                    java.lang.Object v = qClass.getFieldValue(property, entity);
                    java.lang.Object arg = proceedingJoinPoint.getArgs()[0];
                    if (!entity.isPropertyDirty(property)) {
                        if (com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, v, arg)) {
                            if (entity instanceof com.sysatec.tangio.common.EmbeddedEntity) {
                                com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(property, arg);
                                entity.markAsFetched(property);
                            }
                        }
                    }
                } catch (java.lang.Exception ex) {
                    entity.markAsDirty(property, proceedingJoinPoint.getArgs()[0]);
                }
            }
        }
        setProductBody(target, product, proceedingJoinPoint);
    }
    
    
    /**
     * Same guard chain and dirty check as setEntityOwnerAdvice, for the property derived from
     * setQuantity; a null quantity passes through to the body unchanged.
     */
    private static final void setQuantityAdvice(OutletStockReportItem target, java.lang.Double quantity, org.aspectj.lang.JoinPoint joinPoint, com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        if (!(proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity)) {
            setQuantityBody(target, quantity, proceedingJoinPoint);
            return;
        }
        java.lang.reflect.Method method = ((org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
        if (entity.isLoadingBySystem()) {
            setQuantityBody(target, quantity, proceedingJoinPoint);
            return;
        }
        if (proceedingJoinPoint.getSignature() instanceof org.aspectj.lang.reflect.MethodSignature) {
            if (method.getParameterTypes().length != 1) {
                setQuantityBody(target, quantity, proceedingJoinPoint);
                return;
            }
            if (!method.getName().startsWith("set")) {
                setQuantityBody(target, quantity, proceedingJoinPoint);
                return;
            }
            java.lang.String property = com.sysatec.tangio.common.Entity.toPropertyName(method);
            if (property == null) {
                setQuantityBody(target, quantity, proceedingJoinPoint);
                return;
            }
            if ((property.equals("uuid")) || (property.equals("_id"))) {
                setQuantityBody(target, quantity, proceedingJoinPoint);
                return;
            }
            com.sysatec.tangio.common.repo.QClass qClass = com.sysatec.tangio.common.repo.QClassFactory.getQClass(entity.getClass());
            if (qClass == null) {
                setQuantityBody(target, quantity, proceedingJoinPoint);
                return;
            } else {
                try {
                    java.lang.reflect.Field field = com.sysatec.tangio.common.Utils.getField(entity.getClass(), property);
                    if (field != null) {
                        field.setAccessible(true);
                    }
                    if ((field == null) || (!field.isAnnotationPresent(com.sysatec.tangio.api.Persisted.class))) {
                        setQuantityBody(target, quantity, proceedingJoinPoint);
                        return;
                    }
                    java.lang.Object v = qClass.getFieldValue(property, entity);
                    java.lang.Object arg = proceedingJoinPoint.getArgs()[0];
                    if (!entity.isPropertyDirty(property)) {
                        if (com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(aspect, v, arg)) {
                            if (entity instanceof com.sysatec.tangio.common.EmbeddedEntity) {
                                com.sysatec.tangio.common.aspect.EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(aspect, entity);
                            } else {
                                entity.markAsDirty(property, arg);
                                entity.markAsFetched(property);
                            }
                        }
                    }
                } catch (java.lang.Exception ex) {
                    entity.markAsDirty(property, proceedingJoinPoint.getArgs()[0]);
                }
            }
        }
        setQuantityBody(target, quantity, proceedingJoinPoint);
    }
    
    
    @Override
    public boolean equals(java.lang.Object obj) {
        // Identity shortcut; it is also the only way an item with no uuid equals anything.
        if (obj == this) {
            return true;
        }
        boolean res = false;
        // The null test and instanceof both reject; an object of any other class is never equal,
        // even if it shares the uuid.
        if ((obj == null) || (!(obj instanceof OutletStockReportItem))) {
            res = false;
        } else {
            // Equality rests only on uuid, compared ignoring case. While this item's uuid is null
            // it equals only itself.
            if ((this.uuid != null) && (this.uuid.equalsIgnoreCase(((com.sysatec.tangio.common.Entity) obj).getUuid()))) {
                res = true;
            }
        }
        return res;
    }
    
    
    @Override
    public int hashCode() {
        // The base 85 is added to the uuid's hash, and int addition wraps on overflow.
        int result = 85;
        if (this.getUuid() == null) {
            // With no uuid, the hash comes from super.hashCode, and it changes once a uuid is set.
            // An item kept in a hashed collection across that change is looked up under the old
            // hash.
            result = result + super.hashCode();
        } else {
            // Lowercasing with Locale.ROOT keeps the hash independent of the default locale and in
            // step with equalsIgnoreCase. For example, uuids "Ab12" and "AB12" both hash as 85
            // plus "ab12".hashCode().
            result = result + this.uuid.toLowerCase(java.util.Locale.ROOT).hashCode();
        }
        return result;
    }
    
    
    /**
     * fetcherMethod runs before the field is read, so the returned report reflects anything that
     * aspect loads into it. Whatever it throws propagates unchanged.
     */
    public com.sysatec.tangio.outlet.stock.OutletStockReport getOutletStockReport() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
                ajc$tjp_4, this, this);
            com.sysatec.tangio.common.aspect.EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(joinPoint);
            return this.outletStockReport;
        } catch (java.lang.Throwable thrown) {
            // Any throwable, checked or not, leaves the getter as it is, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }
    
    
    /**
     * Same lazy-fetch step as getOutletStockReport, with ajc$tjp_5, before product is returned.
     */
    public com.sysatec.tangio.product.Product getProduct() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
                ajc$tjp_5, this, this);
            com.sysatec.tangio.common.aspect.EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(joinPoint);
            return this.product;
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    
    /**
     * Same lazy-fetch step, with ajc$tjp_6; it may return null, since quantity is boxed.
     */
    public java.lang.Double getQuantity() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(
                ajc$tjp_6, this, this);
            com.sysatec.tangio.common.aspect.EntityReferenceLazyFetcherAspect.aspectOf().fetcherMethod(joinPoint);
            return this.quantity;
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    
    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call sites, so callers need no throws clause.
        // The RuntimeException return type lets them write throw sneakyThrow(...) so the branch is
        // seen to end.
        throw (T) thrown;
    }
    
    
    static {
       // Must run before any setter or getter, since each one passes an ajc$tjp field to makeJP.
       ajc$preClinit();
    }
    
    
    /**
     * Static parts 0 to 3 serve setEntityOwner, setOutletStockReport, setProduct and setQuantity,
     * and 4 to 6 serve the three getters. These fields have no initializers, so placing them after
     * the static block does not reset the values it assigns.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1;
    
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2;
    
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_3;
    
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_4;
    
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_5;
    
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_6;
    
    
    private static void ajc$preClinit() {
        // The factory is bound to this class. Each makeSJP below builds a method-execution static
        // part from the setter's or getter's name, declaring type, parameter type and name, and
        // return type.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OutletStockReportItem.java", com.sysatec.tangio.outlet.stock.OutletStockReportItem.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEntityOwner", "com.sysatec.tangio.outlet.stock.OutletStockReportItem", "com.sysatec.tangio.common.Entity", "entityOwner", "", "void"), 32);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutletStockReport", "com.sysatec.tangio.outlet.stock.OutletStockReportItem", "com.sysatec.tangio.outlet.stock.OutletStockReport", "outletStockReport", "", "void"), 69);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setProduct", "com.sysatec.tangio.outlet.stock.OutletStockReportItem", "com.sysatec.tangio.product.Product", "product", "", "void"), 77);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setQuantity", "com.sysatec.tangio.outlet.stock.OutletStockReportItem", "java.lang.Double", "quantity", "", "void"), 85);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOutletStockReport", "com.sysatec.tangio.outlet.stock.OutletStockReportItem", "", "", "", "com.sysatec.tangio.outlet.stock.OutletStockReport"), 65);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getProduct", "com.sysatec.tangio.outlet.stock.OutletStockReportItem", "", "", "", "com.sysatec.tangio.product.Product"), 73);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getQuantity", "com.sysatec.tangio.outlet.stock.OutletStockReportItem", "", "", "", "java.lang.Double"), 81);
    }
    
}
