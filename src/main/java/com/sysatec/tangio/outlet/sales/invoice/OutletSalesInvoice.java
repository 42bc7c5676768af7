/*
 * Holds one outlet sales invoice as a persisted, synchronizable entity whose four properties link
 * a receipt number, a client, a printer device type and the owning outlet sales record. Each
 * getter first builds a join point for its own call and passes it to
 * EntityReferenceLazyFetcherAspect.fetcherMethod, and only then reads the field. Each setter
 * builds a join point that carries the new value and hands it to a private advice method. That
 * method may record the property as changed on the entity and then stores the value through a
 * matching assign method. The static descriptors must be filled by the static initializer before
 * any accessor runs, because every call passes one to Factory.makeJP.
 */
package com.sysatec.tangio.outlet.sales.invoice;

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
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.sync.Synchronizable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

@Entity
@Synchronizable(pullUri = "api/sync/v2/token/pull/outletSalesInvoice",
                updateUri = "api/sync/v2/token/push/outletSalesInvoice",
                deleteUri = "api/sync/v2/token/delete/outletSalesInvoice")
public class OutletSalesInvoice extends AbstractEntity {

	/**
	 * ajc$tjp_0 to ajc$tjp_7 each hold the static join point descriptor for one accessor and stay
	 * null until ajc$preClinit fills them. As paired in ajc$preClinit, getter and setter indices
	 * are 0/1 for client, 2/3 for deviceType, 4/5 for outletSales and 6/7 for receiptNumber.
	 */
	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_2 = null;

	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_3 = null;

	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_4 = null;

	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_5 = null;

	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_6 = null;

	@SuppressWarnings("squid:S00116")
	private static JoinPoint.StaticPart ajc$tjp_7 = null;

	@Persisted
    @Synchronizable
    private String receiptNumber;

	@Persisted
    @Synchronizable
    private Client client;

	/**
	 * Holds CNET, RECEIPT_PAD or null; the setter assigns whatever it is given.
	 */
	@Persisted
    @Synchronizable
    private OutletSalesInvoicePrinterDeviceTypeEnum deviceType;

	/**
	 * nullable = false is the only such constraint among the four properties, but setOutletSales
	 * does not check it: a null argument is still tracked and assigned.
	 */
	@Persisted(nullable = false)
    @Synchronizable
    private OutletSales outletSales;

	static {
		// These fields are declared with "= null" before this block, and Java runs static
		// initializers in text order. The nulls are therefore set first and then replaced here;
		// moving this block above the fields would leave every descriptor null.
		ajc$preClinit();
	}

	// Builds the static join point descriptors for the woven getters and setters.
	private static void ajc$preClinit() {
		// One Factory, bound to this class, creates all eight descriptors. Each makeMethodSig call
		// lists the modifiers, the method name, the declaring type, the parameter types, the
		// parameter names, the exception types and the return type. "1" is the public flag of
		// java.lang.reflect.Modifier.
		Factory factory = new Factory("OutletSalesInvoice.java", OutletSalesInvoice.class);
		ajc$tjp_0 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "getClient",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice", "", "", "",
								"com.sysatec.tangio.client.Client"),
						31);

		ajc$tjp_1 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "setClient",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice",
								"com.sysatec.tangio.client.Client", "client", "", "void"),
						35);

		// The assignments do not run in index order; only the pairing of each field with its
		// method signature matters to the accessors.
		ajc$tjp_6 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "getReceiptNumber",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice", "", "", "",
								"java.lang.String"),
						55);

		ajc$tjp_7 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "setReceiptNumber",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice", "java.lang.String",
								"receiptNumber", "", "void"),
						59);

		ajc$tjp_2 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "getDeviceType",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice", "", "", "",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoicePrinterDeviceTypeEnum"),
						39);

		ajc$tjp_3 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "setDeviceType",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoicePrinterDeviceTypeEnum",
								"deviceType", "", "void"),
						43);

		ajc$tjp_4 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "getOutletSales",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice", "", "", "",
								"com.sysatec.tangio.outlet.sales.OutletSales"),
						47);

		ajc$tjp_5 = factory
				.makeSJP("method-execution",
						factory.makeMethodSig("1", "setOutletSales",
								"com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice",
								"com.sysatec.tangio.outlet.sales.OutletSales", "outletSales", "", "void"),
						51);
	}

	/**
	 * Uses this instance as both the executing object and the target and passes no arguments.
	 * fetcherMethod therefore acts on the instance before the field is read, so anything it does
	 * to the field shows in the returned value.
	 */
	public Client getClient() {
		try {
			JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
			EntityReferenceLazyFetcherAspect
					.aspectOf().fetcherMethod(makeJP);
			return client;
		} catch (Throwable thrown) {
			// Any Throwable from the aspect call, checked or not, propagates unchanged.
			// sneakyThrow never returns normally, and the throw keyword only tells Java's flow
			// analysis that the method ends here.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Same fetch-then-read sequence as getClient, using ajc$tjp_2.
	 */
	public OutletSalesInvoicePrinterDeviceTypeEnum getDeviceType() {
		try {
			JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this);
			EntityReferenceLazyFetcherAspect
					.aspectOf().fetcherMethod(makeJP);
			return deviceType;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Same fetch-then-read sequence as getClient, using ajc$tjp_4.
	 */
	public OutletSales getOutletSales() {
		try {
			JoinPoint makeJP = Factory.makeJP(ajc$tjp_4, this, this);
			EntityReferenceLazyFetcherAspect
					.aspectOf().fetcherMethod(makeJP);
			return outletSales;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Same fetch-then-read sequence as getClient, using ajc$tjp_6.
	 */
	public String getReceiptNumber() {
		try {
			JoinPoint makeJP = Factory.makeJP(ajc$tjp_6, this, this);
			EntityReferenceLazyFetcherAspect
					.aspectOf().fetcherMethod(makeJP);
			return receiptNumber;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Unlike the getter join points, this one carries the new value as its only argument, and the
	 * advice reads it back through getArgs()[0]. There is no try block here, so anything the
	 * advice lets escape reaches the caller directly.
	 */
	public void setClient(Client client) {
		JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, client);
		// aspectOf() supplies the EntityDirtyMarkerAspect instance that the advice passes to that
		// aspect's isDirty and markAllPropertiesDirty helpers.
		setClientAdvice(this, client, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}

	public void setDeviceType(OutletSalesInvoicePrinterDeviceTypeEnum deviceType) {
		JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, deviceType);
		setDeviceTypeAdvice(this, deviceType, makeJP, EntityDirtyMarkerAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}

	public void setOutletSales(OutletSales outletSales) {
		JoinPoint makeJP = Factory.makeJP(ajc$tjp_5, this, this, outletSales);
		setOutletSalesAdvice(this, outletSales, makeJP, EntityDirtyMarkerAspect.aspectOf(),
				(ProceedingJoinPoint) makeJP);
	}

	public void setReceiptNumber(String receiptNumber) {
		JoinPoint makeJP = Factory.makeJP(ajc$tjp_7, this, this, receiptNumber);
		setReceiptNumberAdvice(this, receiptNumber, makeJP, EntityDirtyMarkerAspect.aspectOf(),
				(ProceedingJoinPoint) makeJP);
	}

	// Marks the persisted property dirty when its value changes, then assigns it.
	private static final void setClientAdvice(OutletSalesInvoice outletSalesInvoice, Client client,
			JoinPoint joinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
		// The nested checks below only decide whether a change is recorded. None of them returns
		// early, so the assignment at the end runs in every outcome, including after an exception
		// was caught.
		if (proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity) {
			Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
			com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
			// While the entity reports isLoadingBySystem, the value is assigned without calling
			// any of the marking methods, so values set during loading are not recorded as
			// changes.
			if (!entity.isLoadingBySystem()) {
				if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
					// The Method here is the setter itself. For all four setters in this class,
					// these guards pass: each has one parameter and a name starting with "set".
					if (method.getParameterTypes().length != 1) {
					} else if (!method.getName().startsWith("set")) {
					} else {
						// The name from toPropertyName drives the field lookup, the QClass read
						// and the marking calls. A null name, "uuid" or "_id" ends tracking.
						String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);

						if (propertyName == null) {

						} else if (propertyName.equals("uuid")
								|| propertyName.equals("_id")) {

						} else {

							// When no QClass is found for the entity's class, tracking is skipped
							// entirely, including the catch fallback below.
							QClass qClass = QClassFactory.getQClass(entity.getClass());
							if (qClass == null) {

							} else {
								try {
									Field field = Utils.getField(entity.getClass(), propertyName);
									if (field != null) {
										field.setAccessible(true);
									}
									// A property with no matching field, or whose field lacks
									// @Persisted, is assigned without being tracked.
									if (field == null || !field.isAnnotationPresent(Persisted.class)) {

									} else {
										// fieldValue is the value held before this set, because
										// the assignment happens only after the advice body.
										// isDirty compares it with the incoming argument.
										Object fieldValue = qClass.getFieldValue(
												propertyName, entity);
										Object newValue = proceedingJoinPoint
												.getArgs()[0];
										// Only the first change is recorded. Once isPropertyDirty
										// is true, the && short-circuits and isDirty is not
										// called. Example: on a clean property, setting "A" calls
										// markAsDirty(name, "A") if isDirty(old, "A") holds. A
										// following set to "B" sees the property already dirty and
										// marks nothing, though the field still becomes "B".
										if (!entity
												.isPropertyDirty(propertyName)
												&& EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
														aspectOf, fieldValue, newValue)) {
											// An EmbeddedEntity is marked dirty as a whole through
											// markAllPropertiesDirty instead of per property, and
											// markAsFetched is not called for it.
											if (entity instanceof EmbeddedEntity) {

												EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(
														aspectOf, entity);
											} else {

												// Records the new value with the property name, then
												// marks the same property as fetched.
												entity.markAsDirty(
														propertyName,
														newValue);

												entity.markAsFetched(propertyName);
											}
										}
									}
								} catch (Exception e) {

									// Any Exception during the lookup, read or comparison falls
									// back to markAsDirty with the new value. This fallback skips
									// the already-dirty check and does not call markAsFetched.
									entity.markAsDirty(propertyName,
											proceedingJoinPoint.getArgs()[0]);
								}
							}
						}
					}
				}
			}
		}
		// Runs last and in every case, so the tracking above reads the old value before it is
		// replaced.
		assignClient(outletSalesInvoice, client, proceedingJoinPoint);
	}

	/**
	 * Within this class, setClient writes the client field only through this method, after
	 * setClientAdvice has finished its tracking.
	 */
	private static final void assignClient(OutletSalesInvoice outletSalesInvoice, Client client, JoinPoint joinPoint) {
		outletSalesInvoice.client = client;
	}

	/**
	 * Follows the same tracking steps and the same final assignment as setClientAdvice, for the
	 * deviceType property.
	 */
	private static final void setDeviceTypeAdvice(OutletSalesInvoice outletSalesInvoice,
			OutletSalesInvoicePrinterDeviceTypeEnum deviceType,
			JoinPoint joinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
		if (proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity) {
			Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
			com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
			if (!entity.isLoadingBySystem()) {
				if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
					if (method.getParameterTypes().length != 1) {
					} else if (!method.getName().startsWith("set")) {
					} else {
						String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);

						if (propertyName == null) {

						} else if (propertyName.equals("uuid")
								|| propertyName.equals("_id")) {

						} else {

							QClass qClass = QClassFactory.getQClass(entity.getClass());
							if (qClass == null) {

							} else {
								try {
									Field field = Utils.getField(entity.getClass(), propertyName);
									if (field != null) {
										field.setAccessible(true);
									}
									if (field == null || !field.isAnnotationPresent(Persisted.class)) {

									} else {
										Object fieldValue = qClass.getFieldValue(
												propertyName, entity);
										Object newValue = proceedingJoinPoint
												.getArgs()[0];
										if (!entity
												.isPropertyDirty(propertyName)
												&& EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
														aspectOf, fieldValue, newValue)) {
											if (entity instanceof EmbeddedEntity) {

												EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(
														aspectOf, entity);
											} else {

												entity.markAsDirty(
														propertyName,
														newValue);

												entity.markAsFetched(propertyName);
											}
										}
									}
								} catch (Exception e) {

									entity.markAsDirty(propertyName,
											proceedingJoinPoint.getArgs()[0]);
								}
							}
						}
					}
				}
			}
		}
		// Assigns after tracking, as in setClientAdvice.
		assignDeviceType(outletSalesInvoice, deviceType, proceedingJoinPoint);
	}

	/**
	 * Writes deviceType; reached from setDeviceType only through setDeviceTypeAdvice.
	 */
	private static final void assignDeviceType(OutletSalesInvoice outletSalesInvoice,
			OutletSalesInvoicePrinterDeviceTypeEnum deviceType,
			JoinPoint joinPoint) {
		outletSalesInvoice.deviceType = deviceType;
	}

	/**
	 * Follows the same tracking steps as setClientAdvice, for the outletSales property.
	 */
	private static final void setOutletSalesAdvice(OutletSalesInvoice outletSalesInvoice,
			OutletSales outletSales, JoinPoint joinPoint,
			EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
		if (proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity) {
			Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();

			com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
			// The empty true branch has the same effect as the negated isLoadingBySystem test in
			// the other advice methods: no tracking while loading.
			if (entity.isLoadingBySystem()) {

			} else {
				if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
					if (method.getParameterTypes().length != 1) {
					} else if (!method.getName().startsWith("set")) {
					} else {
						String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);

						if (propertyName == null) {

						} else if (propertyName.equals("uuid")
								|| propertyName.equals("_id")) {

						} else {

							QClass qClass = QClassFactory.getQClass(entity.getClass());
							if (qClass == null) {

							} else {
								try {
									Field field = Utils.getField(entity.getClass(), propertyName);
									if (field != null) {
										field.setAccessible(true);
									}
									if (field == null || !field.isAnnotationPresent(Persisted.class)) {

									} else {
										Object fieldValue = qClass.getFieldValue(
												propertyName, entity);
										Object newValue = proceedingJoinPoint
												.getArgs()[0];
										if (!entity.isPropertyDirty(
												propertyName)
												&& EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
														aspectOf, fieldValue, newValue)) {
											if (entity instanceof EmbeddedEntity) {

												EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(
														aspectOf, entity);
											} else {

												entity.markAsDirty(
														propertyName,
														newValue);

												entity.markAsFetched(propertyName);
											}
										}
									}
								} catch (Exception e) {

									entity.markAsDirty(propertyName,
											proceedingJoinPoint.getArgs()[0]);
								}
							}
						}
					}
				}
			}
		}
		// Assigns after tracking, as in setClientAdvice.
		assignOutletSales(outletSalesInvoice, outletSales, proceedingJoinPoint);
	}

	private static final void assignOutletSales(OutletSalesInvoice outletSalesInvoice, OutletSales outletSales,
			JoinPoint joinPoint) {
		// Writes outletSales; reached from setOutletSales only through setOutletSalesAdvice.
		outletSalesInvoice.outletSales = outletSales;
	}

	/**
	 * Follows the same tracking steps as setClientAdvice, for the receiptNumber property.
	 */
	private static final void setReceiptNumberAdvice(OutletSalesInvoice outletSalesInvoice, String receiptNumber,
			JoinPoint joinPoint, EntityDirtyMarkerAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
		if (proceedingJoinPoint.getTarget() instanceof com.sysatec.tangio.common.Entity) {
			Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
			com.sysatec.tangio.common.Entity entity = (com.sysatec.tangio.common.Entity) proceedingJoinPoint.getTarget();
			if (!entity.isLoadingBySystem()) {
				if (proceedingJoinPoint.getSignature() instanceof MethodSignature) {
					if (method.getParameterTypes().length != 1) {
					} else if (!method.getName().startsWith("set")) {
					} else {
						String propertyName = com.sysatec.tangio.common.Entity.toPropertyName(method);

						if (propertyName == null) {

						} else if (propertyName.equals("uuid")
								|| propertyName.equals("_id")) {

						} else {

							QClass qClass = QClassFactory.getQClass(entity.getClass());
							if (qClass == null) {

							} else {
								try {
									Field field = Utils.getField(entity.getClass(), propertyName);
									if (field != null) {
										field.setAccessible(true);
									}
									if (field == null || !field.isAnnotationPresent(Persisted.class)) {

									} else {
										Object fieldValue = qClass.getFieldValue(
												propertyName, entity);
										Object newValue = proceedingJoinPoint
												.getArgs()[0];
										if (!entity
												.isPropertyDirty(propertyName)
												&& EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$isDirty(
														aspectOf, fieldValue, newValue)) {
											if (entity instanceof EmbeddedEntity) {

												EntityDirtyMarkerAspect.ajc$inlineAccessMethod$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$com_sysatec_tangio_common_aspect_EntityDirtyMarkerAspect$markAllPropertiesDirty(
														aspectOf, entity);
											} else {

												entity.markAsDirty(
														propertyName,
														newValue);

												entity.markAsFetched(propertyName);
											}
										}
									}
								} catch (Exception e) {

									entity.markAsDirty(propertyName,
											proceedingJoinPoint.getArgs()[0]);
								}
							}
						}
					}
				}
			}
		}
		// Assigns after tracking, as in setClientAdvice.
		assignReceiptNumber(outletSalesInvoice, receiptNumber, proceedingJoinPoint);
	}

	private static final void assignReceiptNumber(OutletSalesInvoice outletSalesInvoice, String receiptNumber,
			JoinPoint joinPoint) {
		// Writes receiptNumber; reached from setReceiptNumber only through setReceiptNumberAdvice.
		outletSalesInvoice.receiptNumber = receiptNumber;
	}

	// Rethrows a checked throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At each "throw sneakyThrow(...)" call, T is inferred as RuntimeException. Generic casts
		// are erased, so this cast never fails at run time, and a checked Throwable can leave
		// getters that declare no exceptions.
		throw (T) thrown;
	}

}
