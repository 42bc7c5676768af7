/*
 * Shows a list of OutletListDTO items in a RecyclerView, inflating the given item layout for each
 * row and filling it through ViewHolder.updateView. The adapter itself is the click listener on
 * every row. It recovers the row's DTO from the view tag that updateView sets and passes it on to
 * the supplied listener. The item list is stored by reference, so add and clear change the
 * caller's list too.
 */
package com.sysatec.tangio.outlet.ui.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter for showing outlet list items in recycler view
 */
public class OutletListAdapter extends RecyclerView.Adapter<OutletListAdapter.ViewHolder> implements View.OnClickListener {

	private final List<OutletListDTO> items;
	private final int itemLayout;
	private final EntityDtoItemClickListener onItemClickListener;

	public OutletListAdapter(List<OutletListDTO> items, int itemLayout, EntityDtoItemClickListener onItemClickListener) {
		this.items = items;
		this.itemLayout = itemLayout;
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	@NonNull
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
		// One shared listener is enough because each row carries its DTO as its tag.
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull OutletListAdapter.ViewHolder viewHolder, final int pos) {
		final OutletListDTO item = items.get(pos);
		viewHolder.updateView(item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Looks up the five row views once per holder, so rebinding a recycled row does no view
	 * search.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		private final TextView outletNameView;
		private final TextView outletLastVistDateView;
		private final CircleImageView outletTypeImageView;
		private final TextView outletTiniNumberView;
		private final TextView outletIdNumberView;

		public ViewHolder(View view) {
			super(view);
			outletNameView = (TextView) view.findViewById(R.id.outlet_list_outlet_name);
			outletLastVistDateView = (TextView) view.findViewById(R.id.outlet_list_last_visit_date);
			outletTypeImageView = (CircleImageView) view.findViewById(R.id.outlet_list_item_outlet_type_icon);
			outletTiniNumberView = (TextView) view.findViewById(R.id.outlet_list_tin_number);
			outletIdNumberView = (TextView) view.findViewById(R.id.outlet_list_id_number);
		}

		public void updateView(OutletListDTO dto) {
			outletNameView.setText(dto.getName());
			if (dto.getOutletTypeEnum() != null) {
				outletTypeImageView.setImageResource(dto.getOutletTypeEnum().getIconResourceId());
			} else {
				outletTypeImageView.setImageDrawable(null);
			}

			// The tag is reset on every bind, so a recycled row reports the outlet it now shows
			// rather than the one it showed before.
			itemView.setTag(dto);

			// Both a null date and a date of zero milliseconds show the never-visited text.
			// Otherwise the date is formatted as a four-digit year, two-digit month and two-digit
			// day, separated by slashes, and placed into the string resource's placeholder.
			if (dto.getLastVisitDate() != null && dto.getLastVisitDate().getTime() != 0) {

				outletLastVistDateView.setText(String.format(outletLastVistDateView.getResources().getString(
						R.string.outlet_list_item_last_visited_date), new SimpleDateFormat("yyyy/MM/dd").format(dto.getLastVisitDate())));
			} else {
				outletLastVistDateView.setText(R.string.outlet_list_item_last_visited_never);
			}
			// A missing TIN or ID still shows its label, with the empty-value resource in place of
			// the number.
			if (dto.getTin() != null) {
				outletTiniNumberView.setText(String.format(outletTiniNumberView.getResources().getString(R.string.outlet_list_item_tin_number), dto.getTin()));
			} else {
				outletTiniNumberView.setText(String.format(outletTiniNumberView.getResources().getString(R.string.outlet_list_item_tin_number), outletTiniNumberView.getResources().getString(R.string.empty_string_value)));
			}
			if (dto.getIdNumber() != null) {
				outletIdNumberView.setText(String.format(outletIdNumberView.getResources().getString(R.string.outlet_list_item_id_number), dto.getIdNumber()));
			} else {
				outletIdNumberView.setText(String.format(outletIdNumberView.getResources().getString(R.string.outlet_list_item_id_number), outletIdNumberView.getResources().getString(R.string.empty_string_value)));
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks are dropped when no listener was given.
		if (onItemClickListener != null) {
			OutletListDTO outletDto = (OutletListDTO) view.getTag();
			onItemClickListener.onItemClick(view, outletDto);
		}
	}

	/**
	 * position must lie between 0 and the current size, or List.add throws
	 * IndexOutOfBoundsException.
	 */
	public void add(OutletListDTO outletListDTO, int position) {
		this.items.add(position, outletListDTO);
		notifyItemInserted(position);
	}

	public void clear() {
		// Empties the shared list; the null check covers a null list passed to the constructor.
		if (items != null) {
			items.clear();
		}
	}
}
