/*
 * Binds sales order DTOs to list rows and keeps a multi-selection of order UUIDs in a set shared
 * with the caller. Tapping a row's description area goes to the click listener. Tapping either
 * icon toggles selection, but only for orders pending assembly or pending assignment confirmation,
 * flipping between the outlet-type icon and the selected icon and greying the row. Each tap is
 * then passed to the icon listener whatever the status, so the host decides how to react. The host
 * can read the set, drop the selected orders from the list, or just clear the selection; both of
 * the last two redraw every row.
 */
package com.sysatec.tangio.outlet.sales.order.ui.shipment.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.aminator.FlipAnimator;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderDTO;
import com.sysatec.tangio.outlet.sales.order.ui.list.OutletSalesOrderItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * specialized adapter that entertains selection of outlet sales orders
 */

public class OutletSalesOrderShipmentOrderListAdapter extends RecyclerView.Adapter<OutletSalesOrderShipmentOrderListAdapter.ViewHolder> {

    /**
     * Not final because removeSelectedItems swaps in a filtered copy; a null list shows zero rows.
     */
    private List<OutletSalesOrderDTO> outletSalesOrderDTOList;
    private final EntityDtoItemClickListener clickListener;
    private final EntityDtoItemClickListener iconClickListener;
    /**
     * Holds the caller's own set when one is passed in, so toggles made here show up in the
     * caller's set and the reverse.
     */
    private final Set<String> selectedItems;
    private final OutletSalesOrderItemClickListener outletSalesOrderItemClickListener;

    private static final String DATE_FORMAT = "dd/MM/yyyy";

    private final Context context;

    OutletSalesOrderShipmentOrderListAdapter(Context context, List<OutletSalesOrderDTO> outletSalesOrderDTOList,
                                             EntityDtoItemClickListener clickListener,EntityDtoItemClickListener iconClickListener,  Set<String> selectedItemUUIDs, OutletSalesOrderItemClickListener outletSalesOrderItemClickListener) {
       this.outletSalesOrderDTOList = outletSalesOrderDTOList;
       this.clickListener = clickListener;
       this.iconClickListener = iconClickListener;
       // A null set becomes a new empty HashSet, so contains, add and remove below never meet
       // null.
       this.selectedItems=selectedItemUUIDs==null? new HashSet<>():selectedItemUUIDs;
       this.context=context;
       this.outletSalesOrderItemClickListener=outletSalesOrderItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.outlet_sales_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The DTO is final so the click lambdas below capture the order bound to this position.
        final OutletSalesOrderDTO outletSalesOrderDTO = outletSalesOrderDTOList.get(position);
        if (outletSalesOrderDTO.getOutletType() != null) {
            holder.outletTypeView.setImageResource(outletSalesOrderDTO.getOutletType().getIconResourceId());
        } else {
            // Clearing the image keeps a recycled row from showing the previous order's outlet
            // icon.
            holder.outletTypeView.setImageDrawable(null);
        }
        // The selected icon always shows the same drawable; whether it is visible is decided in
        // resetRecyclerViewState.
        holder.selectedView.setImageResource(R.drawable.ic_apply_changes);
        // A new formatter is built on each bind and renders the invoice date as two-digit day,
        // two-digit month and four-digit year separated by slashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        holder.orderDateCreated.setText(dateFormat.format(outletSalesOrderDTO.getInvoiceDate()));
        holder.outletName.setText(outletSalesOrderDTO.getOutletName());

        // Only DELIVERED orders show the check mark; INVISIBLE rather than GONE keeps its space,
        // so every row lays out the same.
        if(outletSalesOrderDTO.getSalesOrderStatus()!=null && outletSalesOrderDTO.getSalesOrderStatus().equals(OutletSalesOrderStatusTypeEnum.DELIVERED)) {
            holder.checkMarkImageView.setVisibility(View.VISIBLE);
        } else {
            holder.checkMarkImageView.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on every bind so a recycled holder acts on the order it now
        // shows, not the one it showed before.
        holder.outletDescriptionContainer.setOnClickListener(view -> {
            this.clickListener.onItemClick(view, outletSalesOrderDTO);
        });
                // add listener for the view itself, selected state is changed according to value in SalesOrderStatus
                holder.outletTypeView.setOnClickListener(view -> {
                    this.itemSelected(outletSalesOrderDTO, holder, view);
                });
                // Besides toggling, the selected icon also reports the order's UUID to the order
                // item listener.
                holder.selectedView.setOnClickListener(view -> {
                    this.itemSelected(outletSalesOrderDTO, holder, view);
                    outletSalesOrderItemClickListener.orderItemSelected(outletSalesOrderDTO.getUuid());
                });
                // Must run on every bind because holders are recycled: without it a row could keep
                // the selected icon or grey background left over from another order.
                resetRecyclerViewState(holder, outletSalesOrderDTO.getUuid());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted.
        return outletSalesOrderDTOList != null ? outletSalesOrderDTOList.size() : 0;
    }

    //reset selection changes of a recycler view
    public synchronized void resetRecyclerViewState(ViewHolder holder, String outletSalesOrderUUID) {

        // Selected orders get the selected icon on a light gray row, others the outlet-type icon
        // on white, set directly with no flip animation.
        if(selectedItems.contains(outletSalesOrderUUID)) {
            //transition is unnecessary
            changeView(holder.selectedView, holder.outletTypeView, holder.listItemView, R.color.light_gray);
        } else {
            //transition is unnecessary
            changeView(holder.outletTypeView, holder.selectedView, holder.listItemView, R.color.white);
        }
    }

    /**
     * Toggles the order's UUID in selectedItems with a flip only when its status is
     * PENDING_ASSEMBLY or PENDING_ASSIGNMENT_CONFIRMATION; a DELIVERED order, for example, keeps
     * its state.
     */
    private synchronized void itemSelected(OutletSalesOrderDTO outletSalesOrder, ViewHolder holder, View view) {

        //only pending assembly or pending assignment confirmation orders can be changed
        if (outletSalesOrder.getSalesOrderStatus() == OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY ||
                outletSalesOrder.getSalesOrderStatus() == OutletSalesOrderStatusTypeEnum.PENDING_ASSIGNMENT_CONFIRMATION) {
            String outletSalesOrderUUID = outletSalesOrder.getUuid();
            // Already selected means this tap deselects: the outlet-type icon comes back on a
            // white row and the UUID leaves the set.
            if(selectedItems.contains(outletSalesOrderUUID)) {
                // transition icons
                animateView(holder.outletTypeView, holder.selectedView, holder.listItemView, R.color.white);

                // remove selectedItem
                selectedItems.remove(outletSalesOrderUUID);
            } else {
                // transition icons
                animateView(holder.selectedView, holder.outletTypeView, holder.listItemView, R.color.light_gray);
                // add selection item
                selectedItems.add(outletSalesOrderUUID);
            }
        }

        // Called after the set has changed, so a listener that reads getSelectedItems sees the new
        // count.
        this.iconClickListener.onItemClick(view,outletSalesOrder);
    }

    /**
     * Applies the end state with changeView first, then asks FlipAnimator to flip between the two
     * icons.
     */
    private void animateView(View sourceView, View destinationView, View containerView, int backgroundColor) {
        changeView(sourceView, destinationView, containerView, backgroundColor);
        FlipAnimator.flipView(context, sourceView, destinationView, true);
    }

    /**
     * Shows sourceView and removes destinationView from the layout with GONE; resetting rotation
     * and alpha keeps a reused view from being left turned or faded.
     */
    private void changeView(View sourceView, View destinationView, View containerView, int backgroundColor) {
        if(sourceView.getRotationY() != 0) {
            sourceView.setRotationY(0);
        }
        sourceView.setVisibility(View.VISIBLE);
        sourceView.setAlpha(1.0f);
        destinationView.setVisibility(View.GONE);
        // The colour argument is a resource id that is resolved here, not a colour value.
        containerView.setBackgroundColor(context.getResources().getColor(backgroundColor));
    }

    /**
     * Returns the live set, not a copy, so callers see later toggles and any change they make
     * alters the adapter's selection.
     */
    public synchronized Set<String> getSelectedItems() {
        return selectedItems;
    }

    //remove selected values from the dataset and clear the selection
    public synchronized void removeSelectedItems() {
        // Keeps only orders whose UUID is not selected; for orders A, B and C with B selected, the
        // new list is A and C.
        if(outletSalesOrderDTOList!=null && selectedItems!=null && !selectedItems.isEmpty()) {
            List<OutletSalesOrderDTO> tmpList=new ArrayList<>();
            for(OutletSalesOrderDTO outletSalesOrderDTO: outletSalesOrderDTOList) {
                if(!selectedItems.contains(outletSalesOrderDTO.getUuid())) {
                    tmpList.add(outletSalesOrderDTO);
                }
            }
            this.outletSalesOrderDTOList=tmpList;
        }
        // The selection is emptied even when the list was null, so no stale UUIDs remain.
        if(selectedItems!=null && !selectedItems.isEmpty()) {
            selectedItems.clear();
        }
        // A full refresh is needed because rows may have been removed and positions shifted.
        notifyDataSetChanged();
    }


    //clear selection without actually removing items from the dataset. called typically when user cancels multi selection mode
    public synchronized void clearSelectedItems() {
        // Only the selection is emptied; the redraw then lets resetRecyclerViewState put the
        // outlet-type icon and white background back on every row.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, when the holder is created, so onBindViewHolder only sets
     * values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout listItemView;
        private TextView outletName;
        private CircleImageView outletTypeView;
        private CircleImageView selectedView;
        private CircleImageView checkMarkImageView;
        private FrameLayout outletDescriptionContainer;

        private TextView orderDateCreated;

        public ViewHolder(View view) {
            super(view);
            listItemView = view.findViewById(R.id.outlet_sales_order_list_item_layout);
            outletName = view.findViewById(R.id.outlet_sales_order_list_outlet_name);
            outletTypeView = view.findViewById(R.id.outlet_sales_order_list_item_outlet_type_icon);
            selectedView = view.findViewById(R.id.outlet_sales_order_list_item_selected_icon);
            checkMarkImageView= view.findViewById(R.id.order_list_item_check_mark);
            outletDescriptionContainer = view.findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container);
            orderDateCreated = view.findViewById(R.id.outlet_sales_order_list_date_created);
        }
    }
}
