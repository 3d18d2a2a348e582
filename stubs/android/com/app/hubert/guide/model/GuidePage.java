// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.model.GuidePage): one page of a guide, its highlighted views
// and its full-screen layout.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<View> highLights = new ArrayList<>();
    public final List<HighLight.Shape> shapes = new ArrayList<>();
    public final List<RelativeGuide> relativeGuides = new ArrayList<>();
    public int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, RelativeGuide relativeGuide) {
        highLights.add(view);
        shapes.add(shape);
        relativeGuides.add(relativeGuide);
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        layoutRes = resId;
        return this;
    }
}
