/*
 * Binds a list of TransactionDTO rows to a RecyclerView, where position 0 is a header row built
 * from the layout id passed in and every later position is an editable product row. Each bound
 * view carries its DTO as a tag, so a click hands that DTO to the item listener. Typed quantities
 * and picked applied dates are written straight back into the items list, which is the caller's
 * own list, and the adapter is then refreshed. Product images load through Glide with a fresh
 * signature on each bind.
 */
package com.sysatec.tangio.store.ui.transaction;

import android.app.DatePickerDialog;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.DataConversionUtils;
import com.sysatec.tangio.common.ui.EntityDtoItemClickListener;
import com.sysatec.tangio.store.adjustment.ui.StoreAdjustmentFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * This is the caller's list, changed in place by add, clear and the editing listeners; index 0
     * holds the DTO bound to the header row.
     */
    private final List<TransactionDTO> items;
    private final EntityDtoItemClickListener onItemClickListener;
    private final Fragment fragment;
    /**
     * Layout resource inflated for the header row, view type 1.
     */
    private int headerView;
    /**
     * Latest Glide signature for each image file; it is replaced every time a row with that file
     * is bound.
     */
    private final Map<File, String> imageSignatures = new HashMap<>();

    public TransactionAdapter(List<TransactionDTO> data, EntityDtoItemClickListener onItemClickListener, Fragment fragment, int headerView) {
        this.items = data;
        this.onItemClickListener = onItemClickListener;
        this.fragment = fragment;
        this.headerView = headerView;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // View type 1 is the header and 2 a product row, matching getItemViewType.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(headerView,
                    parent, false);
            // The adapter itself handles the click and reads the DTO from the tag set in
            // onBindViewHolder.
            v.setOnClickListener(this);
            return new ViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_product_list_item_view,
                    parent, false);
            v.setOnClickListener(this);
            return new ViewHolder(v);
        }
        return null;

    }


    @Override

    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        TransactionDTO transactionDTO = items.get(position);
        // onClick reads this tag back, so a click reports the DTO currently bound to the view,
        // even after the holder is reused.
        holder.itemView.setTag(transactionDTO);
        if (holder.getItemViewType() == 1) {
            holder.updateTitleView(transactionDTO);
        } else {
            holder.updateView(transactionDTO);
        }
    }


    @Override

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (this.onItemClickListener != null) {
            TransactionDTO transactionDTO = (TransactionDTO) v.getTag();
            this.onItemClickListener.onItemClick(v, transactionDTO);
        }
    }

    public Double getItemQtyValue(int position) {
        Double quantity = 0.0;
        // Position 0 is the header, so it and any index outside the list give 0.0. For example, in
        // a three-item list position 2 gives that row's qty and position 3 gives 0.0; a row whose
        // qty is null returns null.
        if (position < 1 || position >= items.size()) {
            return quantity;
        }

        TransactionDTO transactionDTO = items.get(position);
        quantity = transactionDTO.getQty();
        return quantity;
    }

    public TransactionDTO getItemValue(int position) {
        TransactionDTO itemDTO = null;
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), return null.
        if (position >= 0 && position < items.size()) {
            itemDTO = items.get(position);
        }
        return itemDTO;
    }

    public void add(TransactionDTO transactionDTO, int position) {
        // Inserts into the shared list and notifies only that one row.
        items.add(position, transactionDTO);
        notifyItemInserted(position);
    }

    public void clear() {
        // Empties the shared list without sending any change notification to the RecyclerView.
        if (items != null) {
            items.clear();
        }
    }

    public List<TransactionDTO> getItems() {
        return items;
    }


    /**
     * Holds one row's views. Each findViewById result is null when the inflated layout lacks that
     * id, which is why the quantity and date setup below is guarded by null checks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView quantityTitleView;
        private final TextView productTitleView;
        private final TextView productNameView;
        private final EditText productQtyView;
        private final TextView productCurrentStock;
        private final ImageView imageView;
        private final EditText appliedDateView;
        private String pattern = "###,###.###";


        public ViewHolder(View v) {

            super(v);
            quantityTitleView = v.findViewById(R.id.transaction_qty_list_title);
            productTitleView = v.findViewById(R.id.transaction_product_list_title);
            productNameView = v.findViewById(R.id.st_list_item_product_name);
            productQtyView = v.findViewById(R.id.st_list_item_product_quantity_edit_view);
            productCurrentStock = v.findViewById(R.id.current_stock_quantity_title_id);
            imageView = v.findViewById(R.id.product_list_item_image);

            if(productQtyView != null) {
                // Adjustment screens get a signed number keyboard without the decimal flag, while
                // other screens get an unsigned decimal one.
                if(fragment instanceof StoreAdjustmentFragment) {
                    productQtyView.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                } else {
                    productQtyView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                }

                productQtyView.setOnEditorActionListener(((v1, actionId, event) -> {
                    // Done, Next or Search commits the typed text: it is parsed into the row's
                    // DTO, all rows are redrawn, and focus and keyboard are dropped. Returning
                    // true consumes the action so the IME default does not also run.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        TransactionDTO transactionDTO = getItemValue(this.getAdapterPosition());
                        transactionDTO.setQty(parseQuantity(productQtyView.getText().toString(), transactionDTO.getQty()));
                        items.set(this.getAdapterPosition(), transactionDTO);
                        notifyDataSetChanged();
                        productQtyView.clearFocus();
                        InputMethodManager imm = (InputMethodManager) TangioMobileApplication.getContext().getSystemService(TangioMobileApplication.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }));

                productQtyView.setOnFocusChangeListener((view, isFocused) -> {
                    if (!isFocused) {
                        productQtyView.clearFocus();
                        InputMethodManager imm = (InputMethodManager) TangioMobileApplication.getContext().getSystemService(TangioMobileApplication.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // Skips rows that are no longer bound (-1) and the header at position 0.
                        if (-1 != this.getAdapterPosition() && this.getAdapterPosition() != 0) {
                            // DecimalFormat rounds half-even by default, so 12.5 shows as "12" and
                            // 13.5 as "14".
                            DecimalFormat formatter = new DecimalFormat("0");
                            TransactionDTO transactionDTO = items.get(this.getAdapterPosition());
                            String qtyValue = ((AppCompatEditText) view).getText().toString();
                            // Blank or unreadable text keeps the quantity that was there before.
                            transactionDTO.setQty(parseQuantity(qtyValue, transactionDTO.getQty()));

                            String value = "";
                            // A whole value is shown without a fraction, so 12.0 shows as "12".
                            // Otherwise "0" rounds it, so 12.7 shows as "13" while the DTO
                            // keeps 12.7.
                            if (transactionDTO.getQty() == null) {
                                value = "0";
                            } else if((transactionDTO.getQty() % 1) == 0) { //if quantity is an integer
                                value = String.valueOf(transactionDTO.getQty().intValue()); //convert it into a whole number
                            } else {
                                value = formatter.format(transactionDTO.getQty()); //else, round it to a whole number
                            }
                            int convertedIntegerValue = Integer.parseInt(value);
                            productQtyView.setText(String.valueOf(convertedIntegerValue));
                        }
                    } else {
                        // Gaining focus asks for the soft keyboard implicitly.
                        InputMethodManager imm = (InputMethodManager) TangioMobileApplication.getContext().getSystemService(TangioMobileApplication.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(productQtyView, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }

            appliedDateView = v.findViewById(R.id.good_receipt_applied_date);

            if (appliedDateView != null) {

                appliedDateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDatePicker(appliedDateView, getAdapterPosition());
                    }
                });

                // The first focus opens the picker and then makes the field unfocusable, so later
                // taps reach only the click listener above.
                appliedDateView.setOnFocusChangeListener((view, isFocused) -> {
                    if (isFocused) {
                        getDatePicker(appliedDateView, getAdapterPosition());
                        appliedDateView.setFocusable(false);
                    }
                });

                // No soft keyboard appears when the date field takes focus.
                appliedDateView.setShowSoftInputOnFocus(false);
            }

        }

        public void updateTitleView(TransactionDTO transactionDTO) {
            // A missing DTO or date leaves whatever text the reused holder already shows.
            if (transactionDTO != null && transactionDTO.getAppliedDate() != null) {
                appliedDateView.setText(String.format("%s", new SimpleDateFormat("yyyy/MM/dd").format(transactionDTO.getAppliedDate())));
            }

        }

        public void updateView(TransactionDTO transactionDTO) {

            String quantity;
            productNameView.setText(transactionDTO.getProductName());
            String formattedCurrentStock = DataConversionUtils.numberFormatter(transactionDTO.getCurrentStock(), 2, 6);
            productCurrentStock.setText(String.format("%s %s", formattedCurrentStock, transactionDTO.getProductUnit()));

            if (transactionDTO.getQty() != null) {
                // intValue truncates toward zero, so 12.7 binds as "12" and -2.5 as "-2", while a
                // null qty shows "0".
                quantity = Integer.valueOf(transactionDTO.getQty().intValue()).toString();
            } else {
                quantity = "0";
            }
            productQtyView.setText(quantity);

            final File file = transactionDTO.getImage();
            if (file == null) {
                imageView.setImageDrawable(null);
            } else {
                // A new random signature on each bind changes Glide's cache key, so the file is
                // loaded again rather than served from the cache.
                imageSignatures.put(transactionDTO.getImage(), UUID.randomUUID().toString());
                Glide.with(fragment).load(file).signature(new StringSignature(imageSignatures.get(file))).into(imageView);
            }
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

    }

    /**
     * The typed quantity, or current when the text is blank or no number (such as "-").
     */
    private static Double parseQuantity(String text, Double current) {
        try {
            // trim lets " 4 " parse as 4.0, while text such as "1,5" throws and keeps current.
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return current;
        }
    }

    private void getDatePicker(EditText editText, int position) {
        // The dialog opens on today's date; Calendar months are 0-based, the same numbering
        // DatePickerDialog passes back.
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar cal = Calendar.getInstance();
                    // Only year, month and day are set, so the stored date keeps the current time
                    // of day.
                    cal.set(year, monthOfYear, dayOfMonth);
                    // The field shows MM/dd/yyyy, while the header binding formats the same date
                    // as yyyy/MM/dd.
                    editText.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(cal.getTime()));
                    // position was captured when the picker opened, so the picked date goes into
                    // that row's DTO and then all rows are redrawn.
                    TransactionDTO transactionDTO = getItemValue(position);
                    transactionDTO.setAppliedDate(cal.getTime());
                    items.set(position, transactionDTO);
                    notifyDataSetChanged();

                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, whatever the list holds.
        if (position == 0)
            return 1;

        else return 2;
    }
}
