/*
 * Loads the current stock rows for one store by running a SQL query, stored as a string resource,
 * through RepositoryHelper and returning the sorted DTO list in an RxJava Single. The query runs
 * only when the Single is subscribed, on the subscribing thread unless the caller applies
 * subscribeOn.
 */
package com.sysatec.tangio.store.currentstock;

import android.content.Context;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.repo.RepositoryHelper;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockDTO;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class StoreCurrentStockBalanceRepository {
  private static final String LOG_TAG = StoreDailyStockRepository.class.getSimpleName();
  private final Context context;
  private final RepositoryHelper repositoryHelper;

  @Inject
  public StoreCurrentStockBalanceRepository(
      Context context,
      RepositoryHelper repositoryHelper) {
    this.context = context;
    this.repositoryHelper = repositoryHelper;
  }

  public Single<List<CurrentStockDTO>> getCurrentStock(String storeId) {
    // Any Throwable from the helper call goes to onError rather than escaping the create callback.
    return Single.create(emitter -> {
      try {
        List<CurrentStockDTO> sortedEntityDTOList = repositoryHelper.getSortedEntityDTOList(
            CurrentStockDTO.class,
            R.string.sql_get_current_stock_dto,
            new String[]{storeId},
            null);

        // A subscriber that has already disposed gets no result.
        if (!emitter.isDisposed())
          emitter.onSuccess(sortedEntityDTOList);
      } catch (Throwable t) {
        emitter.onError(t);
      }
    });
  }
}
