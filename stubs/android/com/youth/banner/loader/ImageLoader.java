// Stand-in for youth Banner 1.4.x loader.ImageLoader: makes the page ImageView and leaves the loading to the subclass.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
