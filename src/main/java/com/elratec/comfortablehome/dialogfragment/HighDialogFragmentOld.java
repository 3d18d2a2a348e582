/*
 * Edits a fan timer and two away temperatures, and reports the committed value through an
 * OnHighListener as type 0, 1 or 2. onCreateView parses all three starting values from string
 * arguments and shows the timer. Each panel tap in onViewClicked repaints the three panels, shows
 * that panel's value and sets max. The +/- and commit branches then pick their variable by max
 * alone. setOnHighListener must be called before commit, which calls the listener unconditionally.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnHighListener;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.Utils;

/**
 * Three-panel dialog that edits fanTime, coolAwayTemp or heatAwayTemp (the timer and the zllj/zrlj values). The
 * panel is chosen by tapping ll_feng, ll_leng or ll_re, and max records which one is active.
 */
public class HighDialogFragmentOld extends DialogFragment {

    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_feng)
    ImageView ivFeng;
    @BindView(R.id.iv_leng)
    ImageView ivLeng;
    @BindView(R.id.iv_re)
    ImageView ivRe;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.ll_feng)
    LinearLayout llFeng;
    @BindView(R.id.ll_leng)
    LinearLayout llLeng;
    @BindView(R.id.ll_re)
    LinearLayout llRe;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    private OnHighListener listener;
    Unbinder unbinder;
    /**
     * max selects the active panel: 120 for the timer, 30 for coolAwayTemp and 18 for
     * heatAwayTemp. Its start value makes the timer active when the dialog opens.
     */
    private int max = 120;
    private int min = 10;
    /**
     * Each of the three values keeps its stepped state across panel switches, because panel taps
     * only redisplay it.
     */
    private int fanTime = 0;
    private int coolAwayTemp;
    private int heatAwayTemp;
    /**
     * "0" paints all three panels unselected at start. Any other value puts the close label on the
     * commit button.
     */
    private String qlxf = "";
    private String zllj = "";
    private String zrlj = "";
    private String mode = "";
    private String qlxfsj = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The view is inflated without a parent and bound with ButterKnife before any view field
        // is used.
        View view = inflater.inflate(R.layout.activity_control_high, null);
        unbinder = ButterKnife.bind(this, view);

        // Every key is read without a null check. qlxfsj, zllj and zrlj are then parsed with
        // Integer.valueOf, so all three must be present and hold integer text.
        qlxf = getArguments().getString("qlxf");
        zllj = getArguments().getString("zllj");
        zrlj = getArguments().getString("zrlj");
        mode = getArguments().getString("mode");
        qlxfsj = getArguments().getString("qlxfsj");

        fanTime = Integer.valueOf(qlxfsj);
        coolAwayTemp = Integer.valueOf(zllj);
        heatAwayTemp = Integer.valueOf(zrlj);
        // The timer value and its min unit are shown first, matching the initial max of 120.
        tvValue.setText(String.valueOf(fanTime));
        if (qlxf.equals("0")) {
            llFeng.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
            llLeng.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
            llRe.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
        } else {
            btnCommit.setText("关闭");
        }
        if (mode.equals("1")) {

        } else if (mode.equals("2")) {

        } else if (mode.equals("3")) {

        } else if (mode.equals("4")) {

        }
        tvUnit.setText("min");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists by onResume, so it is centred here and sized to full width and wrapped
        // height.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnHighListener(OnHighListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView through HighDialogFragmentOld_ViewBinding,
        // which nulls the bound fields and detaches the click listeners.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_feng, R.id.ll_leng, R.id.ll_re, R.id.btn_commit, R.id.iv_reduce, R.id.iv_add, R.id.ll_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each panel tap highlights its own panel, unhighlights the other two, and updates the
            // unit, value, max and commit label.
            case R.id.ll_feng:
                llFeng.setBackgroundResource(R.mipmap.pic_bg_high_choose);
                llLeng.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
                llRe.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
                tvUnit.setText("min");
                tvValue.setText(String.valueOf(fanTime));
                max = 120;
                min = 10;
                // The close label comes back only when qlxf is "1". The temperature panels
                // overwrite it.
                if (qlxf.equals("1")) {
                    btnCommit.setText("关闭");
                }
                break;
            case R.id.ll_leng:
                llFeng.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
                llLeng.setBackgroundResource(R.mipmap.pic_bg_high_choose);
                llRe.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
                tvUnit.setText("℃");
                tvValue.setText(String.valueOf(coolAwayTemp));
                // coolAwayTemp keeps whatever zllj supplied and is not clamped into 26..30 here.
                max = 30;
                min = 26;
                btnCommit.setText("确定");
                break;
            case R.id.ll_re:
                llFeng.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
                llLeng.setBackgroundResource(R.mipmap.pic_bg_high_unchoose);
                llRe.setBackgroundResource(R.mipmap.pic_bg_high_choose);
                tvUnit.setText("℃");
                // heatAwayTemp uses the range 10..18, and max 18 is what commit maps to type 2.
                tvValue.setText(String.valueOf(heatAwayTemp));
                btnCommit.setText("确定");
                max = 18;
                min = 10;
                break;
            case R.id.ll_modify:
                break;
            case R.id.btn_commit:
                MyTools.vibrator(getActivity());
                // Commit reports type 0 with fanTime, type 1 with coolAwayTemp or type 2 with
                // heatAwayTemp, chosen by max, and then dismisses.
                if (max == 120) {
                    listener.click(0, fanTime);
                } else if (max == 30) {
                    listener.click(1, coolAwayTemp);
                } else if (max == 18) {
                    listener.click(2, heatAwayTemp);
                }
                dismiss();
                break;
            case R.id.iv_reduce:
                // fanTime steps by 10 between 10 and 120. coolAwayTemp steps by 1 between 26 and 30, and
                // heatAwayTemp by 1 between 10 and 18, e.g. 18 → 17 → … → 10.
                if (max == 120) {
                    if (fanTime == 10) {
                        Utils.showTs("不能在减少啦");
                        return;
                    }
                    fanTime -= 10;
                    tvValue.setText(String.valueOf(fanTime));
                } else if (max == 30) {
                    if (coolAwayTemp == 26) {
                        Utils.showTs("不能在减少啦");
                        return;
                    }
                    coolAwayTemp -= 1;
                    tvValue.setText(String.valueOf(coolAwayTemp));
                } else if (max == 18) {
                    if (heatAwayTemp == 10) {
                        Utils.showTs("不能在减少啦");
                        return;
                    }
                    heatAwayTemp -= 1;
                    tvValue.setText(String.valueOf(heatAwayTemp));
                }
                break;
            // Raises the value by the same steps iv_reduce lowers it. It refuses with a toast when
            // the value equals exactly 120, 30 or 18.
            case R.id.iv_add:
                if (max == 120) {
                    if (fanTime == 120) {
                        Utils.showTs("不能在增加啦");
                        return;
                    }
                    fanTime += 10;
                    tvValue.setText(String.valueOf(fanTime));
                } else if (max == 30) {
                    if (coolAwayTemp == 30) {
                        Utils.showTs("不能在增加啦");
                        return;
                    }
                    coolAwayTemp += 1;
                    tvValue.setText(String.valueOf(coolAwayTemp));
                } else if (max == 18) {
                    if (heatAwayTemp == 18) {
                        Utils.showTs("不能在增加啦");
                        return;
                    }
                    heatAwayTemp += 1;
                    tvValue.setText(String.valueOf(heatAwayTemp));
                }
                break;
        }
    }
}
