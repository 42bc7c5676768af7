/*
 * Shows stock report headers as rows of formatted dates and passes a tap on a row to a listener,
 * along with that row's header. The adapter keeps the list it was constructed with, and setData
 * refills that same list in place before telling the RecyclerView to redraw every row.
 */
package com.sysatec.tangio.outlet.stock.ui.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class OutletStockHistoryAdapter extends RecyclerView.Adapter<OutletStockHistoryAdapter.ViewHolder> {

    private final OutletStockClickListener stockClickListener;
    /**
     * Shared with the caller: setData changes this instance in place, so it must be a mutable
     * list.
     */
    private final List<OutletStockReportHeaderDTO> outletStockReportHeaders;

    public OutletStockHistoryAdapter(final List<OutletStockReportHeaderDTO> outletStockReportHeaders,
                                     final OutletStockClickListener stockClickListener) {
        this.outletStockReportHeaders = outletStockReportHeaders;
        this.stockClickListener = stockClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the layout params are resolved.
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.outlet_stock_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final OutletStockReportHeaderDTO dto = this.outletStockReportHeaders.get(position);
        if (dto != null) {
            // The pattern gives a four-digit year, two-digit month and two-digit day separated by
            // slashes, using the device's default locale and time zone.
            holder.stockDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(dto.getStockReportDate()));
            // The listener is set on every bind, so a recycled row reports the header now at its
            // position rather than the one it showed before.
            holder.itemView.setOnClickListener(v -> stockClickListener.onStockEntityClicked(dto));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return this.outletStockReportHeaders != null ? this.outletStockReportHeaders.size() : 0;
    }

    /**
     * notifyDataSetChanged redraws all rows because no per-item change is computed.
     */
    public void setData(final List<OutletStockReportHeaderDTO> data) {
        this.outletStockReportHeaders.clear();
        this.outletStockReportHeaders.addAll(data);
        notifyDataSetChanged();
    }

    interface OutletStockClickListener {
        void onStockEntityClicked(final OutletStockReportHeaderDTO outletStockReportHeaderDTO);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView stockDate;

        public ViewHolder(View itemView) {
            super(itemView);
            stockDate = itemView.findViewById(R.id.outlet_detail_stock_date);
        }
    }
}
