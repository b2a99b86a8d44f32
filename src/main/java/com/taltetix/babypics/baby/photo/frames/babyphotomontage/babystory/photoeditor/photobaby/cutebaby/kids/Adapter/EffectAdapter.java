package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Square effect thumbnails, itemWidth wide. A tap passes the thumbnail's asset path.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    public String[] list;
    public Context context;
    public int itemWidth;
    public OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String path);
    }

    public EffectAdapter(String[] list, Context context, int itemWidth) {
        this.list = list;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Decodes an asset down to about size {width, height}: the bounds are read first, then the
     * largest power-of-two sample that stays above the size, then the result is scaled to fit.
     * Returns null when the asset cannot be read.
     */
    public static Bitmap loadFromAsset(Context context, int[] size, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            InputStream in = context.getAssets().open(path);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            // A view that is not laid out yet asks for size 0: it gets the whole picture.
            boolean sized = size[0] > 0 && size[1] > 0;
            options.inSampleSize = 1;
            while (sized && options.outWidth / (options.inSampleSize * 2) >= size[0]
                    && options.outHeight / (options.inSampleSize * 2) >= size[1]) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null || !sized) {
                return bitmap;
            }
            float scale = Math.min((float) size[0] / bitmap.getWidth(), (float) size[1] / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        // A list hidden when itemWidth was taken had no height yet: its items are as wide as it is tall.
        int width = itemWidth > 0 ? itemWidth : parent.getHeight();
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = width;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int width = holder.itemView.getLayoutParams().width;
        holder.simg.setImageBitmap(loadFromAsset(context, new int[]{width, width}, list[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, list[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView simg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            simg = itemView.findViewById(R.id.simg);
        }
    }
}
