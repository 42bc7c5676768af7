/*
 * Feeds SelectFieldOption values into a spinner or list, showing each option's getValue text in a
 * TextView inflated from the given layout resource. The base ArrayAdapter is built without the
 * list, so every count, item and view lookup is answered from the data field instead.
 */
package com.sysatec.tangio.survey.field.type;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SurveySelectFieldAdapter extends ArrayAdapter<SelectFieldOption>{

    private final List<SelectFieldOption> data;
    private final int textViewResourceId;
    private final Context context;

    public SurveySelectFieldAdapter(Context context, int textViewResourceId, List<SelectFieldOption> data) {
        super(context, textViewResourceId);
        this.data = data;
        this.context = context;
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public int getCount() {
        // A null list yields 0, so an unset option list shows an empty widget.
        return data != null ? data.size() : 0;
    }

    @Override
    public SelectFieldOption getItem(int position) {
        return data != null && position < this.data.size() ? this.data.get(position) : null;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view;
        if (convertView == null) {
            // attachToRoot false leaves placing the view to the caller, while passing parent still
            // applies its layout params.
            view = LayoutInflater.from(context).inflate(textViewResourceId, parent, false);
        } else {
            view = convertView;
        }
        if (data != null && position < data.size()) {
            // The layout resource's root must be a TextView, or this cast throws
            // ClassCastException.
            TextView textView = (TextView) view;
            textView.setText(data.get(position).getValue());
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The drop-down rows reuse the same layout and text as the closed view.
        return getView(position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPosition(SelectFieldOption item) {
        // Returns -1 for every item, so a lookup by item finds no position.
        return -1;
    }
}
