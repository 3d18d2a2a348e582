/*
 * Connects ControlHomeFragment to its layout. The constructor finds each required view in the root
 * and stores it in the fragment's fields. For ten views it installs a debouncing click listener
 * that passes the clicked view to target.onViewClicked. Five of those views (ll_pm, ll_co2,
 * ll_voc, iv_share, tv_setting) are bound for clicks only and are kept just in this class's view
 * fields. unbind may run once after construction: it nulls every fragment field, removes all ten
 * listeners and drops the references.
 */
package com.elratec.comfortablehome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.custom.DialProgress;
import com.elratec.comfortablehome.R;

/**
 * Binds the views of ControlHomeFragment and sends clicks on ten views to onViewClicked.
 */
public class ControlHomeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there turns a second unbind into an IllegalStateException.
     */
    private ControlHomeFragment target;

    /**
     * References to the ten clickable views, kept so that unbind can remove their listeners,
     * including on views the fragment holds no field for.
     */
    private View viewLlPm;
    private View viewLlCo2;
    private View viewLlVoc;
    private View viewIvShare;
    private View viewLlHouse;
    private View viewTvTitle;
    private View viewLlShutDown;
    private View viewLlMode;
    private View viewLlLiveHome;
    private View viewTvSetting;

    @UiThread
    public ControlHomeFragment_ViewBinding(final ControlHomeFragment target, View source) {
        this.target = target;

        // Reused for each clickable binding: it is found with findRequiredView, cast separately
        // where a field needs it, then given a listener.
        View view;
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
        target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        // Lookup and type check are split so the same View can fill llMode and also take the click
        // listener; a missing id or a wrong type throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.ll_mode, "field 'llMode' and method 'onViewClicked'");
        target.llMode = Utils.castView(view, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        viewLlMode = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on
        // the main thread, so a burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the final constructor parameter, not this.target, so the listener
                // keeps calling the fragment after unbind; that is why unbind removes the
                // listeners.
                target.onViewClicked(p0);
            }
        });
        // The view must be a DialProgress in the layout, or binding fails here.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", DialProgress.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.tvHum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'tvHum'", TextView.class);
        target.ivLiveHome = Utils.findRequiredViewAsType(source, R.id.iv_live_home, "field 'ivLiveHome'", ImageView.class);
        target.tvLiveHome = Utils.findRequiredViewAsType(source, R.id.tv_live_home, "field 'tvLiveHome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_live_home, "field 'llLiveHome' and method 'onViewClicked'");
        target.llLiveHome = Utils.castView(view, R.id.ll_live_home, "field 'llLiveHome'", LinearLayout.class);
        viewLlLiveHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivShutDown = Utils.findRequiredViewAsType(source, R.id.iv_shut_down, "field 'ivShutDown'", ImageView.class);
        target.tvShutDown = Utils.findRequiredViewAsType(source, R.id.tv_shut_down, "field 'tvShutDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_shut_down, "field 'llShutDown' and method 'onViewClicked'");
        target.llShutDown = Utils.castView(view, R.id.ll_shut_down, "field 'llShutDown'", LinearLayout.class);
        viewLlShutDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_title is clickable as well, and all ten listeners call the same method with the
        // clicked view, so onViewClicked has to tell them apart by that view, for example by its
        // id.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTvTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycleViewRoom = Utils.findRequiredViewAsType(source, R.id.recycleViewRoom, "field 'recycleViewRoom'", RecyclerView.class);
        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_house, "field 'llHouse' and method 'onViewClicked'");
        target.llHouse = Utils.castView(view, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
        viewLlHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRoomCo2 = Utils.findRequiredViewAsType(source, R.id.tv_room_co2, "field 'tvRoomCo2'", TextView.class);
        target.tvRoomPm = Utils.findRequiredViewAsType(source, R.id.tv_room_pm, "field 'tvRoomPm'", TextView.class);
        target.tvRoomVoc = Utils.findRequiredViewAsType(source, R.id.tv_room_voc, "field 'tvRoomVoc'", TextView.class);
        // From here on, views are bound for clicks only, and no fragment field is set for them.
        view = Utils.findRequiredView(source, R.id.ll_pm, "method 'onViewClicked'");
        viewLlPm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_co2, "method 'onViewClicked'");
        viewLlCo2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voc, "method 'onViewClicked'");
        viewLlVoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
        viewTvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of unbind can still reach the
        // fragment's fields.
        ControlHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, any later use of these fragment fields fails with a NullPointerException
        // instead of reaching a view from the destroyed layout.
        target.text = null;
        target.button = null;
        target.ivMode = null;
        target.tvMode = null;
        target.llMode = null;
        target.progress = null;
        target.tvTemp = null;
        target.tvHum = null;
        target.ivLiveHome = null;
        target.tvLiveHome = null;
        target.llLiveHome = null;
        target.ivShutDown = null;
        target.tvShutDown = null;
        target.llShutDown = null;
        target.tvTitle = null;
        target.recycleViewRoom = null;
        target.tvHouse = null;
        target.llHouse = null;
        target.tvRoomCo2 = null;
        target.tvRoomPm = null;
        target.tvRoomVoc = null;

        // Listeners are removed through the stored views because the fragment fields were just
        // nulled, and some clickable views never had a fragment field.
        viewLlPm.setOnClickListener(null);
        viewLlPm = null;
        viewLlCo2.setOnClickListener(null);
        viewLlCo2 = null;
        viewLlVoc.setOnClickListener(null);
        viewLlVoc = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewLlHouse.setOnClickListener(null);
        viewLlHouse = null;
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
        viewLlShutDown.setOnClickListener(null);
        viewLlShutDown = null;
        viewLlMode.setOnClickListener(null);
        viewLlMode = null;
        viewLlLiveHome.setOnClickListener(null);
        viewLlLiveHome = null;
        viewTvSetting.setOnClickListener(null);
        viewTvSetting = null;
    }
}
