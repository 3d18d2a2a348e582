// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.model.TResult), which Maven Central doesn't serve.
package org.devio.takephoto.model;

import java.util.ArrayList;

/** The pictures one gallery pick or camera capture produced. */
public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    private TResult() {
    }

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.images.add(image);
        return result;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
