/*
 * Looks up each view the fragment needs in a layout root by id, casts it to the declared type and
 * stores it in the fragment's fields. It fails fast when a required view is absent or has the
 * wrong class. Two of the views also get click listeners that call the fragment's
 * expandErrorMessage and retrySyncing. unbind undoes all of this once: it nulls every field,
 * detaches both listeners and refuses a second call.
 */
package com.sysatec.tangio.sync.ui.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatec.tangio.R;

public class SyncStatusFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set in the constructor and nulled by unbind, which is
   * how a repeated unbind is detected.
   */
  private SyncStatusFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View tvSyncErrorCodeView;

  /**
   * Same role for the retry button: it holds the view returned by findRequiredView before the
   * cast.
   */
  private View btnSyncRetryView;

  @UiThread
  public SyncStatusFragment_ViewBinding(final SyncStatusFragment target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.tvOutletsSynced = Utils.findRequiredViewAsType(source, R.id.tv_outlets_synced, "field 'tvOutletsSynced'", TextView.class);
    target.pbOutletsSync = Utils.findRequiredViewAsType(source, R.id.pb_outlets_sync, "field 'pbOutletsSync'", ProgressBar.class);
    target.imgSyncOutlets = Utils.findRequiredViewAsType(source, R.id.img_sync_outlets, "field 'imgSyncOutlets'", ImageView.class);
    target.tvSalesSynced = Utils.findRequiredViewAsType(source, R.id.tv_sales_synced, "field 'tvSalesSynced'", TextView.class);
    target.pbSalesSync = Utils.findRequiredViewAsType(source, R.id.pb_sales_sync, "field 'pbSalesSync'", ProgressBar.class);
    target.imgSyncSales = Utils.findRequiredViewAsType(source, R.id.img_sync_sales, "field 'imgSyncSales'", ImageView.class);
    target.tvSurveysSynced = Utils.findRequiredViewAsType(source, R.id.tv_surveys_synced, "field 'tvSurveysSynced'", TextView.class);
    target.pbSurveysSync = Utils.findRequiredViewAsType(source, R.id.pb_surveys_sync, "field 'pbSurveysSync'", ProgressBar.class);
    target.imgSyncSurveys = Utils.findRequiredViewAsType(source, R.id.img_sync_surveys, "field 'imgSyncSurveys'", ImageView.class);
    target.tvStockreportsSynced = Utils.findRequiredViewAsType(source, R.id.tv_stockreports_synced, "field 'tvStockreportsSynced'", TextView.class);
    target.pbStockreportsSync = Utils.findRequiredViewAsType(source, R.id.pb_stockreports_sync, "field 'pbStockreportsSync'", ProgressBar.class);
    target.imgSyncStockreports = Utils.findRequiredViewAsType(source, R.id.img_sync_stockreports, "field 'imgSyncStockreports'", ImageView.class);
    target.tvCheckinsSynced = Utils.findRequiredViewAsType(source, R.id.tv_checkins_synced, "field 'tvCheckinsSynced'", TextView.class);
    target.pbCheckinsSync = Utils.findRequiredViewAsType(source, R.id.pb_checkins_sync, "field 'pbCheckinsSync'", ProgressBar.class);
    target.imgSyncCheckins = Utils.findRequiredViewAsType(source, R.id.img_sync_checkins, "field 'imgSyncCheckins'", ImageView.class);
    target.tvOthersSynced = Utils.findRequiredViewAsType(source, R.id.tv_others_synced, "field 'tvOthersSynced'", TextView.class);
    target.pbOthersSync = Utils.findRequiredViewAsType(source, R.id.pb_others_sync, "field 'pbOthersSync'", ProgressBar.class);
    target.imgSyncOthers = Utils.findRequiredViewAsType(source, R.id.img_sync_others, "field 'imgSyncOthers'", ImageView.class);
    target.cvSyncError = Utils.findRequiredViewAsType(source, R.id.cv_sync_error, "field 'cvSyncError'", CardView.class);
    target.tvSyncErrorDate = Utils.findRequiredViewAsType(source, R.id.tv_sync_error_date, "field 'tvSyncErrorDate'", TextView.class);
    // Fetched uncast first so one reference can be stored for unbind and given a listener. The
    // message names both the field and the method, so a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.tv_sync_error_code, "field 'tvSyncErrorCode' and method 'expandErrorMessage'");
    target.tvSyncErrorCode = Utils.castView(view, R.id.tv_sync_error_code, "field 'tvSyncErrorCode'", TextView.class);
    tvSyncErrorCodeView = view;
    // The debouncing listener ignores taps that arrive before it has re-enabled itself, so a quick
    // double tap calls expandErrorMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.expandErrorMessage(clicked);
      }
    });
    target.trSyncErrorMessage = Utils.findRequiredViewAsType(source, R.id.tr_sync_error_message, "field 'trSyncErrorMessage'", TableRow.class);
    target.tvSyncErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_sync_error_message, "field 'tvSyncErrorMessage'", TextView.class);
    target.trSyncRetryBtn = Utils.findRequiredViewAsType(source, R.id.tr_sync_retry_btn, "field 'trSyncRetryBtn'", TableRow.class);
    view = Utils.findRequiredView(source, R.id.btn_sync_retry, "field 'btnSyncRetry' and method 'retrySyncing'");
    target.btnSyncRetry = Utils.castView(view, R.id.btn_sync_retry, "field 'btnSyncRetry'", Button.class);
    btnSyncRetryView = view;
    // Same debouncing, so a burst of taps landing before the listener re-enables starts
    // retrySyncing only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retrySyncing(clicked);
      }
    });
    target.syncStatusLoadingBar = Utils.findRequiredViewAsType(source, R.id.sync_status_loading_bar, "field 'syncStatusLoadingBar'", ProgressBar.class);
  }

  /**
   * Subclasses that override this must call super. The target is read into a local first, so the
   * nulling below still has a reference after the field is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SyncStatusFragment target = this.target;
    // The first call cleared target, so calling unbind again throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOutletsSynced = null;
    target.pbOutletsSync = null;
    target.imgSyncOutlets = null;
    target.tvSalesSynced = null;
    target.pbSalesSync = null;
    target.imgSyncSales = null;
    target.tvSurveysSynced = null;
    target.pbSurveysSync = null;
    target.imgSyncSurveys = null;
    target.tvStockreportsSynced = null;
    target.pbStockreportsSync = null;
    target.imgSyncStockreports = null;
    target.tvCheckinsSynced = null;
    target.pbCheckinsSync = null;
    target.imgSyncCheckins = null;
    target.tvOthersSynced = null;
    target.pbOthersSync = null;
    target.imgSyncOthers = null;
    target.cvSyncError = null;
    target.tvSyncErrorDate = null;
    target.tvSyncErrorCode = null;
    target.trSyncErrorMessage = null;
    target.tvSyncErrorMessage = null;
    target.trSyncRetryBtn = null;
    target.btnSyncRetry = null;
    target.syncStatusLoadingBar = null;

    // Removing the listeners detaches the anonymous listeners, which hold the fragment, from views
    // that may outlive this binding.
    tvSyncErrorCodeView.setOnClickListener(null);
    tvSyncErrorCodeView = null;
    btnSyncRetryView.setOnClickListener(null);
    btnSyncRetryView = null;
  }
}
