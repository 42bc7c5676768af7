/*
 * Renders outlet sales orders as RecyclerView rows and lets store keepers select orders that are
 * pending assembly by tapping the outlet icon or the selection icon. Each row shows the invoice
 * date, a sale structure group name, the outlet name, and a check mark for delivered orders.
 * Selection is kept as a set of order UUIDs. The set given to the constructor is stored by
 * reference, so the caller sees every change. Taps on the description area go to one listener,
 * while icon taps toggle the selection and then reach a second listener, so the caller can react
 * to the new selection size.
 */
package com.sysatec.tangio.outlet.sales.order.ui.list;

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
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.aminator.FlipAnimator;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderStatusTypeEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OutletSalesOrderListAdapter extends RecyclerView.Adapter<OutletSalesOrderListAdapter.ViewHolder> {

    /**
     * Day, month and four-digit year separated by slashes.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private Context context;
    /**
     * Bound as given; a null list makes getItemCount report zero rows.
     */
    private List<OutletSalesOrderDTO> outletSalesOrderDTOList;
    private final EntityDtoItemClickListener clickListener;
    private final EntityDtoItemClickListener iconClickListener;
    /**
     * Receives only the order UUID, and only after a tap on the selection icon has already toggled
     * the selection.
     */
    private final OutletSalesOrderItemClickListener outletSalesOrderItemClickListener;

    //If selectedItems is empty, none of the items are selected
    private Set<String> selectedItems;


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.outlet_sales_order_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final OutletSalesOrderDTO order = outletSalesOrderDTOList.get(position);

        // An order without an outlet type gets its icon cleared, so a recycled holder does not
        // keep the previous order's icon.
        if (order.getOutletType() != null)
            holder.outletTypeView.setImageResource(order.getOutletType().getIconResourceId());
        else
            holder.outletTypeView.setImageDrawable(null);

        // The selection icon always gets the same drawable; whether it or the outlet icon is
        // visible is decided later by resetRecyclerViewState.
        holder.selectedView.setImageResource(R.drawable.ic_apply_changes);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        holder.orderDateCreated.setText(dateFormat.format(order.getInvoiceDate()));

        if (null != order.getSaleStructureGruopName()) {
            holder.saleStructureGruopName.setText(order.getSaleStructureGruopName());
        } else {
            // Set to empty text rather than skipped, so a recycled row does not show the previous
            // order's group name.
            holder.saleStructureGruopName.setText("");
        }

        holder.outletName.setText(order.getOutletName());

        // The status is null-checked first, so an order without a status shows no check mark
        // instead of failing; INVISIBLE keeps the icon's space so the row layout does not shift.
        if (null != order.getSalesOrderStatus() &&
                order.getSalesOrderStatus().equals(OutletSalesOrderStatusTypeEnum.DELIVERED)) {

            holder.checkMarkImageView.setVisibility(View.VISIBLE);
        } else {

            holder.checkMarkImageView.setVisibility(View.INVISIBLE);
        }

        // Re-attached on every bind so the lambda captures the order now at this position.
        holder.outletDescContainer.setOnClickListener(v -> {
            clickListener.onItemClick(v, order);
        });

        // Selection listeners and the selection highlight are applied only for users with the
        // store keeper role; for other users the icons get no selection listeners here.
        if (TangioMobileApplication.getCurrentAppUser().hasRole("ROLE_STORE_KEEPER")) {
            holder.outletTypeView.setOnClickListener(v -> itemSelected(order, holder, v));

            holder.selectedView.setOnClickListener(v -> {
                itemSelected(order, holder, v);
                outletSalesOrderItemClickListener.orderItemSelected(order.getUuid());
            });

            // Restores the highlight from the set, since a recycled holder may still show another
            // order's selection state.
            resetRecyclerViewState(holder, order.getUuid());
        }
    }


    @Override
    public int getItemCount() {
        return outletSalesOrderDTOList != null ? outletSalesOrderDTOList.size() : 0;
    }


    /**
     * Sets the row's look without animation. Selected rows show the selection icon on light gray,
     * and others show the outlet icon on white. The key is looked up in the shared set, so the row
     * is correct after scrolling or a full refresh.
     */
    public synchronized void resetRecyclerViewState(ViewHolder holder, String selectionKey) {
        if (selectedItems.contains(selectionKey)) {
            //Position is in selected state
            changeView(holder.selectedView, holder.outletTypeView, holder.listItemView, R.color.light_gray);
        } else {
            //Position is in non-selected state
            changeView(holder.outletTypeView, holder.selectedView, holder.listItemView, R.color.white);
        }
    }


    /**
     * Only orders pending assembly are toggled. For a selected order, its UUID is removed and the
     * row flips back to the outlet icon on white. For an unselected order, its UUID is added and
     * the row flips to the selection icon on light gray. Other statuses leave the set unchanged,
     * but iconClickListener is still called on every tap, so the caller can explain why nothing
     * happened.
     */
    private synchronized void itemSelected(OutletSalesOrderDTO order, ViewHolder holder, View view) {
        if (order.getSalesOrderStatus() == OutletSalesOrderStatusTypeEnum.PENDING_ASSEMBLY) {
            String selectionKey = order.getUuid();
            if (selectedItems.contains(selectionKey)) {
                animateView(holder.outletTypeView, holder.selectedView, holder.listItemView, R.color.white);
                selectedItems.remove(selectionKey);
            } else {
                animateView(holder.selectedView, holder.outletTypeView, holder.listItemView, R.color.light_gray);
                selectedItems.add(selectionKey);
            }
        }

        iconClickListener.onItemClick(view, order);
    }


    /**
     * Holds the row's subviews, looked up once per inflated row so binding does not search the
     * view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout listItemView;

        private TextView outletName;

        private CircleImageView outletTypeView;

        private CircleImageView selectedView;

        private CircleImageView checkMarkImageView;

        private FrameLayout outletDescContainer;

        private TextView orderDateCreated;

        private TextView saleStructureGruopName;


        public ViewHolder(View itemView) {
            super(itemView);
            listItemView = itemView.findViewById(R.id.outlet_sales_order_list_item_layout);
            outletName = itemView.findViewById(R.id.outlet_sales_order_list_outlet_name);
            outletTypeView = itemView.findViewById(R.id.outlet_sales_order_list_item_outlet_type_icon);
            selectedView = itemView.findViewById(R.id.outlet_sales_order_list_item_selected_icon);
            checkMarkImageView = itemView.findViewById(R.id.order_list_item_check_mark);
            outletDescContainer = itemView.findViewById(R.id.outlet_sales_order_list_item_outlet_desc_container);
            orderDateCreated = itemView.findViewById(R.id.outlet_sales_order_list_date_created);
            saleStructureGruopName = itemView.findViewById(R.id.saleStructureGruopName);
        }
    }


    /**
     * Applies the final visibility and background first, then passes both views to FlipAnimator
     * for the flip effect; this needs context to be set.
     */
    private void animateView(View currentView, View viewToBeHidden, View parentView, int bgColor) {
        changeView(currentView, viewToBeHidden, parentView, bgColor);
        FlipAnimator.flipView(context, currentView, viewToBeHidden, true);
    }


    /**
     * Rotation and alpha are reset to their resting values, so an icon left rotated or faded by
     * the flip animator is shown flat and opaque. The other icon is hidden with GONE. bgColor is a
     * color resource id that is resolved through context.
     */
    private void changeView(View currentView, View viewToBeHidden, View parentView, int bgColor) {
        if (currentView.getRotationY() != 0) {
            currentView.setRotationY(0);
        }
        currentView.setVisibility(View.VISIBLE);
        currentView.setAlpha(1.0f);

        viewToBeHidden.setVisibility(View.GONE);

        parentView.setBackgroundColor(context.getResources().getColor(bgColor));
    }


    /**
     * Returns the live set, not a copy; the fragment reads its size and copies it into arrays.
     */
    public synchronized Set<String> getSelectedItems() {
        return selectedItems;
    }


    /**
     * Clears the set of selected items
     */
    public synchronized void clearSelectedItems() {
        if (selectedItems != null) {
            selectedItems.clear();
        }

        // Rebinds every row, so each highlight is reset from the now empty set.
        notifyDataSetChanged();
    }


    /**
     * A null selection set is replaced by a new empty one, so the selection code never has to
     * check for null.
     */
    OutletSalesOrderListAdapter(Context context, List<OutletSalesOrderDTO> outletSalesOrderDTOList,
                                EntityDtoItemClickListener clickListener,
                                EntityDtoItemClickListener iconClickListener,
                                Set<String> selectedItems, OutletSalesOrderItemClickListener outletSalesOrderItemClickListener) {
        this.outletSalesOrderDTOList = outletSalesOrderDTOList;
        this.clickListener = clickListener;
        this.iconClickListener = iconClickListener;
        this.selectedItems = selectedItems != null ? selectedItems : new HashSet<>();
        this.context = context;
        this.outletSalesOrderItemClickListener = outletSalesOrderItemClickListener;
    }

}
