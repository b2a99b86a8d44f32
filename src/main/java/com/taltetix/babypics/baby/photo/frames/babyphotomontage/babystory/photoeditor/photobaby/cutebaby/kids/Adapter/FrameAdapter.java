package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.app.Activity;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.ClickData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnClickData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The frame thumbnails: a StickerAdapter over frame asset paths whose tap gives the position.
 */
public class FrameAdapter extends StickerAdapter {

    public FrameAdapter(Activity context, String[] paths, final ClickData clickData) {
        super(context, null);
        click = new OnClickData() {
            @Override
            public void onItemClick(String data) {
                clickData.onItemClick(s.indexOf(data));
            }
        };
        addData(paths);
    }

    /**
     * Replaces the paths the list shows.
     */
    public void addData(String[] paths) {
        addData(new ArrayList<>(Arrays.asList(paths)));
    }
}
