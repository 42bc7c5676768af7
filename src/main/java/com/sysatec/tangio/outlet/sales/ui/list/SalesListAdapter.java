/*
 * Binds a list of outlet sale summaries to RecyclerView rows, each showing the outlet name, a
 * formatted total, an invoice date and, on the first row of each date category, a category header.
 * Items are read by position, and the previous item is consulted to decide header visibility, so
 * each category's items should sit next to each other in the list. A row click passes the bound
 * item to the supplied listener.
 */
package com.sysatec.tangio.outlet.sales.ui.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;
import com.sysatec.tangio.outlet.sales.OutletSalesListSummaryItemDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SalesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<OutletSalesListSummaryItemDTO> outletSalesListSummaryItemListDTO;
    /**
     * Called directly from every row's click handler, so it must be non-null.
     */
    private final EntityDtoItemClickListener onItemClickListener;

    public SalesListAdapter(List<OutletSalesListSummaryItemDTO> outletSalesListSummaryItemListDTO, EntityDtoItemClickListener onItemClickListener) {
        // The list is stored as passed, not copied; a null argument becomes an empty list, so
        // getItemCount returns 0 instead of failing.
        this.outletSalesListSummaryItemListDTO = outletSalesListSummaryItemListDTO == null ? new ArrayList<>() : outletSalesListSummaryItemListDTO;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.sales_list_row_item_view, parent, false);
        // Every row uses the same layout, so viewType is ignored.
        return new OutletSalesListSummaryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        OutletSalesListSummaryItemDTO outletSalesListSummaryItemDTO = outletSalesListSummaryItemListDTO.get(position);

        OutletSalesListSummaryItemViewHolder outletSalesListSummaryItemViewHolder = (OutletSalesListSummaryItemViewHolder) holder;
        // The previous item is null at position 0. The check that follows shows the header when
        // the row is first or when its category differs by reference (!=) from the previous row's;
        // for categories [X, X, Y], headers appear on rows 0 and 2 only.
        OutletSalesListSummaryItemDTO previousSummaryItem = position > 0 ? outletSalesListSummaryItemListDTO.get(position - 1) : null;

        // Show the date category header only on the first item of each category
        if (position == 0 || (previousSummaryItem != null && (previousSummaryItem.getSalesDateCategoryType() != outletSalesListSummaryItemDTO.getSalesDateCategoryType()))) {
            // A null category leaves the title text unchanged, while the wrapper is still made
            // visible.
            if (outletSalesListSummaryItemDTO.getSalesDateCategoryType() != null) {
                outletSalesListSummaryItemViewHolder.getDateCategoryTitle().setText(outletSalesListSummaryItemDTO.getSalesDateCategoryType().toString());
            }
            outletSalesListSummaryItemViewHolder.getDateCategoryTitleWrapper().setVisibility(View.VISIBLE);
        } else {
            // Hiding must be explicit because holders are recycled and may have shown a header for
            // an earlier row.
            outletSalesListSummaryItemViewHolder.getDateCategoryTitleWrapper().setVisibility(View.GONE);
        }

        outletSalesListSummaryItemViewHolder.getName().setText(outletSalesListSummaryItemDTO.getOutletName());

        // Two fixed decimals with grouping, e.g. 1234.5 becomes "1,234.50"; the separator
        // characters follow the default locale.
        DecimalFormat numberFormat = new DecimalFormat("#,##0.00");
        outletSalesListSummaryItemViewHolder.getPrice().setText(numberFormat.format(outletSalesListSummaryItemDTO.getTotalSale()));
        // Formats as four-digit year, month and day separated by slashes; the "%s" wrapper returns
        // that text unchanged.
        outletSalesListSummaryItemViewHolder.getDate().setText(String.format("%s", new SimpleDateFormat("yyyy/MM/dd").format(outletSalesListSummaryItemDTO.getInvoiceDate())));

        // The listener is set on every bind so the captured item always matches the row's current
        // position.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, outletSalesListSummaryItemDTO));
    }

    @Override
    public int getItemCount() {
        return this.outletSalesListSummaryItemListDTO.size();
    }

    /**
     * Looks up the five row views once, when the holder is created, so each bind reuses them
     * instead of searching the view tree; the setters only replace these cached references.
     */
    public class OutletSalesListSummaryItemViewHolder extends RecyclerView.ViewHolder {

        private TextView dateCategoryTitle;
        private TextView name;
        private TextView price;
        private TextView date;
        private View dateCategoryTitleWrapper;

        public OutletSalesListSummaryItemViewHolder(View itemView) {
            super(itemView);

            this.dateCategoryTitle = itemView.findViewById(R.id.sales_list_summary_item_date_category_title);
            this.name = itemView.findViewById(R.id.sales_list_outlet_name);
            this.price = itemView.findViewById(R.id.sales_list_price);
            this.date = itemView.findViewById(R.id.sales_list_date);
            this.dateCategoryTitleWrapper = itemView.findViewById(R.id.sales_list_summary_item_date_category_wrapper);
        }

        public TextView getDateCategoryTitle() {
            return dateCategoryTitle;
        }

        public void setDateCategoryTitle(TextView dateCategoryTitle) {
            this.dateCategoryTitle = dateCategoryTitle;
        }

        public View getDateCategoryTitleWrapper() {
            return dateCategoryTitleWrapper;
        }

        public void setDateCategoryTitleWrapper(View dateCategoryTitleWrapper) {
            this.dateCategoryTitleWrapper = dateCategoryTitleWrapper;
        }

        public TextView getName() {
            return name;
        }

        public void setName(TextView name) {
            this.name = name;
        }

        public TextView getPrice() {
            return price;
        }

        public void setPrice(TextView price) {
            this.price = price;
        }

        public TextView getDate() {
            return date;
        }

        public void setDate(TextView date) {
            this.date = date;
        }
    }

}
