/*
 * An adapter that shows entities from a caller-owned list as rows, each a single TextView. Count
 * and item lookups read that list, not ArrayAdapter's own storage, and a null list counts as
 * empty. Both the closed view and the drop-down rows inflate the same resource and let the
 * subclass set the text through setView.
 */
package com.sysatec.tangio.common.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sysatec.tangio.common.AbstractEntity;

import java.util.List;

public abstract class EntityArrayAdapter<T extends AbstractEntity> extends ArrayAdapter<T> {

    private static final String EMPTY_STRING = "";

    private final List<T> entityList;
    private final Context context;
    private final int textViewResource;

    public EntityArrayAdapter(Context context, int textViewResourceId, List<T> entityList) {
        // The list is not passed to super, so ArrayAdapter's own store stays empty; only these
        // overrides expose entityList.
        super(context, textViewResourceId);
        this.entityList = entityList;
        this.context = context;
        this.textViewResource = textViewResourceId;
    }

    @Override
    public int getCount() {
        return this.entityList!=null? this.entityList.size() : 0;
    }

    @Override
    @Nullable
    public T getItem(int position) {
        // A position outside the list is not checked here, so get throws for it.
        return this.entityList!=null? this.entityList.get(position) : null;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(this.context);
            // The inflated root is cast to TextView below, so the resource's root view must be a
            // TextView.
            view = inflater.inflate(this.textViewResource, parent, false);
        }

        T entity = getItem(position);

        if(entity != null) {
            setView(entity, (TextView) view);
        } else {
            ((TextView) view).setText(EMPTY_STRING);
        }

        return view;
    }

    @Override
    @NonNull
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

        View view = convertView;

        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(this.textViewResource, parent, false);
        }

        T entity = getItem(position);

        if(entity != null) {
            setView(entity, (TextView) view);
        } else {
            ((TextView) view).setText(EMPTY_STRING);
        }

        // Drop-down rows get 32 px of left and bottom padding that the closed view does not.
        view.setPadding(32, 0, 0, 32);
        return view;
    }

    public abstract void setView(T entity, TextView view);

    /**
     * Compares with equals and skips null entries; an item not found gives 0, the same as a match
     * at the first position.
     */
    @Override
    public int getPosition(T item){
            int count = 0;
            for(T entity : entityList){
                    if(entity != null && entity.equals(item)){
                            return count;
                    }
                    count++;
            }
            return 0;
    }
}
