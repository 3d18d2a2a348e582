/*
 * Looks up the fragment's views in the given root, stores them in the fragment's fields, and wires
 * five of them to the fragment's single onViewClicked handler, which must tell them apart by view
 * id. The constructor does all the binding at once. unbind reverses it by clearing every field and
 * detaching every listener, and it may be called only once per binding. Views with a listener are
 * also kept in this object's own fields, because three of them have no field in the fragment and
 * unbind still needs to reach them.
 */
package com.elratec.comfortablehome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.custom.DialProgress;
import com.elratec.comfortablehome.R;

/**
 * Binds the views of ControlRoomGreenFragment and sends clicks on five views to onViewClicked.
 */
public class ControlRoomGreenFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to refuse a second call.
     */
    private ControlRoomGreenFragment target;

    /**
     * The five views that carry a click listener, held only so unbind can remove the listeners;
     * ivAdd, ivReduce and tvRoomList are reachable nowhere else.
     */
    private View viewLlHouse;
    private View viewIvAdd;
    private View viewIvReduce;
    private View viewTvRoomList;
    private View viewBtnCommit;

    @UiThread
    public ControlRoomGreenFragment_ViewBinding(final ControlRoomGreenFragment target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method, so a missing id or a view of the wrong
        // class fails here with a message that says which binding broke, not later as a null
        // field.
        view = Utils.findRequiredView(source, R.id.ll_house, "field 'llHouse' and method 'onViewClicked'");
        target.llHouse = Utils.castView(view, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
        viewLlHouse = view;
        // The debouncing listener drops repeat clicks that arrive before its reset runs on the
        // main thread, so a quick double tap calls onViewClicked once. Each listener captures the
        // target passed in, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ListView.class);
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", DialProgress.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mSwitch, "field 'mSwitch'", Switch.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.tvHum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'tvHum'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
        target.llRoom2 = Utils.findRequiredViewAsType(source, R.id.ll_room2, "field 'llRoom2'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", PercentRelativeLayout.class);
        // These three views have only a click binding, so no fragment field is set and the stored
        // reference is the only handle on them.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
        viewIvReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_room_list, "method 'onViewClicked'");
        viewTvRoomList = view;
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
        ControlRoomGreenFragment target = this.target;
        // this.target is cleared before anything else, so a second unbind throws here instead of
        // calling setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the view tree be freed while the fragment object
        // lives on, and any later use shows up as a null field.
        target.llHouse = null;
        target.tvHouse = null;
        target.gridView = null;
        target.llControl = null;
        target.progress = null;
        target.mSwitch = null;
        target.tvTemp = null;
        target.tvHum = null;
        target.tvValue = null;
        target.tvTip = null;
        target.btnCommit = null;
        target.tvTip2 = null;
        target.llRoom2 = null;
        target.tvName = null;
        target.rlCircle = null;

        // Removing each listener drops the listener's reference to the fragment, so the views no
        // longer keep it alive.
        viewLlHouse.setOnClickListener(null);
        viewLlHouse = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvReduce.setOnClickListener(null);
        viewIvReduce = null;
        viewTvRoomList.setOnClickListener(null);
        viewTvRoomList = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
