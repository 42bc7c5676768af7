/*
 * Shows the editable list of product rows for a new store adjustment and starts its save. When the
 * view is created it reads the store UUID, sets up the list and asks the presenter to load; the
 * presenter calls back setData and showContent, and setData prepends a header row dated now that
 * the repository later uses as the applied date. The create menu item checks that some row has a
 * non-zero quantity, asks for a reason in a dialog and hands a copy of the rows to the presenter.
 * Success opens the current stock screen, and failure relaunches this screen with an error
 * message.
 */
package com.sysatec.tangio.store.adjustment.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.BaseLceFragment;
import com.sysatec.tangio.store.currentstock.ui.CurrentStockActivity;
import com.sysatec.tangio.store.ui.transaction.TransactionAdapter;
import com.sysatec.tangio.store.ui.transaction.TransactionDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class StoreAdjustmentFragment extends BaseLceFragment<SwipeRefreshLayout, List<TransactionDTO>, StoreAdjustmentView, StoreAdjustmentPresenter> implements StoreAdjustmentView, SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = StoreAdjustmentFragment.class.getSimpleName();

    /**
     * Store this screen works on; set in onViewCreated and passed to both presenter calls and both
     * outgoing intents.
     */
    private String storeUuid = null;
    @BindView(R.id.transaction_list_recycler_view)
    RecyclerView adjustmentRecyclerView;

    @Inject
    StoreAdjustmentPresenter storeAdjustmentPresenter;

    /**
     * Rebuilt on every setData; it stays null until the first load finishes, which is why the menu
     * handler checks it.
     */
    private TransactionAdapter transactionAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView.setOnRefreshListener(this);
        this.setHasOptionsMenu(true);

        // The intent extra is read second, so when both sources hold a UUID the intent's value
        // wins.
        if (savedInstanceState != null && savedInstanceState.getString("intent.store.uuid") != null) {
            storeUuid = savedInstanceState.getString("intent.store.uuid");
        }
        final Intent intent = getActivity().getIntent();
        if (intent != null && intent.getStringExtra("intent.store.uuid") != null) {
            storeUuid = intent.getStringExtra("intent.store.uuid");
        }

        adjustmentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adjustmentRecyclerView.setHasFixedSize(true);

        this.loadData(true);

    }

    @Override
    protected void injectDependencies() {

        getApplicationComponent().inject(this);
    }

    @Override
    public void setData(List<TransactionDTO> data) {

        // Header row placed at position 0 with today's date and drawn with the header layout given
        // to the adapter. createAdjustment reads the applied date from this row and then removes
        // it, so it must stay first. The list is modified in place.
        final TransactionDTO transactionDTO = new TransactionDTO();
        transactionDTO.setAppliedDate(new Date());
        data.add(0, transactionDTO);
        transactionAdapter
                = new TransactionAdapter(data, (view, item) -> {
        }, this, R.layout.transaction_adjustment_header_view);
        adjustmentRecyclerView.setAdapter(transactionAdapter);

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        errorView.setVisibility(View.GONE);
        // The presenter answers through setData and showContent, or through showError if the row
        // query fails; a swipe refresh reloads the same way.
        presenter.getAllAdjustments(storeUuid);
    }

    @NonNull
    @Override
    public StoreAdjustmentPresenter createPresenter() {

        return storeAdjustmentPresenter;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.transaction_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_adjustment, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.create_adjustment) {


            // Counts rows with a non-zero quantity. If there are none, the error path runs instead
            // of the reason dialog.
            int enteredCount = 0;

            // Before the first load finishes there are no rows to check, so the item is consumed
            // without any action.
            if (transactionAdapter == null) {

                return true;
            }

            //count the items that have a non-zero quantity entered
            for (TransactionDTO transactionDTO : transactionAdapter.getItems()) {

                // Rows with quantities null, 0 and 3 give a count of 1, so the reason dialog
                // opens.
                if (transactionDTO.getQty() == null || transactionDTO.getQty() == 0) {

                    continue;
                }
                enteredCount++;

            }

            if (enteredCount <= 0) {

                showErrorMessage();
            } else {

                acceptReasonAndSave();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the swipe-refresh spinner, since both the first load and a pull end here.
        contentView.setRefreshing(false);

        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessMessage(String adjustmentUuid) {

        // A null or empty UUID, which the presenter passes when the save returned none, leaves the
        // user on this screen with no message.
        if (adjustmentUuid != null && !adjustmentUuid.isEmpty()) {

            finishGotoCurrentStock();

        }
    }

    @Override
    public void showErrorMessage() {

        // Reuses this activity's own intent with the store UUID and error text added and restarts
        // it with FLAG_ACTIVITY_CLEAR_TOP; StoreAdjustmentActivity then toasts the text, and the
        // fresh load discards all entered quantities.
        final Intent intent = getActivity().getIntent();
        if (intent != null) {

            intent.putExtra("intent.store.uuid", storeUuid);
            intent.putExtra(StoreAdjustmentActivity.TRANSACTION_ERROR_MESSAGE,
                    getContext().getString(R.string.store_transaction_create_error_message));

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    public void finishGotoCurrentStock() {

        // Opens the current stock screen for the same store with a success text and finishes this
        // activity, so back does not return to the saved form.
        final Intent currentStockIntent = new Intent(getActivity(), CurrentStockActivity.class);
        currentStockIntent.putExtra("intent.store.uuid", storeUuid);
        currentStockIntent.putExtra("transaction.success.message",
                getContext().getString(R.string.store_adjustment_create_sucess_messaage));

        currentStockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(currentStockIntent);
        getActivity().finish();
    }

    /**
     * Shows a dialog that cannot be cancelled by back or outside taps, only by its cancel button.
     * Submitting an empty reason reveals the error label. A non-empty reason closes the dialog and
     * starts the save.
     */
    public void acceptReasonAndSave() {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        final View layoutView = getLayoutInflater().inflate(R.layout.adjustment_reason_input_dialog, null);

        dialogBuilder.setView(layoutView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        final TextView tileView = layoutView.findViewById(R.id.adjustment_reason_tile_id);
        tileView.setText(getResources().getString(R.string.reason_for_adjustment_dialog_box_tile));

        Button cancelButton = layoutView.findViewById(R.id.adjustment_cancel_button_id);
        cancelButton.setOnClickListener(view -> alertDialog.dismiss());
        final EditText adjustmentReasonEditText
                = layoutView.findViewById(R.id.adjustment_reason_area_edit_text_id);
        final TextView adjustmentReasonError
                = layoutView.findViewById(R.id.adjustment_reason_error_id);

        alertDialog.show();
        Button saveFormButton = layoutView.findViewById(R.id.adjustment_submit_button_id);
        saveFormButton.setOnClickListener(view -> {

            final String reason = adjustmentReasonEditText.getText().toString();
            // Only an empty string is refused; a reason made only of spaces is accepted.
            if (reason != null && !reason.isEmpty()) {

                //save Adjustment
                alertDialog.dismiss();
                // A copy is passed because the repository removes the header row from the list it
                // gets; the adapter's own list keeps its header.
                presenter.createAdjustment(new ArrayList<>(transactionAdapter.getItems()), this.storeUuid, reason);
            } else {
                adjustmentReasonError.setVisibility(View.VISIBLE);
            }

        });
    }

    private void promptAdjustmentReason() {

        // Shows the adjustment reason prompt text as a short toast.
        Toast.makeText(getContext(), getContext().getString(R.string.adjustment_reason_prompt_message), Toast.LENGTH_SHORT).show();
    }
}
