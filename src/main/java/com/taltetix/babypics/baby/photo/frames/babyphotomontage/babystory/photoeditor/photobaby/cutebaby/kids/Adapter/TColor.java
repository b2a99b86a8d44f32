/*
 * Lists color swatches from an array of color strings and tints each row's two images with that
 * row's color. A marker appears on the one chosen row. A tap stores the row index, sends it to
 * OnItemClickListener, and rebinds all rows so the marker moves.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnItemClickListener;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

/**
 * Color swatch adapter. selectedPosition holds the selected index, and only that row shows the
 * i_2_ marker.
 */
public class TColor extends RecyclerView.Adapter<TColor.ViewHolder> {

    public Context context;
    /**
     * Strings for Color.parseColor, such as "#FF0000". A string that fails to parse throws
     * IllegalArgumentException during binding.
     */
    public String[] list;
    public OnItemClickListener click;
    /**
     * Starts at 0, so the first swatch shows the marker before any tap.
     */
    public int selectedPosition = 0;

    public TColor(Activity context, String[] list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.click = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both branches are needed because a recycled holder keeps the visibility of the row it
        // last showed.
        if (selectedPosition == position) {
            holder.i_2_.setVisibility(View.VISIBLE);
        } else {
            holder.i_2_.setVisibility(View.GONE);
        }
        holder.i_1_.setColorFilter(Color.parseColor(list[position]));
        holder.i_2_.setColorFilter(Color.parseColor(list[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                click.onItemClick(selectedPosition);
                // Rebinding every row is what clears the old marker. For example, after tapping
                // row 3 while selectedPosition is 0, row 0 binds as GONE and row 3 binds as
                // VISIBLE.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_da_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView i_1_, i_2_;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            i_1_ = itemView.findViewById(R.id.i_1_);
            i_2_ = itemView.findViewById(R.id.i_2_);
        }
    }
}
