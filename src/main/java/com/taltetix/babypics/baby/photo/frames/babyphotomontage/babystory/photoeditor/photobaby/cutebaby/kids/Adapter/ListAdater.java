/*
 * Lists saved picture files as thumbnails. The constructor gives StickerAdapter an OnClickData
 * that opens ShowImgActivity with the path in the "img" extra, then loads the paths through
 * addData. onBindViewHolder decodes each file itself and routes the tap through that click with
 * the file path.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.NonNull;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnClickData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sh.ShowImgActivity;

import java.util.ArrayList;

/**
 * The saved pictures: a StickerAdapter over file paths. A tap opens the picture in ShowImgActivity.
 */
public class ListAdater extends StickerAdapter {

    public ListAdater(final Activity context, ArrayList<String> paths) {
        super(context, new OnClickData() {
            @Override
            public void onItemClick(String data) {
                Intent intent = new Intent(context, ShowImgActivity.class);
                // The "img" key must match the one ShowImgActivity reads with getStringExtra.
                intent.putExtra("img", data);
                context.startActivity(intent);
            }
        });
        addData(paths);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Decoded at a quarter of each side for the thumbnail.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, a 4000×3000 photo decodes as 1000×750, one sixteenth of the pixels.
        options.inSampleSize = 4;
        holder.simg.setImageBitmap(BitmapFactory.decodeFile(s.get(position), options));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onItemClick(s.get(position));
            }
        });
    }
}
