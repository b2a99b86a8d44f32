/*
 * Backs a font picker in which every row, in both the main view and the drop-down view, shows the
 * text "Abc" in a typeface loaded from assets. The typeface file is the list entry under font/, so
 * an entry "x.ttf" reads font/x.ttf. The entries live in list rather than in ArrayAdapter's
 * storage, so getCount and getItem are overridden to read list.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class TAdapter extends ArrayAdapter<String> {
    public Context context;
    public ArrayList<String> list;

    public TAdapter(@NonNull Context context, int resource, ArrayList<String> list) {
        super(context, resource);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // The cast needs the row layout's root to be a TextView. Whatever text the superclass sets
        // is then replaced by "Abc".
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText("Abc");
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + list.get(position)));
        return view;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText("Abc");
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + list.get(position)));
        return view;
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public ArrayList<String> getList() {
        return list;
    }
}
