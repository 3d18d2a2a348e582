// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.model.TContextWrap), which Maven Central doesn't serve.
package org.devio.takephoto.model;

import android.app.Activity;

/** The activity that asks for permissions and receives the results. */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
