package com.sysatec.tangio.outlet.sales.ui.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.ModelRecyclerViewItemClickListener;
import com.sysatec.tangio.outlet.sales.OutletSales;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter class to display a certain date Sale View in OutletSalesHistoryFragment recyclerView. This
 * class also handles the sale views click events
 */
public class OutletSalesHistoryAdapter
    extends RecyclerView.Adapter<OutletSalesHistoryAdapter.ViewHolder>
    implements View.OnClickListener {

  /**
   * Held by reference, not copied, so the caller's list and this adapter see the same entries.
   */
  private final List<OutletSales> items;
  private final int itemLayout;
  private final ModelRecyclerViewItemClickListener onItemClickListener;

  // we need a constructor to initialize the adapter with the list of outlet sales to be displayed
  public OutletSalesHistoryAdapter(
      List<OutletSales> itemList,
      int itemLayout,
      ModelRecyclerViewItemClickListener onItemClickListener) {
    this.items = itemList;
    this.itemLayout = itemLayout;
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
    // This adapter is the one click listener for every row; the clicked sale is read back from the
    // row's tag.
    view.setOnClickListener(this);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    holder.updateView(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onClick(View v) {
    if (null != onItemClickListener) {
      // Depends on updateView having tagged the row with an OutletSales; an unbound row would give
      // null here.
      OutletSales item = (OutletSales) v.getTag();
      onItemClickListener.onItemClick(v, item);
    }
  }

  /**
   * View holder class for a sale view. This class fills in the invoice date, sale type and total
   * price of the passed in sale
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    private TextView sale_amount;
    private TextView sale_date;
    private TextView sale_type;

    public ViewHolder(View itemView) {
      super(itemView);
      sale_amount = itemView.findViewById(R.id.outlet_detail_sale_amount);
      sale_date = itemView.findViewById(R.id.outlet_detail_sale_date);
      sale_type = itemView.findViewById(R.id.outlet_detail_sale_type);
    }

    public void updateView(OutletSales item) {
      // The tag must be set on bind so that onClick can cast it back to the sale shown in this
      // row.
      itemView.setTag(item);

      // Year first, then zero-padded month and day, separated by slashes.
      sale_date.setText(new SimpleDateFormat("yyyy/MM/dd").format(item.getInvoiceDate()));
      sale_type.setText(item.getOutletSalesType().getLocalizedName());
      // The total is formatted through a string resource pattern, read from the application
      // context rather than this row's context.
      sale_amount.setText(
          String.format(
              TangioMobileApplication.getContext().getString(R.string.round_to_two_format),
              item.getTotalPrice()));
    }
  }
}
