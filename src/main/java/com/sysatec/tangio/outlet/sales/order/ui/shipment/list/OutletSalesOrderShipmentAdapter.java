/*
 * Binds a list of shipment DTOs into RecyclerView rows, each showing a short code, the assignee
 * name and the creation date. The short code comes from the repository, looked up by the
 * shipment's uuid on every bind. A tap on a row's description container is passed, with that row's
 * DTO, to the click listener the caller supplied. The list is kept as passed rather than copied,
 * and the adapter reads it by position on each bind.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class OutletSalesOrderShipmentAdapter
    extends RecyclerView.Adapter<OutletSalesOrderShipmentAdapter.ViewHolder> {

  private final OutletSalesOrderRepository outletSalesOrderRepository;
  private final List<OutletSalesOrderShipmentDTO> outletSalesOrderShipments;
  private final EntityDtoItemClickListener entityDtoItemClickListener;

  /**
   * Day, month and four-digit year separated by slashes; getPatternFormat applies it on every
   * bind.
   */
  private String pattern = "dd/MM/yyyy";

  OutletSalesOrderShipmentAdapter(List<OutletSalesOrderShipmentDTO> outletSalesOrderShipments
      , OutletSalesOrderRepository outletSalesOrderRepository
      , EntityDtoItemClickListener entityDtoItemClickListener) {
    this.outletSalesOrderShipments = outletSalesOrderShipments;
    this.entityDtoItemClickListener = entityDtoItemClickListener;
    this.outletSalesOrderRepository = outletSalesOrderRepository;
  }

  @Override
  @NonNull
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.outlet_sales_order_shipment_list_item, parent,
            false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // position indexes the list directly, so getItemCount must match its size or get() throws.
    final OutletSalesOrderShipmentDTO shipmentDTO = outletSalesOrderShipments.get(position);
    // The string resource wraps the short code that the repository derives from the uuid; this
    // lookup runs once per bound row.
    holder.shipmentId.setText(holder.shipmentId.getContext()
        .getString(R.string.outlet_sales_order_shipment_list_item_label,
            outletSalesOrderRepository.getOrderShipmentShortCode(shipmentDTO.getUuid()))
    );

    holder.shipmentAssignee.setText(shipmentDTO.getAssigneeName());

    if (shipmentDTO.getCreatedOn() != null) {
      holder.createdon.setText(getPatternFormat().format(shipmentDTO.getCreatedOn()));
    } else {
      // Placeholder in the same day/month/year shape, shown when no creation date was loaded.
      holder.createdon.setText("__ / __ / __");
    }

    // The listener is set again on each bind, so a recycled row reports the DTO it shows now and
    // not the one it held before.
    holder.descContainer.setOnClickListener(
        v -> entityDtoItemClickListener.onItemClick(v, shipmentDTO));
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return outletSalesOrderShipments != null ? outletSalesOrderShipments.size() : 0;
  }

  private SimpleDateFormat getPatternFormat() {
    // A new formatter on each call, using the device's default locale and time zone.
    return new SimpleDateFormat(pattern);
  }

  /**
   * Holds the views of one row, found once when the row is inflated; the icon is fixed to the
   * shipping drawable here, so every row shows the same icon.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView shipmentId;
    private TextView createdon;
    private TextView shipmentAssignee;
    CircleImageView circleImageView;
    FrameLayout descContainer;

    public ViewHolder(View itemView) {
      super(itemView);
      shipmentId = itemView.findViewById(R.id.outlet_sales_order_shipment_id);
      createdon = itemView.findViewById(R.id.created_on);
      shipmentAssignee = itemView.findViewById(R.id.outlet_sales_order_shipment_assignee);
      circleImageView = itemView.findViewById(R.id.outlet_sales_order_list_item_shipment_type_icon);
      circleImageView.setImageResource(R.drawable.ic_local_shipping_black);
      descContainer = itemView.findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container);
    }
  }
}
