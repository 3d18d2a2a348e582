// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.core.Builder): collects the pages and shows the guide,
// once per label (remembered in the shared preferences "NewbieGuide").
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(activity, label, pages);
        if (activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt(label, 0) < 1) {
            controller.show();
        }
        return controller;
    }
}
