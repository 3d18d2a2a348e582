/*
 * Lets the user set a timer in minutes or an away temperature, reading its starting values from
 * string arguments and reporting results through an OnHighListener. onCreateView parses the
 * arguments, paints the panels and progress ring, and wires the switch. Taps then go through
 * onViewClicked: the ll_feng and ll_leng handlers set max and min, and every later +/- and commit
 * step branches on max alone. setOnHighListener must be called before the user commits or toggles
 * the switch, because both paths call the listener directly. A tv_setting tap opens a
 * TimeDialogFragment in front and hides or shows this dialog from its callback.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnHighListener;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.Utils;

/**
 * Dialog that edits one of two values, chosen by tapping a panel. fanTime is a timer in minutes,
 * from 10 to 120 in steps of 10. awayTemp moves in steps of 1 within a range picked by mode. The
 * field max records which panel is active, and the commit and +/- handlers branch on it.
 */
public class HighDialogFragment extends DialogFragment {

    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_feng)
    ImageView ivFeng;
    @BindView(R.id.iv_leng)
    ImageView ivLeng;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.ll_feng)
    LinearLayout llFeng;
    @BindView(R.id.ll_leng)
    LinearLayout llLeng;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Receives every result: type 0, 1 or 2 with a value from the commit button, and type 3 or 6
     * with value 0 from the switch.
     */
    private OnHighListener listener;
    Unbinder unbinder;
    /**
     * max also selects the active panel: 120 means the timer, 30 the mode "1" range and 24 the
     * mode "2" range. Its start value of 120 makes the timer active when the dialog opens.
     */
    private int max = 120;
    private int min = 10;
    /**
     * fanTime must start as a multiple of 10 from 10 to 120, because the +/- handlers stop only
     * when it equals 10 or 120 exactly.
     */
    private int fanTime = 0;
    private int awayTemp;
    private int value3;
    /**
     * When qlxf is "0", ll_feng gets the dimmed background. Any other value puts the close label
     * on the commit button.
     */
    private String qlxf = "";
    private String zllj = "";
    private String zrlj = "";
    /**
     * Modes "1" and "2" choose which stored temperature seeds awayTemp and which range ll_leng
     * uses. With any other mode, ll_leng shows a toast and refuses.
     */
    private String mode = "";
    private String qlxfsj = "";
    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.tv_yushe)
    TextView tvYushe;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_leng)
    TextView tvLeng;
    @BindView(R.id.mSwitch)
    Switch mSwitch;
    /**
     * These strings are only displayed or passed on. GLWYSSJ and GLWSYSJ fill the two hour labels,
     * GLWSYL the ring, and LJZDTJ the switch state. BTSJ and WSSJ go to TimeDialogFragment.
     */
    private String GLWYSSJ = "";
    private String GLWSYSJ = "";
    private String GLWSYL = "";
    private String LJZDTJ = "";
    private String BTSJ = "";
    private String WSSJ = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added to the dialog
        // window, so this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The view is inflated with a null parent. ButterKnife then fills every @BindView field
        // and attaches the click handler, so no view field may be used before this bind.
        View view = inflater.inflate(R.layout.activity_control_high_new, null);
        unbinder = ButterKnife.bind(this, view);

        // Each argument is read with getString and used without a null check, so the caller must
        // supply every key. qlxfsj, zllj and zrlj must also hold integer text.
        qlxf = getArguments().getString("qlxf");
        zllj = getArguments().getString("zllj");
        zrlj = getArguments().getString("zrlj");
        mode = getArguments().getString("mode");
        qlxfsj = getArguments().getString("qlxfsj");

        GLWSYL = getArguments().getString("GLWSYL");
        GLWSYSJ = getArguments().getString("GLWSYSJ");
        GLWYSSJ = getArguments().getString("GLWYSSJ");
        LJZDTJ = getArguments().getString("LJZDTJ");
        BTSJ = getArguments().getString("BTSJ");
        WSSJ = getArguments().getString("WSSJ");

        // The hour values are shown as given, with an hours suffix, and are never parsed.
        tvYushe.setText(GLWYSSJ + " h");
        tvUseTime.setText(GLWSYSJ + " h");

        // Integer.valueOf throws NumberFormatException if qlxfsj is not integer text.
        fanTime = Integer.valueOf(qlxfsj);
        // awayTemp starts from zllj in mode "1", from zrlj in mode "2", and from 20 otherwise. It
        // must lie inside the range the ll_leng panel sets for that mode, because the bounds are
        // tested with ==.
        if (mode.equals("1")) {
            awayTemp = Integer.valueOf(zllj);
        } else if (mode.equals("2")) {
            awayTemp = Integer.valueOf(zrlj);
        } else {
            awayTemp = Integer.valueOf("20");
        }
        // The timer value is shown first, matching the initial max of 120.
        tvValue.setText(String.valueOf(fanTime));
        if (qlxf.equals("0")) {
            llFeng.setBackgroundResource(R.drawable.shape_control_bg_60);
        } else {
            btnCommit.setText("关闭");

        }
        // Only modes "1" and "2" highlight ll_leng and change its icon and label. Modes "3" and
        // "4" change only the label, and any other mode keeps the layout's defaults.
        if (mode.equals("1")) {
            llLeng.setBackgroundResource(R.mipmap.pic_bg_high_choose);
            ivLeng.setImageResource(R.mipmap.pic_zhileng_lijia);
            tvLeng.setText("制冷离家");
        } else if (mode.equals("2")) {
            llLeng.setBackgroundResource(R.mipmap.pic_bg_high_choose);
            ivLeng.setImageResource(R.mipmap.pic_zhiere_lijia);
            tvLeng.setText("制热离家");
        } else if (mode.equals("3") || mode.equals("4")) {
            tvLeng.setText("请先切换制冷制热");
        }

        donutProgress.setFinishedStrokeWidth(13);
        donutProgress.setUnfinishedStrokeWidth(2);
        // An empty GLWSYL sets the progress to 0 instead of being parsed. The ring text is built
        // from GLWSYL either way.
        if (!GLWSYL.equals("")) {
            donutProgress.setProgress(Float.parseFloat(GLWSYL));
        } else {
            donutProgress.setProgress(0);
        }
        donutProgress.setFinishedStrokeColor(Color.parseColor("#4BDAD8"));
        donutProgress.setUnfinishedStrokeColor(Color.parseColor("#80ffffff"));
        donutProgress.setText(GLWSYL+"%");
        donutProgress.setTextColor(Color.WHITE);
        donutProgress.setTextSize(66);
        tvUnit.setText("min");

        // The switch state is set before the listener is attached, so the initial state fires no
        // callback. Each later toggle sends type 3 when checked and type 6 when unchecked.
        mSwitch.setChecked(LJZDTJ.equals("1"));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.click(isChecked?3:6,0);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window already exists by onResume, so the layout is applied here: centred, full
        // screen width and wrapped content height.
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
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_feng, R.id.ll_leng, R.id.ll_modify, R.id.btn_commit, R.id.iv_reduce, R.id.iv_add, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switches to the timer. It restores max 120, hides the temperature setting row, and
            // shows fanTime with any value stepped earlier.
            case R.id.ll_feng:
                llFeng.setBackgroundResource(R.drawable.shape_control_bg);
                llLeng.setBackgroundResource(R.drawable.shape_control_bg_60);
                tvUnit.setText("min");
                tvUnit.setText("min");
                tvValue.setText(String.valueOf(fanTime));
                max = 120;
                min = 10;
                llSet.setVisibility(View.GONE);
                // Puts back the label onCreateView sets, but only when qlxf is "1". Otherwise the
                // label that ll_leng set stays.
                if (qlxf.equals("1")) {
                    btnCommit.setText("关闭");
                }
                break;
            case R.id.ll_leng:
                // The range is chosen before any view changes, so an unsupported mode returns
                // after the toast with the timer panel still active. For example, mode "2" gives
                // 16..24 and max 24, which commit maps to type 2.
                if (mode.equals("1")) {
                    max = 30;
                    min = 21;
                } else if (mode.equals("2")) {
                    max = 24;
                    min = 16;
                } else {
                    Utils.showTs("请先设置制冷制热");
                    return;
                }
                llSet.setVisibility(View.VISIBLE);
                llFeng.setBackgroundResource(R.drawable.shape_control_bg_60);
                llLeng.setBackgroundResource(R.drawable.shape_control_bg);
                tvUnit.setText("℃");
                tvValue.setText(String.valueOf(awayTemp));
                btnCommit.setText("确定");
                break;

            case R.id.tv_setting:
                // Opens TimeDialogFragment as a child fragment with BTSJ and WSSJ as time1 and
                // time2. Its callback hides this dialog on type 0 and shows it again on any other
                // type.
                TimeDialogFragment dialog = new TimeDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("time1", BTSJ);
                bundle.putString("time2", WSSJ);
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "");
                dialog.setOnHighListener(new OnHighListener() {
                    @Override
                    public void click(int type, int value) {
                        if (type == 0) {
                            getDialog().hide();
                        } else {
                            getDialog().show();
                        }
                    }
                });
                break;
            case R.id.btn_commit:
                MyTools.vibrator(getActivity());
                // Sends type 0 with fanTime when max is 120, type 1 with awayTemp when max is 30 and
                // type 2 with awayTemp when max is 24. The dialog is dismissed in every case.
                if (max == 120) {
                    listener.click(0, fanTime);
                } else if (max == 30) {
                    listener.click(1, awayTemp);
                } else if (max == 24) {
                    listener.click(2, awayTemp);
                }
                dismiss();
                break;
            case R.id.iv_reduce:
                // Each bound is checked by equality before stepping. fanTime moves by 10, e.g. 120
                // → 110 → … → 10, then the button is refused.
                if (max == 120) {
                    if (fanTime == 10) {
                        Utils.showTs("不能在减少啦");
                        return;
                    }
                    fanTime -= 10;
                    tvValue.setText(String.valueOf(fanTime));
                } else if (max == 30) {
                    if (awayTemp == 21) {
                        Utils.showTs("不能在减少啦");
                        return;
                    }
                    awayTemp -= 1;
                    tvValue.setText(String.valueOf(awayTemp));
                } else if (max == 24) {
                    if (awayTemp == 16) {
                        Utils.showTs("不能在减少啦");
                        return;
                    }
                    awayTemp -= 1;
                    tvValue.setText(String.valueOf(awayTemp));
                }
                break;
            // Works like iv_reduce in reverse. fanTime rises by 10 up to 120, and awayTemp rises
            // by 1 up to 30 or 24. At the cap a toast is shown and nothing changes.
            case R.id.iv_add:
                if (max == 120) {
                    if (fanTime == 120) {
                        Utils.showTs("不能在增加啦");
                        return;
                    }
                    fanTime += 10;
                    tvValue.setText(String.valueOf(fanTime));
                } else if (max == 30) {
                    if (awayTemp == 30) {
                        Utils.showTs("不能在增加啦");
                        return;
                    }
                    awayTemp += 1;
                    tvValue.setText(String.valueOf(awayTemp));
                } else if (max == 24) {
                    if (awayTemp == 24) {
                        Utils.showTs("不能在增加啦");
                        return;
                    }
                    awayTemp += 1;
                    tvValue.setText(String.valueOf(awayTemp));
                }
                break;
        }
    }
}
