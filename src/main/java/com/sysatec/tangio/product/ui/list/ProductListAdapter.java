/*
 * Binds a list of products to rows showing name, description, configured price, an editable
 * quantity and an optional image, and owns the quantity chosen for each row. Quantities live in a
 * list parallel to items, indexed by adapter position. They change through the row's text field, a
 * tap on the row (+1), the reduce button (-1) and a long press (reset to 0). Each change calls
 * notifyDataSetChanged and passes the item count to the listener so the host can react. Images
 * arrive later through setImageValues, and quantities can be read or replaced as a uuid-keyed map
 * through getMapValues and setMapValues.
 */
package com.sysatec.tangio.product.ui.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.common.ui.ItemRecyclerViewItemClickListener;
import com.sysatec.tangio.product.Product;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProductListAdapter
        extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    final static public String LOG_TAG = "ProductListAdapter";

    private final List<Product> items;
    /**
     * Entry i is the quantity of items.get(i); both lists must keep the same length, because every
     * lookup uses an adapter position as the index.
     */
    private List<Double> quantities;
    /**
     * Product uuid to image file; stays null until setImageValues is called.
     */
    private Map<String, File> images;
    /**
     * One random string per image file, read in onBindViewHolder and handed to Glide as the load
     * signature.
     */
    private final Map<File, String> imageSignatures = new HashMap<>();
    private final Fragment fragment;
    private final ItemRecyclerViewItemClickListener onValueChangeListener;
    /**
     * Passed to getSalesStructurePrice so that the shown price belongs to this sales structure
     * group.
     */
    private final String outletSaleStructureGroupPath;

    /**
     * Starts every product at 0.0, then copies restored quantities by uuid, taking only values
     * above 0. For example, {A: 2.0, B: 0.0} leaves B at 0.0. A null items list leaves quantities
     * empty.
     */
    public ProductListAdapter(Fragment fragment,
                              List<Product> items,
                              HashMap<String, Double> listQuantities,
                              String outletSaleStructureGroupPath,
                              ItemRecyclerViewItemClickListener onValueChangeListener) {

        this.fragment = fragment;
        this.items = items;
        this.outletSaleStructureGroupPath = outletSaleStructureGroupPath;
        quantities = new ArrayList<>();

        if (items != null) {

            for (int i = 0; i < items.size(); i += 1) {
                quantities.add(0.0);
            }

            if (listQuantities != null) {
                // Restore values
                int i = 0;
                for (Product p : items) {
                    Double nbItems = listQuantities.get(p.getUuid());
                    if (nbItems != null && nbItems > 0.0) {
                        quantities.set(i, nbItems);
                    }
                    i += 1;
                }
            }
        }

        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    @NonNull
    public ProductListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_item_view, parent, false);
        return new ProductListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductListAdapter.ViewHolder holder,
                                 final int position) {
        Product item = items.get(position);

        if (item == null) {
            return;
        }

        holder.getProductName().setText(item.getName());
        holder.getProductDescription().setText(item.getDescription());

        // Two decimals with grouping: 1234.5 is shown as 1,234.50, with separators taken from the
        // default locale.
        DecimalFormat format = new DecimalFormat("#,##0.00");
        String price = format.format(item.getSalesStructurePrice(outletSaleStructureGroupPath));
        price = TangioMobileApplication.getContext()
                .getString(R.string.product_list_item_price_config, price);
        holder.getProductPrice().setText(price);

        // For example, 3.0 is shown as 3 and 2.5 as 2.50.
        Double nbItems = quantities.get(position);

        // Show integer if number is a 'full' number, else, show with 2 decimal places
        String itemsStr = ((nbItems % 1) == 0)
                ? String.valueOf(nbItems.intValue())
                : format.format(nbItems);

        holder.getQuantity().setText(itemsStr);

        // The drawable is cleared when there is no image, since a recycled holder could still show
        // another product's picture.
        if (images == null || images.isEmpty()) {
            holder.getImage().setImageDrawable(null);
        } else {
            File imageFile = images.get(item.getUuid());
            if (imageFile == null) {
                holder.getImage().setImageDrawable(null);
            } else {
                Glide.with(fragment)
                        .load(imageFile)
                        .signature(new StringSignature(imageSignatures.get(imageFile)))
                        .into(holder.getImage());
            }
        }

        // A row with any quantity other than zero gets the light yellow background. The comparison
        // unboxes the Double, so 0.0 counts as zero.
        holder.getBackground().setBackgroundColor(TangioMobileApplication.getContext()
                    .getResources()
                    .getColor((nbItems == 0)
                            ? R.color.white
                            : R.color.yellow_light));
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A single row layout serves every position.
        return 0;
    }

    /**
     * Holds one row's views and wires the quantity field, the reduce button, the background button
     * and the row itself to edit the enclosing adapter's shared quantities list.
     */
    public class ViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        private TextView name;
        private TextView description;
        private TextView price;
        private EditText editText;
        private ImageView image;
        private RelativeLayout reduce;
        private View clickableButton;


        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.product_list_product_name);
            description = itemView.findViewById(R.id.product_list_product_description);
            price = itemView.findViewById(R.id.product_list_product_price);
            image = itemView.findViewById(R.id.product_list_item_image);
            reduce = itemView.findViewById(R.id.product_list_item_reduce_button);
            clickableButton = itemView.findViewById(R.id.product_list_layout_button);
            editText = itemView.findViewById(R.id.product_list_product_quantity_edit_view);

            // Each row starts with the field unfocused and the keyboard hidden.
            editText.clearFocus();

            InputMethodManager imm =
                    (InputMethodManager) TangioMobileApplication.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(itemView.getWindowToken(), 0);

            final ProductListAdapter.ViewHolder holder = this;

            editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The "0" prefix lets an empty field parse as 0, e.g. "" becomes "0" and "5"
                    // becomes "05", which is 5. The field's own format is read back, so a shown
                    // "1,234.50" is 1234.5.
                    Double val = new DecimalFormat("#,##0.00").parse("0" + holder.editText.getText().toString(), new ParsePosition(0)).doubleValue();
                    // The upper limit is read from a string resource and parsed at run time. With
                    // a limit of 99, an entry of 150 is stored as 99.
                    Double maxNb = Double.valueOf(v.getContext().getString(R.string.product_list_max_nb_items));

                    // No number bellow 0
                    Double nb = (val < 0) ? 0 : val;

                    // No number above max value
                    nb = (nb > maxNb) ? maxNb : nb;

                    // Stored at the holder's current position; the rebind triggered by
                    // notifyDataSetChanged then shows the clamped value.
                    quantities.set(holder.getAdapterPosition(), nb);

                    notifyDataSetChanged();

                    // The listener receives the item count, not the row position.
                    onValueChangeListener.onItemClick(v, items.size());

                    holder.editText.clearFocus();

                    InputMethodManager im = (InputMethodManager)
                            TangioMobileApplication.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true; // consume.
                }
                return false; // pass on to other listeners.
            });

            // When focus is lost, the field is rewritten from the stored quantity, so text typed
            // without a keyboard action is discarded and the field again matches quantities. Focus
            // then moves to the row's background button.
            editText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                if (!hasFocus) {
                    holder.editText.clearFocus();
                    InputMethodManager im = (InputMethodManager)
                            TangioMobileApplication.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // getAdapterPosition returns NO_POSITION (-1) while a data change is pending
                    // or the row is leaving, and -1 would fail as a list index.
                    if (RecyclerView.NO_POSITION != holder.getAdapterPosition()) {
                        // Format the string to the right locale
                        DecimalFormat format = new DecimalFormat("#,##0.00");
                        Double nbItems = quantities.get(holder.getAdapterPosition());

                        // Show integer if number is a 'full' number, else, show with 2 decimal places
                        String itemsStr = ((nbItems % 1) == 0)
                                ? String.valueOf(nbItems.intValue())
                                : format.format(nbItems);

                        holder.editText.setText(itemsStr);
                    }

                    holder.clickableButton.requestFocus();

                    onValueChangeListener.onItemClick(v, items.size());

                } else {
                    InputMethodManager imm1 = (InputMethodManager) TangioMobileApplication.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // On gaining focus, the field asks for the soft keyboard.
                    imm1.showSoftInput(holder.editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // Register for clicks in itemView
            itemView.setOnClickListener(this);

            // Register for long click
            itemView.setOnLongClickListener(this);

            // Register for background. button clicks
            clickableButton.setOnClickListener(this);

            // Register reduce button
            reduce.setOnClickListener(this);
        }

        public TextView getProductName() {
            return name;
        }

        public TextView getProductDescription() {

            return description;
        }

        public TextView getProductPrice() {
            return price;
        }

        public TextView getQuantity() {
            return editText;
        }

        public ImageView getImage() {
            return image;
        }

        public View getBackground() {
            return clickableButton;
        }

        /**
         * Chooses an action by view id. The background button only shows the keyboard. The reduce
         * button subtracts one with a floor of 0, so 0.5 becomes 0. Any other view, which is the
         * row itself, adds one up to the resource limit, so 98.5 with a limit of 99 becomes 99.
         */
        @Override
        public void onClick(View view) {

            // Show keyboard
            if (view.getId() == R.id.product_list_layout_button) {
                InputMethodManager imm = (InputMethodManager) TangioMobileApplication.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

            } else if (view.getId() == R.id.product_list_item_reduce_button) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Double nb = quantities.get(getAdapterPosition()) - 1;

                nb = (nb < 0) ? 0 : nb;
                quantities.set(getAdapterPosition(), nb);
                onValueChangeListener.onItemClick(view, items.size());
                notifyDataSetChanged();

            } else {
                int adapterPosition = getAdapterPosition();
                // Rejects NO_POSITION and stale positions before indexing quantities.
                if (adapterPosition >= 0 && adapterPosition < quantities.size()) {

                    Double nb = (adapterPosition < quantities.size())
                            ? quantities.get(adapterPosition) + 1
                            : 1;

                    Double maxNb = Double.valueOf(view.getContext().getString(R.string.product_list_max_nb_items));

                    // No number bellow 0 and no number above quantity controlled set above
                    nb = (nb < 0) ? 0 : nb;
                    nb = (nb > maxNb) ?  maxNb : nb;

                    quantities.set(getAdapterPosition(), nb);
                    onValueChangeListener.onItemClick(view, items.size());

                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Resets the row to 0 and returns true, consuming the event so no click follows the long
         * press.
         */
        @Override
        public boolean onLongClick(View view) {

            quantities.set(getAdapterPosition(), 0.0);

            notifyDataSetChanged();

            onValueChangeListener.onItemClick(view, items.size());

            return true;
        }
    }


    /**
     * Get map between product and its quantities
     */
    public HashMap<String, Double> getMapValues() {
        // Products whose quantity is 0 are left out, so quantities [2.0, 0.0] over products A and
        // B give {A: 2.0}.
        HashMap<String, Double> mapResult = new HashMap<>();

        for (int i = 0; i < items.size(); i += 1) {
            // set numbers greater then 0 to map
            if (quantities.get(i) > 0.0) {
                mapResult.put(items.get(i).getUuid(), quantities.get(i));
            }
        }

        return mapResult;
    }

    /**
     * Restore values on device rotation
     * @param savedInstanceState map between product uuid and quantity
     */
    public void setMapValues(HashMap<String, Double> savedInstanceState) {

        // Unlike the constructor, any value found is applied, including 0; products missing from
        // the map keep their current quantity.
        for (int i = 0; i < items.size(); i += 1) {
            Double nbItems = savedInstanceState.get(items.get(i).getUuid());
            if (nbItems != null) {
                quantities.set(i, nbItems);
            }
        }
        // refresh view with updated values
        notifyDataSetChanged();
    }

    /**
     * Replaces the image map and gives each file a new random signature. A file passed again
     * therefore gets a different signature, and Glide loads it afresh instead of reusing its
     * earlier result.
     */
    public void setImageValues(Map<String, File> images) {
        this.images = images;

        // Create unique signatures for each file to bust caches as necessary
        for (File f : images.values()) {
            imageSignatures.put(f, UUID.randomUUID().toString());
        }

        notifyDataSetChanged();
    }

    // Get total number of items
    public int getNbItems() {
        return (items != null) ? items.size() : 0;
    }

    // Get quantity of the item at the given position
    public Double getValueItem(int i) {
        // Positions outside the list read as 0 instead of throwing.
        return (i >= 0 && i < items.size()) ? quantities.get(i) : 0;
    }
}
