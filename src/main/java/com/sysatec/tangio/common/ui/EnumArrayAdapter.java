/*
 * An adapter that lists enum constants as TextView rows, each showing the constant's localized
 * name. The list comes from an enum class or a given array and is fixed-size at first. deleteItem
 * swaps in a resizable copy the first time a removal is needed. The closed view and the drop-down
 * rows share one inflated resource.
 */
package com.sysatec.tangio.common.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnumArrayAdapter extends ArrayAdapter<Enum> {

    private List<Enum> enumValueList;

    private final Context context;
    private final int textViewResourceId;

    // @formatter:off
    public EnumArrayAdapter(Context context, int textViewResourceId, Class<? extends Enum<? extends LocalizedEnums>> enumType) {
        super(context, textViewResourceId);
        //noinspection unchecked
        this.enumValueList = Arrays.asList((Enum<? extends LocalizedEnums>[]) enumType.getEnumConstants());
        this.context = context;
        this.textViewResourceId = textViewResourceId;
    }
    // @formatter:on

    public EnumArrayAdapter(Context context, int textViewResourceId, Enum[] enumArr) {
        super(context, textViewResourceId);
        // The list is backed by the caller's array, so it can't grow or shrink and writes go
        // through to that array.
        this.enumValueList = Arrays.asList(enumArr);
        this.context = context;
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public int getCount() {
        return this.enumValueList !=null? this.enumValueList.size() : 0;
    }

    @Override
    public Enum getItem(int position) {
        // A position at or past the end gives null instead of an exception; a negative position
        // still throws.
        return this.enumValueList !=null && position < this.enumValueList.size()? this.enumValueList.get(position) : null;
    }

    @Override
    public int getPosition(Enum item) {
        // Uses equals through indexOf and gives -1 for a null item, a null list or a constant that
        // isn't present.
        return item !=null && this.enumValueList !=null? this.enumValueList.indexOf(item) : -1;
    }

    public void deleteItem(final Enum itemToRemove){
        if (this.enumValueList != null && !this.enumValueList.isEmpty()){
            try {
                // On the fixed-size list from Arrays.asList, removing a constant that is present
                // throws UnsupportedOperationException; removing one that is absent just returns
                // false.
                this.enumValueList.remove(itemToRemove);
            } catch (UnsupportedOperationException excp){
                //if the list is unmodifiable, create a copy of it and modify that one
                List<Enum> copy = new ArrayList<>(this.enumValueList);
                copy.remove(itemToRemove);
                // From now on the list is a resizable ArrayList, so later removals happen in place
                // without copying.
                this.enumValueList = copy;
            }
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(this.textViewResourceId, parent, false);
        }

        ((TextView) view).setText(((LocalizedEnums)getItem(position)).getLocalizedName());

        return view;
    }

    @Override
    @NonNull
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

        View view = convertView;

        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(this.textViewResourceId, parent, false);
        }

        ((TextView) view).setText(((LocalizedEnums)getItem(position)).getLocalizedName());
        // Drop-down rows get 32 px of left and bottom padding that the closed view does not.
        view.setPadding(32, 0, 0, 32);
        return view;
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so ids change when deleteItem shifts the rows.
        return position;
    }
}
