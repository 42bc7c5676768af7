/*
 * Reads and writes outlet stock reports through RepositoryHelper. Each operation is wrapped in an
 * RxJava Single that does its work when subscribed and emits one result or one error.
 * getStockReportSummary merges an average-sales query and a stock query into per-product sold,
 * average and recommended quantities. generateStockReportItems turns a product-to-quantity map
 * into unsaved items sorted by name, and saveStockReportItem gets a visit from
 * OutletVisitRepository, closes it and saves the items under a new report. Every Single here
 * checks isDisposed before emitting, so a disposed subscriber receives nothing.
 */
package com.sysatec.tangio.outlet.stock;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.stock.ui.history.OutletStockReportHeaderDTO;
import com.sysatec.tangio.outlet.stock.ui.summary.StockReportSummaryByProduct;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.outlet.visit.OutletVisitRepository;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.user.User;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OutletStockReportRepository {

	private final static String LOG_TAG = OutletStockReportRepository.class.getSimpleName();
	/**
	 * Supplies the cursors, uuid lookups, typed lists and saves that every method below relies on.
	 */
	final RepositoryHelper repositoryHelper;

	private final Context context;

	/**
	 * Used only by saveStockReportItem, to get or create the visit that the new report is attached
	 * to.
	 */
	private final OutletVisitRepository outletVisitRepository;

	@Inject
	public OutletStockReportRepository(Context context, RepositoryHelper repositoryHelper,
									   OutletVisitRepository outletVisitRepository) {
		this.context = context;
		this.repositoryHelper = repositoryHelper;
		this.outletVisitRepository = outletVisitRepository;
	}

	/**
	 * Builds one summary row per product. previousOutletVisitUuid and outletUuid bind the stock
	 * query, and outletUuid and the visit time bind the average query. Both cursors are closed in
	 * finally, whether the work succeeds or fails.
	 */
	public Single<List<StockReportSummaryByProduct>> getStockReportSummary(String previousOutletVisitUuid,
																		   String outletUuid,
																		   Date currentVisitDate) {
		return Single.create(emitter ->{
			Cursor cursor = null, cAverageQty = null;
			try {
				List<StockReportSummaryByProduct> stockReportSummaries = new ArrayList<>();

				// SQL parameters are strings, so the visit time goes in as epoch milliseconds. A
				// null date fails here and reaches the subscriber through the catch.
				String currentVisitDateStr = String.valueOf(currentVisitDate.getTime());

				/*
				 * Get Average Sales Quantity.
				 */
				Map<String, Double> averageSalesQuantityMap = new HashMap<>();
				// Keyed by product uuid. If the query returns a product twice, the later row
				// overwrites the earlier one.
				cAverageQty = repositoryHelper.getCursor(R.string.sql_get_average_sales_quantity_by_outlet_and_invoice_date,
						new String[]{outletUuid, currentVisitDateStr});
				// A null cursor skips the loop and leaves the map empty, so every product later
				// gets an average of 0.
				while(cAverageQty != null && cAverageQty.moveToNext()) {
					String productUuid = cAverageQty.getString(cAverageQty.getColumnIndex("productUuid"));
					Double averageSalesQuantity = cAverageQty.getDouble(cAverageQty.getColumnIndex("averageSalesQuantity"));
					averageSalesQuantityMap.put(productUuid, averageSalesQuantity);
				}

				/*
				 * Get Current and Previous Stock
				 */
				cursor = repositoryHelper.getCursor(R.string.sql_get_outlet_stock_summary_by_outlet_visit,
						new String[]{previousOutletVisitUuid, outletUuid});

				// A null or empty cursor leads to an empty list being emitted rather than an
				// error.
				while (cursor != null && cursor.moveToNext()) {
					StockReportSummaryByProduct prod = new StockReportSummaryByProduct();
					prod.productUuid = cursor.getString(cursor.getColumnIndex("productUuid"));
					prod.productName = cursor.getString(cursor.getColumnIndex("productName"));
					prod.currentStockQuantity = cursor.getDouble(cursor.getColumnIndex("currentStockQuantity"));
					prod.previousStockQuantity = cursor.getDouble(cursor.getColumnIndex("previousStockQuantity"));
					prod.currentPurchaseQuantity = cursor.getDouble(cursor.getColumnIndex("currentPurchaseQuantity"));
					prod.previousPurchaseQuantity = cursor.getDouble(cursor.getColumnIndex("previousPurchaseQuantity"));

					// Sold is what was on hand at the previous visit plus what was bought since,
					// minus what is left now. Previous stock 10 plus previous purchase 5 minus
					// current stock 8 gives 7.
					prod.currentQuantitySoldByOutlet = (prod.previousStockQuantity + prod.previousPurchaseQuantity)
							- prod.currentStockQuantity;

					// A negative result is clamped to 0, so a restock never shows as negative
					// sales. For example, current stock 20 against 15 available gives -5, which
					// becomes 0.
					if(prod.currentQuantitySoldByOutlet < 0) {
						prod.currentQuantitySoldByOutlet = 0.0;
					}

					double previous2StocQty = cursor.getDouble(cursor.getColumnIndex("previous2StockQuantity"));
					double previous2PurchaseQty = cursor.getDouble(cursor.getColumnIndex("previous2PurchaseQuantity"));
					// The same formula one visit earlier. Stock 12 and purchase 3 two visits back,
					// minus previous stock 10, give 5.
					prod.previousQuantitySoldByOutlet = (previous2StocQty + previous2PurchaseQty) -
							prod.previousStockQuantity;
					if(prod.previousQuantitySoldByOutlet < 0) {
						prod.previousQuantitySoldByOutlet = 0.0;
					}

					// A product absent from the average query gets 0.0, which also makes its
					// recommendation 0 below.
					prod.averageSalesQuantity = averageSalesQuantityMap.containsKey(prod.productUuid) ?
							averageSalesQuantityMap.get(prod.productUuid) : 0.0;

					// This is the shortfall of current stock against average sales. With 8 in
					// stock and an average of 12, the result is -4, which becomes 4 below. With 15
					// in stock it is 0. It is zero when there is no average.
					prod.recommendedQuantity = prod.averageSalesQuantity > 0 ? (
							Math.min(0.0, prod.currentStockQuantity - prod.averageSalesQuantity)) : 0.0;

					if(prod.recommendedQuantity < 0) {
						prod.recommendedQuantity = prod.recommendedQuantity * -1;
					}
					stockReportSummaries.add(prod);
				}

				// The list is emitted once, after every row has been read.
				if(!emitter.isDisposed()) {
					emitter.onSuccess(stockReportSummaries);
				}
			} catch(Throwable t) {
				if(!emitter.isDisposed()) {
					emitter.onError(t);
				}
			} finally {
				// Either cursor may still be null here if the failure came before its query ran,
				// hence the separate checks.
				if(cAverageQty != null) {
					cAverageQty.close();
				}
				if(cursor != null) {
					cursor.close();
				}
			}
		});
	}

	/**
	 * Builds one item per map entry without saving anything. Each item points at a single shared
	 * in-memory report for the outlet, and the list is emitted sorted by product name. An empty
	 * map gives an empty list.
	 */
	public  Single<List<OutletStockReportItem>> generateStockReportItems(HashMap<String, Double> productQuantityMap,
																		 String outletUuid)  {
		return Single.create(emitter ->{
			try {
				Outlet outlet = repositoryHelper.getByUuid(Outlet.class, outletUuid);

				OutletStockReport stockReport = new OutletStockReport();
				stockReport.setOutlet(outlet);

				List<OutletStockReportItem> items = new ArrayList<>();
				// Each key is a product uuid, and its value becomes that item's quantity. The
				// product is loaded by a separate lookup for each key.
				for(String productUuid : productQuantityMap.keySet()) {
					OutletStockReportItem stockReportItem = new OutletStockReportItem();
					stockReportItem.setQuantity(productQuantityMap.get(productUuid));

					Product product = repositoryHelper.getByUuid(Product.class, productUuid);
					stockReportItem.setProduct(product);

					stockReportItem.setOutletStockReport(stockReport);
					stockReportItem.setQuantity(productQuantityMap.get(productUuid));
					items.add(stockReportItem);
				}

				// String.compareTo orders by character code, so the sort is case-sensitive: "Zinc"
				// comes before "apple".
				Collections.sort(items, (o1, o2) -> o1.getProduct().getName().compareTo(o2.getProduct().getName()));
				if(!emitter.isDisposed()) {
					emitter.onSuccess(items);
				}
			} catch(Throwable t) {
				if(!emitter.isDisposed()) {
					emitter.onError(t);
				}
			}
		});
	}


	/**
	 * Saves the given items under a new stock report tied to the outlet's current visit, then
	 * emits that visit's uuid. The report is built only once getOrCreateOutletVisit delivers a
	 * visit, and any error from that call is forwarded to this Single.
	 */
	public Single<String> saveStockReportItem(List<OutletStockReportItem> items,
											  String outletUuid,
											  Location gpsLocation) {
		return Single.create(emitter -> {
			try {
				Outlet outlet = repositoryHelper.getByUuid(Outlet.class, outletUuid);
				// Captured before subscribing, so the report's client comes from the user who was
				// current when the save began.
				final User currentUser = TangioMobileApplication.getCurrentAppUser();
				SingleObserver<OutletVisit> outletVisitSingleObserver = new SingleObserver<OutletVisit>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Unused.
					}

					@Override
					public void onError(Throwable e) {
						if(! emitter.isDisposed()) {
							emitter.onError(e);
						}
					}

					@Override
					public void onSuccess(OutletVisit outletVisit) {
						// The visit is stamped with the current time as its end and saved before
						// the new report references it.
						outletVisit.setVisitEndDate(new Date());
						repositoryHelper.save(outletVisit);

						OutletStockReport stockReport = new OutletStockReport();
						stockReport.setOutlet(outlet);
						stockReport.setOutletVisit(outletVisit);
						stockReport.setClient(currentUser.getClient());
						stockReport.setStockReportDate(Calendar.getInstance().getTime());

						List<OutletStockReportItem> items1 = new ArrayList<>();
						// Every passed item is repointed at the new report. items1 holds the same
						// objects, not copies.
						for(OutletStockReportItem item : items) {
							item.setOutletStockReport(stockReport);
							items1.add(item);
						}

						stockReport.setOutletStockReportItems(items1);

						// Only the report is passed to save; the items travel inside its item
						// list.
						repositoryHelper.save(stockReport);

						if (!emitter.isDisposed()) {
							// The caller receives the visit's uuid, not the report's.
							emitter.onSuccess(outletVisit.getUuid());
						}
					}
				};

				// The trampoline scheduler delivers the visit on the thread that emits it, so the
				// saves in onSuccess run there rather than on a pool thread.
				outletVisitRepository.getOrCreateOutletVisit(outlet, gpsLocation)
						.observeOn(Schedulers.trampoline())
						.subscribe(outletVisitSingleObserver);
			} catch(Throwable t){
				if (!emitter.isDisposed()) {
					emitter.onError(t);
				}
			}
		});
	}

	/**
	 * Loads full OutletStockReport entities for one outlet through a named SQL resource bound only
	 * to the outlet uuid.
	 */
	public Single<List<OutletStockReport>> getOutletStockReportsByGroupedByOutletVisit(String outletUuid) {
		return Single.create(emitter ->{
			try {
				List<OutletStockReport> reports = repositoryHelper.find(OutletStockReport.class,
						R.string.sql_get_all_stock_report_for_outlet,
						new String[]{outletUuid});
				if(!emitter.isDisposed()) {
					emitter.onSuccess(reports);
				}
			} catch(Throwable t) {
				if(!emitter.isDisposed()) {
					emitter.onError(t);
				}
			}
		});
	}

	/**
	 * This overload returns header DTOs instead of entities and also passes the visit time as
	 * epoch milliseconds. A null date is reported to the subscriber through the catch.
	 */
	public Single<List<OutletStockReportHeaderDTO>> getOutletStockReportsByGroupedByOutletVisit(String outletUuid,
																								Date currentVisitDate) {
		return Single.create(emitter ->{
			try {
				List<OutletStockReportHeaderDTO> reportHeaders = repositoryHelper.getEntityDTOList(
						OutletStockReportHeaderDTO.class, R.string.sql_get_outlet_stock_report_history_dto,
						new String[]{outletUuid, String.valueOf(currentVisitDate.getTime())});

				if(!emitter.isDisposed()) {
					emitter.onSuccess(reportHeaders);
				}
			} catch(Throwable t) {
				if(!emitter.isDisposed()) {
					emitter.onError(t);
				}
			}
		});
	}
}
