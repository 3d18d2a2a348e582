/*
 * Shows the given layout as a full-width sheet at the bottom, wiring three of its views to this
 * class. Any click first dismisses the dialog; gallery then reports true and camera false to the
 * listener, if one is set. The layout must contain tv_photo_gallery, tv_photo_camera and
 * tv_photo_cancel, or the constructor fails on a null view.
 */
package com.elratec.comfortablehome.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.PhotoListener;

/**
 * Bottom dialog offering the gallery (confirm(true)) or the camera (confirm(false)); cancel only closes it.
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {
    private PhotoListener listener;

    public PhotoDialog(Context context, int style, int layout) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_photo_gallery).setOnClickListener(this);
        findViewById(R.id.tv_photo_camera).setOnClickListener(this);
        findViewById(R.id.tv_photo_cancel).setOnClickListener(this);
    }

    public void setOnPhotoListener(PhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the listener check, so every click closes the dialog even when no
        // listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_photo_gallery) {
            listener.confirm(true);
        } else if (v.getId() == R.id.tv_photo_camera) {
            listener.confirm(false);
        }
    }
}
