/*
 * Connects ControlRoomFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on five views to its onViewClicked. The constructor runs when onCreateView calls
 * ButterKnife.bind, and unbind runs from onDestroyView. The clickable views are kept in fields so
 * their listeners can be removed, and unbind then nulls every bound field on the fragment. Calling
 * unbind twice throws.
 */
package com.elratec.comfortablehome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.custom.DialProgress;

public class ControlRoomFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private ControlRoomFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View view2131231038;
    private View view2131231402;
    private View view2131230791;
    private View view2131230982;
    private View view2131230961;

    @UiThread
    public ControlRoomFragment_ViewBinding(final ControlRoomFragment target, View source) {
        this.target = target;

        View view;
        // The "required" lookups throw if the id is missing from the layout or the view has
        // another type. The text names the field for the error message.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", DialProgress.class);

        target.recycleViewRoom = Utils.findRequiredViewAsType(source, R.id.recycleViewRoom, "field 'recycleViewRoom'", RecyclerView.class);

        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);

        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
        // This view is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.ll_house, "field 'llHouse' and method 'onViewClicked'");
        target.llHouse = Utils.castView(view, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
        view2131231038 = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another one, so
        // a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mSwitch, "field 'mSwitch'", Switch.class);
        target.tvHum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'tvHum'", TextView.class);
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.llRoom = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
        target.llRoom2 = Utils.findRequiredViewAsType(source, R.id.ll_room2, "field 'llRoom2'", LinearLayout.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);

        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        view2131231402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        view2131230791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The reduce and add views only get click handling, with no field in the fragment.
        view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
        view2131230982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        view2131230961 = view;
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
        ControlRoomFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so any later unbind call fails the check above.
        this.target = null;

        // After this, the fragment's view fields are null until the next bind, so code running
        // later must not touch them.
        target.progress = null;
        target.recycleViewRoom = null;
        target.tvTemp = null;
        target.tvHouse = null;
        target.llHouse = null;
        target.mSwitch = null;
        target.tvHum = null;
        target.llControl = null;
        target.tvTip = null;
        target.llRoom = null;
        target.llRoom2 = null;
        target.tvTip2 = null;
        target.tvValue = null;
        target.tvSetting = null;
        target.btnCommit = null;

        // Detaching the listeners stops the old views from holding the fragment through their
        // click handlers.
        view2131231038.setOnClickListener(null);
        view2131231038 = null;
        view2131231402.setOnClickListener(null);
        view2131231402 = null;
        view2131230791.setOnClickListener(null);
        view2131230791 = null;
        view2131230982.setOnClickListener(null);
        view2131230982 = null;

        view2131230961.setOnClickListener(null);
        view2131230961 = null;


    }
}
