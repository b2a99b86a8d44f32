/*
 * Binds an array of resource ids into StickerAdapter's item layout. onCreateViewHolder adds
 * padding, given in dp, around each item. onBindViewHolder picks a swatch or an image by the id's
 * resource type, and taps go to itemClick with the position. The list array is read directly, so
 * its length sets the item count.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnItemClickListener;

/**
 * A row of resources in StickerAdapter's items: a drawable shows as itself, a colour resource as a
 * swatch. A tap passes the position; padding is the item's padding in dp.
 */
public class AdapterBg extends StickerAdapter {

    public int[] list;
    public OnItemClickListener itemClick;
    public int padding;

    public AdapterBg(Activity context, int[] list, OnItemClickListener itemClick, int padding) {
        // The parent gets no OnClickData here; taps are reported through itemClick instead.
        super(context, null);
        this.list = list;
        this.itemClick = itemClick;
        this.padding = padding;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Converts dp to px. Padding 11 at density 2.0 gives 22 px per side; the cast truncates,
        // so 11 at density 1.5 gives 16.
        int p = (int) (padding * context.getResources().getDisplayMetrics().density);
        holder.itemView.setPadding(p, p, p, p);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getResourceTypeName gives "color" for colour resources, so those become a flat
        // ColorDrawable swatch; any other id is set as an image.
        if ("color".equals(context.getResources().getResourceTypeName(list[position]))) {
            holder.simg.setImageDrawable(new ColorDrawable(context.getResources().getColor(list[position])));
        } else {
            holder.simg.setImageResource(list[position]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }
}
