/*
 * Shows a grid of asset image paths as thumbnails and reports the tapped path as a String through
 * OnClickData. addData replaces the whole list and refreshes every row. onBindViewHolder loads
 * each thumbnail with EffectAdapter.loadFromAsset, passing {200, 200}, and attaches a click
 * listener that hands back the path at that row.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnClickData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    public Context context;
    public OnClickData click;
    /**
     * The adapter's own copy of the paths. addData fills it, so a caller that later clears its own
     * list does not change the rows shown.
     */
    public ArrayList<String> s = new ArrayList<>();

    public StickerAdapter(Activity context, OnClickData click) {
        this.context = context;
        this.click = click;
    }

    public void addData(ArrayList<String> dataArrayList) {
        // Because s is cleared first, the argument must be a list other than s, or it would be
        // emptied before being copied.
        s.clear();
        s.addAll(dataArrayList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.simg.setImageBitmap(EffectAdapter.loadFromAsset(context, new int[]{200, 200}, s.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads s at the position captured when the row was bound. addData's
                // notifyDataSetChanged rebinds the rows, which keeps that index in step with s.
                click.onItemClick(s.get(position));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return s.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView simg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            simg = itemView.findViewById(R.id.simg);
        }
    }
}
