/*
 * Displays one transaction. setDetails writes the header values into views found under a supplied
 * root view: date, done by, done on and, for adjustments only, the reason. The RecyclerView
 * adapter part renders one row per TransactionItemDto with product, unit and quantity. Header
 * views are looked up again on each setDetails call and kept in fields. Dates use StringPattern,
 * which the binding class overwrites from a string resource when it runs.
 */
package com.sysatec.tangio.store.ui.transaction.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransactionDetailAdapter extends RecyclerView.Adapter<TransactionDetailAdapter.StoreAdjustmentDetailViewHolder> implements View.OnClickListener {

    private static final String TAG = TransactionDetailAdapter.class.getSimpleName();

    @BindString(R.string.transaction_detail_date_format)
    public String StringPattern = "dd/MM/yyyy";

    private final List<TransactionItemDto> items;
    private TextView date;
    private TextView donBy;
    private TextView doneOn;
    private TextView reason;
    private View reasonlable;
    private final EntityDtoItemClickListener onItemClickListener;

    public TransactionDetailAdapter( @NonNull final List<TransactionItemDto> items, final EntityDtoItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * view must contain the date, doneBy, doneOn and reason_label ids, plus reason for
     * adjustments. detailsDto must not be null.
     */
    public void setDetails(TransactionDetailDTO detailsDto, View view, TransactionTypeEnum transactionTypeEnum) {

        date = view.findViewById(R.id.date);
        donBy = view.findViewById(R.id.doneBy);
        doneOn = view.findViewById(R.id.doneOn);
        reasonlable = view.findViewById(R.id.reason_label);

        if(detailsDto.getDoneBy() != null){
            donBy.setText(detailsDto.getDoneBy());
        }

        // Because && short-circuits, the enum is dereferenced only when a reason exists. The
        // reason is shown only for ADJUSTMENT; goods receipts and opening balances take the else
        // branch even when a reason was loaded.
        if(detailsDto.getReason() != null && transactionTypeEnum.equals(TransactionTypeEnum.ADJUSTMENT)){
            reason = view.findViewById(R.id.reason);
            reason.setText(detailsDto.getReason());
            reasonlable.setVisibility(View.VISIBLE);
            // Restores a height that an earlier call may have set to 0.
            reasonlable.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        else {
            // INVISIBLE still keeps the label's space, so the height is also forced to 0 and the
            // params are set again to trigger a relayout. Only the label is collapsed here; the
            // reason text view is not touched.
            reasonlable.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = reasonlable.getLayoutParams();
            params.height = 0;
            reasonlable.setLayoutParams(params);
        }

        if(detailsDto.getDate() != null){
            date.setText(getPatternFormat().format(detailsDto.getDate()));
        }

        if(detailsDto.getDoneOn() != null){
            doneOn.setText(getPatternFormat().format(detailsDto.getDoneOn()));
        }

    }

    /**
     * Builds a new formatter on each call from the current StringPattern, so a pattern replaced by
     * the binding takes effect. It uses the default locale and time zone.
     */
    private SimpleDateFormat getPatternFormat(){
        return new SimpleDateFormat(StringPattern);
    }

    @Override
    @NonNull
    public TransactionDetailAdapter.StoreAdjustmentDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_adjustment_detail_layout, parent, false);
        return new TransactionDetailAdapter.StoreAdjustmentDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionDetailAdapter.StoreAdjustmentDetailViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so positions only reach this method when items
        // is set.
        if (items != null) {
            holder.updateView(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Looks up the three row views once per inflated row, so rebinding only sets text.
     */
    public static class StoreAdjustmentDetailViewHolder extends RecyclerView.ViewHolder {

        TextView product;
        TextView unit;
        TextView quantity;

        public StoreAdjustmentDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            product = itemView.findViewById(R.id.product);
            unit = itemView.findViewById(R.id.unit);
            quantity = itemView.findViewById(R.id.qty);
        }

        public void updateView( TransactionItemDto transactionItemDto) {
            // A null item leaves the row showing whatever this recycled holder displayed last.
            if(transactionItemDto != null){
                product.setText(transactionItemDto.getProduct());
                // String.valueOf on a double always shows a decimal part: 3.0 prints as "3.0" and
                // 2.5 as "2.5".
                quantity.setText(String.valueOf(transactionItemDto.getQuantity()));
                unit.setText(transactionItemDto.getUnit());
            }
        }
    }


    @Override
    public void onClick(View view) {

    }
}
