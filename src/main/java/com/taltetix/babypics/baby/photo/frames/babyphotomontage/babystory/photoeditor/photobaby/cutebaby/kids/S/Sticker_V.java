/*
 * Wraps StickerView so that listeners receive the Sticker_V type. setOperationListener installs an
 * adapter on the parent's listener that forwards each of the three callbacks, passing
 * Sticker_V.this instead of the StickerView argument.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.S;

import android.content.Context;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sticker.StickerView;

/**
 * The second sticker type: a StickerView whose listener receives the Sticker_V itself.
 */
public class Sticker_V extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Sticker_V stickerView);

        void onTop(Sticker_V stickerView);
    }

    public Sticker_V(Context context) {
        super(context);
    }

    public void setOperationListener(final OperationListener operationListener) {
        super.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                operationListener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // The parent passes itself, which is this same object, so the receiver gets it
                // already typed as Sticker_V and needs no cast.
                operationListener.onEdit(Sticker_V.this);
            }

            @Override
            public void onTop(StickerView stickerView) {
                operationListener.onTop(Sticker_V.this);
            }
        });
    }
}
