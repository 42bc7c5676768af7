/*
 * Shows how far a sync has got in pushing locally queued records, with one row per entity group
 * (outlets, sales, surveys, stock reports, check-ins, others) and an error card with a retry
 * button. The starting queue counts per group arrive through setInitialCountsInPushQueue. During a
 * sync, maps of remaining counts arrive on the shared Handler, which passes them to
 * showSyncingEntity; that method measures each progress bar against its group's starting count. A
 * sync starts from the options menu or the retry button: each asks the presenter for fresh
 * starting counts, starts the sync, then starts progress updates with this fragment's thread group
 * and handler.
 */
package com.sysatec.tangio.sync.ui.status;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseFragment;
import com.sysatec.tangio.sync.SynchronizationStatus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class SyncStatusFragment
		extends BaseFragment<SyncStatusView, SyncStatusPresenter>
		implements SyncStatusView{

	private static final String LOG_TAG = "SyncStatusFragment";
	private static final String SYNC_OUTLETS_TITLE = "Outlet";
	private static final String SYNC_SALES_TITLE = "OutletSales";
	private static final String SYNC_SURVEYS_TITLE = "SurveyResult";
	private static final String SYNC_STOCK_REPORTS_TITLE = "OutletStockReport";
	private static final String SYNC_CHECK_INS_TITLE = "OutletVisit";

	@BindView(R.id.sync_status_loading_bar)
	ProgressBar syncStatusLoadingBar;
	@BindView(R.id.cv_sync_error)
	CardView cvSyncError;
	@BindView(R.id.img_sync_outlets)
	ImageView imgSyncOutlets;
	@BindView(R.id.img_sync_sales)
	ImageView imgSyncSales;
	@BindView(R.id.img_sync_surveys)
	ImageView imgSyncSurveys;
	@BindView(R.id.img_sync_stockreports)
	ImageView imgSyncStockreports;
	@BindView(R.id.img_sync_checkins)
	ImageView imgSyncCheckins;
	@BindView(R.id.img_sync_others)
	ImageView imgSyncOthers;
	@BindView(R.id.tv_outlets_synced)
	TextView tvOutletsSynced;
	@BindView(R.id.tv_sales_synced)
	TextView tvSalesSynced;
	@BindView(R.id.tv_surveys_synced)
	TextView tvSurveysSynced;
	@BindView(R.id.tv_stockreports_synced)
	TextView tvStockreportsSynced;
	@BindView(R.id.tv_checkins_synced)
	TextView tvCheckinsSynced;
	@BindView(R.id.tv_others_synced)
	TextView tvOthersSynced;
	@BindView(R.id.tv_sync_error_date)
	TextView tvSyncErrorDate;
	@BindView(R.id.tv_sync_error_code)
	TextView tvSyncErrorCode;
	@BindView(R.id.tv_sync_error_message)
	TextView tvSyncErrorMessage;
	@BindView(R.id.tr_sync_error_message)
	TableRow trSyncErrorMessage;
	@BindView(R.id.tr_sync_retry_btn)
	TableRow trSyncRetryBtn;
	@BindView(R.id.btn_sync_retry)
	Button btnSyncRetry;
	@BindView(R.id.pb_outlets_sync)
	ProgressBar pbOutletsSync;
	@BindView(R.id.pb_sales_sync)
	ProgressBar pbSalesSync;
	@BindView(R.id.pb_surveys_sync)
	ProgressBar pbSurveysSync;
	@BindView(R.id.pb_stockreports_sync)
	ProgressBar pbStockreportsSync;
	@BindView(R.id.pb_checkins_sync)
	ProgressBar pbCheckinsSync;
	@BindView(R.id.pb_others_sync)
	ProgressBar pbOthersSync;


    /**
     * Filled by the members injector. createPresenter returns this field as it stands, so it is
     * null unless injection has already run.
     */
    @Inject
    SyncStatusPresenter syncStatusPresenter;
	/**
	 * Last status given to showSyncStatus. expandErrorMessage reads its error message, so this
	 * must be non-null before the error code is tapped.
	 */
	private SynchronizationStatus synchronizationStatus;
	/**
	 * Per-group queue counts taken when a sync starts. They are the progress bar maximums and the
	 * numbers in the row labels, and they are saved to and restored from the instance-state bundle
	 * under their own field names.
	 */
	private int initialOutletsCountInPushQueue = 0;
	private int initialSalesCountInPushQueue = 0;
	private int initialSurveysCountInPushQueue = 0;
	private int initialStockReportsCountInPushQueue = 0;
	private int initialCheckinsCountInPushQueue = 0;
	private int initialOthersCountInPushQueue = 0;
	/**
	 * Handed to the presenter so progress update threads run in it. onDestroy interrupts the group
	 * and clears this field.
	 */
	private ThreadGroup statusBarUpdateThreadGroups;
	/**
	 * Uses the looper of the thread that constructs the fragment, so remaining-count messages are
	 * handled on that thread.
	 */
	private final Handler mHandler = new SyncStatusMessageHandler(this);

	@NonNull
    @Override
    public SyncStatusPresenter createPresenter() {
        return syncStatusPresenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.sync_status_fragment;
    }

	@Override
    protected void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A retained fragment keeps its instance across activity recreation, so onCreate and the
		// fields survive a configuration change. The bundle below covers the case where the
		// instance itself is lost.
		setRetainInstance(true);
		if (savedInstanceState != null) {
			initialOutletsCountInPushQueue = savedInstanceState.getInt("initialOutletsCountInPushQueue");
			initialSalesCountInPushQueue = savedInstanceState.getInt("initialSalesCountInPushQueue");
			initialSurveysCountInPushQueue = savedInstanceState.getInt("initialSurveysCountInPushQueue");
			initialStockReportsCountInPushQueue = savedInstanceState.getInt("initialStockReportsCountInPushQueue");
			initialCheckinsCountInPushQueue = savedInstanceState.getInt("initialCheckinsCountInPushQueue");
			initialOthersCountInPushQueue = savedInstanceState.getInt("initialOthersCountInPushQueue");
		}
		// A fresh group is made on every onCreate, replacing any earlier one.
		statusBarUpdateThreadGroups = new ThreadGroup("statusBarUpdateThreadGroups");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);
		// Status is loaded first, then starting counts are requested. resetProgressBars runs last
		// so the labels show whatever counts are stored at that moment.
		presenter.loadSyncStatus();
		presenter.setInitialEntitiesCountsInPushQueue();
		resetProgressBars();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("initialOutletsCountInPushQueue", initialOutletsCountInPushQueue);
		outState.putInt("initialSalesCountInPushQueue", initialSalesCountInPushQueue);
		outState.putInt("initialSurveysCountInPushQueue", initialSurveysCountInPushQueue);
		outState.putInt("initialStockReportsCountInPushQueue", initialStockReportsCountInPushQueue);
		outState.putInt("initialCheckinsCountInPushQueue", initialCheckinsCountInPushQueue);
		outState.putInt("initialOthersCountInPushQueue", initialOthersCountInPushQueue);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check matters because the field is cleared here after the first interrupt.
		if (statusBarUpdateThreadGroups != null) {
			statusBarUpdateThreadGroups.interrupt();
			statusBarUpdateThreadGroups = null;
		}
	}

	@Override
	public void showSyncStatusNotFound() {
		// A missing status only produces a debug log line and leaves the screen unchanged.
		Log.d(LOG_TAG, "Synchronization Status has not yet been recorded");
	}

	@Override
	public void showSyncStatus(SynchronizationStatus synchronizationStatus) {
		// Only stores the status; no view is redrawn here. The stored value is later read when the
		// error row is expanded.
		this.synchronizationStatus = synchronizationStatus;
	}

	@Override
	public void showSyncNotAllowedError() {
		showErrorDialog(getResources().getString(R.string.sync_not_allowed_error), null);
	}

	@Override
	public void showSyncNetworkUnavailableError() {
		Toast.makeText(getActivity(),
				getActivity().getResources().getString(R.string.network_is_not_available_message),
				Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void showSyncOverSmsMessage() {
		Toast.makeText(getActivity(),
				getActivity().getResources().getString(R.string.sync_over_sms_demo_message),
				Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void showSyncScheduledMessage() {
		Toast.makeText(getActivity(),
				getResources().getString(R.string.sync_scheduled_message),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showAccountAlreadySyncErrorMessage() {
		Toast.makeText(getActivity(),
				R.string.sync_account_already_syncing_message,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showAccountSyncFinishedMessage() {
		Toast.makeText(getActivity(),
				R.string.sync_account_has_pushed_message,
				Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("SpellCheckingInspection")
	private void showStatusDetails(Date lastSuccessDate, Date lastErrorDate, Integer lastErrorCode, String lastErrorMessage) {

		if (lastErrorDate == null && lastSuccessDate == null)
			return;

		AlertDialog.Builder detailsBuilder = new AlertDialog.Builder(getActivity());
		View detailsView = getActivity().getLayoutInflater().inflate(R.layout.sync_status_detail_dialog, null);
		detailsBuilder.setCancelable(false);
		detailsBuilder.setView(detailsView);
		final AlertDialog detailsDialog = detailsBuilder.create();
		// The title feature is removed on the created dialog before show is called.
		detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Button button = detailsView.findViewById(R.id.settings_sync_status_ok_button);
		button.setOnClickListener(view -> detailsDialog.dismiss());

		if (lastSuccessDate != null) {
			TextView tvLastSuccessDate = detailsView.findViewById(R.id.settings_sync_status_last_success_date_value);
			// The pattern gives day-month-year followed by a 12-hour clock time and an AM/PM
			// marker, using the default locale and time zone.
			tvLastSuccessDate.setText(new SimpleDateFormat("dd-MM-yyyy hh:mm aaa").format(lastSuccessDate));
		}

		if (lastErrorDate != null) {
			TextView tvLastErrorDate = detailsView.findViewById(R.id.settings_sync_status_last_error_date_value);
			tvLastErrorDate.setText(new SimpleDateFormat("dd-MM-yyyy hh:mm aaa").format(lastErrorDate));
		}

		if (lastErrorCode != null) {
			TextView tvLastErrorCode = detailsView.findViewById(R.id.settings_sync_status_last_error_code_value);
			tvLastErrorCode.setText(String.valueOf(lastErrorCode));
		}

		if (lastErrorMessage != null) {
			TextView tvLastErrorMessage = detailsView.findViewById(R.id.settings_sync_status_last_error_message_value);
			tvLastErrorMessage.setText(lastErrorMessage);
		}

		detailsDialog.show();
	}

	/**
	 * Chooses one of three icons. It shows unknown when both dates are null. It shows error when
	 * an error date exists and the success date is missing or not later than it: a success at 100
	 * ms and an error at 100 ms count as error. Otherwise it shows happy.
	 */
	private void setState(ImageView stateImage, Date lastSuccessDate, Date lastErrorDate) {

		if (lastErrorDate == null && lastSuccessDate == null)
			stateImage.setImageResource(R.drawable.state_unknown);
		else if ((lastErrorDate != null) && ((lastErrorDate != null || lastSuccessDate != null) && (lastSuccessDate == null || lastSuccessDate.getTime() <= lastErrorDate.getTime())))
			stateImage.setImageResource(R.drawable.state_error);
		else
			stateImage.setImageResource(R.drawable.state_happy);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_sync_status, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Bars are reset before new starting counts are requested. The sync is started before the
		// progress threads, so the update threads begin after the sync has been requested.
		if (item.getItemId() == R.id.sync_status_sync) {
			resetProgressBars();
			presenter.setInitialEntitiesCountsInPushQueue();
			presenter.syncAsCurrentUser();
			presenter.startUpdatingSyncStatusProgressBars(statusBarUpdateThreadGroups, mHandler);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.btn_sync_retry)
	public void retrySyncing(View view) {
		presenter.setInitialEntitiesCountsInPushQueue();
		presenter.syncAsCurrentUser();
		presenter.startUpdatingSyncStatusProgressBars(statusBarUpdateThreadGroups, mHandler);
	}

	@OnClick(R.id.tv_sync_error_code)
	public void expandErrorMessage(View view) {
		if (trSyncErrorMessage.getVisibility() == View.GONE){
			trSyncErrorMessage.setVisibility(View.VISIBLE);
			trSyncRetryBtn.setVisibility(View.VISIBLE);
			tvSyncErrorMessage.setText(synchronizationStatus.getLastPushErrorMessage());
			tvSyncErrorCode.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(R.drawable.ic_expand_less),
					null);
		} else {
			trSyncErrorMessage.setVisibility(View.GONE);
			trSyncRetryBtn.setVisibility(View.GONE);
			tvSyncErrorCode.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(R.drawable.ic_expand_more),
					null);
		}
	}

	@Override
	public void showSyncingEntity(Map<SyncingEntityEnum, Integer> syncingEntityMap) {
		if (syncingEntityMap == null || syncingEntityMap.isEmpty()) {
			return;
		}

		Set<Map.Entry<SyncingEntityEnum, Integer>> syncingEntitySet = syncingEntityMap.entrySet();

		for(Map.Entry<SyncingEntityEnum, Integer> syncingEntity: syncingEntitySet) {
			switch (syncingEntity.getKey()) {
				case OUTLETS:
					syncingEntity(getString(R.string.sync_outlets_title),
							syncingEntity.getValue(),
							initialOutletsCountInPushQueue,
							tvOutletsSynced,
							pbOutletsSync,
							imgSyncOutlets);
					break;
				case SALES:
					syncingEntity(getString(R.string.sync_sales_title),
							syncingEntity.getValue(),
							initialSalesCountInPushQueue,
							tvSalesSynced,
							pbSalesSync,
							imgSyncSales);
					break;
				case SURVEYS:
					syncingEntity(getString(R.string.sync_surveys_title),
							syncingEntity.getValue(),
							initialSurveysCountInPushQueue,
							tvSurveysSynced,
							pbSurveysSync,
							imgSyncSurveys);
					break;
				case STOCK_REPORTS:
					syncingEntity(getString(R.string.sync_stock_reports_title),
							syncingEntity.getValue(),
							initialStockReportsCountInPushQueue,
							tvStockreportsSynced,
							pbStockreportsSync,
							imgSyncStockreports);
					break;
				case CHECK_INS:
					syncingEntity(getString(R.string.sync_checkins_title),
							syncingEntity.getValue(),
							initialCheckinsCountInPushQueue,
							tvCheckinsSynced,
							pbCheckinsSync,
							imgSyncCheckins);
					break;
				// Any key not matched above, whatever its value, updates the Others row.
				default:
					syncingEntity(getString(R.string.sync_others_title),
							syncingEntity.getValue(),
							initialOthersCountInPushQueue,
							tvOthersSynced,
							pbOthersSync,
							imgSyncOthers);
			}
		}
	}

	/**
	 * Shows the starting count in the label and sets the bar to the number already pushed. For
	 * example, a starting count of 10 with 4 still queued gives progress 6 out of a maximum of 10.
	 * The done icon appears only when the queue is empty and the starting count is non-zero. A
	 * group that started at 0 keeps a maximum of 0 and never shows the icon.
	 */
	private void syncingEntity(String entityTitle,
							   int countInPushQueue,
							   int inititalCountInPushQueue,
							   TextView tvEntity,
							   ProgressBar progressBarEntity,
							   ImageView imgEntity) {
		tvEntity.setText(entityTitle + "(" + inititalCountInPushQueue + ")");
		progressBarEntity.setMax(inititalCountInPushQueue);
		progressBarEntity.setProgress(inititalCountInPushQueue - countInPushQueue);
		if(countInPushQueue == 0 && inititalCountInPushQueue != 0) {
			imgEntity.setImageResource(R.drawable.ic_done);
			imgEntity.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showLoadingBar() {
		syncStatusLoadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoadingBar() {
		syncStatusLoadingBar.setVisibility(View.GONE);
	}

	@Override
	public void showSyncErrorMessage(String errorDate,
									 int errorCode,
									 String errorMessage) {
		cvSyncError.setVisibility(View.VISIBLE);
		tvSyncErrorDate.setText(errorDate);
		tvSyncErrorCode.setText(errorCode + "");
		tvSyncErrorCode.setCompoundDrawablesWithIntrinsicBounds(null,
				null,
				getResources().getDrawable(R.drawable.ic_expand_more),
				null);
		tvSyncErrorMessage.setText(errorMessage);
		trSyncErrorMessage.setVisibility(View.GONE);
		trSyncRetryBtn.setVisibility(View.GONE);
	}

	@Override
	public void hideSyncErrorMessage() {
		cvSyncError.setVisibility(View.GONE);
	}

	@Override
	public void setInitialCountsInPushQueue(int initialOutletsCountInPushQueue,
											int initialSalesCountInPushQueue,
											int initialSurveysCountInPushQueue,
											int initialStockReportsCountInPushQueue,
											int initialCheckinsCountInPushQueue,
											int initialOthersCountInPushQueue) {
		this.initialOutletsCountInPushQueue = initialOutletsCountInPushQueue;
		this.initialSalesCountInPushQueue = initialSalesCountInPushQueue;
		this.initialSurveysCountInPushQueue = initialSurveysCountInPushQueue;
		this.initialStockReportsCountInPushQueue = initialStockReportsCountInPushQueue;
		this.initialCheckinsCountInPushQueue = initialCheckinsCountInPushQueue;
		this.initialOthersCountInPushQueue = initialOthersCountInPushQueue;
	}

	/**
	 * Rewrites each label with its stored starting count, sets each bar to 0 and hides each done
	 * icon. INVISIBLE is used rather than GONE, so the icons keep their layout space.
	 */
	private void resetProgressBars() {
		tvOutletsSynced.setText(getString(R.string.sync_outlets_title) + "(" + initialOutletsCountInPushQueue + ")");
		tvSalesSynced.setText(getString(R.string.sync_sales_title) + "(" + initialSalesCountInPushQueue + ")");
		tvSurveysSynced.setText(getString(R.string.sync_surveys_title) + "(" + initialSurveysCountInPushQueue + ")");
		tvStockreportsSynced.setText(getString(R.string.sync_stock_reports_title) + "(" + initialStockReportsCountInPushQueue + ")");
		tvCheckinsSynced.setText(getString(R.string.sync_checkins_title) + "(" + initialCheckinsCountInPushQueue + ")");
		tvOthersSynced.setText(getString(R.string.sync_others_title) + "(" + initialOthersCountInPushQueue + ")");
		pbOutletsSync.setProgress(0);
		pbSalesSync.setProgress(0);
		pbSurveysSync.setProgress(0);
		pbStockreportsSync.setProgress(0);
		pbCheckinsSync.setProgress(0);
		pbOthersSync.setProgress(0);
		imgSyncOutlets.setVisibility(View.INVISIBLE);
		imgSyncSales.setVisibility(View.INVISIBLE);
		imgSyncSurveys.setVisibility(View.INVISIBLE);
		imgSyncStockreports.setVisibility(View.INVISIBLE);
		imgSyncCheckins.setVisibility(View.INVISIBLE);
		imgSyncOthers.setVisibility(View.INVISIBLE);
	}

	/**
	 * Holds the fragment weakly, so queued messages do not keep it in memory. Once it has been
	 * collected, messages are dropped.
	 */
	private static class SyncStatusMessageHandler extends Handler {

		private final WeakReference<SyncStatusFragment> fragmentWeakReference;

		SyncStatusMessageHandler(SyncStatusFragment fragment){
			fragmentWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message message) {
			SyncStatusFragment fragment = fragmentWeakReference.get();
			if(fragment != null) {
				try {
					// message.obj is cast to the remaining-count map without a type check. Any
					// exception from the cast or from updating views is caught here and produces
					// no output.
					fragment.showSyncingEntity((Map<SyncingEntityEnum, Integer>) message.obj);
				}catch (Exception ex) {

				}
			}
		}
	}
}
